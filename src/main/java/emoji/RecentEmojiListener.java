/*
 * A single callback that receives a context and the chosen emoji.
 */
package emoji;

import android.content.Context;

/**
 * Told of each emoji picked from a page, so it can join the recent list.
 */
public interface RecentEmojiListener {
    void addRecentEmoji(Context context, EmojiCodes emoji);
}
