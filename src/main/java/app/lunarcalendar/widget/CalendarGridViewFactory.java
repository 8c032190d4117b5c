/*
 * Builds the views for each of the 42 cells of a month calendar widget's grid. getViewAt picks one
 * of two cell layouts from a stored calendar kind and loads saved size values into
 * LunarFiveFiveWidgetProvider's static fields when they are not yet set. It then hands the cell to
 * getBigGridView or getSmallGridView and attaches a fill-in intent that carries the cell position.
 * Both renderers read day data from the shared static array WidgetUpdater.widgetDayData_55,
 * rebuild it when it is missing or unreadable, and read schedule records through a
 * ScheduleDbHelper. The small renderer also keeps state between calls (previous position, schedule
 * count and repeat-row order), resets it at position 0, and uses it only when cells are rendered
 * in consecutive order.
 */
package app.lunarcalendar.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.DayRepeatStyler;
import app.lunarcalendar.image.CalendarImages;
import emoji.EmojiCodes;

import java.util.ArrayList;

/**
 * The RemoteViewsFactory for the grid. getCount fixes the cell count at 42, and getViewAt builds a
 * new RemoteViews for every cell. The instance fields below previousDayScheduleCount carry data
 * from one getViewAt call to the next, so one factory instance has to render a whole pass of
 * positions in order for the small layout's repeat alignment to hold.
 */
class CalendarGridViewFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Used for package name, shared preferences, resource lookups, day images and the schedule DB
     * helper in every render.
     */
    private final Context mContext;
    /**
     * The fixed cell count that getCount returns. It is six rows of seven columns, which matches
     * the column checks in both renderers: positions 0, 7, …, 35 start a row and 6, 13, …, 34 end
     * one.
     */
    private static final int mCount = 42;
    /**
     * Set in the constructor and recreated with the same file name and version if it is ever null
     * before a my-anniversary lookup. The small renderer also calls selectOnlyContent on it
     * directly.
     */
    private ScheduleDbHelper scheduleDB;
    /**
     * Returned by getViewTypeCount. getViewAt inflates either five_five_widget_item or
     * five_five_widget_item_small_version, so the host has to know about two layouts.
     */
    private static final int ITEM_VIEW_TYPE = 2; // 큰 레이아웃과 작은 레이아웃 두 가지
    /**
     * Shared by every instance because it is static. 0 means not loaded yet, and getViewAt then
     * reads it from preferences. 2 selects the small layout, any other value the big one. It is
     * also passed to CalendarImages.getSpecialDayImage.
     */
    public static int calendarKind = 0;
    /**
     * Size of the previous cell's schedule list after any padding. If the current repeat day has
     * fewer entries, the list is padded with empty rows so that rows line up across adjacent days.
     */
    private int previousDayScheduleCount;  // 이전 날에 등록된 일정 수
    /**
     * Position of the last cell that getSmallGridView rendered. It is set to 1000 at position 0,
     * so the check "previousPosition == position - 1" fails until a real previous cell has been
     * rendered.
     */
    private int previousPosition;
    /**
     * Image alpha, on the 0–255 scale of setImageAlpha, that fades icons, backgrounds and markers
     * on days outside the displayed month. Days inside the month use 255.
     */
    private final int ALPHA_VALUE = 48;
    /**
     * ANDed with an ARGB color wherever a faded variant is needed for a day outside the displayed
     * month: date numbers, julgi text, anniversary and holiday text, and day background colors.
     * Using one mask everywhere keeps those faded colors consistent.
     */
    private final int ALPHA_MASK = 822083583;

    /**
     * The six schedule text rows of the small layout. Index j pairs with
     * contentBackgroundArray[j], and every loop over them assumes exactly six entries.
     */
    int[] contentViewArray = {R.id.widget_content_3row1, R.id.widget_content_3row2, R.id.widget_content_3row3, R.id.widget_content_3row4, R.id.widget_content_3row5, R.id.widget_content_3row6};
    /**
     * Background image views for the six schedule rows, in the same order as contentViewArray. A
     * repeat-day bar or a color-matched rounded shape is drawn here behind each row's text.
     */
    int[] contentBackgroundArray = {R.id.widget_content_3row1_background, R.id.widget_content_3row1_background2, R.id.widget_content_3row2_background2, R.id.widget_content_3row3_background2, R.id.widget_content_3row4_background2, R.id.widget_content_3row5_background2};
    /**
     * Repeat-day schedules drawn in the previous cell, each with the row index it used. The next
     * cell swaps its entries so the same schedule stays in the same row. It is cleared at position
     * 0 and whenever a cell has no schedules.
     */
    ArrayList<DayRepeatEntry> previousDayRepeatDayArray = new ArrayList<DayRepeatEntry>();


    /**
     * One repeat schedule drawn in a cell: id is the schedule record id, and order is the row
     * index (0–5) it occupied, which the next cell uses as the target row.
     */
    private static class DayRepeatEntry{
        int id;
        int order;
    }


    /**
     * Keeps the context and opens the schedule DB helper with the file name and version that the
     * renderers reuse when they recreate it. The intent argument is not read.
     */
    public CalendarGridViewFactory(Context context, Intent intent) {
        mContext = context;
        scheduleDB = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
    }



    /**
     * Nothing is preloaded. Each getViewAt reads whatever WidgetUpdater.widgetDayData_55 holds at
     * that moment, so the data lives in that shared array and not in this factory.
     */
    @Override
    public void onCreate() {
    }


    /**
     * The renderers read the shared static day array on every getViewAt. Once WidgetUpdater
     * replaces that array, the next rendered cells pick up the new data without any work here.
     */
    @Override
    public void onDataSetChanged() {
    }


    @Override
    public void onDestroy() {
        // Nothing to do
    }


    /**
     * Fills the big cell layout for one position. The order of the steps matters because
     * widget_schedule_content is written by several of them and the last writer wins: gabja text
     * or image, then the anniversary text (dayPower), then the holiday name, then my-anniversary
     * records. After that come lunar date or julgi, the no-son circle, the shift-work badge,
     * quick-memo markers, day images, the day background alpha and the today highlight. The
     * lunar-day filter runs last, so it can blank the lunar label set earlier.
     */
    private void getBigGridView(RemoteViews views, int position) {
        // Builds the day array on first use, so the reads below do not dereference null.
        if(WidgetUpdater.widgetDayData_55 == null)
            WidgetUpdater.widgetDayData_55 = new WidgetUpdater(mContext).resetCalData(mContext);

        int first,firstMonth;
        // Reads the month of this cell and of cell 15. Any exception (for example a null entry)
        // rebuilds the array and retries once, and the retry itself is not guarded. Cell 15 is the
        // reference month: if the grid starts with the week that holds the 1st, position 15 falls
        // on day 9 to 16 of the displayed month.
        try{
            first = WidgetUpdater.widgetDayData_55[position].solarMonth;
            firstMonth = WidgetUpdater.widgetDayData_55[15].solarMonth;
        }catch (Exception e){
            WidgetUpdater.widgetDayData_55 = new WidgetUpdater(mContext).resetCalData(mContext);
            first = WidgetUpdater.widgetDayData_55[position].solarMonth;
            firstMonth = WidgetUpdater.widgetDayData_55[15].solarMonth;
        }
        // Text sizes come from the provider's static fields, which getViewAt fills from
        // preferences before calling this method.
        views.setTextViewTextSize(R.id.widget_solar_date_3row,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.bigSolarTextSizeDp); // 양력 날짜
        views.setTextViewTextSize(R.id.widget_lunar_date_3row,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.bigLunarTextSizeDp );  // 음력 날짜
        views.setTextViewTextSize(R.id.widget_julgi_3row,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.bigJulgiTextSizeDp ); // 절기
        views.setTextViewTextSize(R.id.widget_gangi_string_3row,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.bigHolidayGanjiTextSizeDp); // 간지
        views.setTextViewTextSize(R.id.widget_schedule_content,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.bigHolidayGanjiTextSizeDp );  // 일정 상세 내용 텍스트
        // When isZFold_Widget returns non-zero, the special-day image loses its padding and the
        // date gets a top padding of one tenth of its text size converted to pixels. For example,
        // 20 dp converting to 60 px gives 6 px.
        if(AppUtils.isZFold_Widget(mContext) != 0){
            views.setViewPadding(R.id.widget_big_specialday_image,0,0,0,0);
            views.setViewPadding(R.id.widget_solar_date_3row,0, (int)( AppUtils.convertDpToPixel(LunarFiveFiveWidgetProvider.bigSolarTextSizeDp,mContext )/10),0,0);
        }
        // 이번 달에 속하는 경우 true, 아닌 경우 false
        boolean normalDate = false;
        // A cell is a normal date only when its solar month equals cell 15's month. If the grid
        // starts on the 28th of the previous month, positions 0 to 3 get normalDate false and are
        // drawn faded.
        if(first == firstMonth)
            normalDate = true;

        // A zero solarDay or lunarDay marks unusable data, so the array is rebuilt, and everything
        // below reads the rebuilt array. If even this read throws, the method returns with only
        // the sizes and padding applied.
        try {
            if(WidgetUpdater.widgetDayData_55[position].solarDay == 0 || WidgetUpdater.widgetDayData_55[position].lunarDay == 0 ) {
                WidgetUpdater.widgetDayData_55 = new WidgetUpdater(mContext).resetCalData(mContext);
            }
        }catch (Exception e){
            return;
        }

        // 절 기 확 인
        String julgi = "";
        // Stays empty unless the setting is on. Everything later tests julgi.isEmpty(), so an
        // empty string means no seasonal label for this cell.
        if (CalendarSettings.julgi_sesi) {
            julgi = CalendarManager.checkSeasonalCustoms(WidgetUpdater.widgetDayData_55[position].solarYear, WidgetUpdater.widgetDayData_55[position].solarMonth, WidgetUpdater.widgetDayData_55[position].solarDay,
                    WidgetUpdater.widgetDayData_55[position].lunarMonth, WidgetUpdater.widgetDayData_55[position].lunarDay, WidgetUpdater.widgetDayData_55[position].yundal, WidgetUpdater.widgetDayData_55[position].julgiContent);
        }


        String gabja = "";
        // Gabja text is computed only when the gabja setting is on. When it is off, the empty
        // string keeps the gabja block below from running.
        if (CalendarSettings.gabjaday) {
            gabja = GabjaCalculator.getGabjaOnCalendar(WidgetUpdater.widgetDayData_55[position].solarYear, WidgetUpdater.widgetDayData_55[position].solarMonth, WidgetUpdater.widgetDayData_55[position].solarDay, WidgetUpdater.widgetDayData_55[position].lunarYear, WidgetUpdater.widgetDayData_55[position].lunarMonth, WidgetUpdater.widgetDayData_55[position].yundal);
        }


        // dayPower holds anniversary text for the solar date. An empty result means no anniversary
        // and skips that block.
        String dayPower = CalendarManager.checkDay(WidgetUpdater.widgetDayData_55[position].solarYear, WidgetUpdater.widgetDayData_55[position].solarMonth, WidgetUpdater.widgetDayData_55[position].solarDay);

        // holiday is either empty, one specific marker string (compared below) that only recolors
        // the date, or a holiday name shown as text.
        String holiday = CalendarManager.checkHoliday(mContext, WidgetUpdater.widgetDayData_55[position].solarYear, WidgetUpdater.widgetDayData_55[position].solarMonth, WidgetUpdater.widgetDayData_55[position].solarDay, WidgetUpdater.widgetDayData_55[position].lunarMonth, WidgetUpdater.widgetDayData_55[position].lunarDay, WidgetUpdater.widgetDayData_55[position].yundal);
        // 이번 달에 속하지 않는 날짜를 연하게 표시
        if (!normalDate ) {
            views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.weekdayColor & ALPHA_MASK);
        }
        // Picks the date color by column. Positions 0, 7, …, 35 use sundayColor and 6, 13, …, 34
        // use saturdayColor; other positions use weekdayColor. Each color is masked when the day
        // is outside the month. Position 20, for example, takes the saturdayColor branch.
        if (position == 0 || position == 7 || position == 14 || position == 21 || position == 28 || position == 35) { // 일요일

            if (normalDate ) {
                views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.sundayColor);
            } else {
                views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.sundayColor & ALPHA_MASK);
            }
        } else if (position == 6 || position == 13 || position == 20 || position == 27 || position == 34) { // 토요일

            if (normalDate ) {
                views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.saturdayColor);
            } else {
                views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.saturdayColor & ALPHA_MASK);
            }
        } else { // 월,화,수,목,금

            if (normalDate ) {
                views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.weekdayColor);
            } else {
                views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.weekdayColor & ALPHA_MASK);
            }
        }


        // Both the schedule text and the gabja block start hidden. Each later section only needs
        // to make visible what it shows.
        views.setViewVisibility(R.id.widget_schedule_content, View.GONE);
        views.setViewVisibility(R.id.widget_gangi_3row, View.GONE);
        if (CalendarSettings.gabjaday ) {

            // Image mode runs only when neither day-only nor month-day text mode is chosen and the
            // image option is on. Any text mode falls to the else branch. When all three options
            // are off, gabja stays hidden.
            if ( !CalendarSettings.gabjaday_onlyday && !CalendarSettings.gabjaday_monthday ) {
                if ( CalendarSettings.gabjaday_onlyday_and_image ) {// 간지 이미지 표시
                    views.setViewVisibility(R.id.widget_schedule_content, View.GONE);
                    views.setViewVisibility(R.id.widget_gangi_3row, View.VISIBLE);
                    if (normalDate) {

                        // Gabja colors are fixed greys rather than theme colors. The image alpha
                        // drops to ALPHA_VALUE for faded days.
                        views.setTextColor(R.id.widget_gangi_string_3row, 0xFF555555);
                        views.setInt(R.id.widget_gangi_imageview_3row, "setImageAlpha", 255);
                    } else {
                        views.setTextColor(R.id.widget_gangi_string_3row, 0xFFD0D0D0);
                        views.setInt(R.id.widget_gangi_imageview_3row, "setImageAlpha", ALPHA_VALUE);
                    }
                    views.setTextViewText(R.id.widget_gangi_string_3row, gabja);
                    // getGabjaImage returns -1 when it has no image for the text. The image view
                    // is then left as it was, and the text label still shows.
                    int imageResource = GabjaCalculator.getGabjaImage(gabja);
                    if (imageResource != -1)
                        views.setImageViewResource(R.id.widget_gangi_imageview_3row, imageResource);
                }
            } else {// 간지 텍스트 표시
                if (normalDate) {

                    views.setTextColor(R.id.widget_schedule_content, 0xFF555555);
                } else {
                    views.setTextColor(R.id.widget_schedule_content, 0xFFD0D0D0);
                }
                // Narrows gabja text by length. On a flip device, up to 5 chars gives 0.9 and
                // longer gives 0.8. Otherwise, up to 5 gives 0.9, longer gives 1.0 on fold or
                // tablet widths and 0.8 elsewhere. A 6-char gabja on a phone therefore gets 0.8.
                if(AppUtils.isZFlip_Widget(mContext) != 0){
                    if(gabja.length() <= 5)
                        views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.9F);
                    else
                        views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.8F);
                }else{

                    if(gabja.length() <= 5)
                        views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.9F);
                    else if(AppUtils.isZFoldOrTab(mContext))
                        views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 1F);
                    else
                        views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.8F);
                }

                // Text mode shows the schedule line and hides the image block, since both share
                // the same space in the cell.
                views.setViewVisibility(R.id.widget_schedule_content, View.VISIBLE);
                views.setViewVisibility(R.id.widget_gangi_3row, View.GONE);
                views.setInt(R.id.widget_schedule_content, "setBackgroundColor", Color.TRANSPARENT); // 백그라운드 이미지 안뜸
                views.setTextViewText(R.id.widget_schedule_content, gabja);
            }
        }

        // 기념일 정보 있는 경우 display
        if (!dayPower.isEmpty()) {
            // 기념일정 배경 표시 - 테마 색상 적용
            if(CalendarSettings.showAnniversaryBackground) {
                // The anniversary background drawable is applied only when the theme option is on.
                // Faded days use a separate out-of-month shape instead of the red one.
                if (normalDate) {
                    views.setInt(R.id.widget_schedule_content, "setBackgroundResource", R.drawable.widget_red_shape);
                }
                else {
                    views.setInt(R.id.widget_schedule_content, "setBackgroundResource", R.drawable.widget_for_not_normal_date_rect_shape);
                }
            }


            // 기념일정 글씨 색 - 테마에서 가져옴
            if (normalDate ) {
                // The anniversary text color comes from the theme and is masked for faded days.
                // This replaces the grey that gabja text mode set a few lines earlier.
                views.setTextColor(R.id.widget_schedule_content, CalendarSettings.anniversaryTextColor);
            }
            else {
                views.setTextColor(R.id.widget_schedule_content, CalendarSettings.anniversaryTextColor & ALPHA_MASK);
            }


            // 기념일정 글씨 폰트 크기 조절하기
            int length = dayPower.length();

            // Shrinks anniversary text by length: exactly 5 chars gives 0.8, 6 or more gives 0.7,
            // shorter gives 1.0. A 7-char anniversary is therefore drawn at 0.7 width.
            if (length == 5)
                views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.8F);
            else if (length >= 6)
                views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.7F);
            else
                views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 1F); // 정상 크기


            // Showing the anniversary replaces any gabja text or image shown above, because it
            // writes the same view and hides the gabja block.
            views.setViewVisibility(R.id.widget_schedule_content, View.VISIBLE);
            views.setViewVisibility(R.id.widget_gangi_3row, View.GONE);
            views.setTextViewText(R.id.widget_schedule_content, dayPower);
        }

        //  공 휴 일 인 경 우 - 글씨색 red + 백그라운드 동그라미
        if (holiday.equals("\uba85\uc808")) {

            // For the marker string only the date number turns holidayColor and the schedule
            // background is cleared. No holiday text is written, so any gabja or anniversary text
            // stays.
            views.setInt(R.id.widget_schedule_content, "setBackgroundColor", Color.TRANSPARENT);
            if (normalDate ) {
                views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.holidayColor);
            } else {
                views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.holidayColor & ALPHA_MASK);
            }
        } else {
            // 공휴일 백그라운드 표시 - 테마에서 배경 표시 옵션 확인
            if (!holiday.isEmpty()) {
                // The holiday background needs both the theme background option and the holiday
                // display setting. The date number still turns holidayColor below even when the
                // holiday setting is off.
                if (CalendarSettings.showHolidayBackground &&
                    ((CalendarSettings.holiday))) {
                    if (normalDate) {
                        views.setInt(R.id.widget_schedule_content, "setBackgroundResource", R.drawable.widget_holiday_bg_rect_shape);
                    } else {
                        views.setInt(R.id.widget_schedule_content, "setBackgroundResource", R.drawable.widget_holiday_bg_rect_disable);
                    }
                }

                if(normalDate){
                    views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.holidayColor);
                    if(CalendarSettings.holiday)
                        views.setTextColor(R.id.widget_schedule_content, CalendarSettings.holidayColor);
                }
                else{
                    // For faded days the schedule line's background is then set to a transparent
                    // color, so no holiday drawable stays behind the masked text.
                    views.setInt(R.id.widget_schedule_content, "setBackgroundColor", Color.TRANSPARENT);

                    views.setTextColor(R.id.widget_solar_date_3row, CalendarSettings.holidayColor & ALPHA_MASK);
                    if(CalendarSettings.holiday){
                        views.setTextColor(R.id.widget_schedule_content, CalendarSettings.holidayColor & ALPHA_MASK);
                    }
                }
                // 일정 상세 내용 텍스트 폰트 크기 조절하기
                if(CalendarSettings.holiday) {
                    // The holiday name is written only when the holiday setting is on. It
                    // overwrites any anniversary text, using the same length-based width scale (5
                    // chars gives 0.8, 6 or more gives 0.7).
                    views.setViewVisibility(R.id.widget_schedule_content, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_gangi_3row, View.GONE);
                    views.setTextViewText(R.id.widget_schedule_content, holiday);
                    int length = holiday.length();
                    if (length == 5)
                        views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.8F);
                    else if (length >= 6)
                        views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.7F);
                    else
                        views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 1F); // 정상 크기
                }
            }
        }
        //  공 휴 일 인 경 우


        // 나의 기념일이 있을 경우
        if (WidgetUpdater.widgetDayData_55[position].myanniversaryRecord) {
            // Two strings are built side by side: content holds plain text whose length drives the
            // width scale, and htmlStringBuilder holds colored HTML for display. The HTML tags
            // would inflate the length if it were measured instead.
            StringBuilder content = new StringBuilder();
            StringBuilder htmlStringBuilder = new StringBuilder();
            // The local color ends up as the text color of the last matching record. Faded days
            // use it, masked, as the color of the whole line.
            int color = CalendarSettings.workTextColor; // local 색상
            // A holiday name that is shown as text is put first, so my-anniversary names are
            // appended after it. Normal days wrap it in holidayColor HTML; faded days keep it
            // plain.
            if (!holiday.equals("\uba85\uc808")&& !holiday.isEmpty() && CalendarSettings.holiday ) {
                content = new StringBuilder(holiday);
                if (normalDate) {
                    htmlStringBuilder = new StringBuilder(CalendarManager.getHtmlString(holiday, CalendarSettings.holidayColor));
                } else {
                    htmlStringBuilder = new StringBuilder(content.toString());
                }
            } else
                content = new StringBuilder();

            // Makes sure the helper exists and that the static database connection is open for
            // writing before records are read. It opens the connection when it is null or closed.
            if (scheduleDB == null)
                scheduleDB = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
            if (ScheduleDbHelper.sqLiteDatabase == null)
                scheduleDB.dbWriteOpen();
            else {
                if (!ScheduleDbHelper.sqLiteDatabase.isOpen())
                    scheduleDB.dbWriteOpen();
            }

            // Looks up each record id for this day. An IndexOutOfBoundsException from the read
            // leaves rData null, so that id is skipped.
            for (int j = 0; j < WidgetUpdater.widgetDayData_55[position].idArray.size(); j++) {
                dbData rData = null;
                try {
                    rData = scheduleDB.readDBFromID(WidgetUpdater.widgetDayData_55[position].idArray.get(j));
                } catch (IndexOutOfBoundsException e) {
                }
                // Only records of kind 8 are joined here. A stored textColor of 1 means the
                // theme's workTextColor is used instead of a custom color.
                if (rData != null && rData.kind == 8) { // 8: 나의 기념일
                    color = rData.textColor;
                    if (color == 1)
                        color = CalendarSettings.workTextColor;

                    if (normalDate) {
                        // Names are joined with ", ". A holiday name A followed by records B and C
                        // gives content "A, B, C", and the HTML gets the same separators with each
                        // name in its own color.
                        if (!content.toString().isEmpty()) {
                            content.append(", ").append(rData.content.trim());
                            htmlStringBuilder.append(", ").append(CalendarManager.getHtmlString(rData.content.trim(), color));
                        } else {
                            content = new StringBuilder(rData.content.trim());
                            htmlStringBuilder.append(CalendarManager.getHtmlString(rData.content.trim(), color));
                        }


                    } else {
                        if (!content.toString().isEmpty()) {
                            content.append(", ").append(rData.content.trim());
                            htmlStringBuilder.append(", ").append(rData.content.trim());
                        } else {
                            content = new StringBuilder(rData.content.trim());
                            htmlStringBuilder.append(rData.content.trim());
                        }
                    }
                }
            }

            // 글자 수에 따라 크기 조절
            int length = content.length();
            // The width scale uses the plain length. "A, B" is 4 characters and keeps scale 1.0,
            // while "AB, CD" is 6 and drops to 0.7.
            if (length == 5) {
                views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.8F);
            } else if (length >= 6) {
                views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 0.7F);
            } else
                views.setFloat(R.id.widget_schedule_content,"setTextScaleX", 1F); // 정상 크기

            // 내 기념일 배경 표시 - 테마에서 배경 표시 옵션 확인
            if (CalendarSettings.showMyAnniversaryBackground) {
                // The my-anniversary background uses the same drawables as the anniversary
                // background. It is applied only when its own theme option is on.
                if(normalDate) {
                    views.setInt(R.id.widget_schedule_content, "setBackgroundResource", R.drawable.widget_red_shape);
                }
                else {
                    views.setInt(R.id.widget_schedule_content, "setBackgroundResource", R.drawable.widget_for_not_normal_date_rect_shape);
                }
            }

            views.setViewVisibility(R.id.widget_schedule_content, View.VISIBLE);
            views.setViewVisibility(R.id.widget_gangi_3row, View.GONE);
            // Normal days render the joined HTML so each name keeps its color. Faded days show
            // plain text in the last record's color, masked.
            if (normalDate ) {
                views.setTextViewText(R.id.widget_schedule_content, Html.fromHtml(htmlStringBuilder.toString(),Html.FROM_HTML_MODE_LEGACY));
            }
            else {
                views.setTextViewText(R.id.widget_schedule_content, htmlStringBuilder.toString());
                views.setTextColor(R.id.widget_schedule_content, color & ALPHA_MASK);
            }
        }
        // 나의 기념일이 있을 경우

        views.setTextViewText(R.id.widget_solar_date_3row, Integer.toString(WidgetUpdater.widgetDayData_55[position].solarDay)); // 양력 날짜 삽입

        // 이번 달에 속하면
        if (normalDate ) {
            // In-month cells get the theme julgi color and black lunar text. Out-of-month cells
            // get a light grey for both, and the julgi background is cleared.
            views.setTextColor(R.id.widget_julgi_3row, CalendarSettings.julgiTextColor); // julgi 색상
            views.setTextColor(R.id.widget_lunar_date_3row, Color.BLACK); // lunar 색상
        } else {    // 다른 달에 속하면
            views.setInt(R.id.widget_julgi_3row, "setBackgroundColor", Color.TRANSPARENT); // 백그라운드 이미지 안뜸
            views.setTextColor(R.id.widget_julgi_3row, 0xFFD0D0D0); // julgi 색상
            views.setTextColor(R.id.widget_lunar_date_3row, 0xFFD0D0D0); // lunar 색상
        }


        // 절 기 가 있 으 면
        if (!julgi.isEmpty()) {

            // A julgi replaces the lunar date. The lunar label is set to a single space, not
            // hidden, so its line keeps its place in the layout.
            views.setTextViewText(R.id.widget_julgi_3row, julgi);
            views.setTextViewText(R.id.widget_lunar_date_3row, " ");


            // 절기 백그라운드 표시 - 테마에서 배경 표시 옵션 확인
            if(CalendarSettings.showJulgiBackground) {
                if (normalDate) {

                    // With the no-son option on, lunar days 9, 10, 19, 20, 29 and 30 get the
                    // hollow julgi background and every other day gets the filled one. Faded days
                    // always get the disabled shape.
                    if (CalendarSettings.noSonDayOnOff) {
                        int lunarDay = WidgetUpdater.widgetDayData_55[position].lunarDay;
                        if (lunarDay == 9 || lunarDay == 10 || lunarDay == 19 || lunarDay == 20 || lunarDay == 29 || lunarDay == 30)
                            views.setInt(R.id.widget_julgi_3row, "setBackgroundResource", R.drawable.widget_julgi_bg_hollow_rect_shape);
                        else
                            views.setInt(R.id.widget_julgi_3row, "setBackgroundResource", R.drawable.widget_julgi_bg_rect_shape);
                    }
                    else
                        views.setInt(R.id.widget_julgi_3row, "setBackgroundResource", R.drawable.widget_julgi_bg_rect_shape);
                }
                else {
                    views.setInt(R.id.widget_julgi_3row, "setBackgroundResource", R.drawable.widget_julgi_bg_rect_disable);
                }
            }
        } else {

            // A lunarYear of 0 means the cell has no lunar date, so the lunar label is blanked and
            // the julgi background cleared.
            if(WidgetUpdater.widgetDayData_55[position].lunarYear == 0) {
                views.setInt(R.id.widget_julgi_3row, "setBackgroundColor", Color.TRANSPARENT);
                views.setTextViewText(R.id.widget_lunar_date_3row, " ");

            }
            else {
                views.setInt(R.id.widget_julgi_3row, "setBackgroundColor", Color.TRANSPARENT);
                // The lunar label is an optional prefix when yundal is set, then lunarMonth + 1
                // (the month is stored zero-based), ". " and the day. lunarMonth 0 and lunarDay 5
                // give "1. 5".
                views.setTextViewText(R.id.widget_lunar_date_3row, (WidgetUpdater.widgetDayData_55[position].yundal ? "\uc724" : "") +
                        Integer.toString(WidgetUpdater.widgetDayData_55[position].lunarMonth + 1) + ". " +
                        Integer.toString(WidgetUpdater.widgetDayData_55[position].lunarDay));
                views.setTextViewText(R.id.widget_julgi_3row, " ");

            }
        }

        // 절기 글자 수에 따라 크기 조절
        if (julgi.length() > 6) {
            // The julgi width depends on its length: more than 6 chars gives 0.75, exactly 6 gives
            // 0.85, anything shorter (including empty) resets to 1.0.
            views.setFloat(R.id.widget_julgi_3row,"setTextScaleX", 0.75F);
        }
        else if(julgi.length() == 6){
            views.setFloat(R.id.widget_julgi_3row,"setTextScaleX", 0.85F);
        }
        else{
            views.setFloat(R.id.widget_julgi_3row,"setTextScaleX", 1F); // 정상 크기
        }

        // The hollow circle marks lunar days 9, 10, 19, 20, 29 and 30 when the no-son option is
        // on. On those faded days the lunar and julgi text is darkened to 0xFFAAAAAA.
        if ( (CalendarSettings.noSonDayOnOff)) {
            int lunarDay = WidgetUpdater.widgetDayData_55[position].lunarDay;
            if (lunarDay == 9 || lunarDay == 10 || lunarDay == 19 || lunarDay == 20 || lunarDay == 29 || lunarDay == 30) {
                views.setViewVisibility(R.id.widget_noson_hollow_circle, View.VISIBLE);
                if (!normalDate) {
                    views.setTextColor(R.id.widget_julgi_3row, 0xFFAAAAAA);
                    views.setTextColor(R.id.widget_lunar_date_3row, 0xFFAAAAAA);
                }
            } else
                views.setViewVisibility(R.id.widget_noson_hollow_circle, View.INVISIBLE);
        } else
            views.setViewVisibility(R.id.widget_noson_hollow_circle, View.INVISIBLE);


        // 근무내역 표시
        if (!WidgetUpdater.widgetDayData_55[position].shiftWorkRecord && !WidgetUpdater.widgetDayData_55[position].specificDayWorkRecord) {
            // The shift-work badge shows only when the cell has a shift or specific-day work flag
            // and a workItem. A flag without a workItem also hides it.
            views.setViewVisibility(R.id.widget_shift_work_notice_3row, View.GONE);
        }
        else if(WidgetUpdater.widgetDayData_55[position].workItem != null){
            views.setViewVisibility(R.id.widget_shift_work_notice_3row, View.VISIBLE);

            // From API 31 the badge is sized from the lunar text size: the box is 0.84 of it and
            // the font 0.74 of the box. A 10 dp lunar size gives an 8.4 dp square with a 6.216 dp
            // letter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                float imageHeightDp = 0.84F * LunarFiveFiveWidgetProvider.bigLunarTextSizeDp;
                float fontSizeDp = 0.74F * imageHeightDp;
                views.setViewLayoutHeight(R.id.widget_shift_work_notice_3row,imageHeightDp,TypedValue.COMPLEX_UNIT_DIP);
                views.setViewLayoutWidth(R.id.widget_shift_work_notice_3row,imageHeightDp,TypedValue.COMPLEX_UNIT_DIP);

                views.setTextViewTextSize(R.id.widget_shift_work_text_3row,TypedValue.COMPLEX_UNIT_DIP , fontSizeDp);
            }


            // 근무내역이 있는 경우

            try {
                // The badge shows only the first character of the work text. For an empty text,
                // substring throws, the exception is caught, and the text view keeps what it had.
                views.setTextViewText(R.id.widget_shift_work_text_3row, WidgetUpdater.widgetDayData_55[position].workItem.text.substring(0,1));
            } catch (IndexOutOfBoundsException e) {
            }
            // Colors the badge background image from the work item's color. The big layout passes
            // 12 and the small layout 11 to the same styler.
            DayRepeatStyler.setShiftWorkItemShapeColor_Widget_ImageView(views, R.id.widget_work_background_3row, 12, WidgetUpdater.widgetDayData_55[position].workItem.color, false);
            if (normalDate) {
                views.setTextColor(R.id.widget_shift_work_text_3row, Color.BLACK);
                views.setInt(R.id.widget_work_background_3row, "setImageAlpha", 255);
            } else {
                views.setTextColor(R.id.widget_shift_work_text_3row, 0x30000000);
                views.setInt(R.id.widget_work_background_3row, "setImageAlpha", ALPHA_VALUE);
            }

        } else{
            views.setViewVisibility(R.id.widget_shift_work_notice_3row, View.GONE);
        }

        // 크기 비율이 기기마다 달라서 알맞게 표시
        float scaleSize = LunarFiveFiveWidgetProvider.bigLunarTextSizeDp;
        // Quick-memo markers are 0.6 of the lunar text size, so a 10 dp lunar size gives a 6 dp
        // marker.
        scaleSize *= 0.6F;
        int paddingLen = 0;
        // When isZFold_Widget returns the same value as VERSION_CODES.LOLLIPOP, the marker shrinks
        // by a further 0.9 and gets padding of one fifth of its size. From 10 dp that gives 5.4 dp
        // with 1.08 dp padding, converted to pixels.
        if(AppUtils.isZFold_Widget(mContext) == android.os.Build.VERSION_CODES.LOLLIPOP) {
            scaleSize *= 0.9F;
            float padding = scaleSize * 0.2F;
            paddingLen = (int)AppUtils.convertDpToPixel(padding, mContext);
        }



        // 퀵 메모 있는 경우
        if (WidgetUpdater.widgetDayData_55[position].solarAnniversaryRecord
                || WidgetUpdater.widgetDayData_55[position].solarScheduleRecord || WidgetUpdater.widgetDayData_55[position].solarMemoRecord || WidgetUpdater.widgetDayData_55[position].scheduleImageRecord) {// 양력 퀵 메모 있는 경우

            // 크기 비율이 기기마다 달라서 알맞게 표시
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {

                // Markers can be resized only from API 31. Below that, only the padding computed
                // above is applied, and only in the LOLLIPOP-valued case.
                views.setViewLayoutHeight(R.id.widget_solar_quick_memo,scaleSize,TypedValue.COMPLEX_UNIT_DIP);
                views.setViewLayoutWidth(R.id.widget_solar_quick_memo,scaleSize,TypedValue.COMPLEX_UNIT_DIP);
            }
            else{
                if(AppUtils.isZFold_Widget(mContext) == android.os.Build.VERSION_CODES.LOLLIPOP) {
                    views.setViewPadding(R.id.widget_solar_quick_memo, paddingLen, 0, 0, paddingLen);
                }
            }
        }

        if (WidgetUpdater.widgetDayData_55[position].lunarAnniversaryRecord
                || WidgetUpdater.widgetDayData_55[position].lunarScheduleRecord || WidgetUpdater.widgetDayData_55[position].lunarMemoRecord) {// 음력 퀵 메모 있는 경우
            // 크기 비율이 기기마다 달라서 알맞게 표시
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            {
                views.setViewLayoutHeight(R.id.widget_lunar_quick_memo,scaleSize,TypedValue.COMPLEX_UNIT_DIP);
                views.setViewLayoutWidth(R.id.widget_lunar_quick_memo,scaleSize,TypedValue.COMPLEX_UNIT_DIP);
            }
            else{
                if(AppUtils.isZFold_Widget(mContext) == android.os.Build.VERSION_CODES.LOLLIPOP) {
                    views.setViewPadding(R.id.widget_lunar_quick_memo, paddingLen, 0, 0, paddingLen);
                }
            }
        }

        // With separation on, solar records (including schedule images) light the solar marker and
        // lunar records light the lunar marker on their own. Otherwise any record lights the solar
        // marker alone and the lunar marker stays hidden.
        if(CalendarSettings.separationSolarLunar) {
            if (WidgetUpdater.widgetDayData_55[position].solarAnniversaryRecord
                    || WidgetUpdater.widgetDayData_55[position].solarScheduleRecord || WidgetUpdater.widgetDayData_55[position].solarMemoRecord || WidgetUpdater.widgetDayData_55[position].scheduleImageRecord)  // 양력 퀵 메모 있는 경우
            {
                views.setViewVisibility(R.id.widget_solar_quick_memo, View.VISIBLE);
                // solarNoticeColor values 1 to 4 pick the red, green, blue or white marker
                // drawable. Any other value leaves the image that the layout defines.
                int color = CalendarSettings.solarNoticeColor;
                switch (color) {
                    case 1:
                        views.setImageViewResource(R.id.widget_solar_quick_memo, R.drawable.widget_red_tent);
                        break;
                    case 2:
                        views.setImageViewResource(R.id.widget_solar_quick_memo, R.drawable.widget_green_tent);
                        break;
                    case 3:
                        views.setImageViewResource(R.id.widget_solar_quick_memo, R.drawable.widget_blue_tent);
                        break;
                    case 4:
                        views.setImageViewResource(R.id.widget_solar_quick_memo, R.drawable.widget_white_tent);
                        break;
                }
            }
            else
                views.setViewVisibility(R.id.widget_solar_quick_memo, View.GONE);


            if (WidgetUpdater.widgetDayData_55[position].lunarAnniversaryRecord
                    || WidgetUpdater.widgetDayData_55[position].lunarScheduleRecord || WidgetUpdater.widgetDayData_55[position].lunarMemoRecord){// 음력 퀵 메모 있는 경우
                views.setViewVisibility(R.id.widget_lunar_quick_memo, View.VISIBLE);
                int color = CalendarSettings.lunarNoticeColor;
                switch (color) {
                    case 1:
                        views.setImageViewResource(R.id.widget_lunar_quick_memo, R.drawable.widget_red_tent);
                        break;
                    case 2:
                        views.setImageViewResource(R.id.widget_lunar_quick_memo, R.drawable.widget_green_tent);
                        break;
                    case 3:
                        views.setImageViewResource(R.id.widget_lunar_quick_memo, R.drawable.widget_blue_tent);
                        break;
                    case 4:
                        views.setImageViewResource(R.id.widget_lunar_quick_memo, R.drawable.widget_white_tent);
                        break;
                }
            }
            else
                views.setViewVisibility(R.id.widget_lunar_quick_memo, View.GONE);
        }
        else{
            // This is the combined mode: the marker is hidden only when all seven solar, lunar and
            // image flags are false, and its color always comes from solarNoticeColor.
            if ((!WidgetUpdater.widgetDayData_55[position].lunarAnniversaryRecord) && (!WidgetUpdater.widgetDayData_55[position].lunarScheduleRecord) && (!WidgetUpdater.widgetDayData_55[position].lunarMemoRecord)
                    && (!WidgetUpdater.widgetDayData_55[position].solarAnniversaryRecord) && (!WidgetUpdater.widgetDayData_55[position].solarScheduleRecord) && (!WidgetUpdater.widgetDayData_55[position].solarMemoRecord)
                    && (!WidgetUpdater.widgetDayData_55[position].scheduleImageRecord)) {// 퀵 메모가 없는 경우
                views.setViewVisibility(R.id.widget_solar_quick_memo, View.GONE);
            }
            else{
                views.setViewVisibility(R.id.widget_solar_quick_memo, View.VISIBLE);
                int color = CalendarSettings.solarNoticeColor;
                switch (color) {
                    case 1:
                        views.setImageViewResource(R.id.widget_solar_quick_memo, R.drawable.widget_red_tent);
                        break;
                    case 2:
                        views.setImageViewResource(R.id.widget_solar_quick_memo, R.drawable.widget_green_tent);
                        break;
                    case 3:
                        views.setImageViewResource(R.id.widget_solar_quick_memo, R.drawable.widget_blue_tent);
                        break;
                    case 4:
                        views.setImageViewResource(R.id.widget_solar_quick_memo, R.drawable.widget_white_tent);
                        break;
                }
            }
            views.setViewVisibility(R.id.widget_lunar_quick_memo, View.GONE);
        }

        // Both marker images are faded together by month membership, whether or not they are
        // visible.
        if ( !normalDate) {
            views.setInt(R.id.widget_solar_quick_memo, "setImageAlpha", ALPHA_VALUE);
            views.setInt(R.id.widget_lunar_quick_memo, "setImageAlpha", ALPHA_VALUE);
        }
        else{
            views.setInt(R.id.widget_solar_quick_memo, "setImageAlpha", 255);
            views.setInt(R.id.widget_lunar_quick_memo, "setImageAlpha", 255);
        }

        // 특정일  그림 표시
        views.setInt(R.id.widget_dayimage_3row, "setBackgroundColor", Color.TRANSPARENT);
        // The day background starts transparent each time, so a color from an earlier render does
        // not remain when this day has no color record.
        if(WidgetUpdater.widgetDayData_55[position].dayImageRecord) {
            Bitmap image = null;
            int imageCount = 0;
            for (int j = 0; j < WidgetUpdater.widgetDayData_55[position].dayImageRecordKind.size(); j++) {
                // Each entry reads several lists with the same index j. If one list is shorter,
                // get(j) throws IndexOutOfBoundsException, which skips only that entry. The
                // records are applied in order, so a later color entry overrides an earlier one.
                try {
                    switch (WidgetUpdater.widgetDayData_55[position].dayImageRecordKind.get(j)){
                        case 201 : { // 글씨 색만 지정
                            if (normalDate) {
                                int fontColor = WidgetUpdater.widgetDayData_55[position].dayImageRecordImageOrDayColor.get(j);
                                try {
                                    views.setTextColor(R.id.widget_solar_date_3row, fontColor);
                                }catch (IndexOutOfBoundsException e){}
                            } else
                                views.setTextColor(R.id.widget_solar_date_3row, WidgetUpdater.widgetDayData_55[position].dayImageRecordImageOrDayColor.get(j) & ALPHA_MASK);

                            break;
                        }
                        case 202 : { // 배경색만 지정
                            if (normalDate) {
                                views.setInt(R.id.widget_dayimage_3row, "setBackgroundColor", WidgetUpdater.widgetDayData_55[position].dayImageRecordDayBackground.get(j));
                            } else
                                views.setInt(R.id.widget_dayimage_3row, "setBackgroundColor", WidgetUpdater.widgetDayData_55[position].dayImageRecordDayBackground.get(j) & ALPHA_MASK);
                            break;
                        }
                        case 203 :{ // 글씨 색과 배경색 지정
                            if (normalDate) {
                                int fontColor2 = WidgetUpdater.widgetDayData_55[position].dayImageRecordImageOrDayColor.get(j);
                                try {
                                    views.setTextColor(R.id.widget_solar_date_3row, fontColor2);
                                }catch (IndexOutOfBoundsException e){
                                    break;
                                }
                                views.setInt(R.id.widget_dayimage_3row, "setBackgroundColor", WidgetUpdater.widgetDayData_55[position].dayImageRecordDayBackground.get(j));
                            } else {
                                int fontColor2 = WidgetUpdater.widgetDayData_55[position].dayImageRecordImageOrDayColor.get(j) & ALPHA_MASK;
                                try {
                                    views.setTextColor(R.id.widget_solar_date_3row, fontColor2);
                                }catch (IndexOutOfBoundsException e){
                                    break;
                                }
                                views.setInt(R.id.widget_dayimage_3row, "setBackgroundColor", WidgetUpdater.widgetDayData_55[position].dayImageRecordDayBackground.get(j) & ALPHA_MASK);
                            }
                            break;
                        }
                        default: {

                            // Image kinds are combined as they come: the first becomes the image,
                            // and each later one is merged into the result. Three images a, b and
                            // c give merge(merge(a, b), c).
                            if (++imageCount > 1) {
                                image = CalendarImages.mergeTwoBitmap(mContext, image, CalendarImages.getSpecialDayImage(mContext, WidgetUpdater.widgetDayData_55[position].dayImageRecordKind.get(j),
                                        WidgetUpdater.widgetDayData_55[position].dayImageRecordImageOrDayColor.get(j),
                                        WidgetUpdater.widgetDayData_55[position].dayImageRecordAddress.get(j), calendarKind));
                            } else {
                                image = CalendarImages.getSpecialDayImage(mContext, WidgetUpdater.widgetDayData_55[position].dayImageRecordKind.get(j),
                                        WidgetUpdater.widgetDayData_55[position].dayImageRecordImageOrDayColor.get(j),
                                        WidgetUpdater.widgetDayData_55[position].dayImageRecordAddress.get(j), calendarKind);
                            }
                            break;
                        }

                    }
                }catch (IndexOutOfBoundsException e){}
            }
            // The bitmap is cleared before the new one is set, so when every image lookup returns
            // null the view shows nothing instead of a previous picture.
            if(imageCount > 0) {
                views.setViewVisibility(R.id.widget_big_specialday_image, View.VISIBLE);
                views.setImageViewBitmap(R.id.widget_big_specialday_image, null);
                if(image != null) {
                    views.setImageViewBitmap(R.id.widget_big_specialday_image, image);
                }
                if (normalDate) {
                    views.setInt(R.id.widget_big_specialday_image, "setImageAlpha", 255);
                } else {
                    views.setInt(R.id.widget_big_specialday_image, "setImageAlpha", ALPHA_VALUE);
                }
            }
            else
                views.setViewVisibility(R.id.widget_big_specialday_image,View.GONE);

        }
        else
            views.setViewVisibility(R.id.widget_big_specialday_image,View.GONE);

        // 특정일 그림 표시


        // 날짜 색상 중 위젯 날짜 투명도 설정한 값으로 픽스
        int alpha = -1;
        // Turns the saved transparency ratio into a day background color. 0.5 gives alpha 127,
        // shifted to 0x7F000000, then ORed with 0xFFFFFF and ANDed with 0xFFF4F4F4, which gives
        // 0x7FF4F4F4. With a null context alpha stays -1, and the result is opaque 0xFFF4F4F4.
        if (mContext != null) {
            WidgetPreferences shareWidgetPreference = new WidgetPreferences(mContext);
            alpha = (int)((shareWidgetPreference.readFiveFiveDayTransparentSharedPreference() * 255));
            alpha = (alpha << 24) | 0xFFFFFF;
        }
        int color = (alpha & 0xFFF4F4F4);
        views.setInt(R.id.widget_day_background,"setBackgroundColor",color);
        // 날짜 색상 중 위젯 날짜 투명도 설정한 값으로 픽스
        if(CalendarData.Today.year == WidgetUpdater.widgetDayData_55[position].solarYear &&
         CalendarData.Today.month == WidgetUpdater.widgetDayData_55[position].solarMonth &&
                CalendarData.Today.day == WidgetUpdater.widgetDayData_55[position].solarDay){
            // The today shape is the rounded shape closest to the theme's today color. Its alpha
            // follows the day background but never falls below 126, so a fully transparent
            // background still shows today at 126.
            int selectedIndex = CalendarImages.searchSimilarColor(CalendarSettings.todayBackgroundColor);
            views.setInt(R.id.widget_today_shape,"setImageResource",CalendarImages.roundedShapeRes[selectedIndex]);

            alpha = Color.alpha(color);
            views.setInt(R.id.widget_today_shape,"setImageAlpha",alpha<126 ? 126 : alpha);
        }
        else
            views.setInt(R.id.widget_today_shape,"setImageResource",R.drawable.widget_transparent_rect_shape);

        // Runs last so it can override the lunar labels set above. With lunar display off the
        // label is blanked; with the half-month option it stays only on lunar days 1 and 15.
        if((CalendarSettings.lunarday)){
            if(CalendarSettings.lunarday_halfmonth){
                int day = WidgetUpdater.widgetDayData_55[position].lunarDay;
                if(!(day == 1 || day ==15)){
                    views.setTextViewText(R.id.widget_lunar_date_3row, " ");
                }
            }
        }
        else{
            views.setTextViewText(R.id.widget_lunar_date_3row, " ");
        }
    }

    /**
     * Fills the small cell layout for one position. It draws sizes, lunar date or julgi, the
     * no-son circle, the date color, the shift-work text, then a header line (gabja, anniversary,
     * holiday, my-anniversary; the last writer wins), day colors and images, up to six schedule
     * rows, emoji and schedule images, the background alpha, the today highlight and the lunar-day
     * filter. The schedule rows use and update the previous-cell fields, so the rows line up only
     * when positions are rendered 0, 1, 2, … in one pass.
     */
    private void getSmallGridView(RemoteViews views, int position){
        // Builds the shared day array on first use. The read below retries once after a rebuild if
        // it throws.
        if(WidgetUpdater.widgetDayData_55 == null)
            WidgetUpdater.widgetDayData_55 = new WidgetUpdater(mContext).resetCalData(mContext);

        int first,firstMonth;
        try{
            first = WidgetUpdater.widgetDayData_55[position].solarMonth;
            firstMonth = WidgetUpdater.widgetDayData_55[15].solarMonth;
        }catch (Exception e){
            WidgetUpdater.widgetDayData_55 = new WidgetUpdater(mContext).resetCalData(mContext);
            first = WidgetUpdater.widgetDayData_55[position].solarMonth;
            firstMonth = WidgetUpdater.widgetDayData_55[15].solarMonth;
        }
        // Each text size comes from the provider's small-size fields, which getViewAt loads from
        // preferences before calling here.
        views.setTextViewTextSize(R.id.widget_small_solar_date,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.smallSolarTextSizeDp); // 양력 날짜
        views.setTextViewTextSize(R.id.widget_small_lunar_date,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.smallLunarTextSizeDp);  // 음력 날짜
        views.setTextViewTextSize(R.id.widget_small_julgi,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.smallJulgiTextSizeDp); // 절기
        views.setTextViewTextSize(R.id.widget_schedule_content_3row,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.smallContentTextSizeDp);  // 일정 상세 내용 텍스트
        views.setTextViewTextSize(R.id.widget_small_gangi_string,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.smallGangiTextSizeDp); // 간지
        // All six schedule rows share the content text size. The loop bound matches the length of
        // contentViewArray.
        for(int i = 0; i < 6;i++){
            views.setTextViewTextSize(contentViewArray[i],TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.smallContentTextSizeDp);
        }
        views.setTextViewTextSize(R.id.widget_small_specialday_image,TypedValue.COMPLEX_UNIT_DIP, LunarFiveFiveWidgetProvider.smallEmojiSizeDp); // 이모지

        // From API 31 the day image, the date width and the emoji image view are sized from the
        // stored sizes. The emoji image is 1.144 times the emoji size, so 10 dp gives 11.44 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            views.setViewLayoutHeight(R.id.widget_small_day_image,LunarFiveFiveWidgetProvider.smallImageSizeDp,TypedValue.COMPLEX_UNIT_DIP);
            views.setViewLayoutWidth(R.id.widget_small_day_image,LunarFiveFiveWidgetProvider.smallImageSizeDp,TypedValue.COMPLEX_UNIT_DIP);
            views.setViewLayoutWidth(R.id.widget_small_solar_date,LunarFiveFiveWidgetProvider.smallImageSizeDp,TypedValue.COMPLEX_UNIT_DIP);
            views.setViewLayoutHeight(R.id.widget_small_specical_day_imageview,LunarFiveFiveWidgetProvider.smallEmojiSizeDp * 1.144F,TypedValue.COMPLEX_UNIT_DIP);
            views.setViewLayoutWidth(R.id.widget_small_specical_day_imageview,LunarFiveFiveWidgetProvider.smallEmojiSizeDp * 1.144F,TypedValue.COMPLEX_UNIT_DIP);
            views.setViewLayoutHeight(R.id.widget_small_gangi_imageview,LunarFiveFiveWidgetProvider.smallGangiTextSizeDp,TypedValue.COMPLEX_UNIT_DIP);
        }

        // The day image size in pixels is the base for the julgi left padding, and 1 dp in pixels
        // is used for the other three sides.
        float imageSizeDp = AppUtils.convertDpToPixel(LunarFiveFiveWidgetProvider.smallImageSizeDp, mContext);
        int padding = (int)(AppUtils.convertDpToPixel(1f, mContext));

        // Two-digit dates push the julgi further right: 0.87 of the image size against 0.7 for one
        // digit. A 20 px image gives 17 px or 14 px.
        if(WidgetUpdater.widgetDayData_55[position].solarDay >= 10){
            views.setViewPadding(R.id.widget_small_julgi,(int)(imageSizeDp * 8.7F / 10F),padding,padding,padding);
        }
        else{
            views.setViewPadding(R.id.widget_small_julgi,(int)(imageSizeDp * 7F/ 10F),padding,padding,padding);
        }

        // 이번 달에 속하는 경우 true, 아닌 경우 false
        boolean normalDate = false;
        if(first  == firstMonth)
            normalDate = true;

        // Same zero-day check as in the big renderer, but without a try block and without
        // returning early. Rendering then continues on the rebuilt array.
        if(WidgetUpdater.widgetDayData_55[position].solarDay == 0 || WidgetUpdater.widgetDayData_55[position].lunarDay == 0 ) {
            WidgetUpdater.widgetDayData_55 = new WidgetUpdater(mContext).resetCalData(mContext);
        }
        // 절 기 확 인
        String julgi = "";
        if (CalendarSettings.julgi_sesi) {
            julgi = CalendarManager.checkSeasonalCustoms(WidgetUpdater.widgetDayData_55[position].solarYear, WidgetUpdater.widgetDayData_55[position].solarMonth, WidgetUpdater.widgetDayData_55[position].solarDay,
                    WidgetUpdater.widgetDayData_55[position].lunarMonth, WidgetUpdater.widgetDayData_55[position].lunarDay, WidgetUpdater.widgetDayData_55[position].yundal, WidgetUpdater.widgetDayData_55[position].julgiContent);
        }

        // The solar date is written before the header sections, so a later holiday or day-color
        // record only changes its color, never its text.
        views.setTextViewText(R.id.widget_small_solar_date, Integer.toString(WidgetUpdater.widgetDayData_55[position].solarDay)); // 양력 날짜 삽입

        // 이번 달에 속하면
        if (normalDate ) {
            views.setTextColor(R.id.widget_small_julgi, CalendarSettings.julgiTextColor); // julgi 색상
            views.setTextColor(R.id.widget_small_lunar_date, Color.BLACK); // lunar 색상
        } else {    // 다른 달에 속하면
            views.setInt(R.id.widget_small_julgi, "setBackgroundColor", Color.TRANSPARENT); // 백그라운드 이미지 안뜸
            // Here the faded julgi keeps the theme color through the mask instead of the fixed
            // grey the big layout uses.
            views.setTextColor(R.id.widget_small_julgi, CalendarSettings.julgiTextColor & ALPHA_MASK); // julgi 색상
            views.setTextColor(R.id.widget_small_lunar_date, 0xFFD0D0D0); // lunar 색상
        }



        // 절 기 가 있 으 면
        if (!julgi.isEmpty()) {


            // 절기 백그라운드 표시 - 테마에서 배경 표시 옵션 확인
            if(CalendarSettings.showJulgiBackground) {
                // The julgi background drawable is applied only when the theme option is on. Faded
                // days get the disabled shape.
                if (normalDate) {

                    views.setInt(R.id.widget_small_julgi, "setBackgroundResource", R.drawable.widget_julgi_bg_rect_shape);

                } else {
                    views.setInt(R.id.widget_small_julgi, "setBackgroundResource", R.drawable.widget_julgi_bg_rect_disable);
                }
            }

            // 24절후 글씨 length 체크해서 알맞은 크기로 표시
            String str = julgi.replace(" ","");
            // Spaces are removed before measuring. Longer than 5 chars gives 0.45 on two-digit
            // dates and 0.55 otherwise, 5 gives 0.6, 3 or 4 gives 0.8 or 0.9 by date width, and up
            // to 2 gives 1.0.
            int len = str.length();

            if(len > 5){
                if(WidgetUpdater.widgetDayData_55[position].solarDay >= 10)
                    views.setFloat(R.id.widget_small_julgi,"setTextScaleX", 0.45F);
                else
                    views.setFloat(R.id.widget_small_julgi,"setTextScaleX", 0.55F);
            }
            else if(len > 4)
                views.setFloat(R.id.widget_small_julgi,"setTextScaleX", 0.6F);
            else if(len > 2)
                if(WidgetUpdater.widgetDayData_55[position].solarDay >= 10)
                    views.setFloat(R.id.widget_small_julgi,"setTextScaleX", 0.8F);
                else
                    views.setFloat(R.id.widget_small_julgi,"setTextScaleX", 0.9F);
            else
                views.setFloat(R.id.widget_small_julgi,"setTextScaleX", 1F); // 정상 크기

            views.setViewVisibility(R.id.widget_small_julgi, View.VISIBLE);
            views.setTextViewText(R.id.widget_small_julgi, julgi);
            // The lunar label is set INVISIBLE rather than GONE, so the julgi can take its place
            // without the row collapsing.
            views.setViewVisibility(R.id.widget_small_lunar_date, View.INVISIBLE);
        } else {
            // Unlike the big layout, month and day are joined without a space. lunarMonth 11 and
            // lunarDay 15 give "12.15", which is 5 chars and scales to 0.9, or to 0.8 with the
            // yundal prefix.
            String content = (WidgetUpdater.widgetDayData_55[position].yundal ? "\uc724" : "") +
                    Integer.toString(WidgetUpdater.widgetDayData_55[position].lunarMonth + 1) + "." +
                    Integer.toString(WidgetUpdater.widgetDayData_55[position].lunarDay);
            views.setViewVisibility(R.id.widget_small_lunar_date, View.VISIBLE);
            views.setTextViewText(R.id.widget_small_lunar_date, content);
            if(WidgetUpdater.widgetDayData_55[position].yundal ) {
                if (content.length() >= 5)
                    views.setFloat(R.id.widget_small_lunar_date,"setTextScaleX", 0.8F);
                else
                    views.setFloat(R.id.widget_small_lunar_date,"setTextScaleX", 0.9F);
            }
            else {
                if (content.length() >= 5)
                    views.setFloat(R.id.widget_small_lunar_date,"setTextScaleX", 0.9F);
                else
                    views.setFloat(R.id.widget_small_lunar_date,"setTextScaleX", 1F);
            }
            views.setViewVisibility(R.id.widget_small_julgi, View.INVISIBLE);
        }


        // Lunar days 9, 10, 19, 20, 29 and 30 show the hollow circle when the option is on, and
        // faded days get darker grey text.
        if ((CalendarSettings.noSonDayOnOff)) {
            int lunarDay = WidgetUpdater.widgetDayData_55[position].lunarDay;
            if (lunarDay == 9 || lunarDay == 10 || lunarDay == 19 || lunarDay == 20 || lunarDay == 29 || lunarDay == 30) {
                views.setViewVisibility(R.id.widget_small_noson_hollow_circle, View.VISIBLE);
                if (!normalDate) {
                    views.setTextColor(R.id.widget_small_julgi, 0xFFAAAAAA);
                    views.setTextColor(R.id.widget_small_lunar_date, 0xFFAAAAAA);
                }
            } else
                views.setViewVisibility(R.id.widget_small_noson_hollow_circle, View.INVISIBLE);

        } else
            views.setViewVisibility(R.id.widget_small_noson_hollow_circle, View.INVISIBLE);

        // The date color is picked by column: 0, 7, …, 35 use Sunday colors, 6, 13, …, 34 use
        // Saturday colors, the rest weekday colors. Each is masked outside the month. A holiday or
        // a color record later may replace it.
        if (position == 0 || position == 7 || position == 14 || position == 21 || position == 28 || position == 35) { // 일요일

            if (normalDate ) {
                views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.sundayColor);
            } else {
                views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.sundayColor & ALPHA_MASK);
            }
        } else if (position == 6 || position == 13 || position == 20 || position == 27 || position == 34) { // 토요일

            if (normalDate ) {
                views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.saturdayColor);
            } else {
                views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.saturdayColor & ALPHA_MASK);
            }
        } else { // 월,화,수,목,금

            if (normalDate ) {
                views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.weekdayColor);
            } else {
                views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.weekdayColor & ALPHA_MASK);
            }
        }



        // 근무내역 그림
        views.setTextViewText(R.id.widget_shift_work_text_3row," ");
        // The shift-work views are reset to a transparent space and a transparent shape first, so
        // a cell without a work item keeps nothing from an earlier render.
        views.setTextColor(R.id.widget_shift_work_text_3row,0x00FFFFFF);
        views.setInt(R.id.widget_work_background_3row,"setImageResource",R.drawable.widget_transparent_rect_shape);

        if (!WidgetUpdater.widgetDayData_55[position].shiftWorkRecord  && !WidgetUpdater.widgetDayData_55[position].specificDayWorkRecord) {
            views.setViewVisibility(R.id.widget_shift_work_text_3row, View.GONE);
            views.setViewVisibility(R.id.widget_work_background_3row, View.GONE);
        }
        else {
            if (WidgetUpdater.widgetDayData_55[position].workItem != null) {

                views.setViewVisibility(R.id.widget_shift_work_text_3row, View.VISIBLE);
                views.setViewVisibility(R.id.widget_work_background_3row, View.VISIBLE);

                // Work text is 1.1 times the content size, so a 10 dp content size gives 11 dp.
                // The full work text is shown, not only its first character as in the big layout.
                float textSizeDp = LunarFiveFiveWidgetProvider.smallContentTextSizeDp * 1.1F;
                if(AppUtils.isZFlip_Widget(mContext) != 0)
                    views.setTextViewTextSize(R.id.widget_shift_work_text_3row,TypedValue.COMPLEX_UNIT_DIP , textSizeDp * 1F);
                else
                    views.setTextViewTextSize(R.id.widget_shift_work_text_3row,TypedValue.COMPLEX_UNIT_DIP , textSizeDp);
                views.setTextViewText(R.id.widget_shift_work_text_3row, WidgetUpdater.widgetDayData_55[position].workItem.text);
                DayRepeatStyler.setShiftWorkItemShapeColor_Widget_ImageView(views, R.id.widget_work_background_3row, 11, WidgetUpdater.widgetDayData_55[position].workItem.color, false);
                if (normalDate ) {
                    views.setTextColor(R.id.widget_shift_work_text_3row, 0xFF000000);
                    views.setInt(R.id.widget_work_background_3row, "setImageAlpha", 255);
                } else {
                    views.setTextColor(R.id.widget_shift_work_text_3row, 0x30000000);
                    views.setInt(R.id.widget_work_background_3row, "setImageAlpha", ALPHA_VALUE);
                }
            } else {
                views.setViewVisibility(R.id.widget_shift_work_text_3row, View.GONE);
                views.setViewVisibility(R.id.widget_work_background_3row, View.GONE);
            }
        }
        // 근무내역 그림

        // 간지 윤달 기념일 명절 표시
        CalendarData.DayData dayData =  WidgetUpdater.widgetDayData_55[position];
        // The header line and the gabja image block start hidden. Later sections show them and set
        // the flags below.
        views.setViewVisibility(R.id.widget_schedule_3row_background,View.GONE);
        views.setViewVisibility(R.id.widget_small_gangi_layout,View.GONE);

        // primary is set when any header item shows, and it limits a two-schedule cell to one line
        // per row. dayTextShown is set only for anniversary, holiday or my-anniversary text. The
        // repeat layout uses it to decide whether it may reuse the header line.
        boolean primary = false; // 간지, 기념일, 공휴일 정보 표시 여부
        boolean dayTextShown = false; // 기념일, 공휴일 텍스트 표시 여부


        // Text mode wins when day-only or month-day is on. Image mode runs only otherwise and only
        // when its option is on. Either way primary is set as soon as gabja is enabled.
        if (CalendarSettings.gabjaday) {
            primary = true;
            if (CalendarSettings.gabjaday_onlyday || CalendarSettings.gabjaday_monthday) {// 간지 텍스트 표시
                views.setViewVisibility(R.id.widget_schedule_3row_background, View.VISIBLE);
                if (normalDate) {
                    views.setTextColor(R.id.widget_schedule_content_3row, 0xFF666666);
                } else {
                    views.setTextColor(R.id.widget_schedule_content_3row, 0xFFD0D0D0);
                }
                // Narrows precomputed gabja text: on a flip device up to 5 chars gives 0.9 and
                // longer gives 0.8. Elsewhere up to 5 gives 1.0, longer gives 1.0 on fold or
                // tablet and 0.9 on other devices.
                if(AppUtils.isZFlip_Widget(mContext) != 0){
                    if(dayData.gabjastring.length() <= 5)
                        views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 0.9F);
                    else
                        views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 0.8F);
                }else{
                    if(dayData.gabjastring.length() <= 5)
                        views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 1F);
                    else if(AppUtils.isZFoldOrTab(mContext))
                        views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 1F);
                    else
                        views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 0.9F);
                }
                views.setViewVisibility(R.id.widget_schedule_content_3row, View.VISIBLE);
                views.setViewVisibility(R.id.widget_small_gangi_layout, View.GONE);
                views.setTextViewText(R.id.widget_schedule_content_3row, dayData.gabjastring);
            } else if ( CalendarSettings.gabjaday_onlyday_and_image ) {// 간지 이미지 표시
                views.setViewVisibility(R.id.widget_schedule_content_3row, View.GONE);
                views.setViewVisibility(R.id.widget_schedule_3row_background,View.VISIBLE);
                views.setViewVisibility(R.id.widget_small_gangi_layout,View.VISIBLE);
                if(normalDate) {
                    int color = 0xFF666666;
                    views.setTextColor(R.id.widget_small_gangi_string, color);
                    views.setInt(R.id.widget_small_gangi_imageview,"setImageAlpha",255);
                }else {
                    views.setTextColor(R.id.widget_small_gangi_string, 0xFFD0D0D0);
                    views.setInt(R.id.widget_small_gangi_imageview,"setImageAlpha",ALPHA_VALUE);
                }
                views.setTextViewText(R.id.widget_small_gangi_string, dayData.gabjastring);
                // No image for the gabja text (-1) leaves the image view as the layout defines it,
                // and the text still shows.
                int imageResource = GabjaCalculator.getGabjaImage(dayData.gabjastring);
                if(imageResource != -1)
                    views.setImageViewResource(R.id.widget_small_gangi_imageview,imageResource);
            }
        }


        // 기념일 정보 있는 경우 display
        if (!dayData.anniversarystring.isEmpty()) {
            // An anniversary takes over the header line, so gabja text or image shown above is
            // replaced or hidden.
            primary = true;
            dayTextShown = true;
            views.setViewVisibility(R.id.widget_schedule_content_3row, View.VISIBLE);
            views.setViewVisibility(R.id.widget_schedule_3row_background, View.VISIBLE);
            views.setViewVisibility(R.id.widget_small_gangi_layout, View.GONE);
            // 기념일정 배경 표시 - 테마 색상 적용
            if(CalendarSettings.showAnniversaryBackground) {
                if (normalDate ) {
                    views.setInt(R.id.widget_schedule_content_3row, "setBackgroundResource", R.drawable.widget_red_shape);
                }
                else {
                    views.setInt(R.id.widget_schedule_content_3row, "setBackgroundResource", R.drawable.widget_for_not_normal_date_rect_shape);
                }
            }

            // 기념일정 글씨 색 - 테마에서 가져옴
            if (normalDate ) {
                views.setTextColor(R.id.widget_schedule_content_3row, CalendarSettings.anniversaryTextColor);
            } else {
                views.setTextColor(R.id.widget_schedule_content_3row, CalendarSettings.anniversaryTextColor & ALPHA_MASK);
            }

            // 기념일정 글씨 폰트 크기 조절하기
            if(AppUtils.isZFoldOrTab(mContext)) {
                if (dayData.anniversarystring.length() >= 6) {
                    views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX",0.9F);
                } else {
                    views.setFloat(R.id.widget_schedule_content_3row, "setTextScaleX", 1.0F); // 정상 크기
                }
            }
            else{
                if (dayData.anniversarystring.length() == 5) {
                    views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 0.85F);
                } else if (dayData.anniversarystring.length() >= 6) {
                    views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 0.75F);
                } else
                    views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 1F); // 정상 크기
            }

            views.setTextViewText(R.id.widget_schedule_content_3row, dayData.anniversarystring);
        }
        // 기념일 정보 있는 경우 display

        // 공 휴 일 인 경 우 - 글씨색 red + 백그라운드 동그라미
        if (dayData.holidaystring.equals("\uba85\uc808")) {
            // The marker string only recolors the date number. The header line keeps whatever an
            // earlier section wrote there.
            if (normalDate) {
                views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.holidayColor);
            }
            else {
                views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.holidayColor & ALPHA_MASK);
            }
        } else {

            // A holiday name recolors the date even with the holiday setting off. Its background
            // drawable needs both the theme option and the setting.
            if (!dayData.holidaystring.isEmpty()) {
                // 공휴일 백그라운드 표시 - 테마에서 배경 표시 옵션 확인
                if (CalendarSettings.showHolidayBackground &&
                    ((CalendarSettings.holiday))) {

                    if (normalDate) {
                        views.setInt(R.id.widget_schedule_content_3row, "setBackgroundResource", R.drawable.widget_holiday_bg_rect_shape);
                    } else {
                        views.setInt(R.id.widget_schedule_content_3row, "setBackgroundResource", R.drawable.widget_holiday_bg_rect_disable);
                    }

                }


                if(normalDate){
                    views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.holidayColor);
                    if (CalendarSettings.holiday)
                        views.setTextColor(R.id.widget_schedule_content_3row, CalendarSettings.holidayColor);
                }
                else{
                    // Faded days have the header background set to a transparent color, which
                    // replaces the disabled drawable chosen just above.
                    views.setInt(R.id.widget_schedule_content_3row, "setBackgroundColor", Color.TRANSPARENT);
                    views.setTextColor(R.id.widget_small_solar_date, CalendarSettings.holidayColor & ALPHA_MASK);
                    if (CalendarSettings.holiday)
                        views.setTextColor(R.id.widget_schedule_content_3row, CalendarSettings.holidayColor & ALPHA_MASK);
                }

                // Only with the holiday setting on does the name replace the header text and count
                // as header text for primary and dayTextShown. The width scale follows the same
                // rules as the anniversary above.
                if((CalendarSettings.holiday) ) {
                    primary = true;
                    dayTextShown = true;
                    views.setViewVisibility(R.id.widget_schedule_content_3row, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_schedule_3row_background, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_small_gangi_layout, View.GONE);
                    views.setTextViewText(R.id.widget_schedule_content_3row, dayData.holidaystring);
                    // 공휴일 글씨 폰트 크기 조절하기
                    if(AppUtils.isZFoldOrTab(mContext)) {
                        if (dayData.holidaystring.length() >= 6) {
                            views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 0.9F);
                        } else {
                            views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 1F); // 정상 크기
                        }
                    }
                    else {

                        if (dayData.holidaystring.length() == 5) {
                            views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 0.85F);
                        } else if (dayData.holidaystring.length() >= 6) {
                            views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 0.75F);
                        } else
                            views.setFloat(R.id.widget_schedule_content_3row,"setTextScaleX", 1F); // 정상 크기
                    }
                }
            }
        }

        // 나의 기념일이 있을 경우
        if (dayData.myanniversaryRecord) {

            // My-anniversary records always take over the header line, even when no record of kind
            // 8 is found, in which case only a holiday name or an empty string is shown.
            primary = true;
            dayTextShown = true;
            views.setViewVisibility(R.id.widget_schedule_content_3row, View.VISIBLE);
            views.setViewVisibility(R.id.widget_schedule_3row_background, View.VISIBLE);
            views.setViewVisibility(R.id.widget_small_gangi_layout, View.GONE);
            String content = "";
            String htmlContent = "";
            int color = CalendarSettings.workTextColor; // local 색상
            // A holiday name shown as text is placed first. Normal days get it wrapped in
            // holidayColor HTML, faded days keep it plain.
            if (!dayData.holidaystring.equals("\uba85\uc808")&& !dayData.holidaystring.isEmpty() && CalendarSettings.holiday ) {
                content = dayData.holidaystring;
                if (normalDate) {
                    htmlContent = CalendarManager.getHtmlString(content, CalendarSettings.holidayColor);
                } else {
                    htmlContent = content;
                }
            }

            // Opens the static connection for writing if it is null or closed before reading
            // records by id.
            if (scheduleDB == null)
                scheduleDB = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
            if (ScheduleDbHelper.sqLiteDatabase == null)
                scheduleDB.dbWriteOpen();
            else {
                if (!ScheduleDbHelper.sqLiteDatabase.isOpen())
                    scheduleDB.dbWriteOpen();
            }

            // Record ids come from the day data. A read that throws IndexOutOfBoundsException
            // leaves rData null and that id is skipped.
            for (int j = 0; j < dayData.idArray.size(); j++) {
                dbData rData = null;
                try {
                    rData = scheduleDB.readDBFromID(dayData.idArray.get(j));
                } catch (IndexOutOfBoundsException e) {
                }
                // Only kind 8 records are appended, each with ", " before it when text already
                // exists. A textColor of 1 means the theme's workTextColor, and the last record's
                // color is kept for faded days.
                if (rData != null && rData.kind == 8) { // 8: 나의 기념일
                    color = rData.textColor;
                    if (color == 1)
                        color = CalendarSettings.workTextColor;
                    if (normalDate) {
                        if (!content.isEmpty()) {
                            content += ", " + rData.content.trim();
                            htmlContent += ", " + CalendarManager.getHtmlString(rData.content.trim(), color);
                        }
                        else {
                            content = (rData.content.trim());
                            htmlContent = CalendarManager.getHtmlString(rData.content.trim(), color);
                        }
                    } else {
                        if (!content.isEmpty()) {
                            content += ", " + rData.content.trim();
                            htmlContent += ", " + rData.content.trim();
                        }
                        else {
                            content = (rData.content.trim());
                            htmlContent = (rData.content.trim());
                        }
                    }
                }
            }

            // The width scale uses the plain joined length, so color markup does not count. "A, B"
            // is 4 characters and stays at 1.0.
            if(AppUtils.isZFoldOrTab(mContext)) {
                if (content.length() >= 6) {
                    views.setFloat(R.id.widget_schedule_content_3row, "setTextScaleX", 0.9F);
                } else {
                    views.setFloat(R.id.widget_schedule_content_3row, "setTextScaleX", 1F); // 정상 크기
                }
            }
            else {
                if (content.length() == 5) {
                    views.setFloat(R.id.widget_schedule_content_3row, "setTextScaleX", 0.85F);
                } else if (content.length() >= 6) {
                    views.setFloat(R.id.widget_schedule_content_3row, "setTextScaleX", 0.75F);
                } else
                    views.setFloat(R.id.widget_schedule_content_3row, "setTextScaleX", 1F); // 정상 크기
            }

            // 내 기념일 배경 표시 - 테마에서 배경 표시 옵션 확인
            if(CalendarSettings.showMyAnniversaryBackground) {
                if (normalDate) {
                    views.setInt(R.id.widget_schedule_content_3row, "setBackgroundResource", R.drawable.widget_red_shape);
                } else {
                    views.setInt(R.id.widget_schedule_content_3row, "setBackgroundResource", R.drawable.widget_for_not_normal_date_rect_shape);
                }
            }



            // Normal days parse the colored HTML. Faded days show plain text in the last record's
            // color, masked.
            if (normalDate ) {
                views.setTextViewText(R.id.widget_schedule_content_3row, Html.fromHtml(htmlContent,Html.FROM_HTML_MODE_LEGACY));
            } else {
                views.setTextViewText(R.id.widget_schedule_content_3row,htmlContent);
                views.setTextColor(R.id.widget_schedule_content_3row, color & ALPHA_MASK);
            }
        }
        // 나의 기념일이 있을 경우


        // 태양력 날짜의 배경 보여주기
        views.setInt(R.id.widget_dayimage_5row, "setBackgroundColor",Color.TRANSPARENT);

        // Color records 201, 202 and 203 recolor the date text, the day background, or both. Other
        // kinds are images merged in order. An entry whose parallel lists are too short throws
        // IndexOutOfBoundsException and is skipped.
        if(dayData.dayImageRecord) {
            Bitmap image = null;
            int imageCount = 0;
            for (int j = 0; j < dayData.dayImageRecordKind.size(); j++) {
                try {
                    switch (dayData.dayImageRecordKind.get(j)){
                        case 201 : { // 글씨 색만 지정
                            if (normalDate) {
                                int fontColor = dayData.dayImageRecordImageOrDayColor.get(j);
                                try {
                                    views.setTextColor(R.id.widget_small_solar_date, fontColor);
                                }catch (IndexOutOfBoundsException e){}
                            } else
                                views.setTextColor(R.id.widget_small_solar_date, dayData.dayImageRecordImageOrDayColor.get(j) & ALPHA_MASK);

                            break;
                        }
                        case 202 : { // 배경색만 지정
                            if (normalDate) {
                                int backgroundColor = dayData.dayImageRecordDayBackground.get(j);
                                views.setInt(R.id.widget_dayimage_5row, "setBackgroundColor", backgroundColor);
                            } else
                                views.setInt(R.id.widget_dayimage_5row, "setBackgroundColor", dayData.dayImageRecordDayBackground.get(j) & ALPHA_MASK);

                            break;
                        }
                        case 203 :{ // 글씨 색과 배경색 지정
                            if (normalDate) {
                                int fontColor2 = dayData.dayImageRecordImageOrDayColor.get(j);
                                try {
                                    views.setTextColor(R.id.widget_small_solar_date, fontColor2);
                                }catch (IndexOutOfBoundsException e){
                                    break;
                                }
                                views.setInt(R.id.widget_dayimage_5row, "setBackgroundColor", dayData.dayImageRecordDayBackground.get(j));
                            } else {
                                int fontColor2 = dayData.dayImageRecordImageOrDayColor.get(j) & ALPHA_MASK;
                                try {
                                    views.setTextColor(R.id.widget_small_solar_date, fontColor2);
                                }catch (IndexOutOfBoundsException e){
                                    break;
                                }
                                views.setInt(R.id.widget_dayimage_5row, "setBackgroundColor", dayData.dayImageRecordDayBackground.get(j) & ALPHA_MASK);
                            }
                            break;
                        }
                        default: {
                            if (++imageCount > 1) {
                                image = CalendarImages.mergeTwoBitmap(mContext, image, CalendarImages.getSpecialDayImage(mContext, dayData.dayImageRecordKind.get(j),
                                        dayData.dayImageRecordImageOrDayColor.get(j),
                                        dayData.dayImageRecordAddress.get(j), calendarKind));
                            } else {
                                image = CalendarImages.getSpecialDayImage(mContext, dayData.dayImageRecordKind.get(j),
                                        dayData.dayImageRecordImageOrDayColor.get(j),
                                        dayData.dayImageRecordAddress.get(j), calendarKind);
                            }
                            break;
                        }

                    }
                }catch (IndexOutOfBoundsException e){

                }
            }
            // The bitmap is cleared before use. The image alpha is set only when a merged image
            // exists, and stays as before when every lookup returned null.
            if(imageCount > 0) {
                views.setViewVisibility(R.id.widget_small_day_image, View.VISIBLE);
                views.setImageViewBitmap(R.id.widget_small_day_image, null);
                if(image != null) {
                    views.setImageViewBitmap(R.id.widget_small_day_image,image);
                    if (!normalDate) {
                        views.setInt(R.id.widget_small_day_image, "setImageAlpha", ALPHA_VALUE);
                    } else {
                        views.setInt(R.id.widget_small_day_image, "setImageAlpha", 255);
                    }
                }
            }
            else
                views.setViewVisibility(R.id.widget_small_day_image,View.GONE);

        }
        else
            views.setViewVisibility(R.id.widget_small_day_image,View.GONE);


        // 일정 상세 내용을 가져온다.
        ArrayList<dbData> scheduleArray = scheduleDB.selectOnlyContent(dayData.idArray);
        // The previous-cell state is reset at the first cell. Alignment below also needs the
        // previous render to be position - 1, so rendering out of order only skips alignment and
        // does not use stale rows.
        if(position == 0){ // 첫 번째 칸에서 이전 날 정보를 초기화
            previousPosition = 1000;
            previousDayScheduleCount = 0;
            previousDayRepeatDayArray.clear();
        }


        // Counts rows that show real text. Later, a count above zero fades the emoji and schedule
        // images so they do not cover the text.
        int scheduleCount = 0; // 텍스트가 있는 경우만 count 한다.
        int backgroundColor;
        if(scheduleArray != null && !scheduleArray.isEmpty() ){ // 등록된 일정이 존재하는 경우
            // Days that are part of a repeat-day run use the aligned layout. All six rows keep
            // their space (INVISIBLE) so the bars line up with the neighboring cells.
            if(dayData.dayRepeatInfo != null && !dayData.dayRepeatInfo.isEmpty()) {

                if (previousPosition == position - 1) {
                        // When the previous cell had repeat rows and more entries, the list is
                        // padded with id -1 placeholders. Going from 4 entries to 2 adds two
                        // placeholders, so the list is again 4 long.
                        if (!previousDayRepeatDayArray.isEmpty() && previousDayScheduleCount > scheduleArray.size()) {// 이전 날보다 일정이 적다면..
                            int diff = previousDayScheduleCount - scheduleArray.size();
                            for (int j = 0; j < diff; j++) {
                                dbData data = new dbData();
                                data.id = -1;
                                scheduleArray.add(data);
                            }
                        }

                        // 이전 날에 해당 데이 리피트 일정이 있는지 확인한다.
                        for (int j = 0; j < scheduleArray.size(); j++) {
                            if (scheduleArray.get(j).repeatDay) {
                                for (int k = 0; k < previousDayRepeatDayArray.size(); k++) {
                                    // Moves each repeat schedule to the row it had in the previous
                                    // cell. If id 42 was in row 2 yesterday and is at index 0
                                    // today, indexes 0 and 2 are swapped.
                                    if (scheduleArray.get(j).id == previousDayRepeatDayArray.get(k).id) {
                                        if (j != previousDayRepeatDayArray.get(k).order) { // 둘의 순서가 다르다면..
                                            // 순서를 바꿔준다.
                                            dbData temp = scheduleArray.get(j);
                                            scheduleArray.set(j, scheduleArray.get(previousDayRepeatDayArray.get(k).order));
                                            scheduleArray.set(previousDayRepeatDayArray.get(k).order, temp);
                                        }
                                    }
                                }
                            }
                        }
                }

                // This cell's repeat rows are recorded again from scratch while they are drawn
                // below.
                if (previousDayRepeatDayArray != null)
                    previousDayRepeatDayArray.clear();
                else
                    previousDayRepeatDayArray = new ArrayList<DayRepeatEntry>();


                // When the repeat run needs the header line kept, it is shown even without header
                // content. That way the schedule rows start at the same height as on neighboring
                // days that do show a header.
                if(dayData.show_holiday_layout_for_dayrepeat) {
                    views.setViewVisibility(R.id.widget_schedule_3row_background, View.VISIBLE);
                    if(CalendarSettings.gabjaday) {
                        if ( CalendarSettings.gabjaday_onlyday_and_image ) {// 간지 이미지 표시
                            // In image mode, a text label already shown leads to an emptied gabja
                            // text and a transparent image, so the block only reserves space.
                            if(dayTextShown) {

                                views.setTextViewText(R.id.widget_small_gangi_string, " ");
                                views.setImageViewResource(R.id.widget_small_gangi_imageview,R.drawable.widget_transparent_rect_shape);
                            }
                            views.setViewVisibility(R.id.widget_small_gangi_layout,View.VISIBLE);
                        }
                        else{
                            views.setViewVisibility(R.id.widget_schedule_content_3row,View.VISIBLE);
                            views.setViewVisibility(R.id.widget_small_gangi_layout,View.GONE);
                        }
                    }
                    else {
                        // 리피트 있는 날과 아닌 날 설정을 따로 해야함
                        if (!dayTextShown) {
                            // With nothing to show, a one-character placeholder in transparent
                            // color fills the header line, so the line takes space without visible
                            // text.
                            views.setTextViewText(R.id.widget_schedule_content_3row, "\ub0a0");
                            views.setTextColor(R.id.widget_schedule_content_3row,Color.TRANSPARENT);
                        }
                        views.setViewVisibility(R.id.widget_schedule_content_3row,View.VISIBLE);
                        views.setViewVisibility(R.id.widget_small_gangi_layout,View.GONE);
                    }
                }

                // The same placeholder keeps the shift-work line in place when the repeat run
                // needs it and this day has no work flags.
                if(dayData.show_shift_work_layout_for_dayrepeat && (!dayData.shiftWorkRecord && !dayData.specificDayWorkRecord )) {
                    views.setTextViewText(R.id.widget_shift_work_text_3row, "\ub0a0");
                    views.setTextColor(R.id.widget_shift_work_text_3row, Color.TRANSPARENT);
                    views.setViewVisibility(R.id.widget_shift_work_text_3row, View.VISIBLE);
                 }

                // 일정
                // 일단 리피트 스케줄은 6줄까지만 나온다...
                for (int j = 0; j < 6; j++) {
                    // Every row is reset to one line and made INVISIBLE before filling. Only the
                    // first min(size, 6) rows are shown again below.
                    views.setInt(contentViewArray[j], "setMaxLines", 1);
                    views.setViewVisibility(contentViewArray[j], View.INVISIBLE);
                    views.setViewVisibility(contentBackgroundArray[j], View.INVISIBLE);
                }

                // Only six rows exist. Entries beyond the sixth, including placeholders, are not
                // drawn here but still count in the stored size.
                int itemCount = Math.min(scheduleArray.size(),6);
                for (int j = 0; j < itemCount; j++) {
                    String content = CalendarManager.getScheduleContent(scheduleArray, j);
                    views.setViewVisibility(contentViewArray[j], View.VISIBLE);
                    views.setViewVisibility(contentBackgroundArray[j], View.VISIBLE);

                    if (normalDate ) {
                        // Normal days render the HTML row text. Faded days show the raw content in
                        // a fixed faded black.
                        views.setTextViewText(contentViewArray[j], Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        views.setTextViewText(contentViewArray[j], scheduleArray.get(j).content);
                        views.setTextColor(contentViewArray[j], 0x30000000);
                    }


                    // A repeat row looks up its entry in dayRepeatInfo. Entries at positions 11 or
                    // 13 are remembered while the search continues. Another match stops the search
                    // and decides the text: with a display cycle of 1 a transparent placeholder is
                    // shown, otherwise the HTML text.
                    if(scheduleArray.get(j).repeatDay) {
                        int repeatIndex = 0;
                        for (int k = 0; k < dayData.dayRepeatInfo.size(); k++) {
                            if(scheduleArray.get(j).id == dayData.dayRepeatInfo.get(k).id){
                                // 리피트 시작, 끝, 중간 등 위치 알아오기
                                if(dayData.dayRepeatInfo.get(k).positionInDayRepeat == 11 || dayData.dayRepeatInfo.get(k).positionInDayRepeat == 13){
                                    repeatIndex = k;
                                    continue;
                                }
                                if( dayData.dayRepeatInfo.get(k).scheduleDisplayCycle == 1 ){ // 매주 한번씩만 표시일 경우
                                    views.setTextViewText(contentViewArray[j], "\ub0a0");
                                    views.setTextColor(contentViewArray[j], Color.TRANSPARENT);
                                }
                                else
                                    views.setTextViewText(contentViewArray[j], Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
                                repeatIndex = k;
                                break;
                            }
                        }

                        // Records the row this repeat schedule used, so the next cell can swap its
                        // own copy into the same row.
                        DayRepeatEntry repeatEntry = new DayRepeatEntry();
                        repeatEntry.id = scheduleArray.get(j).id;
                        repeatEntry.order = j;
                        previousDayRepeatDayArray.add(repeatEntry);
                        // A stored background of 0xFFFFFF gets a yellow bar. Any other value is
                        // passed to the styler as the bar color, at full alpha or ALPHA_VALUE.
                        if(scheduleArray.get(j).backgroundColor == 0xFFFFFF) {
                            DayRepeatStyler.setDayRepeatBackground(views, contentBackgroundArray[j], dayData.dayRepeatInfo.get(repeatIndex).positionInDayRepeat, Color.YELLOW);
                            if (normalDate) {
                                views.setInt(contentBackgroundArray[j], "setImageAlpha", 255);
                            }
                            else {
                                views.setInt(contentBackgroundArray[j], "setImageAlpha", ALPHA_VALUE);
                            }
                        }
                        else {
                            DayRepeatStyler.setDayRepeatBackground(views, contentBackgroundArray[j], dayData.dayRepeatInfo.get(repeatIndex).positionInDayRepeat, scheduleArray.get(j).backgroundColor);
                            if (normalDate) {
                                views.setInt(contentBackgroundArray[j], "setImageAlpha", 255);
                            }
                            else {
                                views.setInt(contentBackgroundArray[j], "setImageAlpha", ALPHA_VALUE);
                            }
                        }
                    }
                    else{
                        // Padding rows (id -1), null content and blank content all become a
                        // transparent placeholder with the background hidden. They skip
                        // scheduleCount.
                        if(scheduleArray.get(j).id == -1){ // 이전 날에 맞춰 채워 넣은 빈 칸은 id값이 -1이다.
                            views.setTextViewText(contentViewArray[j], "\ub0a0");
                            views.setTextColor(contentViewArray[j], Color.TRANSPARENT);
                            views.setViewVisibility(contentBackgroundArray[j], View.INVISIBLE);
                            continue;
                        }

                        if(content == null){
                            views.setTextViewText(contentViewArray[j], "\ub0a0");
                            views.setTextColor(contentViewArray[j], Color.TRANSPARENT);
                            views.setViewVisibility(contentBackgroundArray[j], View.INVISIBLE);
                            continue;
                        }

                        if(content.trim().isEmpty()){
                            views.setTextViewText(contentViewArray[j], "\ub0a0");
                            views.setTextColor(contentViewArray[j], Color.TRANSPARENT);
                            views.setViewVisibility(contentBackgroundArray[j], View.INVISIBLE);
                            continue;
                        }

                        // A background of 0xFFFFFF falls back to the theme's schedule background
                        // color. One specific theme value selects the highlight rectangle, and any
                        // other color is matched to the nearest rounded shape.
                        if (normalDate ) {
                            if (scheduleArray.get(j).backgroundColor == 0xFFFFFF) {
                                backgroundColor = CalendarSettings.scheduleBackgroundColor;
                                if(backgroundColor != -2131166984) {
                                    int selectedIndex = CalendarImages.searchSimilarColor(backgroundColor);
                                    views.setInt(contentBackgroundArray[j], "setImageResource", CalendarImages.roundedShapeRes[selectedIndex]);
                                }
                                else
                                    views.setInt(contentBackgroundArray[j], "setImageResource",R.drawable.widget_highlight_rect_shape_5px);
                            } else {
                                int selectedIndex = CalendarImages.searchSimilarColor(scheduleArray.get(j).backgroundColor);
                                views.setInt(contentBackgroundArray[j], "setImageResource",CalendarImages.roundedShapeRes[selectedIndex]);
                            }
                            views.setInt(contentBackgroundArray[j], "setImageAlpha", 255);
                        } else {
                            if (scheduleArray.get(j).backgroundColor == 0xFFFFFF) {
                                backgroundColor = CalendarSettings.scheduleBackgroundColor;
                                if(backgroundColor != -2131166984) {
                                    int selectedIndex = CalendarImages.searchSimilarColor(backgroundColor);
                                    views.setInt(contentBackgroundArray[j], "setImageResource",CalendarImages.roundedShapeRes[selectedIndex]);
                                }
                                else
                                    views.setInt(contentBackgroundArray[j], "setImageResource",R.drawable.widget_highlight_rect_shape_5px);
                            } else {
                                int selectedIndex = CalendarImages.searchSimilarColor(scheduleArray.get(j).backgroundColor);
                                views.setInt(contentBackgroundArray[j], "setImageResource",CalendarImages.roundedShapeRes[selectedIndex]);
                            }

                            views.setInt(contentBackgroundArray[j], "setImageAlpha", ALPHA_VALUE);
                        }
                    }
                    // Counts only rows that reached this point with real text, whether repeat rows
                    // or normal rows.
                    scheduleCount++; // 일정 카운팅
                }
            }
            else {
                // Removes blank-text entries while iterating. Decrementing i re-checks the entry
                // that moved into the freed index. Entries with null content are kept.
                for(int i = 0; i < scheduleArray.size(); i++){
                    String content = scheduleArray.get(i).content;
                    if(content != null ) {
                        if (content.trim().isEmpty()) {
                            scheduleArray.remove(i);
                            i--;
                        }
                    }
                }
                // In this branch unused rows collapse (GONE) instead of keeping their space, so
                // the visible rows can take extra lines.
                for (int j = 0; j < 6; j++) {
                    views.setViewVisibility(contentViewArray[j], View.GONE);
                    views.setViewVisibility(contentBackgroundArray[j], View.GONE);
                }

                if(!scheduleArray.isEmpty()) {
                    int viewCount = Math.min(scheduleArray.size(),6);
                    // With 3 to 6 schedules each row gets one line. With 2, rows get two lines
                    // each unless a header item shows. A single schedule may wrap to six lines.
                    switch (viewCount) {
                        case 6:
                            views.setInt(contentViewArray[0], "setMaxLines", 1);
                            views.setInt(contentViewArray[1], "setMaxLines", 1);
                            views.setInt(contentViewArray[2], "setMaxLines", 1);
                            views.setInt(contentViewArray[3], "setMaxLines", 1);
                            views.setInt(contentViewArray[4], "setMaxLines", 1);
                            views.setInt(contentViewArray[5], "setMaxLines",1);
                            views.setViewVisibility(contentViewArray[0], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[1], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[2], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[3], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[4], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[5], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[0], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[1], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[2], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[3], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[4], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[5], View.VISIBLE);
                            break;
                        case 5:
                            views.setInt(contentViewArray[0], "setMaxLines", 1);
                            views.setInt(contentViewArray[1], "setMaxLines", 1);
                            views.setInt(contentViewArray[2], "setMaxLines", 1);
                            views.setInt(contentViewArray[3], "setMaxLines", 1);
                            views.setInt(contentViewArray[4], "setMaxLines", 1);
                            views.setViewVisibility(contentViewArray[0], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[1], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[2], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[3], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[4], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[0], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[1], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[2], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[3], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[4], View.VISIBLE);
                            break;
                        case 4:
                            views.setInt(contentViewArray[0], "setMaxLines", 1);
                            views.setInt(contentViewArray[1], "setMaxLines", 1);
                            views.setInt(contentViewArray[2], "setMaxLines", 1);
                            views.setInt(contentViewArray[3], "setMaxLines", 1);
                            views.setViewVisibility(contentViewArray[0], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[1], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[2], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[3], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[0], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[1], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[2], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[3], View.VISIBLE);
                            break;
                        case 3:
                            views.setInt(contentViewArray[0], "setMaxLines", 1);
                            views.setInt(contentViewArray[1], "setMaxLines", 1);
                            views.setInt(contentViewArray[2], "setMaxLines", 1);
                            views.setViewVisibility(contentViewArray[0], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[1], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[2], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[0], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[1], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[2], View.VISIBLE);
                            break;
                        case 2:
                            if(primary)
                                views.setInt(contentViewArray[0], "setMaxLines", 1);
                            else
                                views.setInt(contentViewArray[0], "setMaxLines", 2);
                            if(primary)
                                views.setInt(contentViewArray[1], "setMaxLines", 1);
                            else
                                views.setInt(contentViewArray[1], "setMaxLines", 2);
                            views.setViewVisibility(contentViewArray[0], View.VISIBLE);
                            views.setViewVisibility(contentViewArray[1], View.VISIBLE);

                            views.setViewVisibility(contentBackgroundArray[0], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[1], View.VISIBLE);

                            break;

                        case 1:
                            views.setInt(contentViewArray[0], "setMaxLines", 6);
                            views.setViewVisibility(contentViewArray[0], View.VISIBLE);
                            views.setViewVisibility(contentBackgroundArray[0], View.VISIBLE);

                            break;
                    }
                    // A non-repeat day leaves no repeat rows for the next cell to align to.
                    previousDayRepeatDayArray.clear();

                    // Fills each visible row. The background follows the same rules as in the
                    // repeat branch: 0xFFFFFF means use the theme color, with the highlight
                    // rectangle for its specific value.
                    for (int j = 0; j < viewCount; j++) {
                        String content = CalendarManager.getScheduleContent(scheduleArray, j);

                        if (normalDate) {
                            views.setTextViewText(contentViewArray[j], Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            views.setTextViewText(contentViewArray[j], scheduleArray.get(j).content);
                            views.setTextColor(contentViewArray[j], 0x30000000);
                        }

                        if (normalDate) {
                            if(scheduleArray.get(j).backgroundColor == 0xFFFFFF) {
                                backgroundColor = CalendarSettings.scheduleBackgroundColor;
                                if(backgroundColor != -2131166984) {
                                    int selectedIndex = CalendarImages.searchSimilarColor(backgroundColor);
                                    views.setInt(contentBackgroundArray[j], "setImageResource",CalendarImages.roundedShapeRes[selectedIndex]);
                                }
                                else
                                    views.setInt(contentBackgroundArray[j], "setImageResource",R.drawable.widget_highlight_rect_shape_5px);
                            }
                            else {
                                int selectedIndex = CalendarImages.searchSimilarColor(scheduleArray.get(j).backgroundColor);
                                views.setInt(contentBackgroundArray[j], "setImageResource",CalendarImages.roundedShapeRes[selectedIndex]);
                            }

                            views.setInt(contentBackgroundArray[j], "setImageAlpha", 255);
                        } else {

                            if(scheduleArray.get(j).backgroundColor == 0xFFFFFF ){
                                backgroundColor = CalendarSettings.scheduleBackgroundColor;
                                if(backgroundColor != -2131166984) {
                                    int selectedIndex = CalendarImages.searchSimilarColor(backgroundColor);
                                    views.setInt(contentBackgroundArray[j], "setImageResource",CalendarImages.roundedShapeRes[selectedIndex]);
                                }
                                else
                                    views.setInt(contentBackgroundArray[j], "setImageResource",R.drawable.widget_highlight_rect_shape_5px);
                            }
                            else {
                                int selectedIndex = CalendarImages.searchSimilarColor(scheduleArray.get(j).backgroundColor);
                                views.setInt(contentBackgroundArray[j], "setImageResource",CalendarImages.roundedShapeRes[selectedIndex]);
                            }
                            views.setInt(contentBackgroundArray[j], "setImageAlpha", ALPHA_VALUE);
                        }
                        scheduleCount++;
                    }
                }

            }

            // The stored size includes any -1 padding rows added above. After 4 entries the next
            // repeat day is padded back to 4 while the previous repeat rows exist.
            previousDayScheduleCount = scheduleArray.size(); // 일정의 개수 기억하기
            previousPosition = position;

        }
        else{
            // A day without schedules clears the previous-cell state and collapses all six rows,
            // so the next cell starts unaligned.
            previousDayScheduleCount = 0;
            previousPosition = position;
            previousDayRepeatDayArray.clear();
            for(int j = 0; j < 6; j++){
                views.setViewVisibility(contentViewArray[j],View.GONE);
                views.setViewVisibility(contentBackgroundArray[j],View.GONE);
            }
        }


        // 특정일 그림 표시
        views.setViewVisibility(R.id.widget_small_specialday_image,View.GONE);
        // Both emoji text and image views start hidden, so stale images from an earlier render are
        // not shown.
        views.setViewVisibility(R.id.widget_small_specical_day_imageview,View.GONE);

        if(dayData.scheduleImageRecord) {
            Bitmap image = null;
            int imageCount = 0;
            for (int j = 0; j < dayData.scheduleImageRecordKind.size(); j++) {
                try {
                    // An emoji record (301) writes its text into the emoji view. It is darker
                    // without schedules (opaque or faint black) and lighter when rows are shown. A
                    // later emoji replaces an earlier one.
                    if(dayData.scheduleImageRecordKind.get(j) == 301 ){ // 301: 이모지
                        views.setViewVisibility(R.id.widget_small_specialday_image,View.VISIBLE);
                        String emoji = EmojiCodes.getEmojiFromCode(dayData.scheduleImageRecordNumber.get(j));
                        views.setTextViewText(R.id.widget_small_specialday_image, emoji);

                        if(scheduleCount > 0){ // 일정이 있는 경우 더 흐리게 처리
                            if (normalDate) {
                                views.setInt(R.id.widget_small_specialday_image, "setTextColor", 0x55000000);
                            } else {
                                views.setInt(R.id.widget_small_specialday_image, "setTextColor", 0x10000000);
                            }

                        }
                        else {
                            if (normalDate) {
                                views.setInt(R.id.widget_small_specialday_image, "setTextColor", 0xFF000000);
                            } else {
                                views.setInt(R.id.widget_small_specialday_image, "setTextColor", 0x30000000);
                            }
                        }
                        continue;
                    }

                    // 비트맵 1개만 올 수 있으므로...
                    if(++imageCount > 1){
                        // Non-emoji images are merged in order into one bitmap, because only one
                        // image view exists. An entry with short parallel lists throws
                        // IndexOutOfBoundsException and is skipped.
                        image = CalendarImages.mergeTwoBitmap(mContext, image, CalendarImages.getSpecialDayImage(mContext, dayData.scheduleImageRecordKind.get(j),
                                dayData.scheduleImageRecordColor.get(j),
                                dayData.scheduleImageRecordAddress.get(j), calendarKind));
                    }
                    else{
                        image = CalendarImages.getSpecialDayImage(mContext, dayData.scheduleImageRecordKind.get(j),
                                dayData.scheduleImageRecordColor.get(j),
                                dayData.scheduleImageRecordAddress.get(j), calendarKind);
                    }
                }catch (IndexOutOfBoundsException e){}
            }
            // With at least one image the view is cleared and then set. The alpha is 60 when
            // schedule rows cover the cell, 200 otherwise, and ALPHA_VALUE on faded days.
            if(imageCount > 0) {

                views.setViewVisibility(R.id.widget_small_specical_day_imageview, View.VISIBLE);
                views.setImageViewBitmap(R.id.widget_small_specical_day_imageview, null);
                if(image != null) {

                    views.setImageViewBitmap(R.id.widget_small_specical_day_imageview, image);
                }

                // 일정이 있는 경우 그림을 더 흐리게 처리
                if(scheduleCount > 0){
                    if (normalDate) {
                        views.setInt(R.id.widget_small_specical_day_imageview, "setImageAlpha", 60);
                    } else {
                        views.setInt(R.id.widget_small_specical_day_imageview, "setImageAlpha", ALPHA_VALUE);
                    }
                }
                else {
                    if (normalDate) {
                        views.setInt(R.id.widget_small_specical_day_imageview, "setImageAlpha", 200);
                    }
                    else {
                        views.setInt(R.id.widget_small_specical_day_imageview, "setImageAlpha", ALPHA_VALUE);
                    }
                }
            }
            else
                views.setViewVisibility(R.id.widget_small_specical_day_imageview,View.INVISIBLE);

        }
        // 특정일 그림 표시



        // 날짜 색상 중 위젯 날짜 투명도 설정한 값으로 픽스
        int alpha = -1;
        // Same derivation as in the big layout: the saved ratio × 255 becomes the alpha byte over
        // 0xF4F4F4. For example, 0.2 gives alpha 51 and color 0x33F4F4F4.
        if (mContext != null) {
            WidgetPreferences shareWidgetPreference = new WidgetPreferences(mContext);

            alpha = (int)((shareWidgetPreference.readFiveFiveDayTransparentSharedPreference() * 255));
            alpha = (alpha << 24) | 0xFFFFFF;
        }
        int color = (alpha & 0xFFF4F4F4);
        views.setInt(R.id.widget_day_background,"setBackgroundColor",color);
        // 날짜 색상 중 위젯 날짜 투명도 설정한 값으로 픽스

        if(CalendarData.Today.year == WidgetUpdater.widgetDayData_55[position].solarYear &&
                CalendarData.Today.month == WidgetUpdater.widgetDayData_55[position].solarMonth &&
                CalendarData.Today.day == WidgetUpdater.widgetDayData_55[position].solarDay){
            // Today's shape is picked from the nearest rounded shape to the theme color. Its alpha
            // is at least 126 so it stays visible over a clear background.
            int selectedIndex = CalendarImages.searchSimilarColor(CalendarSettings.todayBackgroundColor);
            views.setInt(R.id.widget_small_today_shape,"setImageResource",CalendarImages.roundedShapeRes[selectedIndex]);

            alpha = Color.alpha(color);
            views.setInt(R.id.widget_small_today_shape,"setImageAlpha",alpha<126 ? 126 : alpha);
        }
        else
            views.setInt(R.id.widget_small_today_shape,"setImageResource",R.drawable.widget_transparent_rect_shape);


        // The final override of the lunar label: blank when lunar display is off, and with the
        // half-month option only lunar days 1 and 15 keep their text.
        if((CalendarSettings.lunarday)){
            if(CalendarSettings.lunarday_halfmonth){
                int day = WidgetUpdater.widgetDayData_55[position].lunarDay;
                if(!(day == 1 || day ==15)){
                    views.setTextViewText(R.id.widget_small_lunar_date, " ");
                }
            }
        }
        else{
            views.setTextViewText(R.id.widget_small_lunar_date, " ");
        }
    }

    /**
     * Builds a fresh RemoteViews for one cell. It loads the calendar kind and the saved size
     * values into static fields, sets the root height, renders with the matching renderer, and
     * attaches a fill-in intent. The host merges that intent into its click template.
     */
    @Override
    public RemoteViews getViewAt(int position) {

        // The kind is loaded once, when the shared static is still 0. The preference default of 1
        // selects the big layout.
        if(calendarKind == 0){
            SharedPreferences prefs = mContext.getSharedPreferences("WidgetGridKind", 0);
            calendarKind = prefs.getInt("kind",1);
        }

        RemoteViews views;
        // Any value other than 2 uses the big layout. The same test below picks the renderer, so
        // the layout and its view ids always match.
        if (calendarKind != 2) // 2: 작은 크기 선택
            views = new RemoteViews(mContext.getPackageName(), R.layout.five_five_widget_item);
        else
            views = new RemoteViews(mContext.getPackageName(), R.layout.five_five_widget_item_small_version);

        // 레이아웃 사이즈 불러옴
        if(!LunarFiveFiveWidgetProvider.setSize){
            // Size values come from preferences only while the provider has not set them. Each
            // read falls back to the provider's current static value, so missing keys keep the
            // defaults.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("widget55size", Context.MODE_PRIVATE);
            LunarFiveFiveWidgetProvider.bigSolarTextSizeDp = sharedPreferences.getFloat("bigSolarTextSize", LunarFiveFiveWidgetProvider.bigSolarTextSizeDp);
            LunarFiveFiveWidgetProvider.bigLunarTextSizeDp = sharedPreferences.getFloat("bigLunarTextSize", LunarFiveFiveWidgetProvider.bigLunarTextSizeDp);
            LunarFiveFiveWidgetProvider.bigJulgiTextSizeDp = sharedPreferences.getFloat("bigJulgiTextSize", LunarFiveFiveWidgetProvider.bigJulgiTextSizeDp);
            LunarFiveFiveWidgetProvider.bigHolidayGanjiTextSizeDp = sharedPreferences.getFloat("bigGanjiTextSize", LunarFiveFiveWidgetProvider.bigHolidayGanjiTextSizeDp);

            LunarFiveFiveWidgetProvider.smallSolarTextSizeDp =  sharedPreferences.getFloat("smallSolarTextSize",LunarFiveFiveWidgetProvider.smallSolarTextSizeDp);
            LunarFiveFiveWidgetProvider.smallLunarTextSizeDp =  sharedPreferences.getFloat("smallLunarTextSize", LunarFiveFiveWidgetProvider.smallLunarTextSizeDp);
            LunarFiveFiveWidgetProvider.smallJulgiTextSizeDp =  sharedPreferences.getFloat("smallJulgiTextSize",LunarFiveFiveWidgetProvider.smallJulgiTextSizeDp);
            LunarFiveFiveWidgetProvider.smallGangiTextSizeDp =  sharedPreferences.getFloat("smallGangiTextSize",LunarFiveFiveWidgetProvider.smallGangiTextSizeDp);
            LunarFiveFiveWidgetProvider.smallContentTextSizeDp =  sharedPreferences.getFloat("smallContentTextSize",LunarFiveFiveWidgetProvider.smallContentTextSizeDp);
            LunarFiveFiveWidgetProvider.smallEmojiSizeDp =  sharedPreferences.getFloat("smallEmojiSize",LunarFiveFiveWidgetProvider.smallEmojiSizeDp);
            LunarFiveFiveWidgetProvider.smallImageSizeDp =  sharedPreferences.getFloat("smallImageSize",LunarFiveFiveWidgetProvider.smallImageSizeDp);

            LunarFiveFiveWidgetProvider.widgetCellHeightDp = sharedPreferences.getFloat("widgetItemHeightDp",LunarFiveFiveWidgetProvider.widgetCellHeightDp);
            LunarFiveFiveWidgetProvider.widgetCellWidthDp = sharedPreferences.getFloat("widgetItemWidthDp",LunarFiveFiveWidgetProvider.widgetCellWidthDp);
        }

        // From API 31 each cell's root gets the stored cell height in dp. Older versions keep the
        // height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setViewLayoutHeight(R.id.widget_grid_item_root, LunarFiveFiveWidgetProvider.widgetCellHeightDp,TypedValue.COMPLEX_UNIT_DIP);
        }


        if (calendarKind != 2)
            getBigGridView(views, position);
        else
            getSmallGridView(views, position);

        // 여기에 날짜 버튼에 대한 클릭이벤트 추가!
        Bundle bu = new Bundle();
        // Only the cell position is sent. Whoever receives the merged intent has to map it back to
        // a date through the same day array.
        bu.putInt("position", position);
        Intent fillIntent = new Intent();
        fillIntent.putExtras(bu);
        views.setOnClickFillInIntent(R.id.widget_grid_item_root, fillIntent);

        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // You can create a custom loading view (for instance when binding a
        // new item) or return null to let the launcher handle it.
        return null;
    }

    /**
     * Must cover both layouts that getViewAt can inflate. Returning fewer types than layouts in
     * use can break view recycling in the host.
     */
    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE;
    }

    /**
     * Always 42, whatever month is shown. Cells outside the month are drawn faded rather than left
     * out.
     */
    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Ids equal positions. Together with hasStableIds returning true, each cell keeps the same id
     * across refreshes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }




}
