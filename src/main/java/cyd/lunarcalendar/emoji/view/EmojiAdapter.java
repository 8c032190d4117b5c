/*
 * Shows each EmojiCodes item as its emoji text in one grid cell and reports taps to a listener,
 * passing the tapped item and the code that EmojiCodes.getCodeFromEmoji derives from its emoji
 * string. Cells are recycled, and a ViewHolder kept in each view's tag saves the lookup of the
 * TextView. setEmojiClickListener must be called before any cell is tapped, since the click
 * handler calls the listener directly.
 */
package cyd.lunarcalendar.emoji.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.lunarcalendar.R;
import emoji.EmojiCodes;

public class EmojiAdapter extends ArrayAdapter<EmojiCodes> {
    /**
     * Holds the looked-up TextView so that recycled cells skip findViewById.
     */
    class ViewHolder {
        TextView icon;
    }

    EmojiconsPage.EmojiconClickListener emojiClickListener;

    public EmojiAdapter(Context context, List<EmojiCodes> data) {
        super(context, R.layout.emojicon_item, data);
    }

    public EmojiAdapter(Context context, EmojiCodes[] data) {
        super(context, R.layout.emojicon_item, data);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // Only a fresh cell is inflated and given a holder, because a recycled convertView already
        // carries its holder in the tag.
        if (v == null) {
            v = View.inflate(getContext(), R.layout.emojicon_item, null);
            holder = new ViewHolder();
            holder.icon = v.findViewById(R.id.emojicon_icon);

            v.setTag(holder);
        }
        EmojiCodes emoji = getItem(position);

        // Read back from the tag on both paths, so new and recycled cells are bound the same way.
        holder = (ViewHolder) v.getTag();
        holder.icon.setText(emoji.getEmoji());
        // A new listener is set on every bind, so a recycled cell reports its current position and
        // not the one it showed before.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiClickListener.onEmojiconClicked(getItem(position), EmojiCodes.getCodeFromEmoji(getItem(position).getEmoji()));
            }
        });

        return v;
    }

    public void setEmojiClickListener(EmojiconsPage.EmojiconClickListener listener) {
        this.emojiClickListener = listener;
    }
}
