package app.lunarcalendar;

/**
 * App-wide static settings; mDisposables is one bag created at class load.
 */
public class DayPreferences
{
    public static boolean magnifyMode;
    public static int LunarCalendarKind;
    public static DisposableHolder.DisposableBag mDisposables = new DisposableHolder.DisposableBag();
}
