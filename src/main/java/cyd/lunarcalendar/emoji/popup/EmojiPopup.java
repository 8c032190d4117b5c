/*
 * A PopupWindow that shows every EmojiTable emoji in a grid on a white background and closes when
 * the user touches outside it. A pick travels from the EmojiAdapter callback to this popup's own
 * listener, and the adapter's code argument is dropped. Until setOnEmojiconClickedListener is
 * called, picks are ignored.
 */
package cyd.lunarcalendar.emoji.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import app.lunarcalendar.R;
import cyd.lunarcalendar.emoji.view.EmojiAdapter;
import cyd.lunarcalendar.emoji.view.EmojiconsPage;
import emoji.EmojiCodes;
import emoji.EmojiTable;

/**
 * A popup grid of every emoji in EmojiTable, shown over the drawing; a pick goes to the listener.
 * It has its own listener, so the sticker tab's EmojiconsView listener stays as it is.
 */
public class EmojiPopup extends PopupWindow {

    private EmojiPopupListeners.PopupEmojiconListener onEmojiconClickedListener;

    public EmojiPopup(View rootView, Context context, int width, int height) {
        // Inflates the same grid layout that EmojiconsPage uses, so Emoji_GridView is found in the
        // content view below.
        super(View.inflate(context, R.layout.emojicon_grid, null), width, height);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);

        // Every emoji in the table goes on this single page. There are no tabs or recents here.
        EmojiAdapter adapter = new EmojiAdapter(context, EmojiTable.DATA);
        adapter.setEmojiClickListener(new EmojiconsPage.EmojiconClickListener() {
            @Override
            public void onEmojiconClicked(EmojiCodes emojicon, int code) {
                // The null check means a pick made before a listener is set does nothing.
                if (onEmojiconClickedListener != null)
                    onEmojiconClickedListener.onEmojiconClicked(emojicon);
            }
        });
        ((GridView) getContentView().findViewById(R.id.Emoji_GridView)).setAdapter(adapter);
    }

    public void setOnEmojiconClickedListener(EmojiPopupListeners.PopupEmojiconListener listener) {
        onEmojiconClickedListener = listener;
    }
}
