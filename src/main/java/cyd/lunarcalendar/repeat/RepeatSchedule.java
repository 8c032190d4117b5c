/*
 * Holds a schedule id, its display cycle (default 1) and its position in a day repeat, plus five
 * int codes from 11 to 15.
 */
package cyd.lunarcalendar.repeat;

public class RepeatSchedule {

    public static final int START_AND_SHOW_CONTENT = 11;
    public static final int MIDDLE_AND_SHOW_CONTENT = 13;
    public static final int MIDDLE_AND_NOT_SHOW = 14;
    public static final int START_AND_NOT_SHOW = 12;
    public static final int END = 15;

    public int id;
    public int scheduleDisplayCycle = 1;
    public int positionInDayRepeat;

}
