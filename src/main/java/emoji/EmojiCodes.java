/*
 * Holds one emoji as its text and converts between that text and the int code point stored for it.
 * Equality and hash both go by the text, so two instances built from the same code point count as
 * one emoji in lists such as the recent list.
 */
package emoji;

/**
 * One emoji of EmojiTable: its text, built from a Unicode code point. The code point is what a
 * mark of imageKind 301 stores as its imageNumber.
 */
public class EmojiCodes {

    private final String emoji;

    private EmojiCodes(String emoji) {
        this.emoji = emoji;
    }

    public static EmojiCodes fromCodePoint(int codePoint) {
        return new EmojiCodes(new String(Character.toChars(codePoint)));
    }

    public static EmojiCodes fromChar(char ch) {
        return new EmojiCodes(Character.toString(ch));
    }

    public String getEmoji() {
        return emoji;
    }

    public static int getCodeFromEmoji(String emoji) {
        // Reads only the first code point, so a surrogate pair yields one value above 0xFFFF and
        // any later characters are ignored.
        return emoji.codePointAt(0);
    }

    /**
     * The text of a stored code point; "" for a value that is no code point (the -1 of a record
     * without one).
     */
    public static String getEmojiFromCode(int code) {
        if (code <= 0 || !Character.isValidCodePoint(code))
            return "";
        return new String(Character.toChars(code));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmojiCodes && emoji.equals(((EmojiCodes) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }
}
