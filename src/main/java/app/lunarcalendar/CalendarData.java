/*
 * Holds the calendar screen's shared static state and constants: five grid slots, each with 42
 * DayData cells, plus today's date, the selected date, the shown year and month, and file paths.
 * initGridViewData must run before any grid view or Day cell in calendarGridViewArray is read,
 * since the array starts with five null entries. The path getters fill both paths lazily through
 * initPath on first use, so callers only pass a Context. DayData bundles one day's lunar and solar
 * dates with record flags, lists and strings; WidgetDayData is a separate 42-cell set owned by
 * each CalendarData instance.
 */
package app.lunarcalendar;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import app.lunarcalendar.add_schedule.work.shiftWork;
import app.lunarcalendar.custom.CalendarGridAdapter;
import app.lunarcalendar.custom.SmallCalendarAdapter;
import app.lunarcalendar.custom.customGridView;
import cyd.lunarcalendar.repeat.RepeatSchedule;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarData {
    public CalendarData() {

    }

    /**
     * Four fixed file names built by concatenation and numbered 1 to 4, such as lately_image1.png.
     */
    public final static String[] lately_image = { "lately_image"+1+".png",
            "lately_image"+2+".png",
            "lately_image"+3+".png",
            "lately_image"+4+".png",
    };
    /**
     * Month-position codes ordered by value: 1 previous, 2 this, 3 next.
     */
    public final static int NEXTMONTH = 3;
    public final static int THISMONTH = 2;
    public final static int PREVIOUSMONTH = 1;

    /**
     * Marks a month as the one holding today or not; 1001 and 1002 sit apart from the other code
     * groups here.
     */
    public final static int TODAY_MONTH = 1001;
    public final static int NOT_TODAY_MONTH = 1002;
    /**
     * Record and text kind codes; every value in this group is distinct (1 to 22, and 100 for
     * all), so a new kind must take an unused number.
     */
    public static final int OLD_ANNIVERSARY = 1;
    public static final int SCHEDULE = 2;
    public static final int MEMO = 3;
    public static final int IMAGE_ON_DAY = 4;
    public static final int MY_ANNIVERSARY = 8;
    public static final int SHIFTWORK = 9;
    public static final int SPECIFIC_DAY_WORK = 10;
    public static final int IMAGE_IN_SCHEDULE_CELL = 21;
    public static final int ANNIVERSARY = 22;
    public static final int ANNIVERSARYTEXT = 11;
    public static final int SCHEDULETEXT = 12;
    public static final int MEMOTEXT = 13;
    public static final int SPECIALDAYTEXT = 14;
    public static final int DAY_COLOR_TEXT = 15;
    public static final int DAY_BACKGROUND_COLOR_TEXT	= 16;
    public static final int DAY_AND_BACKGROUND_TEXT = 17;
    public static final int MYANNIVERSARYTEXT = 18;
    public static final int STICKERTEXT = 19;
    public static final int MONTHLINE = 20;
    public static final int ALLSCHEDULE = 100;


    /**
     * Direction codes 1101 to 1105, kept apart from the record kinds and month codes above.
     */
    public static final int LEFT = 1101;
    public static final int CENTER = 1102;
    public static final int RIGHT = 1103;
    public static final int UP = 1104;
    public static final int DOWN = 1105;

    public static int SMSSENTRECEIVER = 123456;
    public static int SMSDELIVEREDRECEIVER = 1234567;

    public static int selectedDayPosition;

    /**
     * Grid numbering starts at 1 and does not follow the array order set in initGridViewData,
     * where the up grid sits at index 1 while UpGridViewNumber is 4.
     */
    public static int LeftGridViewNumber = 1;
    public static int UpGridViewNumber = 4;
    public static int CenterGridViewNumber = 2;
    public static int DownGridViewNumber = 5;
    public static int RightGridViewNumber = 3;

    /**
     * Filled only by initGridViewData; until then every slot is null.
     */
    public static GridViewData[] calendarGridViewArray = new GridViewData[5];
    /**
     * Both nested classes hold only static fields, so the today and selectedDate instances below
     * share one set of values with any code using Today.year or SelectedDate.year directly.
     */
    public static class Today{
        public static int year;
        public static int month;
        public static int day;
    };
    public static class SelectedDate{
        public static int year;
        public static int month;
        public static int day;
    };
    public static final Today today = new Today();
    public static final SelectedDate selectedDate = new SelectedDate();

    public static int calendarYear;
    public static int calendarMonth;
    /**
     * Stays null until initPath runs, which both getters call on first use.
     */
    private static String internalMemoryPath = null;
    /**
     * Built once at class load from the shared external storage root plus the Downloads folder
     * name, ending in a slash; unlike the paths below it needs no Context.
     */
    public final static String old_downloadPathString = Environment.getExternalStorageDirectory().toString() + "/"
            +  Environment.DIRECTORY_DOWNLOADS + "/";
    private static String new_downloadPathString = null;
    /**
     * Runs initPath only while the download path is still null; since initPath also sets the
     * internal path, one call serves both getters.
     */
    public static String getDownloadPathString(Context context){
        if(new_downloadPathString == null) initPath(context);
        return new_downloadPathString;
    }
    public static String getInternalMemoryPath(Context context){
        if(internalMemoryPath == null) initPath(context);
        return internalMemoryPath;
    }

    /**
     * One calendar page: its grid view, two adapter references and 42 day slots, enough for six
     * 7-day rows; the Day array starts full of nulls until initGridViewData fills it.
     */
    public static class GridViewData{
        public DayData[] Day = new DayData[42];
        public customGridView custom_gridView;
        public CalendarGridAdapter Adapter_big;
        public SmallCalendarAdapter Adapter_small;
    }

    public static class DayData{
        public  int lunarYear;
        public  int lunarMonth;
        public  int lunarDay;
        public ArrayList<Integer>idArray;
        public int previous_this_next_month; // (대달달력인 경우) 이번 달인지 이전 달인지 다음달인지 구분
        public int solarYear;
        public int solarMonth;
        public int solarDay;
        public boolean  solarAnniversaryRecord;
        public boolean lunarAnniversaryRecord;
        public boolean solarScheduleRecord;
        public boolean lunarScheduleRecord; // 음력으로 입력한 스케줄
        public boolean solarMemoRecord;
        public boolean lunarMemoRecord;
        public boolean myanniversaryRecord;
        public boolean dayImageRecord;
        public boolean scheduleImageRecord;
        public boolean shiftWorkRecord;
        public boolean specificDayWorkRecord;
        public ArrayList<Integer> dayImageRecordKind;
        public ArrayList<Integer> dayImageRecordImageOrDayColor;
        public ArrayList<Integer> dayImageRecordDayBackground;
        public ArrayList<String> dayImageRecordAddress;

        public ArrayList<Integer> scheduleImageRecordKind;
        public ArrayList<Integer> scheduleImageRecordColor;
        public ArrayList<Integer> scheduleImageRecordBackground;
        public ArrayList<String> scheduleImageRecordAddress;
        public ArrayList<Integer> scheduleImageRecordNumber;
        public Boolean yundal;
        public boolean select_or_today;
        public shiftWork.workItemAttr workItem;
        public ArrayList<RepeatSchedule> dayRepeatInfo;
        public String julgiContent;
        public  String gabjastring;         // 60갑자
        public String anniversarystring;
        public String holidaystring;
        public boolean show_holiday_layout_for_dayrepeat;
        public boolean show_shift_work_layout_for_dayrepeat;

        /**
         * Starts every list empty, every string as "" and every flag false, so a fresh cell can be
         * appended to or read without null checks; workItem stays null and the date ints stay 0.
         */
        public DayData(){
            idArray = new ArrayList<Integer>();
            solarAnniversaryRecord = false;
            lunarAnniversaryRecord = false;
            solarScheduleRecord = false;
            lunarScheduleRecord = false;
            solarMemoRecord = false;
            lunarMemoRecord = false;
            myanniversaryRecord = false;
            dayImageRecord = false;
            scheduleImageRecord = false;
            shiftWorkRecord = false;
            specificDayWorkRecord = false;
            dayImageRecordKind = new ArrayList<Integer>();
            dayImageRecordImageOrDayColor = new ArrayList<Integer>();
            dayImageRecordDayBackground = new ArrayList<Integer>();
            dayImageRecordAddress = new ArrayList<String>();

            scheduleImageRecordKind = new ArrayList<Integer>();
            scheduleImageRecordColor = new ArrayList<Integer>();
            scheduleImageRecordBackground = new ArrayList<Integer>();
            scheduleImageRecordAddress = new ArrayList<String>();
            scheduleImageRecordNumber = new ArrayList<Integer>();
            yundal = false;
            select_or_today = false;
            dayRepeatInfo = new ArrayList<RepeatSchedule>();
            julgiContent = "";
            gabjastring = "";
            anniversarystring = "";
            holidaystring = "";
            show_holiday_layout_for_dayrepeat = false;
            show_shift_work_layout_for_dayrepeat = false;
        }
    }


    public static void initGridViewData(Activity activity){
        // Creates all five GridViewData objects first, since the assignments below would throw on
        // a null slot.
        for(int i = 0; i<5; i++){ calendarGridViewArray[i] = new GridViewData();}

        // Index order is left, up, center, right, down; findViewById returns null for an id
        // missing from the activity's layout, leaving that slot without a view.
        calendarGridViewArray[0].custom_gridView = activity.findViewById(R.id.gridviewLeft);
        calendarGridViewArray[1].custom_gridView = activity.findViewById(R.id.gridviewUp);
        calendarGridViewArray[2].custom_gridView = activity.findViewById(R.id.gridviewCenter);
        calendarGridViewArray[3].custom_gridView = activity.findViewById(R.id.gridviewRight);
        calendarGridViewArray[4].custom_gridView = activity.findViewById(R.id.gridviewDown);

        // Gives each of the 42 positions in all five grids its own DayData, so no two cells share
        // lists.
        for(int i = 0; i < 42; i++){
            calendarGridViewArray[0].Day[i] = new DayData();
            calendarGridViewArray[1].Day[i] = new DayData();
            calendarGridViewArray[2].Day[i] = new DayData();
            calendarGridViewArray[3].Day[i] = new DayData();
            calendarGridViewArray[4].Day[i] = new DayData();
        }
    }
    /**
     * Sets both paths, each ending in a slash. The internal path comes from getFilesDir, or a
     * fixed string if that is null; the download path comes from the app-specific external
     * Downloads folder, falling back to the internal path when that call returns null.
     */
    public static void initPath(Context context){
        File internalMemoryFile = context.getFilesDir();//내부 메모리 절대 경로
        if(internalMemoryFile != null){
            internalMemoryPath = internalMemoryFile.getAbsolutePath() + "/";
        }else {
            internalMemoryPath = "/data/user/0/cyd.lunarcalendar/files/";
        }
        File download_folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (download_folder != null) {
            // Concatenating the File appends its path string, then the slash.
            new_downloadPathString = download_folder + "/";
        }else{
            new_downloadPathString = internalMemoryPath;
        }
    }

    /**
     * Copies the device's current date into Today; Calendar.MONTH is zero-based, so January is
     * stored as 0 and December as 11, while day is the 1-based day of month.
     */
    public static void initToday(){
        Calendar today = Calendar.getInstance();
        Today.year = today.get(Calendar.YEAR);
        Today.month = today.get(Calendar.MONTH);
        Today.day = today.get(Calendar.DATE);
    }
    /**
     * An independent 42-cell set, built anew with each CalendarData instance and not tied to the
     * five static grids.
     */
    public static class WidgetDayData{
        public DayData[] dayDataArray;
        public WidgetDayData(){
            dayDataArray = new DayData[42];
            for(int i = 0; i<42; i++){
                dayDataArray[i] = new DayData();
            }
        }
    }
    /**
     * Returns a new, empty DayData on every call; nothing is cached or shared.
     */
    public DayData getDayData(){
        return new DayData();
    }
    public WidgetDayData widgetDayData = new WidgetDayData();
}
