/*
 * Renders a home-screen widget that shows a single calendar day: today's solar date and weekday,
 * its lunar date and sexagenary labels, holidays, anniversaries, shift work, day and schedule
 * images, and up to three schedule lines. onUpdate runs on an io thread under a partial wake lock,
 * rebuilds the shared 42-entry widgetDayData_41 array through WidgetUpdater, and calls
 * updateWidget, which finds today's cell and calls updateWidget41 once per widget id.
 * updateWidget41 fills a RemoteViews from that cell, from widget preferences and from the schedule
 * database, then calls setContent for the schedule lines unless the widget is shown locked.
 * onReceive handles a custom refresh action and a lock-icon tap, and both redraw every instance.
 */
package app.lunarcalendar.widget;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.alim.AlarmScheduler;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.config.DayPreferences;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.CalendarImages;
import cyd.lunarcalendar.password.PasswordFileStore;
import cyd.lunarcalendar.password.PasswordPreferences;
import cyd.lunarcalendar.password.lockForWidgetActivity;
import emoji.EmojiCodes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import static app.lunarcalendar.widget.WidgetUpdater.widgetDayData_41;

/**
 * Instances keep only the wake lock and the pending task, while the widget's text size stays in a
 * static field, so a refresh depends on widgetDayData_41 having been refilled by onUpdate first.
 */
public class LunarFourOneWidgetProvider extends AppWidgetProvider {
    /**
     * Custom broadcast action that onReceive handles by redrawing every instance of this provider.
     */
    public static final String UPDATE = "Calendar_Update";
    /**
     * Broadcast action set on the lock icon's click intent; onReceive stores false through
     * saveLockUpSharedPreferenceForWidget and then redraws.
     */
    public static final String LOCKCLICK = "LockIcon_Click";
    /**
     * Taken on the io thread in onUpdate and released on the main thread when that task finishes,
     * so both threads touch this field.
     */
    PowerManager.WakeLock wl = null;
    /**
     * Text size in dip for the solar day number, recomputed from each widget's height in
     * updateWidget just before that widget is drawn; being static, it keeps its last value across
     * provider instances and starts at 30.
     */
    static int solarDaySize = 30;
    private Context mContext;
    /**
     * Handle of the refresh started in onUpdate; the subscriber disposes it once the result or the
     * mapped error arrives.
     */
    private Disposable backgroundtask;

    /**
     * Fills the three schedule text lines for cell calendarDayPosition from the database rows of
     * that cell's idArray. When mClickable is true the number of lines is capped at two, which
     * leaves room for holiday or anniversary text. For example, 5 rows with mClickable false reach
     * the default branch and show rows 0 to 2, while the same 5 rows with mClickable true go
     * through case 2 and show only rows 0 and 1.
     */
    private static void setContent(Context context, int calendarDayPosition, final boolean mClickable, RemoteViews rv) {
        ScheduleDbHelper dbHelper = new ScheduleDbHelper(context
                , "sckeduleDB.db", null, 21);

        // The database handle is a static field shared by ScheduleDbHelper instances, so it is
        // opened only when it does not exist yet or has been closed.
        if (ScheduleDbHelper.sqLiteDatabase == null) {
            dbHelper.dbWriteOpen();
        } else if (!ScheduleDbHelper.sqLiteDatabase.isOpen()) {
            dbHelper.dbWriteOpen();
        }

        // Each returned row supplies its own HTML content and background colour; position 0 in the
        // list goes to contenttxt1, position 1 to contenttxt2, and so on.
        ArrayList<dbData> dbDatas = dbHelper.selectContent_Except_Image_Myanniversary_Work(widgetDayData_41[calendarDayPosition].idArray);

        // With no rows, a grey placeholder string is shown, and lines two and three plus the
        // divider are hidden.
        if (dbDatas == null || dbDatas.isEmpty()) {
            // Days that carry a schedule image get blank text rather than the placeholder.
            if (widgetDayData_41[calendarDayPosition].scheduleImageRecord) {
                rv.setTextViewText(R.id.contenttxt1, "");
            } else {
                rv.setTextViewText(R.id.contenttxt1, Html.fromHtml("<font color='#888888'>" + context.getResources().getString(R.string.nullschdule) + "</font>"));
            }
            // Background 0 is fully transparent, which clears any colour left over from a row
            // shown on an earlier redraw.
            rv.setInt(R.id.contenttxt1, "setBackgroundColor", 0);//투명이다.

            rv.setViewVisibility(R.id.divider1, View.GONE);
            rv.setViewVisibility(R.id.contenttxt2, View.GONE);
            rv.setViewVisibility(R.id.contenttxt3, View.GONE);
        } else {
            // size is at least 1 here because the empty case was handled above, so every branch
            // below can read index 0.
            int size = dbDatas.size();
            if (mClickable && size > 2) {
                size = 2;
            }

            switch (size) {
                case 1: {
                    rv.setViewVisibility(R.id.contenttxt1, View.VISIBLE);
                    // A single row may wrap to two lines, while the two-row and three-row layouts
                    // below hold each row to one line.
                    rv.setTextViewText(R.id.contenttxt1, Html.fromHtml(CalendarManager.getScheduleContent(dbDatas, 0), Html.FROM_HTML_MODE_LEGACY));
                    rv.setInt(R.id.contenttxt1, "setBackgroundColor", dbDatas.get(0).backgroundColor);
                    rv.setInt(R.id.contenttxt1, "setMaxLines", 2);
                    rv.setViewVisibility(R.id.divider1, View.GONE);
                    rv.setViewVisibility(R.id.contenttxt2, View.GONE);
                    rv.setViewVisibility(R.id.contenttxt3, View.GONE);
                }
                break;
                case 2: {
                    rv.setViewVisibility(R.id.contenttxt1, View.VISIBLE);
                    rv.setTextViewText(R.id.contenttxt1, Html.fromHtml(CalendarManager.getScheduleContent(dbDatas, 0), Html.FROM_HTML_MODE_LEGACY));
                    rv.setInt(R.id.contenttxt1, "setBackgroundColor", dbDatas.get(0).backgroundColor);
                    rv.setInt(R.id.contenttxt1, "setMaxLines", 1);

                    // The divider is made visible only when mClickable is false; with the cap in
                    // force its visibility is left as it was.
                    if (!mClickable) rv.setViewVisibility(R.id.divider1, View.VISIBLE);

                    rv.setViewVisibility(R.id.contenttxt2, View.VISIBLE);
                    rv.setTextViewText(R.id.contenttxt2, Html.fromHtml(CalendarManager.getScheduleContent(dbDatas, 1), Html.FROM_HTML_MODE_LEGACY));
                    rv.setInt(R.id.contenttxt2, "setBackgroundColor", dbDatas.get(1).backgroundColor);
                    rv.setInt(R.id.contenttxt2, "setMaxLines", 1);

                    rv.setViewVisibility(R.id.contenttxt3, View.GONE);
                }
                break;
                // The default branch is reached only when size is 3 or more, so indices 0, 1 and 2
                // all exist; rows past index 2 are not shown.
                default: {
                    rv.setViewVisibility(R.id.contenttxt1, View.VISIBLE);
                    rv.setTextViewText(R.id.contenttxt1, Html.fromHtml(CalendarManager.getScheduleContent(dbDatas, 0), Html.FROM_HTML_MODE_LEGACY));
                    rv.setInt(R.id.contenttxt1, "setBackgroundColor", dbDatas.get(0).backgroundColor);
                    rv.setInt(R.id.contenttxt1, "setMaxLines", 1);

                    rv.setViewVisibility(R.id.divider1, View.GONE);

                    rv.setViewVisibility(R.id.contenttxt2, View.VISIBLE);
                    rv.setTextViewText(R.id.contenttxt2, Html.fromHtml(CalendarManager.getScheduleContent(dbDatas, 1), Html.FROM_HTML_MODE_LEGACY));
                    rv.setInt(R.id.contenttxt2, "setBackgroundColor", dbDatas.get(1).backgroundColor);
                    rv.setInt(R.id.contenttxt2, "setMaxLines", 1);

                    rv.setViewVisibility(R.id.contenttxt3, View.VISIBLE);
                    rv.setTextViewText(R.id.contenttxt3, Html.fromHtml(CalendarManager.getScheduleContent(dbDatas, 2), Html.FROM_HTML_MODE_LEGACY));
                    rv.setInt(R.id.contenttxt3, "setBackgroundColor", dbDatas.get(2).backgroundColor);
                    rv.setInt(R.id.contenttxt3, "setMaxLines", 1);
                }
                break;
            }
        }
    }

    /**
     * Finds today's position among the 42 cells once and then draws every requested widget id with
     * it; a null or empty id array draws nothing.
     */
    private void updateWidget(Context context, AppWidgetManager awm, int[] appWidgetIds) {
        if (appWidgetIds == null) return;

        int today = 0;
        // The match compares month and day only, and the first cell with the same solar month and
        // day wins.
        if (appWidgetIds.length > 0) {
            //42칸 중 오늘 날짜의 위치를 찾는다.
            for (today = 0; today < 42; today++) {
                if (CalendarData.Today.month == widgetDayData_41[today].solarMonth &&
                        CalendarData.Today.day == widgetDayData_41[today].solarDay) {
                    break;
                }
            }

            // If today is not among the 42 cells, nothing is drawn and every widget keeps its
            // previous views.
            if(today == 42) return;
        }

        // solarDaySize is set right before each updateWidget41 call, so each widget is drawn with
        // the size worked out from its own options.
        for (int appWidgetId : appWidgetIds) {
            // When this check fails, solarDaySize keeps whatever value it last held.
            if (AppUtils.fromSDK(Build.VERSION_CODES.JELLY_BEAN)) {
                Bundle options = awm.getAppWidgetOptions(appWidgetId);
                int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

                // Heights above 90 use a fixed 34; smaller heights scale by 0.38 and truncate, so
                // a maxHeight of 80 gives 80 × 0.38 = 30.4, which becomes 30.
                if (maxHeight > 90) solarDaySize = 34;
                else solarDaySize = (int) (((double) maxHeight) * 0.38D);
            }

            updateWidget41(context, awm, appWidgetId, today);
        }
    }

    /**
     * Builds the complete RemoteViews for one widget id from cell today of widgetDayData_41 and
     * pushes it with updateAppWidget at the end. Later setTextColor and setInt calls on the same
     * view replace earlier ones, because RemoteViews applies its actions in the order they were
     * added; this lets holiday and day-image colours override the column colour of the date.
     */
    private static void updateWidget41(Context context, AppWidgetManager appWidgetManager
            , int appWidgetId, int today) {

        // Four background colour and alpha pairs, the language flag and the holiday and
        // anniversary switches are all read up front from this widget's preferences.
        WidgetPreferences preferences = new WidgetPreferences(context);
        int bodyTopColorSharedPreference = preferences.readFourOneTopBackgroundColorSharedPreference();
        float bodyTopAlphaSharedPreference = preferences.readFourOneTopTransparentSharedPreference();
        int bodyTopRightColorSharedPreference = preferences.readFourOneTopRightBackgroundColorSharedPreference();
        float bodyTopRightAlphaSharedPreference = preferences.readFourOneTopRightTransparentSharedPreference();

        int bodyBottomColorSharedPreference = preferences.readFourOneDayBackgroundColorSharedPreference();
        float bodyBottomAlphaSharedPreference = preferences.readFourOneDayTransparentSharedPreference();
        int bodyBottomRightColorSharedPreference = preferences.readFourOneDayRightBackgroundColorSharedPreference();
        float bodyBottomRightAlphaSharedPreference = preferences.readFourOneDayRightTransparentSharedPreference();

        boolean isHangeulSharedPreference = preferences.readFourOneIsHangeulSharedPreference();

        boolean holidaySharedPreference = preferences.readFourOneHolidaySharedPreference();
        boolean anniversarySharedPreference = preferences.readFourOneAnniversarySharedPreference();

        // The same shared database check as in setContent; readDBFromID further down relies on the
        // handle being open.
        ScheduleDbHelper dbHelper = new ScheduleDbHelper(context
                , "sckeduleDB.db", null, 21);

        if (ScheduleDbHelper.sqLiteDatabase == null) {
            dbHelper.dbWriteOpen();
        } else {
            if (!ScheduleDbHelper.sqLiteDatabase.isOpen()) {
                dbHelper.dbWriteOpen();
            }
        }

        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget41);

        int dayIndex = today;

        // Today is re-initialised here before the weekday is computed from CalendarData.Today
        // below.
        CalendarData.initToday();
        DayPreferences.setContext(context);

        DayPreferences.readAllDaySharedPreference();

        // The alpha is applied by masking: alpha 0.5 gives (int) 127.5 = 127, so the mask is
        // 0x7FFFFFFF, and a colour of 0xFF112233 becomes 0x7F112233. Because this is an AND, a
        // colour whose own alpha is lower than the preference keeps its lower bits.
        widgetView.setInt(R.id.widget1_month_textview, "setBackgroundColor",
                bodyTopColorSharedPreference & (((int) (bodyTopAlphaSharedPreference * 255.0f) << 24) | 0xFFFFFF));

        widgetView.setInt(R.id.widget1_lunar_yearmonth_Top, "setBackgroundColor",
                bodyTopRightColorSharedPreference & (((int) (bodyTopRightAlphaSharedPreference * 255.0f) << 24) | 0xFFFFFF));

        widgetView.setInt(R.id.weekly_background, "setBackgroundColor",
                bodyBottomColorSharedPreference & (((int) (bodyBottomAlphaSharedPreference * 255.0f) << 24) | 0xFFFFFF));

        widgetView.setInt(R.id.lunar_yearmonthgabja_Bot, "setBackgroundColor",
                bodyBottomRightColorSharedPreference & (((int) (bodyBottomRightAlphaSharedPreference * 255.0f) << 24) | 0xFFFFFF));

        // A solarDaySize of 0 would come from a max height below 3, and in that case the layout's
        // own text size is kept.
        if(AppUtils.from_SDK_JellyBean()){
            if(solarDaySize != 0) {
                widgetView.setTextViewTextSize(R.id.date_textview, TypedValue.COMPLEX_UNIT_DIP, solarDaySize);
            }
        }

        // solarMonth is zero-based, so it is shown plus one, followed by a Korean or an English
        // suffix.
        if (isHangeulSharedPreference)
            widgetView.setTextViewText(R.id.month_textview, (widgetDayData_41[dayIndex].solarMonth + 1) + context.getResources().getString(R.string.month_suffix));
        else
            widgetView.setTextViewText(R.id.month_textview, (widgetDayData_41[dayIndex].solarMonth + 1) + context.getResources().getString(R.string.month_suffix_engilsh));

        String dayOfTheWeek = "" ;

        // The weekday is taken from CalendarData.Today rather than from the cell, and the cases 1
        // to 7 are Calendar.SUNDAY to Calendar.SATURDAY; Sunday and Saturday use the configured
        // colours and the other days use white.
        Calendar cal = Calendar.getInstance();
        cal.set(CalendarData.Today.year, CalendarData.Today.month, CalendarData.Today.day);
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                if (isHangeulSharedPreference)
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Sunday);
                else
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Sunday_english);

                widgetView.setTextColor(R.id.weekday_textview, CalendarSettings.sundayColor);
                break;//일요일
            case 2:
                if (isHangeulSharedPreference)
                    dayOfTheWeek = context.getResources().getString(R.string.month_suffix);
                else
                    dayOfTheWeek = context.getResources().getString(R.string.month_suffix_engilsh);

                widgetView.setTextColor(R.id.weekday_textview, Color.WHITE);
                break;//월요일
            case 3:
                if (isHangeulSharedPreference)
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Tuesday);
                else
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Tuesday_english);

                widgetView.setTextColor(R.id.weekday_textview, Color.WHITE);
                break;//화요일
            case 4:
                if (isHangeulSharedPreference)
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Wednesday);
                else
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Wednesday_english);

                widgetView.setTextColor(R.id.weekday_textview, Color.WHITE);
                break;//수요일
            case 5:
                if (isHangeulSharedPreference)
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Thursday);
                else
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Thursday_english);

                widgetView.setTextColor(R.id.weekday_textview, Color.WHITE);
                break;//목요일
            case 6:
                if (isHangeulSharedPreference)
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Friday);
                else
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Friday_english);

                widgetView.setTextColor(R.id.weekday_textview, Color.WHITE);
                break;//금요일
            case 7:
                if (isHangeulSharedPreference)
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Saturday);
                else
                    dayOfTheWeek = context.getResources().getString(R.string.day_of_the_week_of_Saturday_english);

                widgetView.setTextColor(R.id.weekday_textview, CalendarSettings.saturdayColor);
                break;//토요일
            default:
                dayOfTheWeek = " ";
                break;
        }

        widgetView.setTextViewText(R.id.weekday_textview, dayOfTheWeek);

        widgetView.setTextViewText(R.id.date_textview, Integer.toString(widgetDayData_41[dayIndex].solarDay));

        // The 42 cells are laid out seven to a row, so indices that are multiples of 7 fall in the
        // Sunday column and indices 6, 13, 20, 27 and 34 fall in the Saturday column.
        if (dayIndex == 0 || dayIndex == 7 || dayIndex == 14 || dayIndex == 21 || dayIndex == 28|| dayIndex == 35)
            widgetView.setTextColor(R.id.date_textview, CalendarSettings.sundayColor);
        else if(dayIndex == 6 || dayIndex == 13 || dayIndex == 20 || dayIndex == 27 || dayIndex == 34) {
            widgetView.setTextColor(R.id.date_textview, CalendarSettings.saturdayColor);
        } else widgetView.setTextColor(R.id.date_textview, CalendarSettings.weekdayColor);

        // lunarMonth is zero-based; for example lunarMonth 3 and lunarDay 15 give "4. 15", with
        // the "윤" prefix added when yundal is set.
        widgetView.setTextViewText(R.id.lunar_textview, new StringBuilder()
                .append(widgetDayData_41[dayIndex].yundal ? "윤" : "")
                .append(Integer.toString(widgetDayData_41[dayIndex].lunarMonth + 1))
                .append(". ").append(Integer.toString(widgetDayData_41[dayIndex].lunarDay)).toString());

        //손 없는 날 표시
        if(CalendarSettings.noSonDayOnOff) {
            // The marker is shown on lunar days 9, 10, 19, 20, 29 and 30 and is hidden on every
            // other day, as well as when the setting is off.
            switch (widgetDayData_41[dayIndex].lunarDay) {
                case 9:
                case 10:
                case 19:
                case 20:
                case 29:
                case 30: {
                    widgetView.setViewVisibility(R.id.lunar_noson_day, View.VISIBLE);
                    break;
                }
                default: {
                    widgetView.setViewVisibility(R.id.lunar_noson_day, View.INVISIBLE);
                    break;
                }
            }
        } else widgetView.setViewVisibility(R.id.lunar_noson_day, View.INVISIBLE);

        // The Korean mode uses GabjaCalculator.yearGabja, and the other mode uses the Hanja-only
        // variant with an English suffix; the month and day labels below follow the same pattern.
        widgetView.setTextViewText(R.id.lunar_year_gabja_Bot
                , isHangeulSharedPreference
                        ? GabjaCalculator.yearGabja(widgetDayData_41[dayIndex].lunarYear) + context.getResources().getString(R.string.year_suffix)
                        : GabjaCalculator.yearGabjaOnlyHanja(widgetDayData_41[dayIndex].lunarYear) + context.getResources().getString(R.string.year_suffix_english));

        String lunarMonthGabja;
        if (isHangeulSharedPreference) {
            lunarMonthGabja = GabjaCalculator.monthGabja(widgetDayData_41[dayIndex].lunarYear, widgetDayData_41[dayIndex].lunarMonth, widgetDayData_41[dayIndex].yundal) + context.getResources().getString(R.string.month_suffix);
        }
        else
            lunarMonthGabja = GabjaCalculator.monthGabjaOnlyHanja(widgetDayData_41[dayIndex].lunarYear, widgetDayData_41[dayIndex].lunarMonth, widgetDayData_41[dayIndex].yundal) + context.getResources().getString(R.string.month_suffix_engilsh);
        widgetView.setTextViewText(R.id.lunar_month_gabja_Bot, lunarMonthGabja);

        String solarDayGabja;
        if (isHangeulSharedPreference)
            solarDayGabja = GabjaCalculator.dayGabja(widgetDayData_41[dayIndex].solarYear, widgetDayData_41[dayIndex].solarMonth, widgetDayData_41[dayIndex].solarDay) + context.getResources().getString(R.string.day_of_the_week_of_Sunday);
        else
            solarDayGabja = GabjaCalculator.dayGabjaOnlyHanja(widgetDayData_41[dayIndex].solarYear, widgetDayData_41[dayIndex].solarMonth, widgetDayData_41[dayIndex].solarDay) + context.getResources().getString(R.string.day_of_the_week_of_Sunday_english);
        widgetView.setTextViewText(R.id.solar_day_gabja_Bot, solarDayGabja);

        //절기 표시하기.
        String sesi;
        // checkSeasonalCustoms receives both the solar and the lunar date together with the cell's
        // julgiContent, and an empty result leaves the text view blank.
        if (CalendarSettings.julgi_sesi){
            sesi = CalendarManager.checkSeasonalCustoms(widgetDayData_41[dayIndex].solarYear
                    , widgetDayData_41[dayIndex].solarMonth
                    , widgetDayData_41[dayIndex].solarDay
                    , widgetDayData_41[dayIndex].lunarMonth
                    , widgetDayData_41[dayIndex].lunarDay
                    , widgetDayData_41[dayIndex].yundal
                    , widgetDayData_41[dayIndex].julgiContent);

            if(sesi.isEmpty()) widgetView.setTextViewText(R.id.sesi_textview, "");
            else widgetView.setTextViewText(R.id.sesi_textview, sesi);
        }
        else widgetView.setTextViewText(R.id.sesi_textview, "");

        //교대근무숨기고보이기
        if(widgetDayData_41[dayIndex].shiftWorkRecord || widgetDayData_41[dayIndex].specificDayWorkRecord) {
            // Either record flag is enough, but a null workItem still hides the label.
            if (widgetDayData_41[dayIndex].workItem != null) {
                widgetView.setViewVisibility(R.id.widget41_work, View.VISIBLE);
                widgetView.setTextViewText(R.id.widget41_work, widgetDayData_41[dayIndex].workItem.text);
                widgetView.setInt(R.id.widget41_work, "setBackgroundColor", widgetDayData_41[dayIndex].workItem.color);
            } else {
                widgetView.setViewVisibility(R.id.widget41_work, View.GONE);
            }
        }
        else {
            widgetView.setViewVisibility(R.id.widget41_work, View.GONE);
        }

        //명절/기념일 숨기고 보이기
        String holiday = "";
        // A non-empty result always recolours the date; the literal "명절" hides the festival text,
        // while any other string is shown in tv_festival in the holiday colour.
        if (holidaySharedPreference) {
            widgetView.setViewVisibility(R.id.tv_holiday, View.VISIBLE);

            holiday = CalendarManager.checkHoliday(context, widgetDayData_41[dayIndex].solarYear
                    , widgetDayData_41[dayIndex].solarMonth
                    , widgetDayData_41[dayIndex].solarDay
                    , widgetDayData_41[dayIndex].lunarMonth
                    , widgetDayData_41[dayIndex].lunarDay
                    , widgetDayData_41[dayIndex].yundal);

            if (holiday.isEmpty()) {
                widgetView.setViewVisibility(R.id.tv_festival, View.GONE);
            }
            else{
                if(holiday.equals("명절")){
                    widgetView.setTextColor(R.id.date_textview, CalendarSettings.holidayColor);
                    widgetView.setViewVisibility(R.id.tv_festival, View.GONE);
                }
                else {
                    widgetView.setTextColor(R.id.date_textview, CalendarSettings.holidayColor);
                    widgetView.setTextColor(R.id.tv_festival, CalendarSettings.holidayColor);
                    widgetView.setViewVisibility(R.id.tv_festival, View.VISIBLE);
                    widgetView.setTextViewText(R.id.tv_festival, holiday);
                }
            }
        } else {
            widgetView.setViewVisibility(R.id.tv_holiday, View.GONE);
        }

        // color starts at the work text colour and changes only if a kind-8 record is found below.
        String tv_anniversary_str = "";
        int color = CalendarSettings.workTextColor;
        if(widgetDayData_41[dayIndex].myanniversaryRecord) {
            StringBuilder memoMessage = new StringBuilder();

            // Each id of the cell is read on its own; an IndexOutOfBoundsException or a null
            // record skips that id and does not end the loop.
            for(int i = 0; i< widgetDayData_41[dayIndex].idArray.size(); ++i) {
                dbData tmpDB = null;
                try{
                    tmpDB = dbHelper.readDBFromID(widgetDayData_41[dayIndex].idArray.get(i));
                }
                catch (IndexOutOfBoundsException ignored) {}
                if(tmpDB == null) continue;

                // Contents of kind-8 records are joined with single spaces, so records "A" then
                // "B" give "A B", and the colour comes from the last kind-8 record read.
                if(tmpDB.kind == 8) {
                    if (!memoMessage.toString().isEmpty())
                        memoMessage.append(" " + tmpDB.content);
                    else memoMessage = new StringBuilder(tmpDB.content);

                    // A stored text colour of 1 is replaced by the configured work text colour,
                    // and any other value is used as it is.
                    if(tmpDB.textColor == 1) color = CalendarSettings.workTextColor;
                    else color = tmpDB.textColor;
                }
            }
            tv_anniversary_str = memoMessage.toString();
        }

        String anniversaryHtmlStr = "";
        // Each non-empty piece becomes a coloured HTML fragment followed by two spaces, in this
        // order: personal anniversary, national memorial day, other memorial days, and the solar
        // special day.
        if(!tv_anniversary_str.isEmpty()) anniversaryHtmlStr += CalendarManager.getHtmlString(tv_anniversary_str, color) + "  ";
        String anniversary = "";
        if (anniversarySharedPreference) {
            anniversary = CalendarManager.checkNationMemorialDay(widgetDayData_41[dayIndex].solarYear, widgetDayData_41[dayIndex].solarMonth, widgetDayData_41[dayIndex].solarDay);
            String elseAnniversaryList = CalendarManager.checkOtherMemorialDay(widgetDayData_41[dayIndex].solarYear, widgetDayData_41[dayIndex].solarMonth, widgetDayData_41[dayIndex].solarDay);
            String solarDayAni = CalendarManager.check00Day(widgetDayData_41[dayIndex].solarMonth, widgetDayData_41[dayIndex].solarDay);

            if(!anniversary.isEmpty()) anniversaryHtmlStr += (CalendarManager.getHtmlString(anniversary, CalendarSettings.anniversaryTextColor) + "  ");
            if(!elseAnniversaryList.isEmpty()) anniversaryHtmlStr += (CalendarManager.getHtmlString(elseAnniversaryList, CalendarSettings.anniversaryTextColor) + "  ");
            if(!solarDayAni.isEmpty()) anniversaryHtmlStr += CalendarManager.getHtmlString(solarDayAni, CalendarSettings.anniversaryTextColor);
        }

        // This flag becomes setContent's mClickable, so the schedule area is held to two lines
        // whenever holiday or anniversary text needs the space.
        boolean needScheduleImageSpace = false;
        //기념일폰트 주입
        if(!anniversaryHtmlStr.isEmpty()) {
            widgetView.setViewVisibility(R.id.tv_anniversary, View.VISIBLE);
            widgetView.setTextViewText(R.id.tv_anniversary, Html.fromHtml(anniversaryHtmlStr, Html.FROM_HTML_MODE_LEGACY));
        }
        else widgetView.setViewVisibility(R.id.tv_anniversary, View.GONE);
        // A "명절" holiday does not count here; if neither a holiday nor an anniversary applies,
        // tv_holiday is hidden even though it was made visible above.
        if(!holiday.isEmpty() && !holiday.equals("명절")) needScheduleImageSpace = true;
        else if(!anniversaryHtmlStr.isEmpty()) needScheduleImageSpace = true;
        else widgetView.setViewVisibility(R.id.tv_holiday, View.GONE);

        // Kinds 201 to 203 change the date colour and the day background and are not counted as
        // images; every other kind adds a bitmap.
        if(widgetDayData_41[dayIndex].dayImageRecord){
            int iCount = 0;
            Bitmap dayImage = null;
            // The kind, colour, background and address lists are indexed in parallel by i, and an
            // entry whose index is missing from one list is skipped through the caught exception.
            for(int i =0; i< widgetDayData_41[dayIndex].dayImageRecordKind.size(); ++i) {
                try {
                    switch (widgetDayData_41[dayIndex].dayImageRecordKind.get(i)) {
                        case 201: {
                            //색상을 가져와서 해당 글자색을 바꿔야 한다.
                            widgetView.setTextColor(R.id.date_textview, widgetDayData_41[dayIndex].dayImageRecordImageOrDayColor.get(i));
                        }
                        break;
                        case 202: {
                            //색상을 가져와서 배경색을 바꾼다.
                            widgetView.setInt(R.id.weekly_background, "setBackgroundColor", widgetDayData_41[dayIndex].dayImageRecordDayBackground.get(i));
                        }
                        break;
                        case 203: {
                            widgetView.setTextColor(R.id.date_textview, widgetDayData_41[dayIndex].dayImageRecordImageOrDayColor.get(i));
                            widgetView.setInt(R.id.weekly_background, "setBackgroundColor", widgetDayData_41[dayIndex].dayImageRecordDayBackground.get(i));
                        }
                        break;
                        // The first image is used as it is and each later one is merged onto the
                        // result, so kinds [201, x, y] set the date colour, load x, merge y onto
                        // it, and end with iCount 2.
                        default: {
                            ++iCount;
                            if (iCount > 1) {
                                dayImage = CalendarImages.mergeTwoBitmap(context, dayImage,
                                        CalendarImages.getSpecialDayImage(context, widgetDayData_41[dayIndex].dayImageRecordKind.get(i)
                                                , widgetDayData_41[dayIndex].dayImageRecordImageOrDayColor.get(i)
                                                , widgetDayData_41[dayIndex].dayImageRecordAddress.get(i), 1));
                            } else {
                                dayImage = CalendarImages.getSpecialDayImage(context, widgetDayData_41[dayIndex].dayImageRecordKind.get(i)
                                        , widgetDayData_41[dayIndex].dayImageRecordImageOrDayColor.get(i)
                                        , widgetDayData_41[dayIndex].dayImageRecordAddress.get(i), 1);
                            }
                        }
                        break;
                    }
                } catch (IndexOutOfBoundsException ignored) {}
            }
            // The view is cleared with a null bitmap first, so an image from an earlier redraw
            // does not stay if the new bitmap is null.
            if(iCount > 0) {
                widgetView.setViewVisibility(R.id.image_memorial_day, View.VISIBLE);
                widgetView.setImageViewBitmap(R.id.image_memorial_day, null);
                if (dayImage != null)
                    widgetView.setImageViewBitmap(R.id.image_memorial_day, dayImage);
            }
            else widgetView.setViewVisibility(R.id.image_memorial_day, View.INVISIBLE);
        }
        else widgetView.setViewVisibility(R.id.image_memorial_day, View.INVISIBLE);

        //이모지 넣기 시작
        widgetView.setViewVisibility(R.id.sche_emoji, View.GONE);
        // Both schedule views start hidden, so they appear only if this day's records turn them
        // on.
        widgetView.setViewVisibility(R.id.schemalpha, View.GONE);
        if(widgetDayData_41[dayIndex].scheduleImageRecord){
            int iCount = 0;
            Bitmap scheImage = null;
            for(int i =0; i< widgetDayData_41[dayIndex].scheduleImageRecordKind.size(); ++i) {
                // Kind 301 shows an emoji as text instead of a bitmap; it is black when the day
                // has no anniversary, schedule or memo record, and 0x55000000 (partly transparent)
                // otherwise.
                if(widgetDayData_41[dayIndex].scheduleImageRecordKind.get(i) == 301) {
                    widgetView.setViewVisibility(R.id.sche_emoji, View.VISIBLE);
                    widgetView.setTextViewText(R.id.sche_emoji, EmojiCodes.getEmojiFromCode(widgetDayData_41[dayIndex].scheduleImageRecordNumber.get(i)));
                    if(!widgetDayData_41[dayIndex].solarAnniversaryRecord &&
                            !widgetDayData_41[dayIndex].lunarAnniversaryRecord &&
                            !widgetDayData_41[dayIndex].solarScheduleRecord &&
                            !widgetDayData_41[dayIndex].lunarScheduleRecord &&
                            !widgetDayData_41[dayIndex].solarMemoRecord &&
                            !widgetDayData_41[dayIndex].lunarMemoRecord)
                        widgetView.setInt(R.id.sche_emoji, "setTextColor", Color.BLACK);
                    else widgetView.setInt(R.id.sche_emoji, "setTextColor", 0x55000000);
                }
                else {
                    // The remaining kinds are merged into one bitmap the same way as the day
                    // images, and under the same record test the image alpha is set to 200 or to
                    // 60.
                    ++iCount;
                    if (iCount > 1) {
                        scheImage = CalendarImages.mergeTwoBitmap(context, scheImage,
                                CalendarImages.getSpecialDayImage(context, widgetDayData_41[dayIndex].scheduleImageRecordKind.get(i)
                                        , widgetDayData_41[dayIndex].scheduleImageRecordColor.get(i)
                                        , widgetDayData_41[dayIndex].scheduleImageRecordAddress.get(i), 1));
                    } else {
                        scheImage = CalendarImages.getSpecialDayImage(context, widgetDayData_41[dayIndex].scheduleImageRecordKind.get(i)
                                , widgetDayData_41[dayIndex].scheduleImageRecordColor.get(i)
                                , widgetDayData_41[dayIndex].scheduleImageRecordAddress.get(i), 1);
                    }
                }
            }
            if(iCount > 0) {
                widgetView.setViewVisibility(R.id.schemalpha, View.VISIBLE);
                widgetView.setImageViewBitmap(R.id.schemalpha, null);
                if (scheImage != null) {
                    widgetView.setImageViewBitmap(R.id.schemalpha, scheImage);
                }
                //알파변경
                if (!widgetDayData_41[dayIndex].solarAnniversaryRecord &&
                        !widgetDayData_41[dayIndex].lunarAnniversaryRecord &&
                        !widgetDayData_41[dayIndex].solarScheduleRecord &&
                        !widgetDayData_41[dayIndex].lunarScheduleRecord &&
                        !widgetDayData_41[dayIndex].solarMemoRecord &&
                        !widgetDayData_41[dayIndex].lunarMemoRecord)
                    widgetView.setInt(R.id.schemalpha, "setImageAlpha", 200);
                else widgetView.setInt(R.id.schemalpha, "setImageAlpha", 60);
            }
            else widgetView.setViewVisibility(R.id.schemalpha, View.INVISIBLE);
        }

        // The locked view is used only when lock-up is on, the widget is included in the password
        // scope, and a password file exists.
        PasswordPreferences passwordPreferences = new PasswordPreferences(context);
        if (passwordPreferences.isLockUpSharedPreference() && passwordPreferences.includeWidgetPasswordSharedPreference() && PasswordFileStore.isPasswordFile(context)) {
            // Until the widget password has been confirmed, only the key background is shown, and
            // tapping it opens lockForWidgetActivity in a new, cleared task.
            if (!passwordPreferences.confirmPasswordSharedPreferenceForWidget()) {
                widgetView.setViewVisibility(R.id.key_click_bg, View.VISIBLE);
                widgetView.setViewVisibility(R.id.key_click, View.GONE);
                widgetView.setViewVisibility(R.id.widget1_layout, View.GONE);

                Intent clickIntentKey = new Intent(context.getApplicationContext(), lockForWidgetActivity.class);
                // Data "41" is passed to lockForWidgetActivity with the intent.
                clickIntentKey.setData(Uri.parse("41"));
                clickIntentKey.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntentKey = PendingIntent.getActivity(context, 0, clickIntentKey, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                widgetView.setOnClickPendingIntent(R.id.key_click_bg, pendingIntentKey);
            } else {
                widgetView.setViewVisibility(R.id.key_click_bg, View.GONE);
                widgetView.setViewVisibility(R.id.key_click, View.VISIBLE);
                widgetView.setViewVisibility(R.id.widget1_layout, View.VISIBLE);

                // The lock icon sends LOCKCLICK back to this provider together with the widget id.
                Intent clickIntentKey = new Intent(context.getApplicationContext(), LunarFourOneWidgetProvider.class);
                clickIntentKey.setAction(LunarFourOneWidgetProvider.LOCKCLICK);
                clickIntentKey.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // The intent's own URI is set as its data so that the intents differ between
                // widget ids; PendingIntent matching ignores extras but compares data, so without
                // this every widget would share the first widget's PendingIntent.
                clickIntentKey.setData(Uri.parse(clickIntentKey.toUri(Intent.URI_INTENT_SCHEME)));
                PendingIntent pendingIntentKey = PendingIntent.getBroadcast(context, 0, clickIntentKey, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                widgetView.setOnClickPendingIntent(R.id.key_click, pendingIntentKey);

                // The schedule lines are filled only in this unlocked branch and in the branch
                // below, so a locked widget never reads schedule content.
                setContent(context, dayIndex, needScheduleImageSpace, widgetView);

                Intent clickIntent = new Intent(context.getApplicationContext(), LunarcalendarActivity.class);
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                widgetView.setOnClickPendingIntent(R.id.content_layout, pendingIntent);
            }
        } else {
            if (passwordPreferences.isLockUpSharedPreference() && passwordPreferences.includeWidgetPasswordSharedPreference()) {
                PasswordFileStore.isPasswordFile(context);
            }

            // Without the lock conditions, both key views are hidden and the content is always
            // shown.
            widgetView.setViewVisibility(R.id.key_click, View.GONE);
            widgetView.setViewVisibility(R.id.key_click_bg, View.GONE);
            widgetView.setViewVisibility(R.id.widget1_layout, View.VISIBLE);

            setContent(context, dayIndex, needScheduleImageSpace, widgetView);

            Intent clickIntent = new Intent(context.getApplicationContext(), LunarcalendarActivity.class);
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            widgetView.setOnClickPendingIntent(R.id.content_layout, pendingIntent);
        }

        // Nothing reaches the home screen until this call; every change above only queues actions
        // on widgetView.
        appWidgetManager.updateAppWidget(appWidgetId, widgetView);
    }

    /**
     * A change to the options of one widget redraws every instance of this provider through
     * onUpdate, which also recomputes solarDaySize from each widget's new height.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        if(widgetManager == null) return;
        int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, LunarFourOneWidgetProvider.class));

        if(appWidgetIds == null || appWidgetIds.length <= 0) return;

        onUpdate(context, widgetManager, appWidgetIds);
    }

    /**
     * Called when the first instance of this widget is placed; it asks AlarmScheduler for the
     * widget alarm.
     */
    @Override
    public void onEnabled(Context context) {
        AlarmScheduler.setWidgetAlarm_tomorrow(context);
    }

    @Override
    public void onDisabled(Context context) {}

    /**
     * Both custom actions redraw every instance of this provider; super.onReceive is then still
     * called, so the standard widget broadcasts reach onUpdate, onEnabled and the other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        if (Objects.equals(intent.getAction(), UPDATE)) {
            final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            if(widgetManager != null) {
                int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), LunarFourOneWidgetProvider.class));

                if(widgetIds != null && widgetIds.length > 0) onUpdate(context, widgetManager, widgetIds);
            }
        } else if(Objects.equals(intent.getAction(), LOCKCLICK)) {
            // A lock-icon tap stores false through saveLockUpSharedPreferenceForWidget before the
            // redraw, so the redraw sees the new value.
            PasswordPreferences passwordPreferences = new PasswordPreferences(context);
            passwordPreferences.saveLockUpSharedPreferenceForWidget(false);

            final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

            if(widgetManager != null) {
                int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), LunarFourOneWidgetProvider.class));

                if(widgetIds != null && widgetIds.length > 0) onUpdate(context, widgetManager, widgetIds);
            }
        }

        super.onReceive(context, intent);
    }

    /**
     * Work runs on the io scheduler and its result is observed on the main thread. The data must
     * be refilled before drawing, because updateWidget and updateWidget41 read only the shared
     * widgetDayData_41 array.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager awm, final int[] appWidgetIds) {
        super.onUpdate(context, awm, appWidgetIds);

        backgroundtask = Single.fromCallable(() -> {
            //잠깐 wake락을 잡자.
            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            if(powerManager != null) {
                try {
                    // The partial wake lock has a ten-minute timeout as a fallback, and it is
                    // normally released by the subscriber once drawing has finished.
                    wl = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "widget:fouronewidget");
                    wl.acquire(10*60*1000L /*10 minutes*/);
                } catch (NullPointerException | SecurityException ignored){
                    wl = null;
                }
            }

            // With no widget ids, the data is not rebuilt and only the wake lock is taken and
            // released.
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                WidgetUpdater widgetUpdater = new WidgetUpdater(context);
                // widgetDayData_41 is the static field of WidgetUpdater, imported statically, so
                // this assignment replaces the array for every reader.
                widgetDayData_41 = widgetUpdater.resetCalData(context);

                updateWidget(context, awm, appWidgetIds);
            }
            return false;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // An error ends the task like its result does, so the lock and task are released.
                .onErrorReturnItem(false)
                .subscribe(next -> {
                    // isHeld() guards against releasing a lock that the timeout has already
                    // released, and any runtime exception from release is ignored.
                    if(wl != null  && wl.isHeld()){
                        try{
                            wl.release();
                        }
                        catch (RuntimeException ignored){}
                    }
                    // Disposing the handle ends the subscription once the single result has been
                    // delivered.
                    if(backgroundtask != null) backgroundtask.dispose();
                });
    }
}
