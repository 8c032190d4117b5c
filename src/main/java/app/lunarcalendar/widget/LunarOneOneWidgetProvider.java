/*
 * Draws a one-day calendar widget: for today's cell in the shared 42-entry
 * WidgetUpdater.widgetDayData_11 array, it fills a RemoteViews and pushes it to the
 * AppWidgetManager. The views cover the solar and lunar date, weekday, holiday, anniversary, gabja
 * and seasonal text, a shift-work badge, record dots, tinted backgrounds and day images. onUpdate
 * is reached directly, from the UPDATE broadcast, from options changes or from the resize
 * broadcast; it rebuilds the day array on the RxJava IO scheduler and then calls updateWidget.
 * updateWidget finds today's index and writes each widget's margins and sizes into static fields,
 * and only then calls updateWidget11, which reads those fields, so the two must run in that order
 * per widget. A wake lock held during the background work is released on the main thread.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.content.res.AppCompatResources;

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
import app.lunarcalendar.etc.DayRepeatStyler;
import app.lunarcalendar.image.CalendarImages;

import java.util.Calendar;
import java.util.Objects;

/**
 * Every field except wakeLock, backgroundtask and scheduleDB is static, so all instances of this
 * provider, and every widget drawn in one pass, share the last computed layout and size values.
 */
public class LunarOneOneWidgetProvider extends AppWidgetProvider {
    //전역변수
    private Disposable backgroundtask;
    private ScheduleDbHelper scheduleDB;

    /**
     * Read from the widget preferences on every draw; selects the Hangeul or Hanja month suffix
     * and weekday name.
     */
    static boolean isHangeul = false;

    /**
     * Intent action that onReceive turns into a redraw of every instance of this provider.
     */
    public static final String UPDATE ="Calendar_Update";
    /**
     * Widget layout state in dp, overwritten by updateWidget for each widget just before
     * updateWidget11 reads it; maxHeight_Portrait is the widget's reported maximum height, and the
     * four margins become the padding of the root view.
     */
    private static int maxHeight_Portrait = 0;
    private static int topLayoutWidth = 0;
    private static int topLayoutHeight = 0;
    /**
     * dayLayoutHeight is recomputed inside updateWidget11 from maxHeight_Portrait, depending on
     * whether the holiday row is shown.
     */
    private static int dayLayoutWidth = 0;
    private static int dayLayoutHeight = 0;
    private static int leftMarginDp = 0;
    private static int rightMarginDp = 0;
    private static int topMarginDp = 0;
    private static int bottomMarginDp = 0;

    /**
     * Text sizes in dp and the record dot size; these starting values hold only until updateWidget
     * computes them from the widget height.
     */
    static int solarDaySize = 26;
    static int lunarDaySize = 13;
    static int textSize = 12;
    static float scheduleDotSize = 7f;

    /**
     * Builds and pushes the RemoteViews for one widget from the day at nowDayIndex. It needs
     * widgetDayData_11 to be filled and the static size fields to be set by updateWidget for this
     * widget. Later steps overwrite views set by earlier ones, so the order of the anniversary,
     * holiday and personal-anniversary blocks decides what holiday_text finally shows.
     */
    private static void updateWidget11(Context context, AppWidgetManager mAppWidgetManager,  int appWidgetId , int nowDayIndex) {

        ScheduleDbHelper scheduleDB;
        scheduleDB = new ScheduleDbHelper(context,"sckeduleDB.db", null,21);
        // The database handle is a static on ScheduleDbHelper, so it is opened for writing only
        // when it was never opened or has been closed; readDBFromID below needs it open.
        if (ScheduleDbHelper.sqLiteDatabase == null){
            scheduleDB.dbWriteOpen();
// db가 닫혀 있는지 확인 후 열어준다.
        } else if (!ScheduleDbHelper.sqLiteDatabase.isOpen()) {
            scheduleDB.dbWriteOpen();
        }
// widget 보여주기
// remoteViews에는 위젯 Layout을 지정한다.
        WidgetPreferences widgetPreferences = new WidgetPreferences(context);
        // The top and day areas each have their own colour and their own 0..1 transparency in the
        // widget preferences.
        int pushTopColor = widgetPreferences.readOneOneTopBackgroundColorSharedPreference();

        float pushTopTranspant = widgetPreferences.readOneOneTopTransparentSharedPreference();

        int pushDayColor = widgetPreferences.readOneOneDayBackgroundColorSharedPreference();
        float pushDayTranspant = widgetPreferences.readOneOneDayTransparentSharedPreference();
        isHangeul  = widgetPreferences.readOneOneIsHangeulSharedPreference();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.calendar_widget_oneone);

        // Applies the margins chosen in updateWidget, converted from dp to pixels, as padding on
        // the root view.
        remoteViews.setViewPadding(R.id.background, (int) AppUtils.convertDpToPixel(leftMarginDp,context),(int) AppUtils.convertDpToPixel(topMarginDp,context),(int) AppUtils.convertDpToPixel(rightMarginDp,context),(int) AppUtils.convertDpToPixel(bottomMarginDp,context));
        // Refreshes CalendarData.Today, which the weekday colour and name below are taken from;
        // the day data itself comes from nowDayIndex.
        CalendarData.initToday();

        DayPreferences.setContext(context);
        DayPreferences.readAllDaySharedPreference();


        // The sizes computed in updateWidget are applied to the text views only below API 26.
        if (Build.VERSION.SDK_INT < 26) {
            remoteViews.setTextViewTextSize(R.id.holiday_solar_dayofmonth, TypedValue.COMPLEX_UNIT_DIP, solarDaySize);
            remoteViews.setTextViewTextSize(R.id.holiday_month, TypedValue.COMPLEX_UNIT_DIP, lunarDaySize);
            remoteViews.setTextViewTextSize(R.id.holiday_dayofweek, TypedValue.COMPLEX_UNIT_DIP, lunarDaySize);
            remoteViews.setTextViewTextSize(R.id.lunar_year_month_lunar_day, TypedValue.COMPLEX_UNIT_DIP, lunarDaySize);
            remoteViews.setTextViewTextSize(R.id.lunar_julgi, TypedValue.COMPLEX_UNIT_DIP, textSize);
            remoteViews.setTextViewTextSize(R.id.holiday_text, TypedValue.COMPLEX_UNIT_DIP, textSize);
            remoteViews.setTextViewTextSize(R.id.day_gabja_day, TypedValue.COMPLEX_UNIT_DIP, textSize);
        }

        // Hidden by default; only the gabja-with-image mode makes it visible again, and holiday or
        // personal anniversary text hides it once more.
        remoteViews.setViewVisibility(R.id.day_gabja_layout, View.GONE);

        // 투명도를 알파값으로 바꿔 색에 적용
        float transparent = pushTopTranspant;
        // Builds a mask whose top byte is the alpha from the 0..1 transparency and whose colour
        // bytes are all set; ANDing it with the chosen colour keeps that colour's RGB and lowers
        // its alpha. For example, transparency 0.5 gives (int)127.5 = 127 and mask 0x7FFFFFFF, so
        // a colour 0xFF3366CC becomes 0x7F3366CC.
        int color = (int) (transparent * 255f) << 24 | 0xFFFFFF;

        Drawable mutableTopdrawable = AppCompatResources.getDrawable(context, R.drawable.calendar_main_top);
        GradientDrawable gradientTopDrawable;

        // A GradientDrawable is recoloured and rendered into a bitmap of the top area's size so
        // its shape shows in the widget; any other drawable type falls back to a flat background
        // colour.
        if(mutableTopdrawable instanceof GradientDrawable) {
            gradientTopDrawable = (GradientDrawable) mutableTopdrawable;
            color &= pushTopColor;


            gradientTopDrawable.setColor(color);

            Bitmap bitmapTop = null;
            try {
                // createBitmap throws IllegalArgumentException when either size is zero or less;
                // for example, minWidth 0 keeps ratio 1, giving 10 + 10 dp side margins and a
                // width of -20, so the flat colour is used instead.
                bitmapTop = Bitmap.createBitmap((int)AppUtils.convertDpToPixel(topLayoutWidth,context), (int)AppUtils.convertDpToPixel(topLayoutHeight,context), Bitmap.Config.ARGB_8888);
            } catch (IllegalArgumentException e) {
                remoteViews.setInt(R.id.topbackground, "setBackgroundColor", color);
            }
            if (bitmapTop != null) {
                Canvas canvasTop = new Canvas(bitmapTop);
                gradientTopDrawable.setBounds(0, 0, canvasTop.getWidth(), canvasTop.getHeight());
                gradientTopDrawable.draw(canvasTop);
                remoteViews.setImageViewBitmap(R.id.topbackground, bitmapTop);
            } else {
                remoteViews.setInt(R.id.topbackground, "setBackgroundColor", color);
            }
        } else {
            // Same colour composition as in the GradientDrawable branch, applied as a plain
            // background.
            remoteViews.setInt(R.id.topbackground, "setBackgroundColor", pushTopColor & color);
        }

        if (isHangeul){
            // Evaluated left to right, so the month number is summed before the string is joined:
            // a solarMonth of 2 shows as "3" followed by the suffix.
            remoteViews.setTextViewText(R.id.holiday_month, WidgetUpdater.widgetDayData_11[nowDayIndex].solarMonth + 1 + context.getResources().getString(R.string.day_thisday_hangeul));
        } else {
            remoteViews.setTextViewText(R.id.holiday_month, WidgetUpdater.widgetDayData_11[nowDayIndex].solarMonth + 1 + context.getResources().getString(R.string.day_thisday_hanja));
        }

        Calendar oCal = Calendar.getInstance();
        oCal.set(CalendarData.Today.year , CalendarData.Today.month,CalendarData.Today.day);

        // Sunday and Saturday use the configured colours for the weekday name; every other day is
        // white.
        switch (oCal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                remoteViews.setTextColor(R.id.holiday_dayofweek, CalendarSettings.sundayColor);

                break;
            case Calendar.MONDAY:
                remoteViews.setTextColor(R.id.holiday_dayofweek, Color.WHITE);


                break;
            case Calendar.TUESDAY:
                remoteViews.setTextColor(R.id.holiday_dayofweek, Color.WHITE);


                break;
            case Calendar.WEDNESDAY:
                remoteViews.setTextColor(R.id.holiday_dayofweek, Color.WHITE);

                break;
            case Calendar.THURSDAY:
                remoteViews.setTextColor(R.id.holiday_dayofweek, Color.WHITE);

                break;
            case Calendar.FRIDAY:
                remoteViews.setTextColor(R.id.holiday_dayofweek, Color.WHITE);

                break;
            case Calendar.SATURDAY:
                remoteViews.setTextColor(R.id.holiday_dayofweek, CalendarSettings.saturdayColor);

                break;
        }
        if (isHangeul){
            remoteViews.setTextViewText(R.id.holiday_dayofweek, AppUtils.getDayOfWeekHangeul(context,CalendarData.Today.year, CalendarData.Today.month,CalendarData.Today.day));
        } else {
            remoteViews.setTextViewText(R.id.holiday_dayofweek, AppUtils.getDayOfWeekHanja(context,CalendarData.Today.year, CalendarData.Today.month,CalendarData.Today.day));
        }
        remoteViews.setTextViewText(R.id.holiday_solar_dayofmonth, Integer.toString(WidgetUpdater.widgetDayData_11[nowDayIndex].solarDay));

        // The day number's colour follows the cell's position in the 42-cell grid, not the date:
        // the first list is every index divisible by 7 below 42, and the second holds 6, 13, 20,
        // 27 and 34.
        if (nowDayIndex == 0 || nowDayIndex == 7 || nowDayIndex == 14 || nowDayIndex == 21 || nowDayIndex == 28 || nowDayIndex == 35) {
            remoteViews.setTextColor(R.id.holiday_solar_dayofmonth, CalendarSettings.sundayColor);
        } else if (nowDayIndex == 6 || nowDayIndex == 13 || nowDayIndex == 20 || nowDayIndex == 27 || nowDayIndex == 34) {
            remoteViews.setTextColor(R.id.holiday_solar_dayofmonth, CalendarSettings.saturdayColor);
        } else {
            remoteViews.setTextColor(R.id.holiday_solar_dayofmonth, CalendarSettings.weekdayColor);
        }

        String julgiSession = "";

        // The seasonal text is looked up only when the setting is on; an empty string means none
        // and later selects the lunar date line instead.
        if (CalendarSettings.julgi_sesi) {
            julgiSession = CalendarManager.checkSeasonalCustoms(WidgetUpdater.widgetDayData_11[nowDayIndex].solarYear, WidgetUpdater.widgetDayData_11[nowDayIndex].solarMonth, WidgetUpdater.widgetDayData_11[nowDayIndex].solarDay, WidgetUpdater.widgetDayData_11[nowDayIndex].lunarMonth, WidgetUpdater.widgetDayData_11[nowDayIndex].lunarDay, WidgetUpdater.widgetDayData_11[nowDayIndex].yundal, WidgetUpdater.widgetDayData_11[nowDayIndex].julgiContent);
        }

        String gabjaDay = "";

        // The gabja text is computed only when enabled; while it stays empty it cannot make the
        // holiday row visible.
        if (CalendarSettings.gabjaday) {
            gabjaDay = GabjaCalculator.getGabjaOnCalendar(WidgetUpdater.widgetDayData_11[nowDayIndex].solarYear, WidgetUpdater.widgetDayData_11[nowDayIndex].solarMonth,WidgetUpdater.widgetDayData_11[nowDayIndex].solarDay,WidgetUpdater.widgetDayData_11[nowDayIndex].lunarYear,WidgetUpdater.widgetDayData_11[nowDayIndex].lunarMonth,WidgetUpdater.widgetDayData_11[nowDayIndex].yundal);
        }

        // Both lookups give an empty string when the day has nothing; todayHoliday is also
        // compared below with the literals "명절" and "대체공휴일".
        String todayAnniversary = CalendarManager.checkDay(WidgetUpdater.widgetDayData_11[nowDayIndex].solarYear , WidgetUpdater.widgetDayData_11[nowDayIndex].solarMonth, WidgetUpdater.widgetDayData_11[nowDayIndex].solarDay);
        String todayHoliday = CalendarManager.checkHoliday(context,WidgetUpdater.widgetDayData_11[nowDayIndex].solarYear, WidgetUpdater.widgetDayData_11[nowDayIndex].solarMonth,WidgetUpdater.widgetDayData_11[nowDayIndex].solarDay,WidgetUpdater.widgetDayData_11[nowDayIndex].lunarMonth,WidgetUpdater.widgetDayData_11[nowDayIndex].lunarDay,WidgetUpdater.widgetDayData_11[nowDayIndex].yundal);

        // 기념일, 공휴일, 절기, 간지

        boolean isHoliday = false;
        remoteViews.setViewVisibility(R.id.holiday_layout, View.VISIBLE);

        remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 1.0f);
        // && binds tighter than ||, so the row shows for a holiday other than "명절", for an
        // anniversary, or for a gabja text; isHoliday later also selects the taller day
        // background.
        if (!todayHoliday.equals("") && !todayHoliday.equals("명절") || !todayAnniversary.equals("") || !gabjaDay.equals("")) {
            isHoliday = true;
        } else {
            isHoliday = false;
            remoteViews.setViewVisibility(R.id.holiday_layout,View.INVISIBLE);
        }
        // 기념일이 있다면
        if (!todayAnniversary.equals("")) {
            remoteViews.setTextColor(R.id.holiday_text,CalendarSettings.anniversaryTextColor);
            remoteViews.setViewVisibility(R.id.holiday_text, View.VISIBLE);
            remoteViews.setTextViewText(R.id.holiday_text, todayAnniversary);
            // Narrows the text horizontally by length so longer names fit: 6 characters give 0.85,
            // 7 give 0.75, 8 give 0.65, 9 or more give 0.55, and anything shorter keeps full
            // width.
            if (todayAnniversary.length() == 6){
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.85f);
            }else if (todayAnniversary.length() == 7){
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.75f);
            } else if (todayAnniversary.length() == 8){
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.65f);
            } else if (todayAnniversary.length() >= 9){
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.55f);
            } else {
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 1.0f);
            }

        } else {
            if (!gabjaDay.equals("")) {
                // 간지일 때 : 간지에 글로만 쓰기
                if (CalendarSettings.gabjaday_onlyday || CalendarSettings.gabjaday_monthday) {
                    remoteViews.setTextColor(R.id.holiday_text,Color.BLACK);
                    remoteViews.setViewVisibility(R.id.holiday_text, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.holiday_text, gabjaDay);
                    // 간지에 이름과 이미지 넣기
                } else if (CalendarSettings.gabjaday_onlyday_and_image) {
                    remoteViews.setViewVisibility(R.id.day_gabja_layout, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.day_gabja_day,gabjaDay);
                    remoteViews.setTextViewText(R.id.holiday_text,"");
                    remoteViews.setTextColor(R.id.day_gabja_day,Color.BLACK);
                    int gabjaimg = GabjaCalculator.getGabjaImage(gabjaDay);
                    // getGabjaImage returns -1 when it has no image, and the image view then keeps
                    // its layout default.
                    if (gabjaimg!=-1){
                        remoteViews.setImageViewResource(R.id.day_gabja_img,gabjaimg);
                    }
                }
            } else {
                // Neither anniversary nor gabja: the row is hidden even if a holiday exists, and
                // the holiday checks below show it again when the holiday setting is on.
                remoteViews.setViewVisibility(R.id.holiday_layout, View.INVISIBLE);
                isHoliday = false;
            }
        }


        // 지정공휴일 체크

        if (todayHoliday.equals("대체공휴일")){
            remoteViews.setTextColor(R.id.holiday_solar_dayofmonth,CalendarSettings.holidayColor);
            if (CalendarSettings.holiday) {
                isHoliday = true;
                remoteViews.setViewVisibility(R.id.holiday_layout, View.VISIBLE);
                remoteViews.setTextColor(R.id.holiday_text,CalendarSettings.holidayColor);
                remoteViews.setViewVisibility(R.id.holiday_text, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.day_gabja_layout, View.GONE);
                remoteViews.setTextViewText(R.id.holiday_text, todayHoliday);
            }
        } else if (todayHoliday.equals("명절")) {
            remoteViews.setTextColor(R.id.holiday_solar_dayofmonth,CalendarSettings.holidayColor);
            if (!todayAnniversary.equals("")) {
                remoteViews.setTextColor(R.id.holiday_text,CalendarSettings.anniversaryTextColor);
                remoteViews.setViewVisibility(R.id.holiday_text, View.VISIBLE);
                remoteViews.setTextViewText(R.id.holiday_text, todayAnniversary);
            } else {
                if (!gabjaDay.equals("")) {
                    // 간지일 때 : 간지에 글로만 쓰기
                    if (CalendarSettings.gabjaday_onlyday || CalendarSettings.gabjaday_monthday) {
                        remoteViews.setTextColor(R.id.holiday_text, Color.BLACK);
                        remoteViews.setViewVisibility(R.id.holiday_text, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.holiday_text, gabjaDay);
                        // 간지에 이름과 이미지 넣기
                    } else if (CalendarSettings.gabjaday_onlyday_and_image) {
                        remoteViews.setViewVisibility(R.id.day_gabja_layout, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.day_gabja_day, gabjaDay);
                        remoteViews.setTextViewText(R.id.holiday_text, "");
                        remoteViews.setTextColor(R.id.day_gabja_day, Color.BLACK);
                        int gabjaimg = GabjaCalculator.getGabjaImage(gabjaDay);
                        if (gabjaimg != -1) {
                            remoteViews.setImageViewResource(R.id.day_gabja_img, gabjaimg);
                        }
                    }
                }
            }
        } else {
            // Any other non-empty holiday name colours the number. When holidays are enabled, the
            // name also takes over the row, hides the gabja layout and is narrowed by the same
            // length scale as anniversaries.
            if (!todayHoliday.equals("")) {
                remoteViews.setTextColor(R.id.holiday_solar_dayofmonth,CalendarSettings.holidayColor);
                if (CalendarSettings.holiday) {
                    isHoliday = true;
                    remoteViews.setViewVisibility(R.id.holiday_layout, View.VISIBLE);
                    remoteViews.setTextColor(R.id.holiday_text,CalendarSettings.holidayColor);
                    remoteViews.setViewVisibility(R.id.holiday_text, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.day_gabja_layout, View.GONE);
                    remoteViews.setTextViewText(R.id.holiday_text, todayHoliday);
                    if (todayHoliday.length() == 6){
                        remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.85f);
                    }else if (todayHoliday.length() == 7){
                        remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.75f);
                    } else if (todayHoliday.length() == 8){
                        remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.65f);
                    } else if (todayHoliday.length() >= 9){
                        remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.55f);
                    } else {
                        remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 1.0f);
                    }

                }
            }
        }

        // The mark shows on lunar days 9, 10, 19, 20, 29 and 30, and only when the setting is on;
        // every other case sets it invisible explicitly.
        if (CalendarSettings.noSonDayOnOff) {
            switch (WidgetUpdater.widgetDayData_11[nowDayIndex].lunarDay) {   //손 없는 날 찾기

                case 9:
                case 10:
                case 19:
                case 20:
                case 29:
                case 30:

                    remoteViews.setViewVisibility(R.id.no_son, View.VISIBLE);

                    break;
                default:
                    remoteViews.setViewVisibility(R.id.no_son, View.INVISIBLE);
                    break;
            }
        } else {
            remoteViews.setViewVisibility(R.id.no_son, View.INVISIBLE);

        }
// 절기가 있으면 넣기

        if (!julgiSession.equals("")) {
            remoteViews.setTextViewText(R.id.lunar_julgi, julgiSession);
            remoteViews.setTextViewText(R.id.lunar_year_month_lunar_day, "");
        } else {
            if (WidgetUpdater.widgetDayData_11[nowDayIndex].lunarYear == 0) {
                remoteViews.setTextViewText(R.id.lunar_year_month_lunar_day, "");
            } else {
                // Puts "윤" in front when yundal is set and shows the lunar month plus one, so
                // lunarMonth 3 and lunarDay 15 give "4. 15".
                remoteViews.setTextViewText(R.id.lunar_year_month_lunar_day, (WidgetUpdater.widgetDayData_11[nowDayIndex].yundal ? "윤" : "") + Integer.toString(WidgetUpdater.widgetDayData_11[nowDayIndex].lunarMonth + 1) + ". " + Integer.toString(WidgetUpdater.widgetDayData_11[nowDayIndex].lunarDay));
                remoteViews.setTextViewText(R.id.lunar_julgi, "");
            }
        }
        //work

        if (WidgetUpdater.widgetDayData_11[nowDayIndex].shiftWorkRecord || WidgetUpdater.widgetDayData_11[nowDayIndex].specificDayWorkRecord) {
            if (WidgetUpdater.widgetDayData_11[nowDayIndex].workItem != null) {
                remoteViews.setViewVisibility(R.id.dayofmonth_work, View.VISIBLE);
                // The badge is sized relative to the lunar text, so a lunarDaySize of 26 gives
                // 22.62 dp; setViewLayoutHeight and setViewLayoutWidth exist only from API 31, so
                // older versions keep the layout size.
                float workDotSize =  lunarDaySize * 0.87f;
                if (Build.VERSION.SDK_INT >= 31) {
                    remoteViews.setViewLayoutHeight(R.id.dayofmonth_work, workDotSize, TypedValue.COMPLEX_UNIT_DIP);
                    remoteViews.setViewLayoutWidth(R.id.dayofmonth_work, workDotSize, TypedValue.COMPLEX_UNIT_DIP);
                }

                try {
                    // Shows the first character of the item's text; an empty text throws
                    // IndexOutOfBoundsException, which is caught, so the badge keeps its layout
                    // text and is still coloured below.
                    remoteViews.setTextViewText(R.id.dayofmonth_work, WidgetUpdater.widgetDayData_11[nowDayIndex].workItem.text.substring(0,1));
                } catch (IndexOutOfBoundsException e){
                }

                DayRepeatStyler.setShiftWorkItemShapeColor_Widget_TextView(remoteViews,R.id.dayofmonth_work, 12, WidgetUpdater.widgetDayData_11[nowDayIndex].workItem.color, false);

            } else {

                remoteViews.setViewVisibility(R.id.dayofmonth_work, View.GONE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.dayofmonth_work, View.GONE);
        }


        // 기록이 있으면 점 넣기

        boolean hasSolarRecord =false;
        // Image records count only toward the solar flag; the lunar flag covers anniversary,
        // schedule and memo records only.
        boolean hasLunarRecord =false;
        if (WidgetUpdater.widgetDayData_11[nowDayIndex].solarAnniversaryRecord || WidgetUpdater.widgetDayData_11[nowDayIndex].solarScheduleRecord ||WidgetUpdater.widgetDayData_11[nowDayIndex].solarMemoRecord ||WidgetUpdater.widgetDayData_11[nowDayIndex].scheduleImageRecord ){
            hasSolarRecord = true;
        }
        if (WidgetUpdater.widgetDayData_11[nowDayIndex].lunarAnniversaryRecord || WidgetUpdater.widgetDayData_11[nowDayIndex].lunarScheduleRecord ||WidgetUpdater.widgetDayData_11[nowDayIndex].lunarMemoRecord ){
            hasLunarRecord = true;
        }

        // When solar and lunar records are shown apart, each gets its own dot. Otherwise one dot
        // in the solar slot stands for both and uses the solar colour setting, while the lunar dot
        // is hidden.
        if (CalendarSettings.separationSolarLunar) {
            // 양력이 있으면
            if (hasSolarRecord) {
                remoteViews.setViewVisibility(R.id.isOneRecordSolar, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 31) {
                    remoteViews.setViewLayoutHeight(R.id.isOneRecordSolar, scheduleDotSize, TypedValue.COMPLEX_UNIT_DIP);
                    remoteViews.setViewLayoutWidth(R.id.isOneRecordSolar, scheduleDotSize, TypedValue.COMPLEX_UNIT_DIP);
                }

                // Colour codes 1 to 4 pick the red, green, black or white icon; any other value
                // leaves the layout's default image.
                switch (CalendarSettings.solarNoticeColor) {
                    case 1:
                        remoteViews.setImageViewResource(R.id.isOneRecordSolar, R.drawable.global_icon_red);
                        break;
                    case 2:
                        remoteViews.setImageViewResource(R.id.isOneRecordSolar, R.drawable.global_icon_green);
                        break;
                    case 3:
                        remoteViews.setImageViewResource(R.id.isOneRecordSolar, R.drawable.global_icon_black);
                        break;
                    case 4:
                        remoteViews.setImageViewResource(R.id.isOneRecordSolar, R.drawable.global_icon_white);
                        break;
                }

            } else {
                remoteViews.setViewVisibility(R.id.isOneRecordSolar, View.GONE);
            }
            // 음력이 있으면
            if (hasLunarRecord) {
                remoteViews.setViewVisibility(R.id.isOneRecordLunar, View.VISIBLE);

                if (Build.VERSION.SDK_INT >= 31) {
                    remoteViews.setViewLayoutHeight(R.id.isOneRecordLunar, scheduleDotSize, TypedValue.COMPLEX_UNIT_DIP);
                    remoteViews.setViewLayoutWidth(R.id.isOneRecordLunar, scheduleDotSize, TypedValue.COMPLEX_UNIT_DIP);
                }

                switch (CalendarSettings.lunarNoticeColor) {
                    case 1:
                        remoteViews.setImageViewResource(R.id.isOneRecordLunar, R.drawable.global_icon_red);
                        break;
                    case 2:
                        remoteViews.setImageViewResource(R.id.isOneRecordLunar, R.drawable.global_icon_green);
                        break;
                    case 3:
                        remoteViews.setImageViewResource(R.id.isOneRecordLunar, R.drawable.global_icon_black);
                        break;
                    case 4:
                        remoteViews.setImageViewResource(R.id.isOneRecordLunar, R.drawable.global_icon_white);
                        break;
                }

            } else {
                remoteViews.setViewVisibility(R.id.isOneRecordLunar, View.GONE);
            }
        } else {
            if (hasSolarRecord || hasLunarRecord) {
                remoteViews.setViewVisibility(R.id.isOneRecordSolar, View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 31) {
                    remoteViews.setViewLayoutHeight(R.id.isOneRecordSolar, scheduleDotSize, TypedValue.COMPLEX_UNIT_DIP);
                    remoteViews.setViewLayoutWidth(R.id.isOneRecordSolar, scheduleDotSize, TypedValue.COMPLEX_UNIT_DIP);
                }


                switch (CalendarSettings.solarNoticeColor) {
                    case 1:
                        remoteViews.setImageViewResource(R.id.isOneRecordSolar, R.drawable.global_icon_red);
                        break;
                    case 2:
                        remoteViews.setImageViewResource(R.id.isOneRecordSolar, R.drawable.global_icon_green);
                        break;
                    case 3:
                        remoteViews.setImageViewResource(R.id.isOneRecordSolar, R.drawable.global_icon_black);
                        break;
                    case 4:
                        remoteViews.setImageViewResource(R.id.isOneRecordSolar, R.drawable.global_icon_white);
                        break;
                }
            } else {
                remoteViews.setViewVisibility(R.id.isOneRecordSolar, View.GONE);
            }
            remoteViews.setViewVisibility(R.id.isOneRecordLunar, View.GONE);
        }


        // A personal anniversary overrides the holiday row. isHoliday is forced true so the taller
        // background is used, and the text becomes the enabled holiday name (except "명절") followed
        // by each kind 8 record of the day.
        if (WidgetUpdater.widgetDayData_11[nowDayIndex].myanniversaryRecord) {
            String myAn = "";
            String myAnF = "";
            isHoliday = true;
            if (!todayHoliday.equals("명절")) {
                if (!todayHoliday.equals("")) {
                    if (CalendarSettings.holiday) {
                        myAn = todayHoliday;
                        // myAnF carries each part's colour as HTML for display, while myAn holds
                        // the plain text only for measuring length.
                        myAnF = CalendarManager.getHtmlString(todayHoliday, CalendarSettings.holidayColor);;
                    }
                }
            }
            // idArray holds the day's record IDs; each is read from the database, and only records
            // of kind 8 are appended, with a textColor of 1 replaced by the work text colour. An
            // IndexOutOfBoundsException from the read is caught and that entry skipped.
            for (int k = 0 ; k < WidgetUpdater.widgetDayData_11[nowDayIndex].idArray.size() ; k++) {
                dbData myanData = null;
                try {
                    myanData =  scheduleDB.readDBFromID(WidgetUpdater.widgetDayData_11[nowDayIndex].idArray.get(k));
                } catch (IndexOutOfBoundsException e){
                }

                if (myanData != null && myanData.kind == 8) {
                    if (!myAn.equals("")) {
                        myAn = myAn + " " + myanData.content.trim();
                    } else {
                        myAn = myanData.content.trim();
                    }
                    int getColor = myanData.textColor;
                    if (getColor == 1) {
                        getColor = CalendarSettings.workTextColor;
                    }
                    myAnF = myAnF + " " + CalendarManager.getHtmlString(myanData.content.trim(), getColor);
                }
            }
            //글자 수에 따라 글자 가로크기 줄여주기
            if (myAn.length() == 6){
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.85f);
            }else if (myAn.length() == 7){
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.75f);
            } else if (myAn.length() == 8){
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.65f);
            } else if (myAn.length() >= 9){
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 0.55f);
            } else {
                remoteViews.setFloat(R.id.holiday_text,"setTextScaleX", 1.0f);
            }
            remoteViews.setTextViewText(R.id.holiday_text, Html.fromHtml(myAnF,Html.FROM_HTML_MODE_LEGACY));
            remoteViews.setViewVisibility(R.id.holiday_text, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.holiday_layout, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.day_gabja_layout, View.GONE);
        }

        // The day area background uses the same alpha mask, bitmap rendering and flat-colour
        // fallbacks as the top area.
        float transparent2 = pushDayTranspant;
        int color2 = (int) (transparent2 * 255f) << 24 | 0xFFFFFF;

        Drawable mutableDaydrawable = AppCompatResources.getDrawable(context, R.drawable.calendar_main_day);
        GradientDrawable gradientDayDrawable;

        if(mutableDaydrawable instanceof GradientDrawable) {
            gradientDayDrawable = (GradientDrawable) mutableDaydrawable;
            color2 &= pushDayColor;
            gradientDayDrawable.setColor(color2);

            Bitmap bitmapDay = null;
            try {
                // The day area's height depends on whether the holiday row is shown: with a widget
                // height of 180 dp and margins 10 + 10, it is round(160 × 0.79) = 126 dp with the
                // row and round(160 × 0.579) = 93 dp without.
                int heightsum = topMarginDp+bottomMarginDp;
                if (isHoliday) {
                    dayLayoutHeight = (int)Math.round((maxHeight_Portrait - heightsum) * 0.79);
                } else {
                    dayLayoutHeight = (int)Math.round((maxHeight_Portrait - heightsum) * 0.579);
                }
                bitmapDay = Bitmap.createBitmap((int)AppUtils.convertDpToPixel(dayLayoutWidth,context), (int)AppUtils.convertDpToPixel(dayLayoutHeight,context), Bitmap.Config.ARGB_8888);
            } catch (IllegalArgumentException e) {
                // Only one of the two background views is used, the holiday-sized one or the plain
                // one; the other gets colour 0 so it stays transparent.
                if (isHoliday) {
                    remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", color2);
                    remoteViews.setInt(R.id.background_day, "setBackgroundColor", 0);
                } else {
                    remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", 0);
                    remoteViews.setInt(R.id.background_day, "setBackgroundColor", color2);
                }
            }
            if (bitmapDay != null) {
                Canvas canvasDay = new Canvas(bitmapDay);
                gradientDayDrawable.setBounds(0, 0, canvasDay.getWidth(), canvasDay.getHeight());
                gradientDayDrawable.draw(canvasDay);
                // The unused view's bitmap is set to null so that only one background shows.
                if (isHoliday) {
                    remoteViews.setImageViewBitmap(R.id.background_holiday, bitmapDay);
                    remoteViews.setImageViewBitmap(R.id.background_day, null);
                } else {
                    remoteViews.setImageViewBitmap(R.id.background_holiday, null);
                    remoteViews.setImageViewBitmap(R.id.background_day, bitmapDay);
                }
            } else {
                if (isHoliday) {
                    remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", color2);
                    remoteViews.setInt(R.id.background_day, "setBackgroundColor", 0);
                } else {
                    remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", 0);
                    remoteViews.setInt(R.id.background_day, "setBackgroundColor", color2);
                }

            }
        } else {
            if (isHoliday) {
                remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", pushDayColor & color2);
                remoteViews.setInt(R.id.background_day, "setBackgroundColor", 0);
            } else {
                remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", 0);
                remoteViews.setInt(R.id.background_day, "setBackgroundColor", pushDayColor & color2);
            }

        }
        // dayImageRecordKind and its parallel lists describe the day's special-day entries by
        // position z.
        if (WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecord) {

            Bitmap mergeBitmap = null;

            int countdayimg = 0;
            for (int z = 0; z < WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordKind.size(); z++) {
                try {
                    // Kind 201 recolours the day number and continues, so the background code is
                    // skipped. Kind 202 only breaks out of the switch, so just the background is
                    // recoloured, and 203 does both. Any other kind is an image, continued so it
                    // never reaches the background code; break leaves only the switch, while
                    // continue moves to the next entry.
                    switch (WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordKind.get(z)) {
                        case 201:
                            remoteViews.setTextColor(R.id.holiday_solar_dayofmonth, WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordImageOrDayColor.get(z));
                            continue;
                        case 202:
                            // 해당날 배경색만 바꿈
                            break;
                        case 203:
                            remoteViews.setTextColor(R.id.holiday_solar_dayofmonth, WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordImageOrDayColor.get(z));
                            break;
                        default:
                            // The first image is loaded on its own, and each later one is merged
                            // onto the result so far, so three images give one load and two
                            // merges.
                            countdayimg++;
                            if (countdayimg > 1) {
                                mergeBitmap = CalendarImages.mergeTwoBitmap(context, mergeBitmap, CalendarImages.getSpecialDayImage(context, WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordKind.get(z), WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordImageOrDayColor.get(z), WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordAddress.get(z), 1));
                            } else {
                                mergeBitmap = CalendarImages.getSpecialDayImage(context, WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordKind.get(z), WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordImageOrDayColor.get(z), WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordAddress.get(z), 1);

                            }
                            continue;
                    }

                    // The special background replaces the day background drawn above, using the
                    // entry's colour as is and the dayLayoutHeight set for the current isHoliday;
                    // if several entries recolour the background, the last one wins.
                    Drawable mutableSpecialDrawable = AppCompatResources.getDrawable(context, R.drawable.calendar_main_day);
                    int specialColor = 0;
                    GradientDrawable gradientSpecialDrawable;

                    if (mutableSpecialDrawable instanceof GradientDrawable) {
                        gradientSpecialDrawable = (GradientDrawable) mutableSpecialDrawable;
                        specialColor = WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordDayBackground.get(z);
                        gradientSpecialDrawable.setColor(specialColor);
                        Bitmap bitmapSpecial = null;
                        try {
                            bitmapSpecial = Bitmap.createBitmap((int) AppUtils.convertDpToPixel(dayLayoutWidth, context), (int) AppUtils.convertDpToPixel(dayLayoutHeight, context), Bitmap.Config.ARGB_8888);
                        } catch (IllegalArgumentException e) {
                            if (isHoliday) {
                                remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordDayBackground.get(z));
                                remoteViews.setInt(R.id.background_day, "setBackgroundColor", 0);
                            } else {
                                remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", 0);
                                remoteViews.setInt(R.id.background_day, "setBackgroundColor", WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordDayBackground.get(z));
                            }
                        }
                        if (bitmapSpecial != null) {
                            Canvas canvasSpecial = new Canvas(bitmapSpecial);
                            gradientSpecialDrawable.setBounds(0, 0, canvasSpecial.getWidth(), canvasSpecial.getHeight());
                            gradientSpecialDrawable.draw(canvasSpecial);
                            if (isHoliday) {
                                remoteViews.setImageViewBitmap(R.id.background_holiday, bitmapSpecial);
                                remoteViews.setImageViewBitmap(R.id.background_day, null);
                            } else {
                                remoteViews.setImageViewBitmap(R.id.background_holiday, null);
                                remoteViews.setImageViewBitmap(R.id.background_day, bitmapSpecial);
                            }
                        } else {
                            if (isHoliday) {
                                remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordDayBackground.get(z));
                                remoteViews.setInt(R.id.background_day, "setBackgroundColor", 0);
                            } else {
                                remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", 0);
                                remoteViews.setInt(R.id.background_day, "setBackgroundColor", WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordDayBackground.get(z));
                            }
                        }
                    } else {
                        if (isHoliday) {
                            remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordDayBackground.get(z));
                            remoteViews.setInt(R.id.background_day, "setBackgroundColor", 0);
                        } else {
                            remoteViews.setInt(R.id.background_holiday, "setBackgroundColor", 0);
                            remoteViews.setInt(R.id.background_day, "setBackgroundColor", WidgetUpdater.widgetDayData_11[nowDayIndex].dayImageRecordDayBackground.get(z));
                        }
                    }
                } catch (IndexOutOfBoundsException e){
                }

            }

            // The image view is cleared first and then given the merged bitmap, so a null merge
            // leaves it visible but empty.
            if (countdayimg>0) {
                remoteViews.setViewVisibility(R.id.main_image, View.VISIBLE);
                remoteViews.setImageViewBitmap(R.id.main_image,null);
                if (mergeBitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.main_image,  mergeBitmap);
                }
            } else {
                remoteViews.setViewVisibility(R.id.main_image, View.INVISIBLE);
            }

        } else {
            remoteViews.setViewVisibility(R.id.main_image, View.INVISIBLE);

        }

        // A tap on the root view opens LunarcalendarActivity with the widget ID as the
        // "appWidgetId" extra; from API 31 a PendingIntent must state its mutability.
        Intent intent = new Intent(context, LunarcalendarActivity.class);
        intent.putExtra("appWidgetId", appWidgetId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.background, pendingIntent);
        // Pushes the whole view set; nothing set above reaches the widget until this call.
        mAppWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
    /**
     * Finds today's position once, then sizes and draws each widget in turn. The static size
     * fields are overwritten for each widget, so each updateWidget11 call must directly follow its
     * own sizing step.
     */
    private void updateWidget(Context context , AppWidgetManager mAppWidgetManager,  int[] appWidgetIdArr)
    {
//위젯 날짜 배열에서 오늘 위치 찾기, 해당날이 없으면 그냥 스톱
        int nowDayIndex = 0;
        // With no widget IDs the search is skipped and the loop below does nothing.
        if (appWidgetIdArr.length>0) {


            //오늘날 찾기

            for (nowDayIndex = 0; nowDayIndex < 42; nowDayIndex++) {
                if (CalendarData.Today.month == WidgetUpdater.widgetDayData_11[nowDayIndex].solarMonth && CalendarData.Today.day == WidgetUpdater.widgetDayData_11[nowDayIndex].solarDay) {
                    break;
                }
            }
            if (nowDayIndex == 42) {
                return;
            }
        }


        int appWidgetIdArrNum = appWidgetIdArr.length;
        for(int i=0; i<appWidgetIdArrNum; i++)
        {
            int appWidgetId = appWidgetIdArr[i];
            // Option sizes are in dp; a key missing from the Bundle reads as 0.
            Bundle options = mAppWidgetManager.getAppWidgetOptions(appWidgetId);
            int maxWidht = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            maxHeight_Portrait = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 the top and bottom margins are half the system widget corner radius
                // converted to dp; before that they are 10 dp.
                topMarginDp = bottomMarginDp = (int) AppUtils.convertPixelsToDp(context.getResources().getDimension(android.R.dimen.system_app_widget_background_radius) / 2,context);
            } else {
                topMarginDp = bottomMarginDp = 10;
            }
            // ratio stays 1 when minWidth is 0, which selects the widest side margins.
            float ratio = 1f;
            //위젯의 가로세로 비율에 따라 좌우 여백 정하기
            if (minWidth != 0) {
                // The width-to-height ratio picks the side margins: minWidth 110 and maxHeight 180
                // give 0.61, above 0.59 but not above 0.64, so 3 dp on each side, and narrower
                // widgets get smaller margins down to 0.
                ratio = (float) minWidth / maxHeight_Portrait;
            }
            if (ratio > 0.82d) {
                leftMarginDp = rightMarginDp = 10;
            } else if (ratio > 0.72d) {
                leftMarginDp = rightMarginDp = 8;
            } else if (ratio > 0.64d) {
                leftMarginDp = rightMarginDp = 5;
            } else if (ratio > 0.59d) {
                leftMarginDp = rightMarginDp = 3;
            } else {
                leftMarginDp = rightMarginDp = 0;
            }
            int topAndBottom = topMarginDp + bottomMarginDp;
            int leftAndRight = leftMarginDp+ rightMarginDp;
            // Sizes scale with the height left after the vertical margins. For 180 dp with 10 +
            // 10, the 160 left gives a solar size of 54, lunar and text sizes of 26 (25.6
            // rounded), a dot of 13 and a top area of 34 dp. With the ratio 0.61 from above, the
            // text then drops by 1 to 25.
            solarDaySize = Math.round((maxHeight_Portrait-topAndBottom) * 0.34f);
            lunarDaySize = Math.round((maxHeight_Portrait-topAndBottom) * 0.16f);
            textSize = Math.round((maxHeight_Portrait-topAndBottom) * 0.16f);
            if (ratio<0.51f) {
                textSize -= 3;
            } else if (ratio < 0.65f) {
                textSize -= 1;
            }
            scheduleDotSize = Math.round((maxHeight_Portrait-topAndBottom) * 0.08f);

            // The top and day areas share the widget's minimum width minus the side margins;
            // dayLayoutHeight is set later in updateWidget11.
            topLayoutWidth = minWidth - leftAndRight;
            topLayoutHeight = Math.round((maxHeight_Portrait-topAndBottom) * 0.21f);

            dayLayoutWidth = topLayoutWidth;
            // Every widget in the pass is drawn with the same nowDayIndex.
            updateWidget11(context, mAppWidgetManager, appWidgetId, nowDayIndex);

        }
    }
    /**
     * Runs when the first instance of this widget is placed, and registers the alarm through
     * AlarmScheduler.setWidgetAlarm_tomorrow.
     */
    @Override
    public void onEnabled(Context context) {
        AlarmScheduler.setWidgetAlarm_tomorrow(context);
    }
    @Override
    public void onDisabled(Context context) {
    }
    /**
     * Can run several times in a row from options changes and broadcasts; each call starts its own
     * background task and replaces backgroundtask and wakeLock.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // The day data is rebuilt and the widgets drawn on the IO scheduler, and the result is
        // handled on the main thread. The wake lock times out after 10 s, so it is released even
        // if the subscriber never runs. An error ends the task like its result does, so the lock
        // and task are released then too.
        backgroundtask = Single.fromCallable(()->{
            // Runs on an IO thread; a failure to create or acquire the wake lock is caught and
            // leaves wakeLock null, so the release step skips it.
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                try {
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "widget:fouronewidget");
                    wakeLock.acquire(10000);
                } catch (NullPointerException | SecurityException e) {
                    wakeLock = null;
                }
            }

            if (appWidgetIds != null && appWidgetIds.length > 0) {
                WidgetUpdater widgetUpdater = new WidgetUpdater(context);
                // The shared day array is rebuilt before any widget is drawn, since updateWidget
                // and updateWidget11 index into it.
                WidgetUpdater.widgetDayData_11 = widgetUpdater.resetCalData(context);
                updateWidget(context,appWidgetManager,appWidgetIds);
            }
            // The value itself is not used; its arrival on the main thread only triggers the
            // release below.
            return false;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorReturnItem(false).subscribe(b->{
            // Checking isHeld skips a lock that already timed out, and any error from release is
            // ignored.
            if(wakeLock != null && wakeLock.isHeld()){
                try {
                    wakeLock.release();
                } catch (RuntimeException e){
                }
            }
            if(backgroundtask!=null) backgroundtask.dispose();
        });
    }
    /**
     * Shared between the IO callable and the main-thread subscriber of the same provider instance.
     */
    PowerManager.WakeLock wakeLock = null;
    @Override
    public void onReceive(Context context, Intent intent) {

        // Objects.equals keeps a null action from throwing in this first check.
        if(Objects. equals(intent. getAction() , UPDATE)) {

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null) {
                ComponentName name = new ComponentName(context, LunarOneOneWidgetProvider.class);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(name);
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    onUpdate(context, appWidgetManager, appWidgetIds);
                }
            }
        } else if (intent.getAction().contentEquals("com.sec.android.widgetapp.APPWIDGET_RESIZE")) {
            setWidgetResize(context,intent);
        }
        // Every intent also goes to the superclass, so the standard widget actions still reach
        // onUpdate and the other callbacks.
        super.onReceive(context,intent);
    }
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);
        if (appWidgetManager2 != null) {
            ComponentName name = new ComponentName(context, LunarOneOneWidgetProvider.class);
            int[] appWidgetIds = appWidgetManager2.getAppWidgetIds(name);
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                onUpdate(context, appWidgetManager2, appWidgetIds);
            }
        }
    }
    /**
     * Converts the broadcast's cell spans to sizes at 74 dp per cell, so 2 × 3 spans give 148 dp
     * wide and 222 dp tall, used as both minimum and maximum. A missing or non-positive ID or span
     * skips the update entirely.
     */
    private void setWidgetResize(Context context,Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Bundle newOptions = new Bundle();
        int wid = intent.getIntExtra("widgetId", 0);
        int widgetspanx = intent.getIntExtra("widgetspanx", 0);
        int widgetspany = intent.getIntExtra("widgetspany", 0);
        if (wid > 0 && widgetspanx > 0 && widgetspany > 0) {

            newOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,widgetspany*74);
            newOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,widgetspanx*74);
            newOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT,widgetspany*74);
            newOptions.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH,widgetspanx*74);

            onAppWidgetOptionsChanged(context, appWidgetManager, wid, newOptions);
        }
    }
}
