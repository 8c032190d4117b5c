/*
 * Builds one page of the emoji pager. It inflates the shared grid layout, tags the grid with the
 * page's name and, when emojis are given, binds an adapter whose picks go both to EmojiconsView's
 * static listener and to the recent-emoji store. When emojicons is null, the page is only the
 * tagged, empty grid.
 */
package cyd.lunarcalendar.emoji.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import app.lunarcalendar.R;
import emoji.EmojiCodes;
import emoji.RecentEmojiListener;

/**
 * One page of the EmojiconsView pager: a grid of emojis tagged with the page's name. A pick goes
 * to the view's shared listener and to the recent list.
 */
public class EmojiconsPage {

    public interface EmojiconClickListener {
        void onEmojiconClicked(EmojiCodes emojicon, int code);
    }

    /**
     * The inflated page view. Its grid has no adapter when emojicons was null.
     */
    View rootView;
    EmojiconsView mEmojiconView;

    public EmojiconsPage(final Context context, EmojiCodes[] emojicons, final RecentEmojiListener recents, EmojiconsView view, String tag) {
        mEmojiconView = view;
        rootView = View.inflate(context, R.layout.emojicon_grid, null);
        GridView grid = rootView.findViewById(R.id.Emoji_GridView);
        // The grid carries the page name as its tag.
        grid.setTag(tag);

        // The recents page passes no emojis and sets its own adapter.
        if (emojicons != null) {
            EmojiAdapter adapter = new EmojiAdapter(context, emojicons);
            adapter.setEmojiClickListener(new EmojiconClickListener() {
                @Override
                public void onEmojiconClicked(EmojiCodes emojicon, int code) {
                    // The listener is a static field of EmojiconsView, so every page reports to
                    // whichever listener was set last.
                    if (EmojiconsView.onEmojiconClickedListener != null)
                        EmojiconsView.onEmojiconClickedListener.onEmojiconClicked(emojicon, code);
                    // After being reported, each pick is also recorded as a recent emoji, but only
                    // when a recents store was given.
                    if (recents != null)
                        recents.addRecentEmoji(context, emojicon);
                }
            });
            grid.setAdapter(adapter);
        }
    }
}
