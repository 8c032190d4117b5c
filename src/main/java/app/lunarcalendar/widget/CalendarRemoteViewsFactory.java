/*
 * Builds a home-screen widget list as one RemoteViews item. Starting today, it walks forward a day
 * at a time and looks up each day's lunar date, holiday, work shift, personal anniversaries,
 * memorial days and schedule entries. Each item becomes its own row, and the items of every day
 * after today sit under a date header row. The walk stops after six header rows or 31 days,
 * whichever comes first. Only getViewAt does real work; the other factory callbacks are empty or
 * return fixed values.
 */
package app.lunarcalendar.widget;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.R;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.dbData;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.config.DayPreferences;
import app.lunarcalendar.etc.DayRepeatStyler;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps only the context it is given; the intent is not stored.
 */
class CalendarRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context mContext;

    public CalendarRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
    }

    public void onCreate() {

    }

    public void onDataSetChanged() {

    }

    public void onDestroy() {

    }

    /**
     * A single item, because getViewAt packs every day's rows into one view and never reads its
     * position argument.
     */
    public int getCount() {
        return 1;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        // Each call builds a fresh root view, and removeAllViews empties the list container before
        // rows are appended to it.
        RemoteViews widgetView = new RemoteViews(mContext.getPackageName(), R.layout.widget_55);
        widgetView.removeAllViews(R.id.widget_layout_listview);

        // Refreshes CalendarData.Today, which supplies the start date read below.
        CalendarData.initToday();

        // The context is set before the preferences are read, the same order that
        // WidgetUpdater.resetCalData uses.
        DayPreferences.setContext(mContext);
        DayPreferences.readAllDaySharedPreference();

        WidgetPreferences widgetPreferences = new WidgetPreferences(mContext);
        // These two toggles gate only the holiday row and the memorial rows; personal
        // anniversaries, work and schedule rows are shown regardless.
        boolean show_holiday = widgetPreferences.readFourTwoHolidaySharedPreference();
        boolean show_anniversary = widgetPreferences.readFourTwoAnniversarySharedPreference();

        // The database name and version are passed as they stand. The handle lives in the static
        // ScheduleDbHelper.sqLiteDatabase and is opened for writing when it is null or closed.
        ScheduleDbHelper scheduleDbHelper = new ScheduleDbHelper(mContext,
                "sckeduleDB.db", null, 21);
        SQLiteDatabase sqLiteDatabase = ScheduleDbHelper.sqLiteDatabase;
        if (sqLiteDatabase == null) {
            scheduleDbHelper.dbWriteOpen();
        } else {
            if (!sqLiteDatabase.isOpen()) {
                scheduleDbHelper.dbWriteOpen();
            }
        }

        // i counts the days processed. Today is i == 0 and never gets a header row, so its items
        // appear first, directly at the top.
        int i = 0;
        int todayYear = CalendarData.Today.year;
        int todayMonth = CalendarData.Today.month;
        int todayDay = CalendarData.Today.day;

        // Counts every row added, header rows included; if it is still zero after the loop, a
        // placeholder row is shown.
        int view_count = 0;
        //날짜 행 갯수 (1부터 시작)
        int day_count = 1;

        // Only the year, month and day are replaced, so the current time of day is kept. The month
        // is treated as 0-based, which is why the header adds 1.
        Calendar cal = Calendar.getInstance();
        cal.set(todayYear,todayMonth,todayDay);

        while (true) {

            // The lunar fields, solar term and leap-month flag all come from this index, used
            // together with the solar year.
            int solarDate = SolarLunarCalendar.searchSolarDate(mContext,todayYear,todayMonth,todayDay);
            int lunarYear = SolarLunarCalendar.getLunarYear(todayYear,solarDate);
			int lunarMonth = SolarLunarCalendar.getLunarMonth(todayYear,solarDate);
			int lunarDate = SolarLunarCalendar.getLunarDate(todayYear,solarDate);
			String julgi = SolarLunarCalendar.getJulgiData(todayYear, solarDate);
			boolean yundal = SolarLunarCalendar.isYundal(todayYear, solarDate);
			// An empty string means no holiday. The literal "명절" still colours the header, but it
			// is kept out of both the header test and the holiday row.
			String holiday = CalendarManager.checkHoliday(mContext,todayYear, todayMonth, todayDay, lunarMonth, lunarDate, yundal);

            CalendarData.DayData dayData = new CalendarData.DayData();
            // Fills dayData, including idArray (the day's record ids) and the work and anniversary
            // flags read below.
            scheduleDbHelper.resetCalendarDataDay(mContext, todayYear, todayMonth, todayDay,lunarYear, lunarMonth, lunarDate, yundal ? 1 : 0, dayData);

            // A null result is tolerated: plan_count stays 0 and the schedule rows are skipped.
            ArrayList<dbData>  DBContent_Array = scheduleDbHelper.selectContent_Except_Image_Myanniversary_Work(dayData.idArray);

            //일정 갯수
            int plan_count = 0;
            if(DBContent_Array != null) {
                for(int i2= 0 ; i2 < DBContent_Array.size() ; i2++) {
                    // Each content is trimmed in place, so the display loop below sees the trimmed
                    // text. Entries that are blank after trimming are neither counted nor shown.
                    DBContent_Array.get(i2).content = DBContent_Array.get(i2).content.trim();
                    if(!DBContent_Array.get(i2).content.equals("")) {
                        plan_count++;
                    }
                }
            }

            String work = "";

            // Either a shift-work record or a specific-day work record supplies the work label.
            if(dayData.shiftWorkRecord || dayData.specificDayWorkRecord){
                work = dayData.workItem.text;
            }

            String anniversary = "";

            if(dayData.myanniversaryRecord){

                // Walks every id of the day, not only the anniversary ones, and filters by kind
                // below.
                for(int temp = 0; temp < dayData.idArray.size(); temp++){

                    int arrayIndex = dayData.idArray.get(temp);

                    dbData data;

                    // An id that readDBFromID cannot resolve with an IndexOutOfBoundsException is
                    // skipped.
                    try{
                        data = scheduleDbHelper.readDBFromID(arrayIndex);
                    }catch (IndexOutOfBoundsException e){
                        continue;
                    }

                    // Only records of kind 8 are joined, separated by one space: contents A then B
                    // give "A B".
                    if(data.kind == 8){
                        if(!anniversary.equals("")){
                            anniversary += " " + data.content;
                        }else{
                            anniversary = data.content;
                        }
                    }
                }
            }

            String nationalAnniversary = CalendarManager.checkNationMemorialDay(todayYear, todayMonth,todayDay);

            String memorialDay = CalendarManager.checkOtherMemorialDay(todayYear, todayMonth,todayDay);

            String _00day = CalendarManager.check00Day(todayMonth,todayDay);

            // This test mirrors the item conditions below, so a header is added only for a day
            // that will get at least one item row, and never for today.
            if(i != 0 && ((show_holiday && !holiday.equals("") && !holiday.equals("명절")) ||

                    (show_anniversary && !nationalAnniversary.equals("")) ||
                    (show_anniversary && !memorialDay.equals("")) ||
                    (show_anniversary && !_00day.equals("")) ||

                    !anniversary.equals("") ||
                    !work.equals("") ||
                    plan_count > 0)) {

                RemoteViews rowView = new RemoteViews(mContext.getPackageName(), R.layout.widget_row);

                // The month is 0-based, so month 0, day 5 is shown as "1.5".
                rowView.setTextViewText(R.id.widget_row_day, ((todayMonth + 1) + "." + todayDay));

                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Each case sets the weekday
                // text and colours both the date and the weekday views.
                switch (cal.get(Calendar.DAY_OF_WEEK)){

                    case 1:
                        rowView.setTextViewText(R.id.widget_row_day_of_the_week, "(" + mContext.getString(R.string.sunday) + ")");
                        rowView.setTextColor(R.id.widget_row_day_of_the_week, CalendarSettings.sundayColor);
                        rowView.setTextColor(R.id.widget_row_day, CalendarSettings.sundayColor);
                        break;
                    case 2 :
                        rowView.setTextViewText(R.id.widget_row_day_of_the_week, "(" + mContext.getString(R.string.monday) + ")");
                        rowView.setTextColor(R.id.widget_row_day_of_the_week, CalendarSettings.weekdayColor);
                        rowView.setTextColor(R.id.widget_row_day, CalendarSettings.weekdayColor);
                        break;
                    case 3 :
                        rowView.setTextViewText(R.id.widget_row_day_of_the_week, "(" + mContext.getString(R.string.tuesday) + ")");
                        rowView.setTextColor(R.id.widget_row_day_of_the_week, CalendarSettings.weekdayColor);
                        rowView.setTextColor(R.id.widget_row_day, CalendarSettings.weekdayColor);
                        break;
                    case 4 :
                        rowView.setTextViewText(R.id.widget_row_day_of_the_week, "(" + mContext.getString(R.string.wednesday) + ")");
                        rowView.setTextColor(R.id.widget_row_day_of_the_week, CalendarSettings.weekdayColor);
                        rowView.setTextColor(R.id.widget_row_day, CalendarSettings.weekdayColor);
                        break;
                    case 5 :
                        rowView.setTextViewText(R.id.widget_row_day_of_the_week, "(" + mContext.getString(R.string.thursday) + ")");
                        rowView.setTextColor(R.id.widget_row_day_of_the_week, CalendarSettings.weekdayColor);
                        rowView.setTextColor(R.id.widget_row_day, CalendarSettings.weekdayColor);
                        break;
                    case 6 :
                        rowView.setTextViewText(R.id.widget_row_day_of_the_week, "(" + mContext.getString(R.string.friday) + ")");
                        rowView.setTextColor(R.id.widget_row_day_of_the_week, CalendarSettings.weekdayColor);
                        rowView.setTextColor(R.id.widget_row_day, CalendarSettings.weekdayColor);
                        break;
                    case 7 :
                        rowView.setTextViewText(R.id.widget_row_day_of_the_week, "("+mContext.getString(R.string.saturday)+")");
                        rowView.setTextColor(R.id.widget_row_day_of_the_week, CalendarSettings.saturdayColor);
                        rowView.setTextColor(R.id.widget_row_day, CalendarSettings.saturdayColor);
                        break;
                }

                // Any non-empty holiday overrides the weekday colour set above, including "명절" and
                // regardless of show_holiday.
                if(!holiday.equals("")){
                    rowView.setTextColor(R.id.widget_row_day, CalendarSettings.holidayColor);
                    rowView.setTextColor(R.id.widget_row_day_of_the_week, CalendarSettings.holidayColor);
                }

                // The lunar month is shown plus 1, with "윤" before it for a leap month: lunarMonth
                // 2, lunarDate 15 and yundal true give "음 윤3.15".
                rowView.setTextViewText(R.id.widget_row_lunar,
                        "음 "+((yundal)? "윤":"")+(lunarMonth+1)+"."+lunarDate);

                if(CalendarSettings.julgi_sesi){

                    // All spaces are removed from the customs text before it is wrapped as "
                    // (text)"; an empty result clears the view instead.
                    String sesi_text = CalendarManager.checkSeasonalCustoms(
                            todayYear, todayMonth, todayDay,
                            lunarMonth, lunarDate, yundal, julgi).replaceAll(" ","");

                    if(!sesi_text.equals("")){
                        rowView.setTextViewText(R.id.widget_row_sesi_string, " (" + sesi_text+")");
                    }else{
                        rowView.setTextViewText(R.id.widget_row_sesi_string, "");
                    }
                }else{
                    rowView.setTextViewText(R.id.widget_row_sesi_string, "");
                }

                widgetView.addView(R.id.widget_layout_listview, rowView);

                view_count++;
                // day_count rises only here, so the stop test below counts header rows, not days
                // walked.
                day_count++;
            }

            // The work row uses the same workItem text and colour that selected it above.
            if(!work.equals("")){

                RemoteViews rowView = new RemoteViews(mContext.getPackageName(), R.layout.widget_planed_work);

                rowView.setTextViewText(R.id.content, dayData.workItem.text);

                DayRepeatStyler.setShiftWorkItemShapeColor_Widget_TextView(rowView,R.id.content, 13,
                        dayData.workItem.color, false);

                widgetView.addView(R.id.widget_layout_listview, rowView);

                view_count++;
            }

            // This is the same holiday test as in the header condition, so a "명절" holiday never
            // gets its own row.
            if (show_holiday && !holiday.equals("") && !holiday.equals("명절")) {

                RemoteViews rowView = new RemoteViews(mContext.getPackageName(), R.layout.widget_planed_anniversary);

                rowView.setTextViewText(R.id.content, holiday);

                rowView.setTextColor(R.id.content, CalendarSettings.holidayColor);

                rowView.setInt(R.id.content, "setBackgroundResource", R.drawable.shape19);

                widgetView.addView(R.id.widget_layout_listview, rowView);
                view_count++;
            }

            if(!anniversary.equals("")){

                RemoteViews rowView = new RemoteViews(mContext.getPackageName(), R.layout.widget_planed_anniversary);

                rowView.setTextViewText(R.id.content, anniversary);
                rowView.setTextColor(R.id.content, CalendarSettings.anniversaryTextColor);

                // Limited to one line, so a long joined anniversary string is cut off rather than
                // growing the row.
                rowView.setInt(R.id.content, "setMaxLines",1);

                widgetView.addView(R.id.widget_layout_listview, rowView);
                view_count++;
            }

            if (show_anniversary) {

                String anniversaryStr = "";

                // Joined in a fixed order (national, other memorial, then _00day) with two spaces
                // after each of the first two.
                if (!nationalAnniversary.equals("")) anniversaryStr += (nationalAnniversary + "  ");
                if (!memorialDay.equals("")) anniversaryStr += (memorialDay + "  ");
                if (!_00day.equals("")) anniversaryStr += _00day;

                if (!anniversaryStr.equals("")) {

                    RemoteViews rowView = new RemoteViews(mContext.getPackageName(), R.layout.widget_planed_anniversary);

                    rowView.setTextViewText(R.id.content, anniversaryStr);
                    rowView.setTextColor(R.id.content, CalendarSettings.anniversaryTextColor);
                    rowView.setInt(R.id.content, "setMaxLines", 1);
                    widgetView.addView(R.id.widget_layout_listview, rowView);
                    view_count++;
                }
            }

            if(plan_count > 0){


                // DBContent_Array is non-null here, since plan_count can only be above zero when
                // it is.
                for(int i2= 0 ; i2 < DBContent_Array.size() ; i2++){
                    if(!DBContent_Array.get(i2).content.equals("")) {
                        RemoteViews rowView = new RemoteViews(mContext.getPackageName(), R.layout.widget_planed_anniversary);

                        // Each run of CR/LF characters becomes one space, so "a\r\nb" is shown as
                        // "a b" on one line.
                        DBContent_Array.get(i2).content = DBContent_Array.get(i2).content.replaceAll("[\\n\\r]+",
                                " ");

                        rowView.setTextViewText(R.id.content, DBContent_Array.get(i2).content);

                        rowView.setInt(R.id.content, "setMaxLines", 1);

                        // Only entries of kind 22 get the shape11 background; every other kind
                        // gets shape13.
                        if (DBContent_Array.get(i2).kind == 22) {
                            rowView.setInt(R.id.content, "setBackgroundResource", R.drawable.shape11);
                        } else {
                            rowView.setInt(R.id.content, "setBackgroundResource", R.drawable.shape13);
                        }

                        widgetView.addView(R.id.widget_layout_listview, rowView);
                        view_count++;
                    }
                }
            }

            //while 문 빠져나가기
            i++;

            // Checked before the date advances: i reaches 31 after the 31st day, so at most 31
            // days from today are walked.
            if(i > 30) break;

            // Adding a day rolls the month and year over (31 Dec becomes 1 Jan of the next year),
            // so all three fields are read back for the next pass.
            cal.add(Calendar.DAY_OF_MONTH, 1);

            todayYear = cal.get(Calendar.YEAR);
            todayMonth = cal.get(Calendar.MONTH);
            todayDay = cal.get(Calendar.DATE);

            //날짜 행이 6개가 되면 종료
            if(day_count >= 7){
                // day_count starts at 1, so it reaches 7 after six header rows.
                break;
            }
        }

        // Shown only when no row at all was added across the whole walk.
        if(view_count == 0){

            RemoteViews rowView = new RemoteViews(mContext.getPackageName(), R.layout.widget_planed_anniversary);
            rowView.setTextViewText(R.id.content, "일정이 없습니다.");
            rowView.setInt(R.id.content, "setMaxLines",1);

            widgetView.addView(R.id.widget_layout_listview, rowView);

        }

        Intent clickIntent = new Intent();

        // An empty fill-in intent, so a click uses the collection's pending-intent template with
        // nothing added.
        widgetView.setOnClickFillInIntent(R.id.listview, clickIntent);

        return widgetView;
    }

    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public long getItemId(int position) {
        // Ids equal positions, which stay stable since getCount is always 1.
        return position;
    }

    public boolean hasStableIds() {
        return true;
    }

}
