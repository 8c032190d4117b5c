/*
 * Recents page of the picker: its grid is bound to an EmojiAdapter whose data is the
 * RecentsManager instance itself, so the grid shows the stored recent emoji. A tap is passed to
 * EmojiconsView's static listener. addRecentEmoji pushes the emoji into RecentsManager and then
 * tells the adapter to refresh.
 */
package cyd.lunarcalendar.emoji.view;

import android.content.Context;
import android.widget.GridView;

import app.lunarcalendar.R;
import emoji.EmojiCodes;
import emoji.RecentEmojiListener;
import emoji.RecentsManager;

/**
 * *This class support with add recents list.
 */
public class RecentsPage extends EmojiconsPage implements RecentEmojiListener {


    EmojiAdapter emojiAdapter;

    public RecentsPage(Context context, EmojiCodes[] emojies, RecentEmojiListener listener, EmojiconsView mEmojiconsView, String viewTag) {
        super(context, emojies, listener, mEmojiconsView, "recent");
        RecentsManager recents = RecentsManager.getInstance(rootView.getContext());
        // RecentsManager is passed as the adapter's list, so anything pushed into it appears in
        // the grid after notifyDataSetChanged.
        emojiAdapter = new EmojiAdapter(rootView.getContext(), recents);


        emojiAdapter.setEmojiClickListener(new EmojiconClickListener() {
            @Override
            public void onEmojiconClicked(EmojiCodes emojicon, int code) {
                // Taps that happen before any listener has been registered on EmojiconsView are
                // dropped.
                if (mEmojiconView.onEmojiconClickedListener != null) {
                    mEmojiconView.onEmojiconClickedListener.onEmojiconClicked(emojicon, code);
                }
            }
        });

        GridView recent = this.rootView.findViewById(R.id.Emoji_GridView);

        recent.setAdapter(emojiAdapter);
    }

    @Override
    public void addRecentEmoji(Context context, EmojiCodes emoji) {
        RecentsManager recents = RecentsManager.getInstance(context);
        // The push changes the list the adapter reads from, so the refresh below is what makes the
        // new emoji appear.
        recents.push(emoji);
        if (emojiAdapter != null) {
            emojiAdapter.notifyDataSetChanged();
        }
    }
}
