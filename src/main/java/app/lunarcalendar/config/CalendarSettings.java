/*
 * Gathers the app's colour constants, integer codes and process-wide display settings as statics.
 * The final fields give default ARGB colours and small codes for repeat modes, colour targets,
 * weather kinds and colour names. The mutable statics hold the current choices, which dialogs such
 * as CropImageDialog read directly while building their views. Nothing here loads, saves or
 * synchronises these values, so each reader sees whatever was last assigned.
 */
package app.lunarcalendar.config;

public class CalendarSettings {
    public static final int TRANSPARENT = 0;
    /**
     * Colours are Android ARGB ints: a top byte of 0xFF makes BLACK and WHITE fully opaque, and
     * TRANSPARENT is 0 in every channel.
     */
    public static final int BLACK = 0XFF000000;
    public static final int WHITE = 0XFFFFFFFF;

    public static final int CALENDAR_BACKGROUND_COLOR_MODE = 1;
    public static final int CALENDAR_BACKGROOUND_DISPLAY_SETTING_MODE = 2;

    public static final int LIGHT_MODE_COLOR = 0XFFFFFFFF;
    public static final int DRAK_MODE_COLOR = 0XFFE2E2E2;

    public static final int DEFAULT_ANNIVERSARY_COLOR = 0XFF543FD4;
    public static final int DEFAULT_JULGI_COLOR = 0XFF543FD4;
    public static final int DEFAULT_TODAY_BACKGROUND_COLOR = 0XFFB0F9FF;
    public static final int DEFAULT_TOP_BACKGROUND_COLOR = 0XFF543FD4;
    public static final int DEFAULT_TOP_TEXT_COLOR = WHITE;
    public static final int DEFAULT_TOP_ICON_COLOR = WHITE;
    public static final int DEFAULT_DAY_COLOR = BLACK;
    public static final int DEFAULT_SUNDAY_COLOR = 0XFFEC4E4E;
    public static final int DEFAULT_SATURDAY_COLOR = 0XFF2040FF;
    public static final int DEFAULT_HOLIDAY_COLOR = DEFAULT_SUNDAY_COLOR;
    public static final int DEFAULT_TEXT_COLOR = BLACK;
    public static final int NUMBER_COLOR = 0XFF543FD4;

    /**
     * The top byte is alpha, so 0x80 draws the default schedule background at about half opacity,
     * and the 0x00 alpha of the next constant leaves it fully transparent.
     */
    public static final int INITIAL_DEFAULT_SCHEDULE_BACKGROUND = 0X80F8F8F8;
    public static final int IS_DEFAULT_SCHDULE_BACKGROUND = 0X00FFFFFF;

    public static int mColorOrSettingMode = CALENDAR_BACKGROUND_COLOR_MODE;

    /**
     * TodayIconDialog reports two-digit codes such as 11 or 33 through its listener; the value
     * here only sets the starting state.
     */
    public static int todayicon = 1;

    public static boolean showToday = true;
    public static boolean separationSolarLunar = true;
    public static int lunarNoticeColor = 2;
    public static int solarNoticeColor = 1;
    /**
     * Fields without an initializer start at Java defaults: false for flags, 0 for ints and 0.0f
     * for the size adjustments, so an unset colour equals TRANSPARENT.
     */
    public static boolean showHolidayBackground;
    public static boolean showAnniversaryBackground;
    public static boolean showMyAnniversaryBackground;
    public static boolean showJulgiBackground;
    public static boolean showWeather;
    public static boolean noSonDayOnOff;
    public static boolean showWorkTime = true;
    public static int weatherKind;
    public static boolean showSchedulePreviousNextMonth;
    public static boolean lunarday;
    public static boolean lunarday_halfmonth;
    public static boolean lunarday_everyday;
    public static boolean diaryday;
    public static boolean samgeopsalday;
    public static boolean halloweenday;
    public static boolean roseday;
    public static boolean movieday;
    public static boolean photoday;
    public static boolean ppaeppaeroday;
    public static boolean kissday;
    public static boolean hugday;
    public static boolean musicday;
    public static boolean gabjaday;
    public static boolean gabjaday_onlyday;
    public static boolean gabjaday_use_hanja;
    public static boolean gabjaday_monthday;
    public static boolean gabjaday_onlyday_and_image;
    public static boolean julgi_sesi;
    public static boolean waterday;
    public static boolean valentineday;
    public static boolean whiteday;
    public static boolean wineday;
    public static boolean earthday;
    public static boolean wianbuday;
    public static boolean holiday;
    public static boolean silverday;
    public static boolean blackday;
    public static boolean dokdoday;
    public static boolean nationmemorialday;

    /**
     * Read by CropImageDialog as it builds its title bar. The background colour tints the bar and
     * the text colour goes to the title. The icon colour picks the rotate image only when it is
     * exactly BLACK or WHITE.
     */
    public static int topBackgroundColor;
    public static int topTextColor;
    public static int topIconColor;
    public static int settingMode_lightModeColor = CalendarSettings.LIGHT_MODE_COLOR;
    public static int settingMode_darkModeColor = CalendarSettings.DRAK_MODE_COLOR;
    public static int scheduleBackgroundColor = CalendarSettings.INITIAL_DEFAULT_SCHEDULE_BACKGROUND;

    public static int textSize;
    public static float smallDaySolarSizePlusMinus;
    public static float smallDayLunarSizePlusMinus;
    public static float bigDaySolarSizePlusMinus;
    public static float bigDayLunarSizePlusMinus;
    public static int sundayColor;
    public static int weekdayColor;
    public static int saturdayColor;
    public static int holidayColor;
    public static int anniversaryTextColor;
    public static int julgiTextColor;
    public static int workTextColor;
    public static int solarTextColor;
    public static int lunarTextColor;
    public static int memoTextColor;
    public static int todayBackgroundColor;
    public static boolean contentBold;
    public static int contentSizePlusMinus;
    /**
     * Starts as opaque white, unlike bottomBackgroundColor, which starts at 0.
     */
    public static int calendarBackgoundColor = CalendarSettings.WHITE;
    public static int bottomBackgroundColor;

    /**
     * Fixed fallback root that BackgroundImages uses when no external files folder is available;
     * it ends with a slash so subpaths are appended directly.
     */
    public static final String INTERNAL_MEMORY_PATH = "/data/user/0/cyd.lunarcalendar/files/";
    public static final int TEXT = 11;
    public static final int BACKGROUND = 12;
    public static final int WIDGET_TOP_BACKGROUND = 13;
    public static final int WIDGET_DAY_BACKGROUND = 14;
    public static final int WIDGET_TOP_RIGHT_BACKGROUND = 15;
    public static final int WIDGET_DAY_RIGHT_BACKGROUND = 16;

    /**
     * Weather-kind codes that WeatherIconDialog chooses between and returns through its listener.
     */
    public static final int WEATHER = 111;
    public static final int MISE = 112;
    public static final int CHOMISE = 113;
    public static final int TIDE = 114;

    public static final int GRAY = 4;
    public static final int BLUE = 3;
    public static final int GREEN = 2;
    public static final int RED = 1;

    /**
     * Package-private, so only classes in this package can read it.
     */
    static final int DEFAULT_TEXTSIZE = 36;
}
