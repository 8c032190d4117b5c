/*
 * Keeps the calendar's display and special-day settings in the private SharedPreferences file
 * named day, with the static fields of CalendarSettings as the in-memory copy. setContext must run
 * first: it opens the file into sPreferences and resolves the resource color used as one default.
 * readAllDaySharedPreference then copies every stored value, or its default, into CalendarSettings
 * through one private read method per key. The four public save methods each write one group of
 * CalendarSettings fields back. Each opens the file through the Context it is given and commits
 * with apply().
 */
package app.lunarcalendar.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import app.lunarcalendar.R;

/**
 * Static store for calendar settings in the private preferences file "day". The values live in the
 * static fields of CalendarSettings. readAllDaySharedPreference fills those fields from the file, and
 * the save methods write them back. A save and its read must use exactly the same key string. If a
 * key is renamed, existing installs fall back to the default for it.
 */
public class DayPreferences {

    /**
     * Set only by setContext. Every private read method dereferences it, so calling
     * readAllDaySharedPreference before setContext fails with a NullPointerException. The save
     * methods never use it; they open the file themselves.
     */
    private static SharedPreferences sPreferences; // sharedPreference
    /**
     * Comes from a color resource rather than a literal, so the fallback for the
     * bottombackgroundcolor key follows that resource value.
     */
    public static int bottomDefaultColor; //color_record_background 이어야 함.

    // Context 를 설정
    public static void setContext(Context context) {
        // 쉐어프리퍼런스 객체 얻어오기
        sPreferences = context.getSharedPreferences("day", Activity.MODE_PRIVATE);
        // This must run before readAllDaySharedPreference, because
        // readBottomBackgroundColorSharedPreference passes this field as its fallback. The color
        // is looked up through the Context given here.
        bottomDefaultColor = context.getColor(R.color.color_record_background);
    }

    // 설정 값을 가져옴.
    // 텍스트 크기
    private static int readTextSizeSharedPreference() {
        // Each read method passes a key and a fallback, and the fallback is returned only while
        // the key is absent. Once a save has written the key, changing the default here no longer
        // affects that install. For example, a fresh install gets textSize 36, but after
        // saveTextSize has stored 40 the read returns 40.
        return sPreferences.getInt("textsize", 36);
    }

    private static boolean readNoSonDaySharedPreference() {
        // The key type must match on both sides: saveNoSonDay writes nosonday with putBoolean.
        // Reading a key stored with another type through getBoolean throws ClassCastException
        // instead of returning the default.
        return sPreferences.getBoolean("nosonday", false);
    }

    // 텍스트 굵기 설정
    private static boolean readContentBoldSharedPreference() {
        return sPreferences.getBoolean("contentbold", false);
    }
    // 오늘 아이콘
    private static int readTodayIconSharedPreference() {
        // todayicon is an int that this class stores and returns unchanged, and so are weatherkind
        // and the notice and mode keys below. Its meaning is decided wherever
        // CalendarSettings.todayicon is used.
        return sPreferences.getInt("todayicon", 1);
    }

    private static boolean readShowWorkTimeSharedPreference() {
        return sPreferences.getBoolean("showworktime", true);
    }

    private static boolean readShowWeatherSharedPreference() {
        return sPreferences.getBoolean("showweather", false);
    }

    private static int readWeatherKindSharedPreference() {
        return sPreferences.getInt("weatherkind", 111);
    }

    private static boolean readShowTodaySharedPreference() {
        return sPreferences.getBoolean("showtoday", true);
    }

    private static boolean readShowSchedulePreviousNextMonth() {
        return sPreferences.getBoolean("showSchedulePreviousNextMonth", true);
    }


    // 색상 설정
    // 상단 배경
    private static int readTopBackgroundColorSharedPreference() {
        // Color defaults here are plain int literals. A stored value replaces them as is, with no
        // range check, so any int written by saveDesignSharedPreference comes back unchanged.
        return sPreferences.getInt("topbackgroundcolor", -11255852);
    }
    // 하단 배경
    private static int readBottomBackgroundColorSharedPreference() {
        // The fallback is read from bottomDefaultColor at call time. It is therefore the resource
        // color captured by the last setContext call, not a fixed literal.
        return sPreferences.getInt("bottombackgroundcolor", bottomDefaultColor);
    }
    // 상단 글씨, 아이콘
    private static int readTopTextColorSharedPreference() {
        // Top text and top icon colors share the same default but are separate keys, so one can be
        // changed and saved without the other.
        return sPreferences.getInt("toptextcolor", -1);
    }
    private static int readTopIconColorSharedPreference() {
        return sPreferences.getInt("topiconcolor", -1);
    }

    // 오늘 색상
    private static int readTodayBackgroundColorSharedPreference() {
        return sPreferences.getInt("todaybackgroundcolor", -5178881);
    }
    // 글자 색상
    private static int readSolarTextColorSharedPreference() {
        // Solar, lunar, work and memo text default to Color.BLACK. The julgi and anniversary
        // colors share the same literal default as topbackgroundcolor.
        return sPreferences.getInt("solartextcolor", Color.BLACK);
    }
    private static int readLunarTextColorSharedPreference() {
        return sPreferences.getInt("lunartextcolor", Color.BLACK);
    }
    private static int readWorkTextColorSharedPreference() {
        return sPreferences.getInt("worktextcolor", Color.BLACK);
    }
    private static int readMemoTextColorSharedPreference() {
        return sPreferences.getInt("memotextcolor", Color.BLACK);
    }
    private static int readJulgiTextColorSharedPreference() {
        return sPreferences.getInt("julgitextcolor", -11255852);
    }
    private static int readAnniversaryTextColorSharedPreference() {
        return sPreferences.getInt("anniversarytextcolor", -11255852);
    }

    // schedule 배경색
    private static int readScheduleBackgroundColorSharedPreference() {
        // The key schedule_background uses an underscore, unlike most keys here.
        // saveDesignSharedPreference writes the identical string, and any rename must change both
        // in step.
        return sPreferences.getInt("schedule_background",-2131166984);
    }

    // 설정값을 저장한다.
    public static void saveTextSize(Context context) {
        // 쉐어드 프리퍼런스 에디터 얻기
        SharedPreferences.Editor editor = context.getSharedPreferences("day", Activity.MODE_PRIVATE).edit();
        // 에디터를 사용하여 데이터 저장
        editor.putInt("textsize", CalendarSettings.textSize);
        // 저장 완료
        editor.apply();
    }

    // 설정값을 저장한다.
    public static void saveNoSonDay(Context context) {
        // 쉐어드 프리퍼런스 에디터 얻기
        SharedPreferences.Editor editor = context.getSharedPreferences("day", Activity.MODE_PRIVATE).edit();
        // 에디터를 사용하여 데이터 저장
        editor.putBoolean("nosonday", CalendarSettings.noSonDayOnOff);
        // 저장 완료
        editor.apply();
    }

    // 디자인 설정값을 저장한다.
    public static void saveDesignSharedPreference(Context context) {
        // 쉐어드 프리퍼런스 에디터 얻기
        SharedPreferences.Editor editor = context.getSharedPreferences("day", Activity.MODE_PRIVATE).edit();
        // 에디터를 사용하여 데이터 저장
        editor.putInt("topbackgroundcolor",CalendarSettings.topBackgroundColor);
        // This method writes only the design and display keys. The textsize and nosonday keys have
        // their own save methods, and the day toggles are written by saveDaySharedPreference. A
        // CalendarSettings change without the matching save is lost on the next
        // readAllDaySharedPreference.
        editor.putInt("bottombackgroundcolor",CalendarSettings.bottomBackgroundColor);
        // Every put here is only staged in the editor, and nothing reaches the file until apply()
        // at the end, so the whole group is committed together. Returning before apply() would
        // drop all of them.
        editor.putInt("toptextcolor",CalendarSettings.topTextColor);
        editor.putInt("topiconcolor",CalendarSettings.topIconColor);
        editor.putInt("todaybackgroundcolor",CalendarSettings.todayBackgroundColor);
        editor.putInt("solartextcolor",CalendarSettings.solarTextColor);
        editor.putInt("lunartextcolor",CalendarSettings.lunarTextColor);
        editor.putInt("worktextcolor",CalendarSettings.workTextColor);
        editor.putInt("memotextcolor",CalendarSettings.memoTextColor);
        editor.putInt("julgitextcolor",CalendarSettings.julgiTextColor);
        editor.putInt("anniversarytextcolor",CalendarSettings.anniversaryTextColor);
        // schedule 배경색
        editor.putInt("schedule_background",CalendarSettings.scheduleBackgroundColor);
        // From here on the method also stores non-color display settings. Within this class,
        // saveDesignSharedPreference is the only save path for todayicon, showworktime,
        // contentbold, showweather, weatherkind, showtoday and showSchedulePreviousNextMonth.
        editor.putInt("todayicon",CalendarSettings.todayicon);
        editor.putBoolean("showworktime",CalendarSettings.showWorkTime);
        editor.putBoolean("contentbold",CalendarSettings.contentBold);
        editor.putBoolean("showweather",CalendarSettings.showWeather);
        editor.putInt("weatherkind", CalendarSettings.weatherKind);
        editor.putBoolean("showtoday", CalendarSettings.showToday);
        editor.putBoolean("showSchedulePreviousNextMonth", CalendarSettings.showSchedulePreviousNextMonth);
        // The four day-of-week colors are read back by private methods placed after
        // readAllDaySharedPreference. Their literal defaults apply until this method first runs.
        editor.putInt("weekdaycolor", CalendarSettings.weekdayColor);
        editor.putInt("saturdaycolor", CalendarSettings.saturdayColor);
        editor.putInt("sundaycolor", CalendarSettings.sundayColor);
        editor.putInt("holidaycolor", CalendarSettings.holidayColor);

        // separationsolarlunar is the one boolean in this run of int keys. It is written with
        // putBoolean and read with getBoolean, defaulting to true.
        editor.putBoolean("separationsolarlunar", CalendarSettings.separationSolarLunar);
        editor.putInt("solarnoticecolor", CalendarSettings.solarNoticeColor);
        editor.putInt("lunarnoticecolor", CalendarSettings.lunarNoticeColor);
        // colororsettingmode holds mColorOrSettingMode as an int, read back with default 1. The
        // keys lightmodecolor and darkmodecolor hold the two settingMode colors, so key and field
        // names differ here as well.
        editor.putInt("colororsettingmode", CalendarSettings.mColorOrSettingMode);
        // The key is spelled calendarbackgoundcolor, the same as the field and
        // readCalendarBackgoundColorSharedPreference. Changing the spelling on one side only would
        // make the read fall back to Color.WHITE.
        editor.putInt("calendarbackgoundcolor", CalendarSettings.calendarBackgoundColor);
        editor.putInt("lightmodecolor", CalendarSettings.settingMode_lightModeColor);
        editor.putInt("darkmodecolor", CalendarSettings.settingMode_darkModeColor);
        // 저장 완료
        editor.apply();
    }

    // 기념일등 day 설정값을 저장한다.
    public static void saveDaySharedPreference(Context context) {
        // 쉐어드 프리퍼런스 에디터 얻기
        SharedPreferences.Editor editor = context.getSharedPreferences("day", Activity.MODE_PRIVATE).edit();

        // 에디터를 사용하여 데이터 저장
        editor.putBoolean("holiday", CalendarSettings.holiday);
        // The stored key "memorialday" holds CalendarSettings.nationmemorialday, so keys do not always
        // match field names. Check the read method before renaming either side.
        editor.putBoolean("memorialday", CalendarSettings.nationmemorialday);
        // Each day toggle is a boolean key read back with its own default. For example, lunarday
        // reads true when absent while waterday reads false, so before the first save only the
        // toggles with true defaults are on.
        editor.putBoolean("lunarday", CalendarSettings.lunarday);
        editor.putBoolean("lunarday_everyday", CalendarSettings.lunarday_everyday);
        editor.putBoolean("lunarday_halfmonth", CalendarSettings.lunarday_halfmonth);
        editor.putBoolean("gabjaday", CalendarSettings.gabjaday);
        editor.putBoolean("gabjaday_monthday", CalendarSettings.gabjaday_monthday);
        // Three more keys differ from their fields. gabjaday_day holds gabjaday_onlyday,
        // gabjaday_day_ganji holds gabjaday_onlyday_and_image, and gabjaday_onlyhanja holds
        // gabjaday_use_hanja.
        editor.putBoolean("gabjaday_day", CalendarSettings.gabjaday_onlyday);
        editor.putBoolean("gabjaday_day_ganji", CalendarSettings.gabjaday_onlyday_and_image);
        editor.putBoolean("gabjaday_onlyhanja", CalendarSettings.gabjaday_use_hanja);
        editor.putBoolean("julgi_sesi", CalendarSettings.julgi_sesi);
        editor.putBoolean("waterday", CalendarSettings.waterday);
        editor.putBoolean("earthday", CalendarSettings.earthday);
        editor.putBoolean("wianbuday", CalendarSettings.wianbuday);
        // This method writes wianbuday before dokdoday, while readAllDaySharedPreference reads
        // them the other way round. The order does not matter, because each key is written and
        // read on its own.
        editor.putBoolean("dokdoday", CalendarSettings.dokdoday);
        editor.putBoolean("diaryday",CalendarSettings.diaryday);
        editor.putBoolean("valentineday",CalendarSettings.valentineday);
        editor.putBoolean("whiteday",CalendarSettings.whiteday);
        editor.putBoolean("blackday",CalendarSettings.blackday);
        editor.putBoolean("roseday",CalendarSettings.roseday);
        editor.putBoolean("kissday",CalendarSettings.kissday);
        editor.putBoolean("silverday",CalendarSettings.silverday);
        editor.putBoolean("musicday",CalendarSettings.musicday);
        editor.putBoolean("photoday",CalendarSettings.photoday);
        editor.putBoolean("wineday",CalendarSettings.wineday);
        editor.putBoolean("movieday",CalendarSettings.movieday);
        editor.putBoolean("hugday",CalendarSettings.hugday);
        editor.putBoolean("samgeopsalday",CalendarSettings.samgeopsalday);
        editor.putBoolean("ppaeppaeroday",CalendarSettings.ppaeppaeroday);
        // halloweenday is the last toggle. A new day setting needs a put here, a read method with
        // a default and an assignment in readAllDaySharedPreference, or its value will not
        // persist.
        editor.putBoolean("halloweenday",CalendarSettings.halloweenday);

        // 저장 완료
        editor.apply();
    }
    // 전체 값을 가져온다.
    public static void readAllDaySharedPreference() {
        // Overwrites every CalendarSettings field below from the "day" file, so any in-memory change not
        // yet saved is discarded. A key that was never written returns the default given in its
        // read method. Within one process, apply() updates the shared in-memory map at once, so a
        // read right after a save sees the new value before the disk write finishes.
        CalendarSettings.holiday = readHolidaySharedPreference();
        CalendarSettings.nationmemorialday = readMemorialDaySharedPreference();
        CalendarSettings.lunarday = readLunarDaySharedPreference();
        CalendarSettings.lunarday_everyday = readLunarDay_everydaySharedPreference();
        CalendarSettings.lunarday_halfmonth = readLunarDay_halfmonthSharedPreference();
        CalendarSettings.gabjaday = readGabjaDaySharedPreference();
        CalendarSettings.gabjaday_monthday = readGabjaDay_MonthDaySharedPreference();
        // Read-method names follow the stored keys, not the fields. For example,
        // readGabjaDay_DaySharedPreference fills gabjaday_onlyday, so match them by the key string
        // inside each read method.
        CalendarSettings.gabjaday_onlyday = readGabjaDay_DaySharedPreference();
        CalendarSettings.gabjaday_onlyday_and_image = readGabjaDay_Day_GanjiSharedPreference();
        CalendarSettings.gabjaday_use_hanja = readGabjaDay_OnlyHanjaSharedPreference();

        CalendarSettings.julgi_sesi = readJulgiSesiSharedPreference();
        CalendarSettings.waterday = readWaterDaySharedPreference();
        CalendarSettings.earthday = readEarthDaySharedPreference();
        CalendarSettings.dokdoday = readDokdoDaySharedPreference();
        CalendarSettings.wianbuday = readWianbuDaySharedPreference();
        CalendarSettings.diaryday = readDiarydaySharedPreference();
        CalendarSettings.valentineday = readValentinedaySharedPreference();

        CalendarSettings.whiteday = readWhitedaySharedPreference();
        CalendarSettings.blackday = readBlackdaySharedPreference();

        CalendarSettings.roseday = readRosedaySharedPreference();
        CalendarSettings.kissday = readKissdaySharedPreference();
        CalendarSettings.silverday = readSilverdaySharedPreference();
        CalendarSettings.musicday = readMusicdaySharedPreference();
        CalendarSettings.photoday = readPhotodaySharedPreference();
        CalendarSettings.wineday = readWinedaySharedPreference();
        CalendarSettings.movieday = readMoviedaySharedPreference();
        CalendarSettings.hugday = readHugdaySharedPreference();
        CalendarSettings.samgeopsalday = readSamgeopsaldaySharedPreference();
        CalendarSettings.ppaeppaeroday = readPPaeppaerodaySharedPreference();
        CalendarSettings.halloweenday = readHalloweendaySharedPreference();

        // noSonDayOnOff is filled here even though, within this class, only saveNoSonDay writes
        // it. This one method therefore reloads the values written by all four save methods.
        CalendarSettings.noSonDayOnOff = readNoSonDaySharedPreference();
        //color

        //상단 배경색
        CalendarSettings.topBackgroundColor = readTopBackgroundColorSharedPreference();
        // 오늘 배경색
        CalendarSettings.todayBackgroundColor = readTodayBackgroundColorSharedPreference();
        // 하단 배경색
        CalendarSettings.bottomBackgroundColor = readBottomBackgroundColorSharedPreference();
        // 상단 글씨, 아이콘
        CalendarSettings.topTextColor = readTopTextColorSharedPreference();
        CalendarSettings.topIconColor = readTopIconColorSharedPreference();
        // 글자색
        CalendarSettings.solarTextColor = readSolarTextColorSharedPreference();
        CalendarSettings.lunarTextColor = readLunarTextColorSharedPreference();
        CalendarSettings.workTextColor = readWorkTextColorSharedPreference();
        CalendarSettings.memoTextColor = readMemoTextColorSharedPreference();
        CalendarSettings.julgiTextColor = readJulgiTextColorSharedPreference();
        CalendarSettings.anniversaryTextColor = readAnniversaryTextColorSharedPreference();
        // schedule 배경
        CalendarSettings.scheduleBackgroundColor = readScheduleBackgroundColorSharedPreference();

        // 텍스트 크기
        CalendarSettings.textSize = readTextSizeSharedPreference();
        // 오늘 아이콘
        CalendarSettings.todayicon = readTodayIconSharedPreference();

        // 근무시간 보이기/숨기기
        CalendarSettings.showWorkTime = readShowWorkTimeSharedPreference();
        // 콘텐츠 굵기
        CalendarSettings.contentBold = readContentBoldSharedPreference();
        // 날씨 아이콘 표시하기
        CalendarSettings.showWeather = readShowWeatherSharedPreference();
        // 날씨 종류
        CalendarSettings.weatherKind = readWeatherKindSharedPreference();
        // 오늘 표시 아이콘
        CalendarSettings.showToday = readShowTodaySharedPreference();
        //전월, 익월 표시하기
        CalendarSettings.showSchedulePreviousNextMonth = readShowSchedulePreviousNextMonth();

        // theme color
        // 날짜 글자색
        CalendarSettings.weekdayColor = readWeekdayColorSharedPreference();
        CalendarSettings.saturdayColor = readSaturdayColorSharedPreference();
        CalendarSettings.sundayColor = readSundayColorSharedPreference();
        CalendarSettings.holidayColor = readHolidayColorSharedPreference();
        // 양력/음력 분리
        CalendarSettings.separationSolarLunar = readSeparationSolarLunarSharedPreference();
        // notice color
        CalendarSettings.solarNoticeColor = readSolarNoticeColorSharedPreference();
        // The notice colors come back as stored ints with defaults 3 and 2, not color literals
        // like the other color keys, and they are passed through unchanged.
        CalendarSettings.lunarNoticeColor = readLunarNoticeColorSharedPreference();
        // 색상 or setting mode
        CalendarSettings.mColorOrSettingMode = readColorOrSettingModeSharedPreference();
        // app background color
        CalendarSettings.calendarBackgoundColor = readCalendarBackgoundColorSharedPreference();
        // These two fields read the keys lightmodecolor and darkmodecolor, which
        // saveDesignSharedPreference writes from the same fields.
        CalendarSettings.settingMode_lightModeColor = readSettingModeLightModeColorSharedPreference();
        CalendarSettings.settingMode_darkModeColor = readSettingModeDarkModeColorSharedPreference();
    }

    //날짜 글자 색
    private static int readWeekdayColorSharedPreference() {
        // These day-of-week readers sit below readAllDaySharedPreference but work like the ones
        // above: one key each, with the default returned only while the key is absent. Sunday and
        // holiday share one default literal, so they look alike until one is changed and saved.
        return sPreferences.getInt("weekdaycolor", Color.BLACK);
    }
    private static int readSaturdayColorSharedPreference() {
        return sPreferences.getInt("saturdaycolor", -14663425);
    }
    private static int readSundayColorSharedPreference() {
        return sPreferences.getInt("sundaycolor", -1290674);
    }
    private static int readHolidayColorSharedPreference() {
        return sPreferences.getInt("holidaycolor",-1290674);
    }
    // 분리 양력/음력
    private static boolean readSeparationSolarLunarSharedPreference() {
        return sPreferences.getBoolean("separationsolarlunar", true);
    }
    // 알림 색상
    private static int readSolarNoticeColorSharedPreference() {
        return sPreferences.getInt("solarnoticecolor", 3);
    }
    private static int readLunarNoticeColorSharedPreference() {
        return sPreferences.getInt("lunarnoticecolor", 2);
    }
    // 색상 모드
    private static int readColorOrSettingModeSharedPreference() {
        return sPreferences.getInt("colororsettingmode", 1);
    }

    //calendar background
    private static int readCalendarBackgoundColorSharedPreference() {
        return sPreferences.getInt("calendarbackgoundcolor", Color.WHITE);
    }
    // setting color
    private static int readSettingModeLightModeColorSharedPreference() {
        return sPreferences.getInt("lightmodecolor", Color.WHITE);
    }
    private static int readSettingModeDarkModeColorSharedPreference() {
        return sPreferences.getInt("darkmodecolor", -1907998);
    }

    /**
     * The day-toggle readers below pair one to one with the putBoolean calls in
     * saveDaySharedPreference. holiday, memorialday, lunarday, lunarday_everyday,
     * gabjaday_monthday and julgi_sesi default to true, and every other toggle defaults to false.
     */
    private static boolean readHolidaySharedPreference() {
        return sPreferences.getBoolean("holiday", true);
    }

    private static boolean readMemorialDaySharedPreference() {
        return sPreferences.getBoolean("memorialday", true);
    }

    private static boolean readLunarDaySharedPreference() {
        return sPreferences.getBoolean("lunarday", true);
    }

    private static boolean readLunarDay_everydaySharedPreference() {
        return sPreferences.getBoolean("lunarday_everyday", true);
    }

    private static boolean readLunarDay_halfmonthSharedPreference() {
        return sPreferences.getBoolean("lunarday_halfmonth", false);
    }

    private static boolean readGabjaDaySharedPreference() {
        return sPreferences.getBoolean("gabjaday", false);
    }

    private static boolean readGabjaDay_MonthDaySharedPreference() {
        // gabjaday_monthday defaults to true while gabjaday itself defaults to false, so on a
        // fresh install the sub-option is on while its parent toggle is off.
        return sPreferences.getBoolean("gabjaday_monthday", true);
    }

    private static boolean readGabjaDay_DaySharedPreference() {
        return sPreferences.getBoolean("gabjaday_day", false);
    }

    private static boolean readGabjaDay_Day_GanjiSharedPreference() {
        return sPreferences.getBoolean("gabjaday_day_ganji", false);
    }

    private static boolean readGabjaDay_OnlyHanjaSharedPreference() {
        return sPreferences.getBoolean("gabjaday_onlyhanja", false);
    }

    private static boolean readJulgiSesiSharedPreference() {
        return sPreferences.getBoolean("julgi_sesi", true);
    }

    private static boolean readWaterDaySharedPreference() {
        return sPreferences.getBoolean("waterday", false);
    }

    private static boolean readEarthDaySharedPreference() {
        return sPreferences.getBoolean("earthday", false);
    }

    private static boolean readDokdoDaySharedPreference() {
        return sPreferences.getBoolean("dokdoday", false);
    }

    private static boolean readWianbuDaySharedPreference() {
        return sPreferences.getBoolean("wianbuday", false);
    }

    private static boolean readDiarydaySharedPreference() {
        return sPreferences.getBoolean("diaryday", false);
    }

    private static boolean readValentinedaySharedPreference() {
        return sPreferences.getBoolean("valentineday", false);
    }

    private static boolean readWhitedaySharedPreference() {
        return sPreferences.getBoolean("whiteday", false);
    }

    private static boolean readBlackdaySharedPreference() {
        return sPreferences.getBoolean("blackday", false);
    }

    private static boolean readRosedaySharedPreference() {
        return sPreferences.getBoolean("roseday", false);
    }

    private static boolean readKissdaySharedPreference() {
        return sPreferences.getBoolean("kissday", false);
    }

    private static boolean readSilverdaySharedPreference() {
        return sPreferences.getBoolean("silverday", false);
    }


    private static boolean readMusicdaySharedPreference() {
        return sPreferences.getBoolean("musicday", false);
    }

    private static boolean readPhotodaySharedPreference() {
        return sPreferences.getBoolean("photoday", false);
    }

    private static boolean readWinedaySharedPreference() {
        return sPreferences.getBoolean("wineday", false);
    }

    private static boolean readMoviedaySharedPreference() {
        return sPreferences.getBoolean("movieday", false);
    }

    private static boolean readHugdaySharedPreference() {
        return sPreferences.getBoolean("hugday", false);
    }

    private static boolean readSamgeopsaldaySharedPreference() {
        return sPreferences.getBoolean("samgeopsalday", false);
    }

    private static boolean readPPaeppaerodaySharedPreference() {
        return sPreferences.getBoolean("ppaeppaeroday", false);
    }

    private static boolean readHalloweendaySharedPreference() {
        return sPreferences.getBoolean("halloweenday", false);
    }

}
