/*
 * Lists every schedule and shift-work entry from the local database with checkboxes so the user
 * can pick what to back up, then hands the picks to BackupButtonListener. onCreate reads the
 * backup method and attachment flag from the intent, loads two database lists and flattens them
 * once into allScheduleArray. From that it derives kindScheduleArray, the filtered and sorted list
 * the ListView shows. Each shown item keeps its index into allScheduleArray, and every check
 * change is written to both lists, because the button listener reads only allScheduleArray.
 * onActivityResult completes the folder-picker and mail flows that the button listener starts.
 */
package lunarcalendar.backup;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;




import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.AppState;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.dbData;
import app.lunarcalendar.add_schedule.work.shiftWork;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.DayRepeatStyler;
import app.lunarcalendar.image.CalendarImages;
import cyd.lunarcalendar.backup.BackupFileMaker;

import emoji.EmojiCodes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

//백업 파일을 만들 때 선택 할 일정이 나타나는 화면. 하단에 보내기 버튼이 있음
public class SelectBackupScheduleActivity extends FragmentActivity {
    /**
     * Opened in onCreate; BackupButtonListener also uses it to expand shift-work entries into
     * work-item ids.
     */
    ScheduleDbHelper scheduleDB;

    BaseAdapter listViewAdapter;
    /**
     * The list whose rows are bound by ScheduleListAdapter; getViewByPosition looks up live rows
     * in it.
     */
    ListView scheduleListView;
    /**
     * Shared with BackupButtonListener, which shows it while files are written; each result path
     * hides it again.
     */
    ProgressBar topProgress;
    TextView topText;

    /**
     * Values of backupMethod, read from the intent extra "kind"; BackupButtonListener switches on
     * them. TOSDCARD and TOEMAIL are request codes handled in onActivityResult instead.
     */
    public static final int BLUETOOTH = 2;
    public static final int EMAIL = 0;
    public static final int SDCARD = 1;
    public static final int WIFIDIRECT = 3;
    public static final int NETWORK = 4;
    public static final int FIREBASE_STORAGE = 101;
    public static final int TOSDCARD = 11;
    public static final int TOEMAIL = 10;
    /**
     * Static, so it outlives this instance: reset to false in onCreate and set true only when the
     * TOEMAIL request returns.
     */
    public static boolean deleteEmailBackupFile = false;    //이메일로 전달할 백업 파일을 삭제할 지 정
    /**
     * Created by BackupButtonListener on each backup click and null until then; the TOSDCARD
     * result uses it.
     */
    BackupFileMaker mMakeBackupFile;

    int backupMethod;       //목표장치가 무엇인지 구분
    /**
     * Ids to back up, filled by BackupButtonListener in allScheduleArray order, with shift-work
     * entries expanded into their work-item ids.
     */
    int[] backupIdArray;
    boolean includeAttachPhoto;   //첨부파일을 포함한 백업인지
    /**
     * Both source lists are emptied by makeAllScheduleArray after copying, so they hold data only
     * between loading in onCreate and that call.
     */
    ArrayList<shiftWork.ShiftWorkTable> backupData_shiftwork = new ArrayList<>();
    ArrayList<dbData> backupData_except_shiftwork;

    //===spinner
    int spinnerKind = 111;
    /**
     * Filter value meaning no filtering. 111 is not one of the kind codes the filter uses (2, 3,
     * 4, 8, 9, 10, 21, 22), so it cannot clash with one.
     */
    final int ALL = 111;

    //===정렬 순서 관련 변수
    int mOrder = 0;     //정렬 순서
    /**
     * Read by comperatorDate during each sort, so a change to mOrder takes effect only when
     * makeKindScheduleArray runs again.
     */
    private final int ASCENDING_ORDER = 0;
    private final int DESCENDING_ORDER = 1;

    /**
     * Master list read by BackupButtonListener. Shift-work entries come first in load order, and
     * this list is never sorted.
     */
    ArrayList<ScheduleItem> allScheduleArray = new ArrayList<>();    //일정을 모두 갖고 있는 리스트
    /**
     * The ListView's list. Its items are copies, so their isChecked must be kept in step with
     * allScheduleArray by hand.
     */
    ArrayList<KindScheduleItem> kindScheduleArray = new ArrayList<>();   //일정 중 특정 종류만 갖고 있는 리스트
    //==================================================
    //==================================================
    // ScheduleItem 클래스 : 일정 데이터를 담고 있는 클래스
    static class ScheduleItem {

        /**
         * Database id. For kind 9 it is the shift-work table id that BackupButtonListener expands
         * into work items; otherwise it is the schedule row id.
         */
        int id;
        int kind;
        boolean isChecked;

        /**
         * Used only for sorting; getDate_Time computes it.
         */
        long date_long; //비교하기 쉽도록 LONG TYPE으로 날짜 변환한 값
        /**
         * HTML text with the weekday wrapped in a font tag, rendered by Html.fromHtml in the
         * adapter. It stays empty for shift-work items.
         */
        String date = "";
        String content = "";

        int day;    //날짜 중 해당 월의 일 표현  200번대인 날짜 기호를 사용 할 때 필요.
        int imagekind;
        int imagecolor;
        int imagenumber;    //이모지 일정의 이미지 번호
        int daybackground;
        int background;     //일정의 배경 색
        String imageaddress = "";

        /**
         * Months here are zero-based; the adapter adds 1 when printing the period. An endyear of
         * 9999 is shown as fixed ongoing text instead of an end date.
         */
        int startyear;      //반복일정 정보
        int startmonth;
        int startday;
        int endyear;        //반복일정 정보
        int endmonth;
        int endday;
        /**
         * Private constructor; only this activity creates items.
         */
        private ScheduleItem(){

        }
    }

    //일정 중 특정 종류만 갖고 있는 리스트의 항목
    private static class KindScheduleItem {
        /**
         * Index into allScheduleArray. It stays valid until allScheduleArray is rebuilt, and
         * onItemClick uses it to copy the check state back.
         */
        int position_in_all; //모든 일정 리스트에서 자신을 가르키는 포지션
        int kind;
        boolean isChecked;
        long date_long; //비교하기 쉽도록 LONG TYPE으로 날짜 변환한 값
        String date = "";
        String content = "";
        int day;    //날짜 중 해당 월의 일 표현  200번대인 날짜 기호를 사용 할 때 필요.
        int imagekind;
        int imagecolor;
        int imagenumber;    //이모지 일정의 이미지 번호

        int daybackground;
        int background;
        String imageaddress = "";
        int startyear; //반복일정 정보
        int startmonth;
        int startday;
        int endyear;
        int endmonth;
        int endday;
    }

    //모든 일정 리스트의 일정 하나를 특정 종류 리스트에 추가하는 메소드
    private void addSchedule_kindScheduleArray(int position_in_all){
        // Copies each display field and the current isChecked, so re-filtering or re-sorting keeps
        // the ticks already made.
        KindScheduleItem mKindScheduleItem = new KindScheduleItem();

        mKindScheduleItem.position_in_all = position_in_all;    //모든 일정 리스트에서 자신을 가르키는 포지션
        mKindScheduleItem.isChecked = allScheduleArray.get(position_in_all).isChecked;
        mKindScheduleItem.kind = allScheduleArray.get(position_in_all).kind;
        mKindScheduleItem.date_long = allScheduleArray.get(position_in_all).date_long;
        mKindScheduleItem.date = allScheduleArray.get(position_in_all).date;

        mKindScheduleItem.content = allScheduleArray.get(position_in_all).content;
        mKindScheduleItem.day = allScheduleArray.get(position_in_all).day;

        mKindScheduleItem.imagekind = allScheduleArray.get(position_in_all).imagekind;
        mKindScheduleItem.imagecolor = allScheduleArray.get(position_in_all).imagecolor;
        mKindScheduleItem.daybackground = allScheduleArray.get(position_in_all).daybackground;
        mKindScheduleItem.imageaddress = allScheduleArray.get(position_in_all).imageaddress;
        mKindScheduleItem.imagenumber = allScheduleArray.get(position_in_all).imagenumber;

        mKindScheduleItem.background = allScheduleArray.get(position_in_all).background;

        mKindScheduleItem.startyear = allScheduleArray.get(position_in_all).startyear;
        mKindScheduleItem.startmonth = allScheduleArray.get(position_in_all).startmonth;
        mKindScheduleItem.startday = allScheduleArray.get(position_in_all).startday;
        mKindScheduleItem.endyear = allScheduleArray.get(position_in_all).endyear;
        mKindScheduleItem.endmonth = allScheduleArray.get(position_in_all).endmonth;
        mKindScheduleItem.endday = allScheduleArray.get(position_in_all).endday;

        kindScheduleArray.add(mKindScheduleItem);

    }

    /**
     * Text for one database row. Kinds 9 and 10 use sendMessageContent, kinds 4 and 21 get a fixed
     * marker string in place of text (the adapter draws those rows from their image fields), and
     * other kinds use content. The position indexes backupData_except_shiftwork, so this must run
     * before that list is cleared.
     */
    private String getContent(int position){
        String job_content;
        switch (backupData_except_shiftwork.get(position).kind) {
            case 9:
            case 10:
                job_content = backupData_except_shiftwork.get(position).sendMessageContent;
                break;
            case 4:
                job_content = "_0X♡☆DAYIMAGE_";
                break;
            case 21:
                job_content = "_0X♡☆SCHEDULEIMAGE_";
                break;
            default:
                job_content = backupData_except_shiftwork.get(position).content;
                break;
        }
        return job_content;
    }
    //==================================================================================================================
    //날짜 관련 메소드들
    private long getDate_Time(int position){
        //주의! 이 메소드는 매개변수인 position의 백업파일 속 일정 데이터를 읽어 처리하는것임.
        //화면의 과정을 거쳐 일정 데이터가 만들어지면 allScheduleArray 을 사용함.
        int mYear;
        int mMonth;
        int mDay;
        // For kinds 2, 8 and 22 the solarORlunar flag picks the fields: true uses year, month and
        // day, false uses the lunar fields. Other kinds always use year, month and day.
        int solarOrLunar = backupData_except_shiftwork.get(position).kind;

        //양력/음력을 구분하는 일정이면
        if (solarOrLunar == 2 || solarOrLunar == 8 || solarOrLunar == 22 ) {
            if (backupData_except_shiftwork.get(position).solarORlunar){
                mYear = backupData_except_shiftwork.get(position).year;
                mMonth = backupData_except_shiftwork.get(position).month;
                mDay = backupData_except_shiftwork.get(position).day;
            }
            else{
                mYear = backupData_except_shiftwork.get(position).lunaryear;
                mMonth = backupData_except_shiftwork.get(position).lunarmonth;
                mDay = backupData_except_shiftwork.get(position).lunarday;
            }
        }
        else {
            mYear = backupData_except_shiftwork.get(position).year;
            mMonth = backupData_except_shiftwork.get(position).month;
            mDay = backupData_except_shiftwork.get(position).day;
        }

        // Calendar.set treats month as zero-based and keeps the current time of day from
        // getInstance, so month 2, day 5 gives the fifth of March at about the present hour. Lunar
        // fields go in the same way, so a lunar date sorts by its lunar numbers.
        Calendar cal = Calendar.getInstance();
        cal.set(mYear, mMonth, mDay);

        return cal.getTimeInMillis();    //비교하기 쉽도록 LONG TYPE으로 날짜 변환한 값
    }

    /**
     * Builds "year.month.day(weekday)". Months are stored zero-based, so 1 is added before
     * AppUtils.getFirstString supplies the prefix. For lunar dates the printed numbers are lunar,
     * but the weekday is still taken from the solar fields.
     */
    private String getDate(int position){
        //주의! 이 메소드는 매개변수인 position의 백업파일 속 일정 데이터를 읽어 처리하는것임.
        //화면의 과정을 거쳐 일정 데이터가 만들어지면 allScheduleArray 을 사용함.
        String date;
        int solarOrLunar = backupData_except_shiftwork.get(position).kind;

        //양력/음력을 구분하는 일정이면
        if (solarOrLunar == 2 || solarOrLunar == 8 || solarOrLunar == 22 ) {
            String mYear;
            String mMonth;
            String mDay;
            int input;
            if (backupData_except_shiftwork.get(position).solarORlunar){
                mYear = backupData_except_shiftwork.get(position).year + "";
                input = backupData_except_shiftwork.get(position).month +1;
                mMonth = AppUtils.getFirstString(input)+input;
                input = backupData_except_shiftwork.get(position).day;
                mDay = AppUtils.getFirstString(input)+input;
            }
            else{
                mYear = backupData_except_shiftwork.get(position).lunaryear + "";
                input = backupData_except_shiftwork.get(position).lunarmonth +1;
                mMonth = AppUtils.getFirstString(input)+input;
                input = backupData_except_shiftwork.get(position).lunarday;
                mDay = AppUtils.getFirstString(input)+input;
            }
            date = mYear +"."+mMonth+"."+mDay+ "(" +getdayoftheweek(backupData_except_shiftwork.get(position).year,  backupData_except_shiftwork.get(position).month,  backupData_except_shiftwork.get(position).day)+")";
        }
        else{
            String mMonth;
            String mDay;
            int input = backupData_except_shiftwork.get(position).month +1;
            {
                mMonth = AppUtils.getFirstString(input)+input;
                input = backupData_except_shiftwork.get(position).day;
                mDay = AppUtils.getFirstString(input)+input;
            }
            date = backupData_except_shiftwork.get(position).year +"."+mMonth+"."+mDay+ "(" +getdayoftheweek(backupData_except_shiftwork.get(position).year,  backupData_except_shiftwork.get(position).month,  backupData_except_shiftwork.get(position).day)+")";
        }

        return date;
    }

    /**
     * Wraps the localized weekday name in an HTML font tag, colored with the weekday, Saturday or
     * Sunday color from CalendarSettings. The color shows only after the surrounding date string
     * passes through Html.fromHtml.
     */
    private String getdayoftheweek(int year, int month, int day){
        String day_of_the_week = " ";
        Calendar aCal = Calendar.getInstance();
        aCal.set(year,month, day);
        day_of_the_week = switch (aCal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY ->
                    "<font color='" + CalendarSettings.weekdayColor + "'>" + getResources().getString(R.string.monday) + "</font>";
            case Calendar.TUESDAY ->
                    "<font color='" + CalendarSettings.weekdayColor + "'>" + getResources().getString(R.string.tuesday) + "</font>";
            case Calendar.WEDNESDAY ->
                    "<font color='" + CalendarSettings.weekdayColor + "'>" + getResources().getString(R.string.wednesday) + "</font>";
            case Calendar.THURSDAY ->
                    "<font color='" + CalendarSettings.weekdayColor + "'>" + getResources().getString(R.string.thursday) + "</font>";
            case Calendar.FRIDAY ->
                    "<font color='" + CalendarSettings.weekdayColor + "'>" + getResources().getString(R.string.friday) + "</font>";
            case Calendar.SATURDAY ->
                    "<font color='" + CalendarSettings.saturdayColor + "'>" + getResources().getString(R.string.saturday) + "</font>";
            case Calendar.SUNDAY ->
                    "<font color='" + CalendarSettings.sundayColor + "'>" + getResources().getString(R.string.sunday) + "</font>";
            default -> " ";
        };

        return day_of_the_week;
    }
    //==================================================================================================================
    private void kindSpinnerClick(int position){
        // Maps a spinner position to a kind code, so this order must match the entries of
        // R.array.search_filter_arr. Position 0 means ALL; a position above 8 keeps the previous
        // filter but still rebuilds the list.
        switch (position) {
            case 0 -> spinnerKind = ALL;
            case 1 -> spinnerKind = 22;
            case 2 -> spinnerKind = 2;
            case 3 -> spinnerKind = 3;
            case 4 -> spinnerKind = 4;
            case 5 -> spinnerKind = 21;
            case 6 -> spinnerKind = 8;
            case 7 -> spinnerKind = 9;
            case 8 -> spinnerKind = 10;
            default -> {
            }
        }
        makeKindScheduleArray();
        listViewAdapter.notifyDataSetChanged();
    }

    //백업 파일 만들기 실행 후 결과를 보여주는 대화창 띄우기
    private void showBackupResult(Boolean result){
        // Runs on the main thread with the outcome of writing into the chosen folder. Success
        // shows result 1 and finishes the activity on confirm; failure shows result 2 and leaves
        // the screen open for another try.
        if (result) {
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 1);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new BackupResultDialog.BackupResultListener() {
                @Override
                public void confirmClick(int confirm) {
                    finish();
                }
            });

            getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

            topText.setText(R.string.backup_completion);
            topProgress.setVisibility(View.GONE);
        }
        else{
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 2);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new BackupResultDialog.BackupResultListener() {
                @Override
                public void confirmClick(int confirm) {

                }
            });

            getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

            topText.setText(R.string.backup_proceed);
            topProgress.setVisibility(View.GONE);
        }
    }

    //==================================================
    //일정을 모두 갖고 있는 리스트 만들기
    private void makeAllScheduleArray() {
        // Builds the master list from the two loaded lists. Shift-work entries come first, each as
        // a kind 9 item with a fixed label and its period; the other rows follow with their
        // display date and content computed from the same index.
        if (allScheduleArray != null) {
            allScheduleArray.clear();
        }
        if (backupData_shiftwork != null){
            for (int i = 0; i < backupData_shiftwork.size(); i++) {
                ScheduleItem item = new ScheduleItem();
                item.id = backupData_shiftwork.get(i).id;
                item.kind = 9;
                item.isChecked = false;
                item.content = "교대 근무";
                item.startyear = backupData_shiftwork.get(i).startYear;
                item.startmonth = backupData_shiftwork.get(i).startMonth;
                item.startday = backupData_shiftwork.get(i).startDay;
                item.endyear = backupData_shiftwork.get(i).endYear;
                item.endmonth = backupData_shiftwork.get(i).endMonth;
                item.endday = backupData_shiftwork.get(i).endDay;
                allScheduleArray.add(item);
            }

            // Because the source lists are cleared, a second call would leave allScheduleArray
            // empty unless they were loaded again.
            backupData_shiftwork.clear();
        }

        if (backupData_except_shiftwork !=null){
            for (int i = 0; i < backupData_except_shiftwork.size(); i++) {
                ScheduleItem item = new ScheduleItem();
                if (backupData_except_shiftwork.get(i).kind!=9) {
                    item.id = backupData_except_shiftwork.get(i).id;
                    item.kind = backupData_except_shiftwork.get(i).kind;
                    item.isChecked = false;

                    item.day = backupData_except_shiftwork.get(i).day;

                    // getDate_Time, getDate and getContent read backupData_except_shiftwork at
                    // index i, so they must run inside this loop, before the clear below.
                    item.date_long = getDate_Time(i);
                    item.date = getDate(i);

                    item.content = getContent(i);

                    item.imagekind = backupData_except_shiftwork.get(i).imageKind;
                    item.imagecolor = backupData_except_shiftwork.get(i).imageOrDayColor;
                    item.daybackground = backupData_except_shiftwork.get(i).textColor;
                    item.imageaddress = backupData_except_shiftwork.get(i).customSpecialImage;
                    item.imagenumber = backupData_except_shiftwork.get(i).imageNumber;

                    item.background = backupData_except_shiftwork.get(i).backgroundColor;

                    item.startyear = backupData_except_shiftwork.get(i).startYear;
                    item.startmonth = backupData_except_shiftwork.get(i).startMonth;
                    item.startday = backupData_except_shiftwork.get(i).startDay;
                    item.endyear = backupData_except_shiftwork.get(i).endYear;
                    item.endmonth = backupData_except_shiftwork.get(i).endMonth;
                    item.endday = backupData_except_shiftwork.get(i).endDay;
                }
                allScheduleArray.add(item);
            }

            backupData_except_shiftwork.clear();
        }
    }
    //==================================================
    //특정 일정 종류만 분류해서 갖고 있는 리스트 만들기
    private void makeKindScheduleArray(){
        // With nothing loaded, the method returns early and leaves kindScheduleArray as it was.
        if (allScheduleArray == null||allScheduleArray.isEmpty()){
            return;
        }

        if (kindScheduleArray != null) {
            kindScheduleArray.clear();
        }

        // Each case keeps the items whose kind equals spinnerKind, and ALL keeps every item. An
        // unknown spinnerKind leaves the list empty.
        switch (spinnerKind) {
            case 2 -> {
                for (int i = 0; i < allScheduleArray.size(); i++) {
                    if (allScheduleArray.get(i).kind == 2) {
                        addSchedule_kindScheduleArray(i);
                    }
                }
            }
            case 22 -> {
                for (int i = 0; i < allScheduleArray.size(); i++) {
                    if (allScheduleArray.get(i).kind == 22) {
                        addSchedule_kindScheduleArray(i);
                    }
                }
            }
            case 3 -> {
                for (int i = 0; i < allScheduleArray.size(); i++) {
                    if (allScheduleArray.get(i).kind == 3) {
                        addSchedule_kindScheduleArray(i);
                    }
                }
            }
            case 4 -> {
                for (int i = 0; i < allScheduleArray.size(); i++) {
                    if (allScheduleArray.get(i).kind == 4) {
                        addSchedule_kindScheduleArray(i);
                    }
                }
            }
            case 21 -> {
                for (int i = 0; i < allScheduleArray.size(); i++) {
                    if (allScheduleArray.get(i).kind == 21) {
                        addSchedule_kindScheduleArray(i);
                    }
                }
            }
            case ALL -> {
                for (int i = 0; i < allScheduleArray.size(); i++) {
                    addSchedule_kindScheduleArray(i);
                }
            }
            case 8 -> {
                for (int i = 0; i < allScheduleArray.size(); i++) {
                    if (allScheduleArray.get(i).kind == 8) {
                        addSchedule_kindScheduleArray(i);
                    }
                }
            }
            case 9 -> {
                for (int i = 0; i < allScheduleArray.size(); i++) {
                    if (allScheduleArray.get(i).kind == 9) {
                        addSchedule_kindScheduleArray(i);
                    }
                }
            }
            case 10 -> {
                for (int i = 0; i < allScheduleArray.size(); i++) {
                    if (allScheduleArray.get(i).kind == 10) {
                        addSchedule_kindScheduleArray(i);
                    }
                }
            }
            default -> {
            }
        }

        if (kindScheduleArray != null) {
            // Sorting runs after each rebuild, so the current mOrder always applies. Example:
            // ascending, items with date_long 300, 100 and a shift-work item become shift-work,
            // 100, 300; descending gives shift-work, 300, 100.
            kindScheduleArray.sort(comperatorDate);
        }
    }
    //==================================================

    //연결된 일정들 전부 체크/체크해제
    private void totalCheckBoxChanged(boolean isChecked){
        //일정은 2개의 리스트가 있다: 모든 일정을 다 갖는 allScheduleArray, 특정 일정 종류를 갖는 kindScheduleArray
        //두 리스트 모두 체크값이 false또는 true로 변경된다.
        for (int i = 0; i < allScheduleArray.size(); i++) {
            // Only items of the filtered kind change in the master list, so select-all under one
            // filter leaves the ticks of other kinds untouched.
            switch (spinnerKind) {
                case 2 -> {
                    if (allScheduleArray.get(i).kind == 2) {
                        allScheduleArray.get(i).isChecked = isChecked;
                    }
                }
                case 22 -> {
                    if (allScheduleArray.get(i).kind == 22) {
                        allScheduleArray.get(i).isChecked = isChecked;
                    }
                }
                case 3 -> {
                    if (allScheduleArray.get(i).kind == 3) {
                        allScheduleArray.get(i).isChecked = isChecked;
                    }
                }
                case 4 -> {
                    if (allScheduleArray.get(i).kind == 4) {
                        allScheduleArray.get(i).isChecked = isChecked;
                    }
                }
                case 21 -> {
                    if (allScheduleArray.get(i).kind == 21) {
                        allScheduleArray.get(i).isChecked = isChecked;
                    }
                }
                case ALL ->
                        allScheduleArray.get(i).isChecked = isChecked;
                case 8 -> {
                    if (allScheduleArray.get(i).kind == 8) {
                        allScheduleArray.get(i).isChecked = isChecked;
                    }
                }
                case 9 -> {
                    if (allScheduleArray.get(i).kind == 9) {
                        allScheduleArray.get(i).isChecked = isChecked;
                    }
                }
                case 10 -> {
                    if (allScheduleArray.get(i).kind == 10) {
                        allScheduleArray.get(i).isChecked = isChecked;
                    }
                }
                default -> {
                }
            }
        }


        // kindScheduleArray already holds only the filtered kind, so every item in it is set.
        for (int i = 0; i < kindScheduleArray.size(); i++) {
            kindScheduleArray.get(i).isChecked = isChecked;
        }
        listViewAdapter.notifyDataSetChanged();
    }

    //체크기능이 가능한 게시물에서 화면에 보이는 게시물 view 찾기
    public View getViewByPosition(int pos, ListView view) {
        // A row on screen is returned as the live child view. An off-screen row is built fresh
        // through the adapter and is not attached, so setting its checkbox has no visible effect;
        // the data flag still decides the box when the adapter next binds that row.
        final int firstListItemPosition = view.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + view.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return view.getAdapter().getView(pos, null, view);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return view.getChildAt(childIndex);
        }
    }
    //==================================================
    //==================================================
    //==================================================
    //==================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_backup_schedule);

        //수신계로부터 데이터 받기
        Bundle extras = getIntent().getExtras();
        // Missing extras call finish, but the rest of onCreate still runs, with backupMethod 0
        // (EMAIL) and no attachments.
        if (extras != null) {
            backupMethod = extras.getInt("kind");
            includeAttachPhoto = extras.getBoolean("attachfile");
        }
        else{
            finish();
        }

        // Reset for this run; only the TOEMAIL result sets it to true.
        deleteEmailBackupFile = false;

        // Loads shift work and the other schedules separately; makeAllScheduleArray below flattens
        // both.
        scheduleDB = new ScheduleDbHelper(this, "sckeduleDB.db", null, 21);
        backupData_except_shiftwork = scheduleDB.selectBackupData_Except_ShiftWork();
        backupData_shiftwork = scheduleDB.selectAllShiftWork();

        //상단
        topText = findViewById(R.id.act_backupschedule_toptext);
        topText.setText(R.string.backup_proceed);
        topProgress = findViewById(R.id.act_backupschedule_topprogress);
        topProgress.setVisibility(View.GONE);

        CheckBox totalCheckBox = findViewById(R.id.act_backupschedule_totalcheckbox);

        //스피너==============================
        Spinner spinner = findViewById(R.id.act_backupschedule_spinner_appointmentlist1);
        // The labels come from R.array.search_filter_arr; kindSpinnerClick turns their positions
        // into kind codes.
        KindSpinnerAdapter spinnerAdapter = new KindSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.search_filter_arr));
        //리스트뷰==============================================================
        scheduleListView = findViewById(R.id.act_backupschedule_list);

        //작동==========================================================
        listViewAdapter = new ScheduleListAdapter();

        // Order matters: the master list must exist before the filtered list is derived from it,
        // and the adapter reads kindScheduleArray when the list is first laid out.
        makeAllScheduleArray();
        makeKindScheduleArray();

        // Set before the listener is attached, so this initial value does not call
        // totalCheckBoxChanged.
        totalCheckBox.setChecked(false);
        totalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                totalCheckBoxChanged(isChecked);
            }

        });

        //spinner 설정
        spinner.setAdapter(spinnerAdapter);
        //가장 첫 번째 항목을 설정한다.
        spinner.setSelection(0);
        //spinner 내부의 항목에 체크 이벤트를 처리하기 위해 사용한다.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                kindSpinnerClick(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        scheduleListView.setAdapter(listViewAdapter);
        scheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the filtered item's flag, updates the row's checkbox, then copies the flag
                // into the master item through position_in_all. Without that copy
                // BackupButtonListener would not see the change.
                kindScheduleArray.get(position).isChecked = !kindScheduleArray.get(position).isChecked;

                CheckBox mCheckBox;
                View contactView = getViewByPosition(position, scheduleListView);
                mCheckBox = contactView.findViewById(R.id.item_schedelecheck_list_checkbox);   //체크박스 설정
                mCheckBox.setChecked(kindScheduleArray.get(position).isChecked);

                //모든 일정 리스트의 경우 이 포지션이 아닐 수 있기 때문에 모든 일정 리스트에서 이 스케줄아이템의 위치를 따로 갖고 있다
                allScheduleArray.get(kindScheduleArray.get(position).position_in_all).isChecked = kindScheduleArray.get(position).isChecked;
            }
        });

        // Starts ascending with the matching icon. Each tap flips mOrder and the icon, then
        // rebuilds and re-sorts the list.
        mOrder = ASCENDING_ORDER;   //오름차순
        ImageView mImageView = findViewById(R.id.action_descending);
        mImageView.setImageResource(R.drawable.ic_baseline_below_24);

        mImageView = findViewById(R.id.action_descending);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOrder ==ASCENDING_ORDER) {
                    mOrder = DESCENDING_ORDER;  //내림차순
                    ImageView mImageView = findViewById(R.id.action_descending);
                    mImageView.setImageResource(R.drawable.ic_baseline_descending_24);
                }
                else{
                    mOrder = ASCENDING_ORDER;   //오름차순
                    ImageView mImageView = findViewById(R.id.action_descending);
                    mImageView.setImageResource(R.drawable.ic_baseline_below_24);

                }
                makeKindScheduleArray();
                listViewAdapter.notifyDataSetChanged();
            }
        });

        //백업하기
        Button mSendBtn = findViewById(R.id.act_backupschedule_backup_btn);
        // Only EMAIL and SDCARD relabel the button; other methods keep the layout's text.
        switch (backupMethod) {
            case EMAIL -> mSendBtn.setText(R.string.email);
            case SDCARD -> mSendBtn.setText(R.string.sdcard);
        }
        // The listener reads the selection from this activity's fields at click time rather than
        // keeping copies.
        mSendBtn.setOnClickListener(new BackupButtonListener(this));


        //취소버튼 : 뒤돌아 가기
        Button cancelBtn = findViewById(R.id.act_backupschedule_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                finish();
            }
        });
    }

    //==================================================

    //==================================================
    //onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TOSDCARD returns from the folder picker opened by BackupButtonListener. With RESULT_OK
        // and data, the backup is written into the chosen Uri on an io thread, and
        // showBackupResult runs on the main thread.
        switch (requestCode) {
            case TOSDCARD:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        Toast.makeText(this, "저장 폴더가 선택되지 않았습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        Uri uri = data.getData();
                        //내부 스토리지로 저장하기
                        topText.setText(R.string.backup_proceeding);
                        topProgress.setVisibility(View.VISIBLE);

                        AppState.mDisposables.add(Single.fromCallable(() -> {
                                    // Uses the mMakeBackupFile and backupIdArray built by the
                                    // click that opened the picker; includeAttachPhoto decides
                                    // whether attachments go in.
                                    return mMakeBackupFile.makebackupfile_selected_fold(this, uri, backupIdArray, includeAttachPhoto);
                                })
                                .subscribeOn(Schedulers.io())  //백그라운드에서 작업 하기로 설정
                                .observeOn(AndroidSchedulers.mainThread())   //받아온 데이터를 메인 스레드에서 응답받기로 설정
                                .subscribe(this::showBackupResult));
                    }
                }

                break;
            case TOEMAIL:
                // Returning from the mail request marks the email backup files for deletion and
                // closes the screen, whatever the result code.
                deleteEmailBackupFile = true;
                finish();
                break;
        }
    }
    //==================================================
    //==================================================
    public static class KindSpinnerAdapter extends ArrayAdapter {
        /**
         * The same array handed to ArrayAdapter; it labels both the closed spinner and its
         * dropdown rows.
         */
        String[] items = null;
        Context context;

        public KindSpinnerAdapter(Context context, int textViewResourceId,
                                  String[] objects) {
            super(context, textViewResourceId, objects);

            items = objects;
            this.context = context;
        }

        /**
         * Reuses the recycled row when one is given, otherwise inflates the platform dropdown
         * layout; the text is set at 24dp.
         */
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            if (row == null){
                row = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }

            TextView main_text = row.findViewById(android.R.id.text1);
            main_text.setText(items[position]);
            main_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
            return row;

        }

        /**
         * The closed spinner uses the platform item layout with the same 24dp text as the
         * dropdown.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;

            if (row == null){
                row = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
            }

            TextView main_text = row.findViewById(android.R.id.text1);
            main_text.setText(items[position]);
            main_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
            return row;
        }
    }

    //==================================================
    //==================================================
    public class ScheduleListAdapter extends BaseAdapter{
        LayoutInflater Inflater;

        public ScheduleListAdapter(){
            super();
            Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            // Backed by kindScheduleArray, so the list shows only the current filter in the
            // current order.
            return kindScheduleArray.size();
        }

        @Override
        public KindScheduleItem getItem(int position) {
            return kindScheduleArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        // 중요 메소드
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled, so each branch below sets visibility explicitly; otherwise a row
            // would keep the layout of the item shown in it before.
            View view = convertView;
            final int pos = position;

            if (convertView == null) {
                convertView = Inflater.inflate(R.layout.item_content_2_list, parent , false);
                view = convertView;
            }

            //레이아웃
            if (getCount() ==1){
                // A single row and the last row use bg_round_shape_leftright; every other row uses
                // bg_round_shape.
                LinearLayout linearlayout = view.findViewById(R.id.mail_listlayout);
                linearlayout.setBackgroundResource(R.drawable.bg_round_shape_leftright);
            }else {
                if (pos == 0) {
                    LinearLayout linearlayout = view.findViewById(R.id.mail_listlayout);
                    linearlayout.setBackgroundResource(R.drawable.bg_round_shape);
                } else if (pos == getCount() - 1) {
                    LinearLayout linearlayout = view.findViewById(R.id.mail_listlayout);
                    linearlayout.setBackgroundResource(R.drawable.bg_round_shape_leftright);
                } else {
                    LinearLayout linearlayout = view.findViewById(R.id.mail_listlayout);
                    linearlayout.setBackgroundResource(R.drawable.bg_round_shape);
                }
            }

            CheckBox checkBox = view.findViewById(R.id.item_schedelecheck_list_checkbox);   //체크박스 설정
            TextView dateTextView = view.findViewById(R.id.item_mail_list_date);    //날짜 설정
            TextView contentTextView = view.findViewById(R.id.item_content_2_list_contenttext);    //내용 설정
            ImageView imgImageView = view.findViewById(R.id.item_mail_list_content_img);    //이미지 설정
            TextView datePeriodTextView = view.findViewById(R.id.item_mail_list_period);    //반복일정 기간 설정

            //아이템들 설정하기
            checkBox.setChecked(kindScheduleArray.get(pos).isChecked);
            // Shift-work rows have no single date, so they show the period line instead.
            if (kindScheduleArray.get(pos).kind == 9) {
                dateTextView.setVisibility(View.GONE);
                datePeriodTextView.setVisibility(View.VISIBLE);
            }
            else{
                dateTextView.setVisibility(View.VISIBLE);
                // The date string carries a font tag around the weekday, so it is rendered as
                // HTML, not set as plain text.
                dateTextView.setText(Html.fromHtml(kindScheduleArray.get(pos).date, Html.FROM_HTML_MODE_LEGACY));
                datePeriodTextView.setVisibility(View.GONE);
            }

            //내용/이미지
            if (kindScheduleArray.get(pos).kind == 4) {
                //이미지 없애기
                imgImageView.setImageBitmap(null);

                // Kind 4 rows: image kinds 201, 202 and 203 show the day number as text and differ
                // only in text and background colors. Any other image kind is drawn by
                // CalendarImages.
                switch (kindScheduleArray.get(pos).imagekind) {
                    case 201:
                        imgImageView.setVisibility(View.GONE);
                        contentTextView.setVisibility(View.VISIBLE);
                        contentTextView.setText(kindScheduleArray.get(pos).day + "");
                        contentTextView.setTextColor(kindScheduleArray.get(pos).imagecolor);
                        contentTextView.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case 202:
                        imgImageView.setVisibility(View.GONE);
                        contentTextView.setVisibility(View.VISIBLE);
                        contentTextView.setText(kindScheduleArray.get(pos).day + "");
                        contentTextView.setTextColor(Color.BLACK);
                        contentTextView.setBackgroundColor(kindScheduleArray.get(pos).daybackground);
                        break;
                    case 203:
                        imgImageView.setVisibility(View.GONE);
                        contentTextView.setVisibility(View.VISIBLE);
                        contentTextView.setText(kindScheduleArray.get(pos).day + "");
                        contentTextView.setTextColor(kindScheduleArray.get(pos).imagecolor);
                        contentTextView.setBackgroundColor(kindScheduleArray.get(pos).daybackground);
                        break;
                    default:
                        imgImageView.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.GONE);
                        CalendarImages.setSpecialDayImage(SelectBackupScheduleActivity.this, imgImageView, kindScheduleArray.get(pos).imagekind, kindScheduleArray.get(pos).imagecolor, kindScheduleArray.get(pos).imageaddress);
                        break;
                }
            }
            else if (kindScheduleArray.get(pos).kind == 21) {
                //이미지 없애기
                imgImageView.setImageBitmap(null);
                // Image kind 301 shows emoji text built from imagenumber; other image kinds are
                // drawn as images by CalendarImages.
                if ( kindScheduleArray.get(pos).imagekind == 301){
                    //이모지 그림
                    imgImageView.setVisibility(View.GONE);
                    contentTextView.setVisibility(View.VISIBLE);
                    //글자로 만들어 내보내기
                    contentTextView.setText(EmojiCodes.getEmojiFromCode(kindScheduleArray.get(pos).imagenumber));
                }
                else{
                    //파일그림특수기호
                    imgImageView.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.GONE);
                    CalendarImages.setSpecialDayImage(SelectBackupScheduleActivity.this, imgImageView, kindScheduleArray.get(pos).imagekind, kindScheduleArray.get(pos).imagecolor, kindScheduleArray.get(pos).imageaddress);
                }

            }
            else if (kindScheduleArray.get(pos).kind == 9) {
                //이미지 없애기
                imgImageView.setVisibility(View.GONE);
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setTextColor(Color.BLACK);
                contentTextView.setBackgroundColor(Color.TRANSPARENT);
                //내용 보여주기
                contentTextView.setText(Html.fromHtml(kindScheduleArray.get(pos).content, Html.FROM_HTML_MODE_LEGACY));

                //반복일정 날짜 계산
                String job_enddate;
                // An endyear of 9999 prints the fixed ongoing text instead of an end date. Months
                // are printed plus 1 because they are stored zero-based, so startmonth 3 and
                // startday 6 print as 4.6.
                if (kindScheduleArray.get(pos).endyear == 9999) {
                    job_enddate = "계속";
                } else
                    job_enddate = kindScheduleArray.get(pos).endyear + "." + (kindScheduleArray.get(pos).endmonth + 1) + "." + kindScheduleArray.get(pos).endday;

                datePeriodTextView.setText("(" + kindScheduleArray.get(pos).startyear + "." + (kindScheduleArray.get(pos).startmonth + 1) + "." + kindScheduleArray.get(pos).startday + " ~ " + job_enddate + ")");
            }
            else if (kindScheduleArray.get(pos).kind == 10) {
                imgImageView.setVisibility(View.GONE);
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setTextColor(Color.BLACK);
                contentTextView.setBackgroundColor(Color.TRANSPARENT);
                // Kind 10 rows also style the text view through DayRepeatStyler, using the item's
                // background color.
                DayRepeatStyler.setShiftWorkItemShapeColor(contentTextView, 11, kindScheduleArray.get(pos).background, false);
                //내용 보여주기
                contentTextView.setText(Html.fromHtml(kindScheduleArray.get(pos).content, Html.FROM_HTML_MODE_LEGACY));
            }
            else{
                imgImageView.setVisibility(View.GONE);
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setTextColor(Color.BLACK);
                contentTextView.setBackgroundColor(Color.TRANSPARENT);
                contentTextView.setText(Html.fromHtml(kindScheduleArray.get(pos).content, Html.FROM_HTML_MODE_LEGACY));
            }

            return convertView;
        }
    }
    //==================================================
    // 날짜 정렬 (교대근무는 맨 앞)
    Comparator<KindScheduleItem> comperatorDate = new Comparator<KindScheduleItem>() {
        // Shift-work items sort ahead of every other item and tie with each other, so the stable
        // List.sort keeps them in load order. Other items compare by date_long, reversed when
        // mOrder is DESCENDING_ORDER.
        public int compare(KindScheduleItem m1, KindScheduleItem m2) {
            if (m1.kind ==9 && m2.kind !=9){
                return -1;
            }
            if (m1.kind !=9 && m2.kind ==9){
                return 1;
            }
            if (m1.kind ==9 && m2.kind ==9){
                return 0;
            }

            if (mOrder == ASCENDING_ORDER) {//오름차순
                return Long.compare(m1.date_long, m2.date_long);
            }

            return -Long.compare(m1.date_long, m2.date_long);
        }
    };

    //---------------------------------------
    @Override
    protected void onPause() {
        super.onPause();
    }

    //---------------------------------------
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    //---------------------------------------
    @Override
    public void  onDestroy() {

        super.onDestroy();

    }
}
