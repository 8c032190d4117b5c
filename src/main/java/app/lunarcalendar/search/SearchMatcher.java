/*
 * Decides whether a search query occurs anywhere in a piece of text, ignoring case.
 */
package app.lunarcalendar.search;

import java.util.Locale;

/**
 * Search text matching for the schedule search: text holds query, ignoring case.
 */
public class SearchMatcher {

    /**
     * A null or empty query matches everything, as the callers treat no search text; a null text
     * matches no other query.
     */
    public static boolean matchString(String text, String query) {
        if (query == null || query.isEmpty())
            return true;
        if (text == null)
            return false;
        // Locale.ROOT keeps case folding the same whatever the device locale is set to; "Lunar New
        // Year" with the query "new" matches.
        return text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }
}
