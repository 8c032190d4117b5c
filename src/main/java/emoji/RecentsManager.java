/*
 * Keeps one app-wide recent-emoji list in memory and mirrors it to shared preferences on every
 * push. getInstance builds it once, and the constructor loads the saved string at that moment.
 * After each change push rewrites the whole string, so memory and storage stay in step.
 */
package emoji;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The recently picked emojis, newest first, and the last emoji page shown. One list for the app,
 * kept in the preferences "emoji_recents" (code points joined by '~').
 */
public class RecentsManager extends ArrayList<EmojiCodes> {

    private static final String PREFERENCE_NAME = "emoji_recents";
    private static final String RECENT_KEY = "recent_emojis";
    private static final String PAGE_KEY = "recent_page";
    private static final int MAX_RECENTS = 40;

    private static RecentsManager instance;
    private final Context mContext;

    private RecentsManager(Context context) {
        // Holds the application context so the shared instance does not keep a passed-in activity
        // alive.
        mContext = context.getApplicationContext();
        String saved = getPreferences().getString(RECENT_KEY, "");
        for (String code : saved.split("~")) {
            if (code.length() > 0)
                add(EmojiCodes.fromCodePoint(Integer.parseInt(code)));
        }
    }

    public static synchronized RecentsManager getInstance(Context context) {
        if (instance == null)
            instance = new RecentsManager(context);
        return instance;
    }

    public int getRecentPage() {
        return getPreferences().getInt(PAGE_KEY, 0);
    }

    public void setRecentPage(int page) {
        getPreferences().edit().putInt(PAGE_KEY, page).apply();
    }

    public void push(EmojiCodes emoji) {
        // Removing by equality first means a repeated pick moves to the front instead of appearing
        // twice: pushing A onto [B, A, C] gives [A, B, C].
        remove(emoji);
        add(0, emoji);
        // Drops the oldest entries from the end until at most 40 remain.
        while (size() > MAX_RECENTS)
            remove(size() - 1);

        StringBuilder codes = new StringBuilder();
        for (EmojiCodes e : this) {
            if (codes.length() > 0)
                codes.append('~');
            codes.append(EmojiCodes.getCodeFromEmoji(e.getEmoji()));
        }
        getPreferences().edit().putString(RECENT_KEY, codes.toString()).apply();
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
    }
}
