/*
 * Draws and refreshes a month-calendar home-screen widget that has a title bar and a grid of days.
 * onUpdate runs on an RxJava io thread and holds a partial wake lock while it works. For each
 * widget id it calls setTextSize to derive text, emoji and image sizes from the widget's current
 * dp bounds and store them in the "widget55size" preferences, then calls updateWidget to build
 * RemoteViews, and then notifies the grid's data so the remote adapter reloads. Taps come back as
 * broadcasts handled in onReceive, which toggles grid/list mode, opens the app or relocks, and
 * then redraws through onUpdate.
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
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import cyd.lunarcalendar.alim.AlarmScheduler;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.config.DayPreferences;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.CalendarImages;
import cyd.lunarcalendar.password.PasswordFileStore;
import cyd.lunarcalendar.password.PasswordPreferences;
import cyd.lunarcalendar.password.lockForWidgetActivity;

import java.util.Objects;

public class LunarFiveFiveWidgetProvider extends AppWidgetProvider {

    /**
     * Action strings used both when building the PendingIntents in updateWidget and when
     * dispatching in onReceive, so a change must be made in both places.
     */
    public static final String UPDATE = "Calendar_Update_Five";
    public static final String GRIDVIEWCLICK = "GridView_Click_Five";
    public static final String GRIDCHANGECLICK = "GridChange_Click_Five";
    public static final String LOCKCLICK = "LockIcon_Click";

    /**
     * Static default sizes in dp. setTextSize overwrites them, and they are shared by every
     * instance of this provider and every widget id, so the values left behind are those of the
     * last widget sized.
     */
    static float bigSolarTextSizeDp = 32;
    static float bigLunarTextSizeDp = 13;
    static float bigJulgiTextSizeDp = 12;

    static float bigHolidayGanjiTextSizeDp = 12;

    static float smallSolarTextSizeDp = 18;
    static float smallLunarTextSizeDp = 13;
    static float smallJulgiTextSizeDp = 14;

    static float smallGangiTextSizeDp = 13;

    static float smallContentTextSizeDp = 14;
    static float smallEmojiSizeDp = 31;
    static float smallImageSizeDp = 26;

    /**
     * Size in dp of one day cell in the grid. The defaults are used until setTextSize has run with
     * non-null options.
     */
    static float widgetCellHeightDp = 83;
    static float widgetCellWidthDp = 46;

    static float widgetmonthTextSize = 42;
    static float widgetyearTextSize = 26;
    static float widgetenglishmonthTextSize = 24; // 년 달의 크기
    static boolean setSize = false;

    /**
     * Set by onUpdate. The lock is released and the task disposed in the subscriber on the main
     * thread.
     */
    private Disposable backgroundtask;
    PowerManager.WakeLock wakeLock = null;

    /**
     * Works only in dp: the widget bounds from the options and the layout dimens, which are
     * converted from pixels, are divided into a 7-column grid. On Android 12+ the grid also has 6
     * rows. Text sizes are then scaled proportionally and shrunk to fit. If options is null
     * nothing changes and nothing is stored, so updateWidget falls back to the current static
     * values.
     */
    private static void setTextSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        if (options != null) {

            int maxSpanX = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            int minSpanY = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

            // The minimum width and maximum height are the portrait-orientation size of the
            // widget, in dp.
            float minWidthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            float maxHeightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

            // The label and header heights are pixel dimens, converted to dp so they can be
            // subtracted from the dp widget bounds.
            float heightItemLabel = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.widget55_top_height), context);
            float heightItemHeader = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.widget55_header_height), context);

            int maxHeight = (int)maxHeightDp;
            int minWidth = (int)minWidthDp;


            // From Android 12 on, the cell height is derived from the real widget height. Example:
            // a max height of 400 becomes 396; with a label of 40 and a header of 20, (396 − 60) /
            // 6 = 56 dp per week row. The 4 dp removed here offsets the 2 dp padding that
            // updateWidget sets on each side.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                maxHeight -= 4;
                minWidth -= 4;

                int numberOfItems = 6; // 주(행)의 수

                float availableHeight = maxHeight - heightItemLabel - heightItemHeader;

                // 각 항목의 높이를 계산
                float heightPerItem = availableHeight / numberOfItems;
                widgetCellHeightDp = heightPerItem;
            }else {
                widgetCellHeightDp = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.widget55_item_height), context);
            }

            float numberOfItems = 7; // 일요일부터 토요일까지의 항목 수

            // Example: a width of 322 gives 322 / 7 = 46 dp per day column.
            float availableWidth = minWidth;

            // 각 항목의 너비를 계산
            float widthPerItem = availableWidth / numberOfItems;
            widgetCellWidthDp = widthPerItem;

            // Title sizes are proportional to the width. For 322 dp: month 31.2, year 17.7,
            // English month 16.1.
            widgetmonthTextSize = availableWidth*0.097f;
            widgetyearTextSize = availableWidth*0.055f;
            widgetenglishmonthTextSize = availableWidth*0.05f; // 년 달의 크기

            float bModify = 1.2f;
            // If the month text at 1.2× line height would overflow the label, all three title
            // sizes are scaled by the same ratio so the month exactly fits. Example: label 30 and
            // month 31.2 give 37.4 > 30, rate ≈ 0.198, so the month becomes 25.0 and the year
            // 14.2.
            if (widgetmonthTextSize*bModify > heightItemLabel){
                float rateValue = (widgetmonthTextSize*bModify - heightItemLabel)/(widgetmonthTextSize*bModify);
                widgetmonthTextSize -= widgetmonthTextSize*rateValue;
                widgetyearTextSize -= widgetyearTextSize*rateValue;
                widgetenglishmonthTextSize -= widgetenglishmonthTextSize*rateValue;
            }


            // Large-cell text sizes. On devices where isZFoldOrTab is true they follow the cell
            // height, with bigger ratios when isZFold_Widget is non-zero. Elsewhere they follow
            // the cell width.
            if(AppUtils.isZFoldOrTab(context)){
                if(AppUtils.isZFold_Widget(context) != 0) {
                    bigSolarTextSizeDp = widgetCellHeightDp*0.382f;
                    bigLunarTextSizeDp = widgetCellHeightDp*0.19f;
                    bigJulgiTextSizeDp = widgetCellHeightDp*0.17f;
                    bigHolidayGanjiTextSizeDp = widgetCellHeightDp*0.17f;
                }else{
                    bigSolarTextSizeDp = widgetCellHeightDp*0.35f;
                    bigLunarTextSizeDp = widgetCellHeightDp*0.16f;
                    bigJulgiTextSizeDp = widgetCellHeightDp*0.15f;
                    bigHolidayGanjiTextSizeDp = widgetCellHeightDp*0.15f;
                }
            }else {
                bigSolarTextSizeDp = widgetCellWidthDp * 0.644f;
                bigLunarTextSizeDp = widgetCellWidthDp * 0.28f;
                bigJulgiTextSizeDp = widgetCellWidthDp * 0.258f;
                bigHolidayGanjiTextSizeDp = bigJulgiTextSizeDp;
                // The four texts stack vertically in one cell. If their sum exceeds the cell
                // height, each is shrunk by the same fraction so the sum equals the height.
                // Example: width 46 gives 29.6 + 12.9 + 11.9 + 11.9 = 66.3; with a height of 60,
                // the rate is 6.3 / 66.3 ≈ 0.095 and solar becomes about 26.8.
                if (bigSolarTextSizeDp + bigLunarTextSizeDp + bigJulgiTextSizeDp + bigHolidayGanjiTextSizeDp > widgetCellHeightDp) {
                    float rateValue = ((bigSolarTextSizeDp + bigLunarTextSizeDp + bigJulgiTextSizeDp + bigHolidayGanjiTextSizeDp - widgetCellHeightDp) /
                            (bigSolarTextSizeDp + bigLunarTextSizeDp + bigJulgiTextSizeDp + bigHolidayGanjiTextSizeDp));
                    bigSolarTextSizeDp = bigSolarTextSizeDp - bigSolarTextSizeDp * rateValue;
                    bigLunarTextSizeDp = bigLunarTextSizeDp - bigLunarTextSizeDp * rateValue;
                    bigJulgiTextSizeDp = bigJulgiTextSizeDp - bigJulgiTextSizeDp * rateValue;
                    bigHolidayGanjiTextSizeDp = bigHolidayGanjiTextSizeDp - bigHolidayGanjiTextSizeDp * rateValue;
                }
            }

            // Small-cell text sizes are tied to the header_height dimen, converted to dp.
            float smallSolarTextHeight = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.header_height), context);
            if(AppUtils.isZFoldOrTab(context)){
                smallSolarTextSizeDp = smallSolarTextHeight*0.77f;
                smallLunarTextSizeDp = smallSolarTextHeight*0.49f;
                smallJulgiTextSizeDp = smallSolarTextHeight*0.49f;
                smallGangiTextSizeDp = smallSolarTextHeight*0.49f;
                smallContentTextSizeDp = smallSolarTextHeight*0.49f;
            }else{
                // The 16 dp subtracted before splitting into 7 columns leaves room for margins.
                // Example: (322 − 16) / 7 ≈ 43.7, giving solar 15.5; at 1.2× that is 18.6, which
                // is cut to the header height if larger.
                widthPerItem = (availableWidth - 16) / 7;

                smallSolarTextSizeDp = widthPerItem * 0.355f;
                smallLunarTextSizeDp = widthPerItem * 0.23f;
                smallJulgiTextSizeDp = widthPerItem * 0.24f;
                smallGangiTextSizeDp = widthPerItem * 0.24f;
                smallContentTextSizeDp = widthPerItem * 0.24f;
                if (smallSolarTextSizeDp * 1.2f > smallSolarTextHeight) {
                    float rateValue = ((smallSolarTextSizeDp * 1.2f - smallSolarTextHeight) /
                            (smallSolarTextSizeDp * 1.2f));
                    smallSolarTextSizeDp = smallSolarTextSizeDp - smallSolarTextSizeDp * rateValue;
                    smallLunarTextSizeDp = smallLunarTextSizeDp - smallLunarTextSizeDp * rateValue;
                    smallJulgiTextSizeDp = smallJulgiTextSizeDp - smallJulgiTextSizeDp * rateValue;
                    smallGangiTextSizeDp = smallGangiTextSizeDp - smallGangiTextSizeDp * rateValue;
                    smallContentTextSizeDp = smallContentTextSizeDp - smallContentTextSizeDp * rateValue;
                }
            }

            float factor = 0.65f;

            // The emoji gets 65% of the space left in a cell after the header and one content
            // line. Example: (56 − 16 − 10) × 0.65 = 19.5 dp, reduced by a further 10% when
            // isZFlip_Widget is non-zero.
            smallEmojiSizeDp = (widgetCellHeightDp - smallSolarTextHeight - smallContentTextSizeDp) * factor;
            if(AppUtils.isZFlip_Widget(context) != 0){
                smallEmojiSizeDp *= 0.9f;
            }

            // Caps the emoji at 90% of the column width, so a tall, narrow cell does not yield an
            // emoji wider than its column.
            if (smallEmojiSizeDp > widgetCellWidthDp * 0.9f)
                smallEmojiSizeDp = widgetCellWidthDp * 0.9f;
            if( AppUtils.isZFoldOrTab(context))
                smallImageSizeDp = smallSolarTextSizeDp*1.4f;
            else
                smallImageSizeDp = smallSolarTextSizeDp*1.55f;

            setSize = true;

            // The keys hold no widget id, so the file holds one set of sizes at a time. onUpdate
            // calls updateWidget right after this for the same id, so each widget reads back its
            // own values before the next widget overwrites them.
            SharedPreferences resizeSP = context.getSharedPreferences("widget55size", 0);
            SharedPreferences.Editor resizeEditor = resizeSP.edit();
            resizeEditor.putFloat("bigSolarTextSize",bigSolarTextSizeDp);
            resizeEditor.putFloat("bigLunarTextSize",bigLunarTextSizeDp);
            resizeEditor.putFloat("bigJulgiTextSize",bigJulgiTextSizeDp);
            resizeEditor.putFloat("bigGanjiTextSize",bigHolidayGanjiTextSizeDp);
            resizeEditor.putFloat("smallSolarTextSize",smallSolarTextSizeDp);
            resizeEditor.putFloat("smallLunarTextSize",smallLunarTextSizeDp);
            resizeEditor.putFloat("smallJulgiTextSize",smallJulgiTextSizeDp);
            resizeEditor.putFloat("smallGangiTextSize",smallGangiTextSizeDp);
            resizeEditor.putFloat("smallContentTextSize",smallContentTextSizeDp);
            resizeEditor.putFloat("smallEmojiSize",smallEmojiSizeDp);
            resizeEditor.putFloat("smallImageSize",smallImageSizeDp);
            resizeEditor.putFloat("widgetItemHeightDp",widgetCellHeightDp);
            resizeEditor.putFloat("widgetItemWidthDp",widgetCellWidthDp);
            resizeEditor.putFloat("widgetmonthTextSize", widgetmonthTextSize);
            resizeEditor.putFloat("widgetyearTextSize", widgetyearTextSize);
            resizeEditor.putFloat("widgetenglishmonthTextSize", widgetenglishmonthTextSize);
            resizeEditor.apply();
        }
    }

    /**
     * Builds the whole RemoteViews for one widget from WidgetPreferences, CalendarSettings colors,
     * today's date and the password settings, then pushes it with updateAppWidget. The grid cells
     * come from LunarFiveFiveWidgetService through the remote adapter, not from here.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {

        WidgetPreferences widgetPreferences = new WidgetPreferences(context);
        int color = widgetPreferences.readFiveFiveTopBackgroundColorSharedPreference();
        float topalpha = widgetPreferences.readFiveFiveTopTransparentSharedPreference();
        int daycolor = widgetPreferences.readFiveFiveDayBackgroundColorSharedPreference();
        float dayalpha = widgetPreferences.readFiveFiveDayTransparentSharedPreference();

        int showYMindex =  widgetPreferences.readFiveFiveYearMonthSharedPreference();

        boolean imageusage = widgetPreferences.readFiveFiveUseBackgroundImageSharedPreference();
        float imagealpha = widgetPreferences.readFiveFiveBackgroundImageTransparentSharedPreference();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_lunar_55);

// 12 버전 이상에 대해서만 적용
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            // setViewPadding takes pixels, so the 2 dp padding is converted first.
            int value = (int)AppUtils.convertDpToPixel(2f, context);
            remoteViews.setViewPadding(R.id.widget_layout_lunar55, value, value, value, value);
        }

        // Reads back what setTextSize stored, with the current static values as fallbacks. Calling
        // this before setTextSize for a widget would apply the previous widget's sizes.
        SharedPreferences resizeSP = context.getSharedPreferences("widget55size", 0);    // 위젯 설정 불러오기
        widgetmonthTextSize = resizeSP.getFloat("widgetmonthTextSize", widgetmonthTextSize);
        widgetyearTextSize= resizeSP.getFloat("widgetyearTextSize", widgetyearTextSize);
        widgetenglishmonthTextSize= resizeSP.getFloat("widgetenglishmonthTextSize", widgetenglishmonthTextSize);

        remoteViews.setTextViewTextSize(R.id.widget_month_text,TypedValue.COMPLEX_UNIT_DIP,widgetmonthTextSize);
        remoteViews.setTextViewTextSize(R.id.widget_year_text,TypedValue.COMPLEX_UNIT_DIP,widgetyearTextSize);
        remoteViews.setTextViewTextSize(R.id.widget_english_month_text,TypedValue.COMPLEX_UNIT_DIP,widgetenglishmonthTextSize);

        // Weekday labels scale with the month number. Example: a month size of 31.2 gives 18.0 dp
        // normally and 15.6 dp on devices where isZFoldOrTab is true.
        float dayWeekTextSize;
        if(AppUtils.isZFoldOrTab(context)) {
            dayWeekTextSize = widgetmonthTextSize * 0.5f;

        }else  {
            dayWeekTextSize = widgetmonthTextSize * 0.576f;
        }

        remoteViews.setTextViewTextSize(R.id.widget_day_text_0, TypedValue.COMPLEX_UNIT_DIP, dayWeekTextSize);
        remoteViews.setTextViewTextSize(R.id.widget_day_text_1, TypedValue.COMPLEX_UNIT_DIP, dayWeekTextSize);
        remoteViews.setTextViewTextSize(R.id.widget_day_text_2, TypedValue.COMPLEX_UNIT_DIP, dayWeekTextSize);
        remoteViews.setTextViewTextSize(R.id.widget_day_text_3, TypedValue.COMPLEX_UNIT_DIP, dayWeekTextSize);
        remoteViews.setTextViewTextSize(R.id.widget_day_text_4, TypedValue.COMPLEX_UNIT_DIP, dayWeekTextSize);
        remoteViews.setTextViewTextSize(R.id.widget_day_text_5, TypedValue.COMPLEX_UNIT_DIP, dayWeekTextSize);
        remoteViews.setTextViewTextSize(R.id.widget_day_text_6, TypedValue.COMPLEX_UNIT_DIP, dayWeekTextSize);

        // Today's date and the day preferences are loaded before they are used for the background
        // image, the title and the grid content.
        CalendarData.initToday();

        DayPreferences.setContext(context);

        DayPreferences.readAllDaySharedPreference();

        // 투명도는 상위 8비트, 나머지 색상 비트는 유지
        int alpha = ((int)(topalpha*255) << 24);
        alpha |=  0xffffff;
        // Example: topalpha 0.5 gives (int)127.5 = 127, so the mask is 0x7FFFFFFF; an opaque color
        // keeps its RGB and gets alpha 0x7F. With topalpha 1.0 the mask is all ones and the color
        // is unchanged.
        remoteViews.setInt(R.id.day_of_weeks_relatinve_layout, "setBackgroundColor", (color & alpha));
        remoteViews.setInt(R.id.month_of_year_relative_layout, "setBackgroundColor", context.getColor(R.color.sabbath) & alpha);

        // imagealpha from 0 to 1 becomes 0–255 for setImageAlpha, e.g. 0.8 gives 204. The bitmap
        // is set to null whenever there is no usable image, so a bitmap from an earlier update
        // does not stay on screen.
        if(imageusage){
            int imageAlpha = (int)(imagealpha*255);
            BitmapDrawable src = CalendarManager.getBackgoundBitmapDrawable(context, CalendarData.today.year, CalendarData.today.month);

            if(src != null) {
                remoteViews.setImageViewBitmap(R.id.widget_gridview_lunar55_image, src.getBitmap());
                remoteViews.setInt(R.id.widget_gridview_lunar55_image,"setImageAlpha",imageAlpha);
            }else{
                remoteViews.setImageViewBitmap(R.id.widget_gridview_lunar55_image, null);
            }
        }else {
            remoteViews.setImageViewBitmap(R.id.widget_gridview_lunar55_image, null);
        }
        // The day background color is masked the same way as the top color and set as the
        // background of the image view, so it shows behind any bitmap.
        alpha = ((int)(dayalpha*255) << 24);
        alpha |=  0xffffff;
        remoteViews.setInt(R.id.widget_gridview_lunar55_image, "setBackgroundColor", (daycolor & alpha));


        String englishmonth = AppUtils.getEngMonth(CalendarData.today.month);
        String shortenglishmonth = AppUtils.getShortEngMonth(CalendarData.today.month);

// 년월연결
        remoteViews.setTextViewText(R.id.widget_month_text, Integer.toString(CalendarData.today.month+1) );

        // Index 0 leaves the year and English-month views as the layout defines them. 1 shows the
        // year with its gabja and the full English month. 2 shows the year and the short month. 3
        // shows the year and the gabja. The month view shows month + 1, e.g. 0 shows "1".
        switch (showYMindex){
            case 0: break;
            case 1:
                remoteViews.setTextViewText(R.id.widget_year_text, CalendarData.today.year + "(" + GabjaCalculator.yearGabja(CalendarData.today.year) + ")");
                remoteViews.setTextViewText(R.id.widget_english_month_text, englishmonth);
                break;
            case 2:
                remoteViews.setTextViewText(R.id.widget_year_text, Integer.toString(CalendarData.today.year));
                remoteViews.setTextViewText(R.id.widget_english_month_text, shortenglishmonth);
                break;
            case 3:
                remoteViews.setTextViewText(R.id.widget_year_text, Integer.toString(CalendarData.today.year) );
                remoteViews.setTextViewText(R.id.widget_english_month_text, GabjaCalculator.yearGabja(CalendarData.today.year) +"년");
                break;
        }

        remoteViews.setTextColor(R.id.widget_month_text,CalendarSettings.topTextColor);
        remoteViews.setTextColor(R.id.widget_year_text,CalendarSettings.topTextColor);
        remoteViews.setTextColor(R.id.widget_english_month_text,CalendarSettings.topTextColor);


        // Kind 1 or 2 is shared with CalendarGridViewFactory through a static field and persisted
        // under "kind", defaulting to 1. The toggle icon shows grid for 1 and list for 2. Any
        // other value leaves the icon from the layout.
        SharedPreferences listgridSP = context.getSharedPreferences("WidgetGridKind", 0);    // 위젯 설정 불러오기
        CalendarGridViewFactory.calendarKind = listgridSP.getInt("kind", 1);

        switch (CalendarGridViewFactory.calendarKind) {
            case 1:
                // changeIconColor may return null, in which case the untinted drawable resource is
                // used instead.
                Bitmap viewMonthsBmp = CalendarImages.changeIconColor(context, R.drawable.ic_grid, CalendarSettings.topIconColor);
                if (viewMonthsBmp != null) {
                    remoteViews.setImageViewBitmap(R.id.widget_listmode_show55, viewMonthsBmp);
                } else {
                    remoteViews.setImageViewResource(R.id.widget_listmode_show55, R.drawable.ic_grid);
                }
                break;
            case 2:
                Bitmap viewListBmp = CalendarImages.changeIconColor(context, R.drawable.ic_list, CalendarSettings.topIconColor);
                if (viewListBmp != null) {
                    remoteViews.setImageViewBitmap(R.id.widget_listmode_show55, viewListBmp);
                } else {
                    remoteViews.setImageViewResource(R.id.widget_listmode_show55, R.drawable.ic_list);
                }
                break;
        }

        Bitmap settingsBmp = CalendarImages.changeIconColor(context, R.drawable.ic_settings24, CalendarSettings.topIconColor);
        if (settingsBmp != null) {
            remoteViews.setImageViewBitmap(R.id.widget_settings_lunar55, settingsBmp);
        } else {
            remoteViews.setImageViewResource(R.id.widget_settings_lunar55, R.drawable.ic_settings24);
        }

        // The widget is locked only if the lock is on, the widget is included in it, and a
        // password file exists. The file check is skipped unless both flags are set.
        PasswordPreferences passwordPreferences = new PasswordPreferences(context);
        boolean lockup = passwordPreferences.isLockUpSharedPreference();
        boolean showwidget = passwordPreferences.includeWidgetPasswordSharedPreference();
        boolean haspassword = false;
        if(lockup && showwidget ) {
            haspassword = PasswordFileStore.isPasswordFile(context);
        }

        if(lockup && showwidget && haspassword  ){

            // Unlocked state: the grid and its open-lock button are shown. The button sends
            // LOCKCLICK so onReceive can lock the widget again.
            if (passwordPreferences.confirmPasswordSharedPreferenceForWidget()) {             // 이미 암호 확인을 완료하였다면
                remoteViews.setViewVisibility(R.id.widget_lock_open_lunar55, View.GONE);
                remoteViews.setViewVisibility(R.id.widget_showgrid_lunar55, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_gridview_lunar55, View.VISIBLE);
                // Only index 1 changes here: it is replaced by the short month prefixed with two
                // spaces. The locked branch uses the full month instead.
                switch (showYMindex){
                    case 0: break;
                    case 1:
                        remoteViews.setTextViewText(R.id.widget_english_month_text, "  "+shortenglishmonth);
                        break;
                }

                Intent lockIntent = new Intent(context.getApplicationContext(), LunarFiveFiveWidgetProvider.class);
                lockIntent.setAction(LOCKCLICK);
                lockIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                // The data URI carries the intent in URI form, including the widget id extra.
                // Intents for different widget ids then differ in data, so with request code 0 and
                // FLAG_UPDATE_CURRENT they are not merged into one PendingIntent.
                lockIntent.setData(Uri.parse(lockIntent.toUri(Intent.URI_INTENT_SCHEME)));
                remoteViews.setOnClickPendingIntent(R.id.widget_showgrid_lunar55, PendingIntent.getBroadcast(context, 0, lockIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                // The service intent gets unique data per widget id for the same reason, so each
                // widget binds to its own remote views factory.
                Intent showEmptyMsgIntent = new Intent(context.getApplicationContext(), LunarFiveFiveWidgetService.class);
                showEmptyMsgIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                showEmptyMsgIntent.setData(Uri.parse(showEmptyMsgIntent.toUri(Intent.URI_INTENT_SCHEME)));
                remoteViews.setRemoteAdapter(R.id.widget_gridview_lunar55, showEmptyMsgIntent); // GridView 에 setRemoteAdapter한다.


                // When the adapter reports no items, the widget_empty_view_msg view is shown in
                // place of the root layout.
                remoteViews.setEmptyView(R.id.widget_layout_lunar55, R.id.widget_empty_view_msg);

                // This template is filled in by each grid cell's fill-in intent. The resulting
                // GRIDVIEWCLICK broadcast is handled in onReceive, which opens
                // LunarcalendarActivity.
                Intent showDetailsIntent = new Intent(context.getApplicationContext(), LunarFiveFiveWidgetProvider.class);
                showDetailsIntent.setAction(GRIDVIEWCLICK);
                showDetailsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                showDetailsIntent.setData(Uri.parse(showEmptyMsgIntent.toUri(Intent.URI_INTENT_SCHEME)));

                // Gridview 에 클릭되었을 때 PendingIntent인 showDatailsIntent를 적용한다
                remoteViews.setPendingIntentTemplate(R.id.widget_gridview_lunar55, PendingIntent.getBroadcast(context, 0, showDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));


                // The toggle button sends GRIDCHANGECLICK, which flips the kind between 1 and 2 in
                // onReceive and redraws.
                Intent changeKindIntent = new Intent(context.getApplicationContext(), LunarFiveFiveWidgetProvider.class);
                changeKindIntent.setAction(GRIDCHANGECLICK);
                changeKindIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                changeKindIntent.setData(Uri.parse(showEmptyMsgIntent.toUri(Intent.URI_INTENT_SCHEME)));

                remoteViews.setOnClickPendingIntent(R.id.widget_listmode_show55, PendingIntent.getBroadcast(context, 0, changeKindIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                // The settings icon opens LunarFiveFiveConfigActivity directly with this widget's
                // id.
                Intent insertSetting55 = new Intent(context.getApplicationContext(), LunarFiveFiveConfigActivity.class);

                insertSetting55.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                remoteViews.setOnClickPendingIntent(R.id.widget_settings_lunar55, PendingIntent.getActivity(context, 0, insertSetting55, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                // Locked state: the grid stays INVISIBLE rather than GONE, and no adapter or grid
                // click intents are set, so the only action is the open-lock button.
                remoteViews.setViewVisibility(R.id.widget_lock_open_lunar55, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_showgrid_lunar55, View.GONE);
                remoteViews.setViewVisibility(R.id.widget_gridview_lunar55, View.INVISIBLE);
                switch (showYMindex){
                    case 0: break;
                    case 1:
                        remoteViews.setTextViewText(R.id.widget_english_month_text, "  "+englishmonth);
                        break;
                }
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from outside an
                // activity context. CLEAR_TASK replaces any task that is already open for it.
                Intent insertPaswdIntent = new Intent(context.getApplicationContext(), lockForWidgetActivity.class);
                insertPaswdIntent.setData(Uri.parse("55")); // 어느 위젯에서 열었는지 구분하는 값
                insertPaswdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                remoteViews.setOnClickPendingIntent(R.id.widget_lock_open_lunar55, PendingIntent.getActivity(context, 0, insertPaswdIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }else {
            // No lock is in force: the grid is shown without the lock button, and the adapter and
            // click intents are wired the same way as in the unlocked branch.
            remoteViews.setViewVisibility(R.id.widget_lock_open_lunar55, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_showgrid_lunar55, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_gridview_lunar55, View.VISIBLE);
            Intent showEmptyMsgIntent = new Intent(context.getApplicationContext(), LunarFiveFiveWidgetService.class);


            showEmptyMsgIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            showEmptyMsgIntent.setData(Uri.parse(showEmptyMsgIntent.toUri(Intent.URI_INTENT_SCHEME)));
            remoteViews.setRemoteAdapter(R.id.widget_gridview_lunar55, showEmptyMsgIntent); // GridView 에 setRemoteAdapter한다.


            remoteViews.setEmptyView(R.id.widget_layout_lunar55, R.id.widget_empty_view_msg);

            Intent showDetailsIntent = new Intent(context.getApplicationContext(), LunarFiveFiveWidgetProvider.class);
            showDetailsIntent.setAction(GRIDVIEWCLICK);
            showDetailsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            showDetailsIntent.setData(Uri.parse(showEmptyMsgIntent.toUri(Intent.URI_INTENT_SCHEME)));

            // Gridview 에 클릭되었을 때 PendingIntent인 showDatailsIntent를 적용한다
            remoteViews.setPendingIntentTemplate(R.id.widget_gridview_lunar55, PendingIntent.getBroadcast(context, 0, showDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            Intent changeKindIntent = new Intent(context.getApplicationContext(), LunarFiveFiveWidgetProvider.class);
            changeKindIntent.setAction(GRIDCHANGECLICK);
            changeKindIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            changeKindIntent.setData(Uri.parse(showEmptyMsgIntent.toUri(Intent.URI_INTENT_SCHEME)));

            remoteViews.setOnClickPendingIntent(R.id.widget_listmode_show55, PendingIntent.getBroadcast(context, 0, changeKindIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            Intent insertSetting55 = new Intent(context.getApplicationContext(), LunarFiveFiveConfigActivity.class);

            insertSetting55.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            remoteViews.setOnClickPendingIntent(R.id.widget_settings_lunar55, PendingIntent.getActivity(context, 0, insertSetting55, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }


        // All the view changes above take effect only in this single push to the widget host.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    /**
     * The work runs on an io thread and delivers false to the main thread, where the wake lock is
     * released and the subscription disposed. Calls from onReceive and onAppWidgetOptionsChanged
     * always pass every id of this provider.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        backgroundtask =
                Single.fromCallable(() -> {

                   // The partial wake lock keeps the CPU awake during the background work. The
                   // 10-minute timeout releases it even if the subscriber never runs. On failure
                   // it stays null and the work continues without it.
                   PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (powerManager != null) {
                        try {
                            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "widget:fivefivewidget");
                            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                        } catch (NullPointerException | SecurityException e) {
                            wakeLock = null;
                        }
                    }

                    if (appWidgetIds != null && appWidgetIds.length > 0) {

                        WidgetUpdater WidgetUpdater = new WidgetUpdater(context);
                        // Calendar data is rebuilt once per call, before the loop, and is then the
                        // same for every widget id.
                        WidgetUpdater.widgetDayData_55 = WidgetUpdater.resetCalData(context);

                        for (int appWidgetId : appWidgetIds) {
                            // For each id: sizes are stored first, then the views are built from
                            // them, then the grid data is invalidated so the factory reloads its
                            // cells.
                            setTextSize(context, appWidgetManager, appWidgetId);
                            updateWidget(context, appWidgetManager, appWidgetId);
                            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_gridview_lunar55);
                        }

                    }
                    // The result value carries no meaning; it only signals the subscriber to clean
                    // up.
                    return false;
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        // An error ends the task like its result does, so the lock and task are
                        // released.
                        .onErrorReturnItem(false)
                        .subscribe(aBoolean -> {

                            // Guards against a null or already timed-out lock; a runtime error
                            // from release is swallowed.
                            if( wakeLock != null ) {
                                if (wakeLock.isHeld()) {
                                    try {
                                        wakeLock.release();
                                    } catch (RuntimeException ignored) {
                                    }
                                }
                            }
                            // The subscription has already finished here, so disposing only drops
                            // the reference's hold on it.
                            if(backgroundtask != null ) {
                                backgroundtask.dispose();
                            }
                        });

    }

    /**
     * Runs when the first instance of this widget is added and schedules an alarm through
     * AlarmScheduler.
     */
    @Override
    public void onEnabled(Context context) {
        AlarmScheduler.setWidgetAlarm_tomorrow(context);
    }

    @Override
    public void onDisabled(Context context) {
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

    }

    /**
     * A resize changes the bounds that setTextSize reads, so every widget of this provider is
     * redrawn, not only the one whose options changed.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        if (manager != null) {

            int[] ids = manager.getAppWidgetIds(new ComponentName(context, LunarFiveFiveWidgetProvider.class));

            if (ids != null && ids.length > 0) {
                this.onUpdate(context, manager, ids);
            }
        }

    }

    /**
     * Custom actions are handled first. super.onReceive then dispatches the standard widget
     * broadcasts to onUpdate and the other callbacks, and it ignores these custom actions.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // UPDATE redraws every widget of this provider.
        if (Objects.equals(intent.getAction(), UPDATE)) {

            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager != null) {
                int[] ids = manager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), LunarFiveFiveWidgetProvider.class));
                if (ids !=null && ids.length > 0) {
                    this.onUpdate(context, manager, ids);
                }
            }

        } else if (Objects.equals(intent.getAction(), GRIDVIEWCLICK)) {       // 그리드 아이템 클릭시
            // A grid tap opens the main app. NEW_TASK is needed because a receiver has no activity
            // task.
            Intent calendarIntent = new Intent(context.getApplicationContext(), LunarcalendarActivity.class);
            calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(calendarIntent);

        } else if (Objects.equals(intent.getAction(), GRIDCHANGECLICK)) {    // Toggle btn 클릭시 *****grid와 list toggle

            AppWidgetManager manager = AppWidgetManager.getInstance(context);

            if (manager != null) {
                int[] ids = manager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), LunarFiveFiveWidgetProvider.class));
                if (ids != null && ids.length > 0) {
                    // The toggle reads the stored kind, so any value other than 1 becomes 1. The
                    // new value is saved before onUpdate, which reads it back in updateWidget.
                    SharedPreferences listgridSP = context.getSharedPreferences("WidgetGridKind", 0);
                    CalendarGridViewFactory.calendarKind = listgridSP.getInt("kind", 1);
                    if (CalendarGridViewFactory.calendarKind == 1) {
                        CalendarGridViewFactory.calendarKind = 2;
                    } else {
                        CalendarGridViewFactory.calendarKind = 1;
                    }
                    SharedPreferences.Editor listEditor = listgridSP.edit();  // 바뀐 kind 값을 저장
                    listEditor.putInt("kind", CalendarGridViewFactory.calendarKind);
                    listEditor.apply();
                    this.onUpdate(context, manager, ids);
                }
            }
        } else if (Objects.equals(intent.getAction(), LOCKCLICK)) {         // 잠금 아이콘(열린 것) 선택시 잠금으로 바꾼다.

            // Stores false through saveLockUpSharedPreferenceForWidget, then redraws, so that
            // updateWidget re-checks confirmPasswordSharedPreferenceForWidget.
            new PasswordPreferences(context).saveLockUpSharedPreferenceForWidget( false);

            AppWidgetManager manager = AppWidgetManager.getInstance(context);

            if (manager != null) {
                int[] ids = manager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), LunarFiveFiveWidgetProvider.class));
                if (ids !=null && ids.length > 0) {
                    this.onUpdate(context, manager, ids);
                }
            }
        }

        super.onReceive(context, intent);
    }
}
