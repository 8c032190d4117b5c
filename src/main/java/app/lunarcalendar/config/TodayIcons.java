/*
 * Holds a fixed table of drawable resource ids that callers read by index.
 */
package app.lunarcalendar.config;

import app.lunarcalendar.R;

public class TodayIcons {

    /**
     * Thirty entries, valid indexes 0 to 29, in three blocks of ten; in each block the first id
     * fills every slot except the second and third. The array is public, static and not final.
     */
    public static int[] todayIconRes = new int[]{
            R.drawable.icon_01,//1
            R.drawable.icon_08,
            R.drawable.icon_09,
            R.drawable.icon_01,
            R.drawable.icon_01,
            R.drawable.icon_01,
            R.drawable.icon_01,
            R.drawable.icon_01,
            R.drawable.icon_01,
            R.drawable.icon_01,//10

            R.drawable.icon_05,
            R.drawable.icon_07,
            R.drawable.icon_06,
            R.drawable.icon_05,
            R.drawable.icon_05,
            R.drawable.icon_05,
            R.drawable.icon_05,
            R.drawable.icon_05,
            R.drawable.icon_05,
            R.drawable.icon_05,//20

            R.drawable.icon_04,
            R.drawable.icon_0b,
            R.drawable.icon_02,
            R.drawable.icon_04,
            R.drawable.icon_04,
            R.drawable.icon_04,
            R.drawable.icon_04,
            R.drawable.icon_04,
            R.drawable.icon_04,
            R.drawable.icon_04//30
    };



}
