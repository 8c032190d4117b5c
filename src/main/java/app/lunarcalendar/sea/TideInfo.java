/*
 * Process-wide static store of the last parsed tide result, whose three arrays are index-aligned.
 */
package app.lunarcalendar.sea;

public class TideInfo {
    public static String post_id;
    public static String post_name;
    public static String[] tide_height;
    public static String[] tide_time;
    public static String[] tide_low_high;

}
