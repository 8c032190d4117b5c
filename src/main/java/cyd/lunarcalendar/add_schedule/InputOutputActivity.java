/*
 * Lets the user create, view, change and delete one calendar entry (anniversary, work schedule,
 * memo, my-anniversary or shift work), together with its attached files, image marks and
 * text-message recipients. onCreate reads the entry and the mode number Input_Output from the
 * launching intent and fills defaults for new entries. It then hands off to an input… or output…
 * method, which shows one of three stacked layouts and calls its set…Layout method to bind views
 * and listeners; each of those ends in setDate, which redraws the date text and the holiday panel.
 * Dialogs, picker activities and the drawer menu all report back through the listener callbacks,
 * and every one of them edits the same static record DB. A save writes DB through ScheduleDbHelper
 * first and then rewrites the file, message and image rows stored under DB.id.
 */
package cyd.lunarcalendar.add_schedule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.kakao.adfit.ads.ba.BannerAdView;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.add_schedule.work.ShiftWorkForm;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.config.InputTypeDialog;
import app.lunarcalendar.config.TextSizeDialog;
import app.lunarcalendar.image.CalendarImages;
import app.lunarcalendar.image.ColorPickerDialogFragment;
import app.lunarcalendar.image.ImageEditDialog;
import app.lunarcalendar.image.SpecialDayDialog;
import app.lunarcalendar.image.selectImageActivity;
import cyd.lunarcalendar.alim.AlarmSoundDialog;
import cyd.lunarcalendar.alim.AlimPreferences;
import cyd.lunarcalendar.alim.alimActivity;
import app.lunarcalendar.dbData;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.attachedfile.AttachedFileUtil;
import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;
import cyd.lunarcalendar.repeat.RepeatWorkActivity;
import cyd.lunarcalendar.sendmessage.PhoneContact;
import cyd.lunarcalendar.sendmessage.phoneNumber;
import cyd.lunarcalendar.sendmessage.sendMessageActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Activity that enters, edits and shows one schedule entry held in DB, and saves its attachments,
 * message recipients and images alongside it.
 * 입력 및 출력창을 생성하는 class 이다.
 * Screen that both creates and shows calendar entries. Input_Output 1 is a new entry of kind
 * sckeduleKind; 11-14 are new entries and 21-24 are existing ones, for anniversary, work, memo and
 * my-anniversary in that order.
 * It receives the results of its setting dialogs through the callback methods below and writes
 * them into the shared DB record. It also updates the matching input views.
 */
@SuppressWarnings("deprecation")
public class InputOutputActivity extends FragmentActivity
        implements ColorPickerDialogFragment.ColorSelectListener, TextSizeDialog.TextSizeConfirmListener,
        DeleteAttachFileDialog.DeleteAttachFileListener, DeleteConfirmDialog2.DeleteConfirmListener,
        DeleteConfirmDialog.DeleteListener, ModifyConfirmDialog.ModifyListener,
        DatePickerDialogFragment.DateChangeListener, AlarmSoundDialog.AlarmSettingListener, TimePickerDialogFragment.TimeSetListener,
        PeriodDialogFragment.PeriodListener, ImageEditDialog.ImageEditListener, InputTypeDialog.ConfigDialogListener,
        SaveConfirmDialog.SaveOrNotListener, SpecialDayDialog.TextActionListener, DeleteImageListener,
        AlarmDialogFragment.AlarmDialogListener {
    /**
     * Permission request codes. onRequestPermissionsResult answers 1 (contacts, then on to SMS),
     * 111 (SMS), 112 (storage before the photo picker) and 113 (storage before the file picker).
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 111;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_PHOTO = 112;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_FILE = 113;

    /**
     * These are the values add_image_kind takes. 200 marks the day's top image, 201 the image
     * section of the work layout and 202 the image section of the anniversary layout.
     */
    private static final int ADD_SPECIALDAY_IMAGE = 200;
    private static final int ADD_WORK_IMAGE = 201;
    private static final int ADD_ANNIVERSARY_IMAGE = 202;

    // activity request codes besides 1 (photo), 2 (file), 3 (message) and 101 (alarm sound)
    private static final int REQUEST_REPEAT = 4;
    /**
     * Result of picking a new mark. onActivityResult routes it to addImage or addDayColor.
     */
    private static final int REQUEST_SELECT_IMAGE = 5;
    /**
     * Result of re-picking a mark already in the list. onActivityResult routes it to modifyImage,
     * modifyDayColor or deleteText.
     */
    private static final int REQUEST_MODIFY_IMAGE = 6;

    /**
     * Views of the memo layout, bound in setMemoLayout.
     */
    TextView memoSelectedDay;
    EditText memoScheduleContent;
    RadioButton memo_radioLunar, memo_radioSolar;

    /**
     * Views of the work layout. Both setWorkLayout and setMyAnniversaryLayout bind them, because
     * kinds 2 and 8 share that layout.
     */
    TextView workSelectedDay;
    EditText workScheduleContent;
    CheckBox workTimeOnOff, workRepeatOnOff, workImageOnOff, workAlarmOnOff;
    LinearLayout workTimeLayout, workRepeatLayout, workImageLayout, workAlarmLayout;
    Button workRepeatBtn, workAlarmTimeBtn;
    GridView attachFileWorkGrid, attachImageWorkGrid;
    GridView attachFileMemoGrid;

    /**
     * Icons that stand in for a hidden section. Tapping one opens that section, or its dialog, and
     * hides the icon.
     */
    ImageView workIconTime, workIconRepeat, workIconImage, workIconAlarm, workIconColor;
    RadioButton work_radioLunar, work_radioSolar;

    /**
     * Anniversary date and content views, plus the buttons of the two bottom bars. OkBtn and
     * CancelBtn serve new entries; the modify, delete and cancel trio serves existing ones.
     */
    TextView selectedDay;
    EditText scheduleContent;
    TextView sckeduleKindText;
    Button deleteBtn, modifyBtn;
    Button OkBtn, CancelBtn;
    Button cancelBtn;
    Button timeBtn;
    TextView daycolor;
    /**
     * Text size of the current date view in pixels, read by each layout setup just before setDate.
     */
    float selectedDayTextSize;

    /**
     * Views of the anniversary layout, bound in setAnniversaryLayout.
     */
    CheckBox anniversaryRepeatOnOff, anniversaryImageOnOff, anniversaryAlarmOnOff;
    LinearLayout anniversaryRepeatLayout, anniversaryImageLayout, anniversaryAlarmLayout;
    Button anniversaryRepeatBtn, anniversaryAlarmTimeBtn;
    RadioButton radioLunar, radioSolar;
    GridView attachFileAnniversaryGrid, attachImageAnniversaryGrid;

    ImageView anniversaryIconImage, anniversaryIconRepeat, anniversaryIconAlarm, anniversaryIconColor;

    /**
     * drawImage shows the day's stored mark at the top of the screen; slideImage opens the drawer
     * menu.
     */
    ImageView drawImage;
    ImageView slideImage;
    /**
     * Rebuilt from DB whenever the drawer is opened or starts being dragged, so the menu shows
     * current values.
     */
    DrawerMenuAdapter drawerAdapter;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * The editor's own background, saved before any entry colour is applied. getSelectColor puts
     * it back when the default background is chosen.
     */
    private Drawable originalEditTextBackgroundDrawable;
    /**
     * Kept so that the ringtone picked under request 101 can be handed back to the dialog that is
     * still open.
     */
    AlarmSoundDialog alimDialog;

    /**
     * Alarm defaults: the same day offset 0 and hour 8 that onCreate gives new entries.
     */
    final int BASICALARMDAY = 0;
    final int BASICALARMHOUR = 8;
    /**
     * Meaning of DB.solarORlunar: true for a solar date, false for a lunar one.
     */
    final boolean SOLAR = true;
    final boolean LUNAR = false;
    /**
     * Working copies edited on screen. They reach the database only when a save deletes and
     * rewrites all rows for DB.id.
     */
    ArrayList<AttachedFile> attachFileArray = new ArrayList<>();
    ArrayList<PhoneContact> sendMessageArray = new ArrayList<>();
    ArrayList<phoneNumber> phoneNumberArray = new ArrayList<>();
    ArrayList<AttachImageDB> attachImageArray = new ArrayList<>();
    /**
     * The images as loaded from the database. onBackPressed compares them with attachImageArray to
     * detect changes.
     */
    ArrayList<AttachImageDB> oldAttachImageArray = new ArrayList<>();

    /**
     * Position of a long-pressed file, kept until DeleteAttachFileDialog confirms through
     * okDeleteAttachFile.
     */
    int selectedAttachFilePosition;

    /**
     * The entry being edited, and a copy of it taken when the screen opened. Both are static, so
     * the drawer menu listener and any other instance see the same objects. oldDB feeds the
     * back-press comparison and okOneModify.
     */
    public static dbData DB, oldDB;
    /**
     * Screen mode taken from the intent's "kind" extra. Besides the modes named in the class
     * comment, 16, 17, 26 and 27 hand the screen to ShiftWorkForm, and any other value builds no
     * layout.
     */
    int Input_Output;
    /**
     * Kind on screen: 1 anniversary, 2 work, 3 memo, 8 my-anniversary. Each setInput… and
     * setOutput… method sets it, and callbacks read it to pick the matching views.
     */
    static int sckeduleKind;
    /**
     * Index in attachImageArray of the image last tapped. The modify and delete callbacks act on
     * this index.
     */
    private static int imageGridPosition;
    /**
     * Section that receives the next picked mark (200, 201 or 202; see the constants above).
     */
    private static int add_image_kind;
    /**
     * Whether the work or my-anniversary entry repeated when its layout was built. Delete and
     * modify use it to choose between the single dialog and the one-or-all dialogs.
     */
    boolean isRepeatData = false;

    TextView leftSckeduleKindText, rightSckeduleKindText;

    /**
     * Opened for writing in onCreate; every read and save goes through it.
     */
    ScheduleDbHelper sckeduleDB;

    /**
     * Two banners that stand in for each other: when one fails to load, its listener hides it and
     * shows the other.
     */
    private BannerAdView adView = null;
    private AdView adMobView = null;
    /**
     * Last drawer offset. It is the start point of the zero-length animation used below API 11.
     */
    private float lastTranslate = 0.0F;

    /**
     * -1 until the date dialog reports a change. Then it is 0 when the user chose to add the
     * changed date and 1 when the user chose to modify. modifySckedule and the repeat modify
     * branches read it.
     */
    int Add_Modify = -1;

    /** The shift-work form for kinds 16, 17, 26 and 27; null for the other kinds. */
    ShiftWorkForm shiftWorkForm;

    /**
     * Rows of three cells, each 120 dp high. Five files give (5-1)/3+1 = 2 rows, which is 240 dp
     * converted to pixels; one to three files give one row.
     */
    private int getGridViewHeight() {
        int row = (attachFileArray.size() - 1) / 3 + 1;
        return row * ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics()));
    }

    /**
     * Builds the grey HTML suffix that follows the cycle count on the repeat button. The suffix
     * depends on repeatCycleKind and the repeat flags.
     */
    private String getRepeatCycle() {
        // Stays empty if any step throws, for example substring on a year shorter than four
        // digits. The button then shows no suffix.
        String repeatCycle = "";
        String repeat = "<font color='#888888'>";
        try {
            // Kind 1 repeats on a date. A yearly repeat shows month and day, a monthly repeat just
            // the day, and any other repeat shows the start-to-end period with two-digit years.
            switch (DB.repeatCycleKind) {
                case 1:
                    if (DB.repeatYear) {
                        // Month fields are zero-based, hence +1, and a lunar entry shows its lunar
                        // date. Solar month 4, day 5 gives "(5", the month string, " 5" and the
                        // day string.
                        repeat += "(" + ((DB.solarORlunar) ? DB.month + 1 : DB.lunarmonth + 1) + getResources().getString(R.string.month)
                                + " " + ((DB.solarORlunar) ? DB.day : DB.lunarday) + getResources().getString(R.string.day);

                    } else if (DB.repeatMonth) {
                        repeat += "(" + ((DB.solarORlunar) ? DB.day : DB.lunarday) + getResources().getString(R.string.day);
                    } else {
                        // A start of 2024, month 1, day 1 and an end of 2025, month 1, day 1 give
                        // "('24.2.1~'25.2.1"; the closing bracket is added below.
                        repeat += "('" + Integer.toString(DB.startYear).substring(2, 4) + "." + (DB.startMonth + 1)
                                + "." + DB.startDay + "~'"
                                + Integer.toString(DB.endYear).substring(2, 4) + "." + (DB.endMonth + 1) + "." + DB.endDay;
                    }
                    repeat += ")";
                    break;
                // Kind 2 shows, for monthly or yearly repeats, the week number and the weekday;
                // for weekly repeats it shows the start and end months. With none of those flags
                // set, only the font tags remain.
                case 2:
                    if (DB.repeatMonth || DB.repeatYear) {
                        // repeatWeekNum is the value changeDate computes by counting Sundays. The
                        // weekday is taken from the solar date.
                        repeat += " " + DB.repeatWeekNum + getResources().getString(R.string.week)
                                + " " + getdayoftheweek(DB.year, DB.month, DB.day)
                                + getResources().getString(R.string.yoil);
                    } else if (DB.repeatWeek) {
                        repeat += "('" + Integer.toString(DB.startYear).substring(2, 4) + "." + (DB.startMonth + 1) + "~'"
                                + Integer.toString(DB.endYear).substring(2, 4) + "." + (DB.endMonth + 1) + ")";
                    }
                    break;
                // Kind 3 is the first such weekday of the month, 4 the last, 12 the nth; kind 11
                // is the month's last day.
                case 3:
                    repeat += " " + getResources().getString(R.string.first)
                            + " " + getdayoftheweek(DB.year, DB.month, DB.day)
                            + getResources().getString(R.string.yoil);
                    break;
                case 4:
                    repeat += " " + getResources().getString(R.string.last)
                            + " " + getdayoftheweek(DB.year, DB.month, DB.day)
                            + getResources().getString(R.string.yoil);
                    break;
                case 11:
                    repeat += " " + getResources().getString(R.string.lastday);
                    break;
                case 12:
                    repeat += " " + DB.repeatNthNum + getResources().getString(R.string.nth)
                            + " " + getdayoftheweek(DB.year, DB.month, DB.day)
                            + getResources().getString(R.string.yoil);
                    break;
                // Any other kind shows the full start-to-end period, with the bracket closed here.
                default:
                    repeat += "('" + Integer.toString(DB.startYear).substring(2, 4) + "." + (DB.startMonth + 1)
                            + "." + DB.startDay + "~'"
                            + Integer.toString(DB.endYear).substring(2, 4) + "." + (DB.endMonth + 1) + "." + DB.endDay
                            + ")";
                    break;
            }
            repeat += "</font>";
            repeatCycle = repeat;
        } catch (Exception e) {
        }
        return repeatCycle;
    }

    /**
     * Removes every image row stored for the given entry id.
     */
    private void deleteAttachImage(int WorkId) {
        sckeduleDB.deleteAttachImageDB_workid(WorkId);
    }

    /**
     * Removes every attached-file row for the given entry id. okDelete, okAllDelete and the
     * anniversary delete button call it before deleting the entry.
     */
    private void deleteAttachFile(int WorkId) {
        sckeduleDB.deleteAttachFileDB_workid(WorkId);
    }

    /**
     * Used by onBackPressed. Returns true only when both lists have the same length and each
     * position matches in image kind, path, colour and background, so a reordered list counts as
     * changed. Paths in the current list must not be null, since equals is called on them.
     */
    private boolean equalAttachImageArray() {
        if (attachImageArray == null) return false;
        if (oldAttachImageArray == null) return false;
        if (attachImageArray.size() != oldAttachImageArray.size()) return false;
        for (int i = 0; i < attachImageArray.size(); ++i) {
            AttachImageDB dd = attachImageArray.get(i);
            AttachImageDB oldImageData = oldAttachImageArray.get(i);
            if (dd.imagekind != oldImageData.imagekind) return false;
            if (!dd.customSpecialImagePath.equals(oldImageData.customSpecialImagePath)) return false;
            if (dd.color != oldImageData.color) return false;
            if (dd.background != oldImageData.background) return false;
        }
        return true;
    }

    /**
     * Mode 11 setup. Hides the kind-switch labels and the top image, builds the anniversary layout
     * and shows only the OK/Cancel bar.
     */
    private void inputAnniversary() {
        leftSckeduleKindText.setVisibility(View.INVISIBLE);
        rightSckeduleKindText.setVisibility(View.INVISIBLE);
        ((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
        setInputAnniversary();
        ((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.GONE);
    }

    /**
     * Mode 13 setup: the same steps for a memo.
     */
    private void inputMemo() {
        leftSckeduleKindText.setVisibility(View.INVISIBLE);
        rightSckeduleKindText.setVisibility(View.INVISIBLE);
        ((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
        setInputMemo();
        ((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.GONE);
    }

    /**
     * Copies the trimmed editor text into DB even when it is blank, because onBackPressed calls
     * this only to refresh DB.content. Returns true only for non-blank text.
     */
    private boolean getAnniversaryData() {
        DB.kind = CalendarData.ANNIVERSARY;
        DB.content = scheduleContent.getText().toString();
        String content = DB.content;
        if (content != null && !content.equals("")) content = content.trim();
        DB.content = content;
        if (!content.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Memos are stored with kind 3, and their alarm is always forced off.
     */
    private boolean getMemoData() {
        DB.kind = 3;
        // onBackPressed calls this too, so the zeroed alarm count is already in DB when it is
        // compared with oldDB.
        DB.alarmCount = 0;
        DB.content = memoScheduleContent.getText().toString();
        String content = DB.content;
        if (content != null) content = content.trim();
        DB.content = content;
        if (content != null && !content.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Kind 2. Returns false for empty text.
     */
    private boolean getWorkData() {
        DB.kind = 2;
        DB.content = workScheduleContent.getText().toString();
        String content = DB.content;
        if (content != null) content = content.trim();
        DB.content = content;
        if (!content.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Same steps as getWorkData but stores kind 8. My-anniversaries are typed into the work
     * layout's editor.
     */
    private boolean getMyAnniversaryData() {
        DB.kind = 8;
        DB.content = workScheduleContent.getText().toString();
        String content = DB.content;
        if (content != null) content = content.trim();
        DB.content = content;
        if (!content.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the lower-case extension including its dot, or "" when there is none. "a.JPG?x=1"
     * gives ".jpg", "a.pdf%20b" gives ".pdf", and "d.v2/f" gives ".v2". Callers call substring(1),
     * so "" throws StringIndexOutOfBoundsException, which they catch to show error_mime.
     */
    private String fileExt(String url) {
        if (url == null) return "";
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) return "";
        String ext = url.substring(url.lastIndexOf("."));
        if (ext.indexOf("%") > -1) {
            ext = ext.substring(0, ext.indexOf("%"));
        }
        if (ext.indexOf("/") > -1) {
            ext = ext.substring(0, ext.indexOf("/"));
        }
        return ext.toLowerCase();
    }

    /**
     * Returns the weekday name as an HTML fragment for Html.fromHtml; Sunday and Saturday are
     * wrapped in their own font colours. m is zero-based, as Calendar expects.
     */
    private String getdayoftheweek(int y, int m, int d) {
        String yoil;
        // set replaces only the date fields. The current time of day left in the calendar does not
        // change DAY_OF_WEEK.
        Calendar calendar = new GregorianCalendar();
        calendar.set(y, m, d);
        String dayoftheweek = "";
        int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayofweek) {
            case Calendar.SUNDAY:
                yoil = getResources().getString(R.string.sunday);
                dayoftheweek = "<font color='-1290674'>" + yoil + "</font>";
                break;
            case Calendar.MONDAY:
                yoil = getResources().getString(R.string.monday);
                dayoftheweek = yoil;
                break;
            case Calendar.TUESDAY:
                yoil = getResources().getString(R.string.tuseday);
                dayoftheweek = yoil;
                break;
            case Calendar.WEDNESDAY:
                yoil = getResources().getString(R.string.wednesday);
                dayoftheweek = yoil;
                break;
            case Calendar.THURSDAY:
                yoil = getResources().getString(R.string.thursday);
                dayoftheweek = yoil;
                break;
            case Calendar.FRIDAY:
                yoil = getResources().getString(R.string.friday);
                dayoftheweek = yoil;
                break;
            case Calendar.SATURDAY:
                yoil = getResources().getString(R.string.saturday);
                dayoftheweek = "<font color='-14663425'>" + yoil + "</font>";
                break;
            default:
                dayoftheweek = " ";
        }
        return dayoftheweek;
    }

    /**
     * Loads adMobView. If it fails, its listener loads adView, shows it and hides itself. onCreate
     * calls initAdam first, so adView is already bound when this listener runs.
     */
    private void initAdMob() {
        adMobView = (AdView) findViewById(R.id.adMobView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        adMobView.loadAd(mAdRequest);

        adMobView.setAdListener(new AdListener() {
            public void onAdOpened() {
            }

            public void onAdClosed() {
            }

            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                if (adView != null) {
                    adView.loadAd();
                    adView.setVisibility(View.VISIBLE);
                    adView.bringToFront();
                }
                if (adMobView != null) {
                    adMobView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Binds adView without loading it. Only a failure of adMobView loads it, and if adView then
     * fails too, it hides again and adMobView is shown.
     */
    private void initAdam() {
        adView = (BannerAdView) findViewById(R.id.adview);
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setAdListener(new com.kakao.adfit.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // 광고 데이터가 정상적으로 다운로드된 이후 호출
            }

            @Override
            public void onAdFailed(int errorCode) {
                // 광고 데이터가 정상적으로 다운로드되지 않은 경우 호출
                if (adView != null) {
                    adView.setVisibility(View.INVISIBLE);
                }
                if (adMobView != null) {
                    adMobView.setVisibility(View.VISIBLE);
                    adMobView.bringToFront();
                }

            }

            @Override
            public void onAdClicked() {
                // 광고 클릭시 호출
            }
        });
    }

	/**
	 * Mode 14 setup: a my-anniversary built on the work layout with kind 8.
	 */
	private void inputMyAnniversary()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		setInputMyAnniversary();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.GONE);
	}

	/**
	 * Mode 1 setup. Here the side labels stay visible and act as kind switches. Each tap clears
	 * the repeat settings first, so a rule made for one kind is not carried into another.
	 */
	private void inputSchedule()
	{
		leftSckeduleKindText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DB.repeatCycleKind = 1; DB.repeatYear = DB.repeatMonth = DB.repeatWeek = DB.repeatDay = false;
				// The static sckeduleKind names the kind on screen. The left label shows the first
				// of the two other kinds, the right label the second, matching the texts each
				// setInput… method sets. With work shown, left opens the anniversary layout and
				// right opens the memo layout.
				if(sckeduleKind == 1)
					setInputWork();
				else if(sckeduleKind == 2 || sckeduleKind == 3)
					setInputAnniversary();
			}
		});
		rightSckeduleKindText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DB.repeatCycleKind = 1; DB.repeatYear = DB.repeatMonth = DB.repeatWeek = DB.repeatDay = false;
				if(sckeduleKind == 1 || sckeduleKind == 2)
					setInputMemo();
				else if(sckeduleKind == 3)
					setInputWork();
			}
		});

		LinearLayout   input_anniversary_layout   = (LinearLayout) findViewById(R.id.input_anniversary_layout),
				input_work_layout        = (LinearLayout) findViewById(R.id.input_work_layout),
				input_memo_layout        = (LinearLayout) findViewById(R.id.input_memo_layout);

		// The three layouts sit on top of each other; only one is visible at a time.
		input_anniversary_layout.setVisibility(View.VISIBLE);
		input_work_layout.setVisibility(View.INVISIBLE);
		input_memo_layout.setVisibility(View.INVISIBLE);

		// This local variable hides the static field. The start kind is the last saved InputType,
		// and the setInput… call then sets the static field itself. An InputType of 8 opens the
		// work layout.
		int sckeduleKind = LunarcalendarActivity.InputType;

		switch(sckeduleKind)
		{
		case 1: // 기념일
			setInputAnniversary();
			break;

		case 2: // 업무
			setInputWork();
			break;

		case 3: // 메모
				setInputMemo();
			break;

		case 8:
			setInputWork();
			break;

		default:
			break;
		}

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.GONE);
	}

	/**
	 * Mode 12 setup: the same steps for a work entry.
	 */
	private void inputWork()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		setInputWork();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.GONE);
	}

	/**
	 * Writes DB back for an existing entry. When the date dialog chose to add (Add_Modify 0), mode
	 * 0 is used, as saveSckedule does for new entries; otherwise mode 2 is used, the mode
	 * okAllModify also uses.
	 */
	private void modifySckedule()
	{
		if(Add_Modify == 0)
			sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 0, DB);
		else
			sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 2, DB);

		saveAttachFile();
		saveSendMessage();
		saveAttachImage();
		// The result extra is kind 0, where delete paths send 1 or 4 and the one-or-all modify
		// paths send 3.
		Intent intent = new Intent();
		intent.putExtra("kind", 0);
		setResult(RESULT_OK, intent);

		// The kind is stored in preferences and in LunarcalendarActivity.InputType, which
		// inputSchedule reads, so the next mode-1 screen opens on it. My-anniversaries are not
		// remembered.
		if(sckeduleKind != 8)
		{
			SharedPreferences mPrefs = getSharedPreferences("inputtype", 0);
			SharedPreferences.Editor ed = mPrefs.edit();
			ed.putInt("type", sckeduleKind);
			ed.commit();
			LunarcalendarActivity.InputType = sckeduleKind;
		}
	}

	/**
	 * Mode 21 setup. Shows the kind title, builds the anniversary layout and shows the
	 * modify/delete/cancel bar instead of OK/Cancel.
	 */
	private void outputAnniversary()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		sckeduleKindText.setText(R.string.anniversarynoblank);
		setOutputAnniversary();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.VISIBLE);
	}

	/**
	 * Mode 23 setup: the same steps for a memo.
	 */
	private void outputMemo()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		sckeduleKindText.setText(R.string.memo);
		setOutputMemo();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.VISIBLE);
	}

	/**
	 * Mode 24 setup: the same steps for a my-anniversary.
	 */
	private void outputMyAnniversary()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		sckeduleKindText.setText(R.string.my_anniversary);
		setOutputMyAnniversary();
		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.VISIBLE);
	}

	/**
	 * Mode 22 setup: the same steps for a work entry.
	 */
	private void outputWork()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		sckeduleKindText.setText(R.string.work);
		setOutputWork();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Asks for SEND_SMS under code 111, whose grant opens the message screen; if already granted,
	 * opens it at once. When a rationale is due, the only difference is a toast before the same
	 * request.
	 */
	private void requestPermissionSMS() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)) {
            	Toast.makeText(this, R.string.need_send_sms, Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 111);
            } 
            else {
            	ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 111);
            }
        } 
		else 
			startSendMessageIntent();
	}

	/**
	 * Replaces the stored files: deletes all rows for DB.id, then inserts the list in order. An
	 * empty list leaves no rows.
	 */
	private void saveAttachFile()	{
		sckeduleDB.deleteAttachFileDB_workid(DB.id);
		for(int index = 0 ; index<attachFileArray.size() ; ++index)
			sckeduleDB.insertAttachFileDB(DB.id, attachFileArray.get(index).kind, attachFileArray.get(index).filepath, attachFileArray.get(index).fileuri);
	}

	/**
	 * Same replace-all order for image marks, so images removed on screen disappear from the
	 * database only here.
	 */
	private void saveAttachImage()
	{
		sckeduleDB.deleteAttachImageDB_workid(DB.id);
		for(int index = 0 ; index<attachImageArray.size() ; ++index)
			sckeduleDB.insertAttachImageDB(DB.id, attachImageArray.get(index).imagekind, attachImageArray.get(index).color, attachImageArray.get(index).background, attachImageArray.get(index).customSpecialImagePath, attachImageArray.get(index).kind, attachImageArray.get(index).number);
	}

	/**
	 * Saves a new entry with mode 0, then the three lists. The result is RESULT_OK without extras.
	 */
	private void saveSckedule()
	{
		sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 0, DB);
		saveAttachFile();
		saveSendMessage();
		saveAttachImage();
		setResult(RESULT_OK, new Intent());
		if(sckeduleKind != 8)
		{
			SharedPreferences mPrefs = getSharedPreferences("inputtype", 0);
			SharedPreferences.Editor ed = mPrefs.edit();
			ed.putInt("type", sckeduleKind);
			ed.commit();
			LunarcalendarActivity.InputType = sckeduleKind;
		}
	}

	/**
	 * After the recipients are rewritten, the message alarms are scheduled again so the stored set
	 * is what runs.
	 */
	private void saveSendMessage()
	{
		sckeduleDB.deleteSendMessageDB_workid(DB.id);
		for(int index = 0 ; index<sendMessageArray.size() ; ++index)
			sckeduleDB.insertSendMessageDB(DB.id, sendMessageArray.get(index).name, sendMessageArray.get(index).telnum);
		new cyd.lunarcalendar.alim.AlarmScheduler(this).setSendMessageAlarm(this);
	}

	/**
	 * Fills the holiday and ganji panel of the layout DB.kind uses. Solar entries list holidays
	 * and memorial days; lunar entries show GabjaCalculator's year, month and day strings instead.
	 */
	private void setAnniveraryData() {
		LinearLayout   ganji_layout, holiday_layout;
		TextView       holiday, anniversary, ooday, lunar_holiday, julgi, ganji;

		// Kinds 2 and 8 share the work layout's panel, kind 3 uses the memo panel, and every other
		// kind uses the anniversary panel.
		if(DB.kind == 2 || DB.kind == 8) {
			ganji_layout = (LinearLayout) findViewById(R.id.work_ganji_layout);
			holiday_layout = (LinearLayout) findViewById(R.id.work_holiday_layout);
			holiday = (TextView) findViewById(R.id.work_holiday);
			anniversary = (TextView) findViewById(R.id.work_anniversary);
			ooday = (TextView) findViewById(R.id.work_ooday);
			lunar_holiday = (TextView) findViewById(R.id.work_lunar_holiday);
			ganji = (TextView) findViewById(R.id.work_ganji);
			julgi = (TextView) findViewById(R.id.work_julgi);
		}
		else if(DB.kind == 3) {
			ganji_layout = (LinearLayout) findViewById(R.id.memo_ganji_layout);
			holiday_layout = (LinearLayout) findViewById(R.id.memo_holiday_layout);
			holiday = (TextView) findViewById(R.id.memo_holiday);
			anniversary = (TextView) findViewById(R.id.memo_anniversary);
			ooday = (TextView) findViewById(R.id.memo_ooday);
			lunar_holiday = (TextView) findViewById(R.id.memo_lunar_holiday);
			ganji = (TextView) findViewById(R.id.memo_ganji);
			julgi = (TextView) findViewById(R.id.memo_julgi);
		}
		else {
			ganji_layout = (LinearLayout) findViewById(R.id.input_ganji_layout);
			holiday_layout = (LinearLayout) findViewById(R.id.input_holiday_layout);
			holiday = (TextView) findViewById(R.id.input_holiday);
			anniversary = (TextView) findViewById(R.id.input_anniversary);
			ooday = (TextView) findViewById(R.id.input_ooday);
			lunar_holiday = (TextView) findViewById(R.id.input_lunar_holiday);
			ganji = (TextView) findViewById(R.id.input_ganji);
			julgi = (TextView) findViewById(R.id.input_julgi);
		}

		// Everything is made visible first, because an earlier call may have hidden parts. The
		// branches below then hide what has no text.
		ganji_layout.setVisibility(View.VISIBLE);
		holiday_layout.setVisibility(View.VISIBLE);
		holiday.setVisibility(View.VISIBLE);
		anniversary.setVisibility(View.VISIBLE);
		ooday.setVisibility(View.VISIBLE);
		lunar_holiday.setVisibility(View.VISIBLE);
		ganji.setVisibility(View.VISIBLE);
		julgi.setVisibility(View.VISIBLE);

		// ot_anniversary from checkSeasonalCustoms is shown in both modes.
		String ot_anniversary = CalendarManager.checkSeasonalCustoms(DB.year, DB.month, DB.day, DB.lunarmonth, DB.lunarday, DB.yundal, DB.julgi);

		if(DB.solarORlunar)
		{
			ganji_layout.setVisibility(View.GONE);
			String   lh = CalendarManager.checkHoliday(this, DB.year, DB.month, DB.day, DB.lunarmonth, DB.lunarday, DB.yundal);
			String   nh = CalendarManager.checkNationMemorialDay(DB.year, DB.month, DB.day);
			String   oh = CalendarManager.checkOtherMemorialDay(DB.year, DB.month, DB.day);
			String hdy = CalendarManager.check00Day(DB.month, DB.day);
			// The panel hides only when every source is blank. A checkHoliday result of two spaces
			// counts as blank.
			if((lh.equals("") || lh.equals("  ")) && nh.equals("") && oh.equals("") && hdy.equals("") && ot_anniversary.equals(""))
				holiday_layout.setVisibility(View.GONE);
			else
			{
				holiday_layout.setVisibility(View.VISIBLE);
				if(!lh.equals("")) holiday.setText(lh);
				else holiday.setVisibility(View.GONE);
				if(!nh.equals("")) anniversary.setText(nh);
				else anniversary.setVisibility(View.GONE);
				// Joins oh and hdy with "," only when both exist, then appends ", " and the
				// custom. "A", "B", "C" give "A,B, C"; "", "B", "" give "B".
				if(!oh.equals("") || !hdy.equals("")) ooday.setText(oh + (oh.equals("") || hdy.equals("") ? "" : ",") + hdy + (ot_anniversary.equals("") ? "" : ", " + ot_anniversary));
				else if(!ot_anniversary.equals("")) ooday.setText(ot_anniversary);
				else ooday.setVisibility(View.GONE);
			}
		}
		else
		{
			// Lunar mode hides the holiday list and shows the ganji panel.
			holiday_layout.setVisibility(View.GONE);
			ganji_layout.setVisibility(View.VISIBLE);
			String	lh = CalendarManager.checkHoliday(this, DB.year, DB.month, DB.day, DB.lunarmonth, DB.lunarday, DB.yundal);
			// 양력 연초에 해당하는 음력 연말 날짜는 전년도 간지를 사용
			int	yearValue = DB.year;
			// Months are zero-based: a solar month of January to May together with lunar month
			// index 9 or more. Solar 2024-01-20 in lunar month index 11 uses 2023.
			if(DB.month < 5 && DB.lunarmonth > 8) --yearValue;

			ganji.setTextColor(0xff616161);

			// Only the two listed checkHoliday results appear in the lunar panel; any other value
			// hides that line.
			if(lh.equals("\uc124 \ub0a0") || lh.equals("\ucd94 \uc11d"))
				lunar_holiday.setText(lh);
			else  lunar_holiday.setVisibility(View.GONE);
			// The gabjaday_use_hanja setting picks between the OnlyHanja and plain calculator
			// strings, with light-grey labels between them. When yundal is set, the month label is
			// left out.
			if(CalendarSettings.gabjaday_use_hanja)
				ganji.setText(Html.fromHtml(GabjaCalculator.yearGabjaOnlyHanja(yearValue)
						+ "<font color='#cccccc'>" + getResources().getString(R.string.yearhanja) + "</font>" + GabjaCalculator.monthGabjaOnlyHanja(DB.lunaryear, DB.lunarmonth, DB.yundal) + (DB.yundal ? "" : "<font color='#cccccc'>" + getResources().getString(R.string.mondayhanja)) + "</font>" + GabjaCalculator.dayGabjaOnlyHanja(DB.year, DB.month, DB.day) + "<font color='#cccccc'>" + getResources().getString(R.string.sundayhanja) + "</font>"
				));
			else {
				ganji.setText(Html.fromHtml(GabjaCalculator.yearGabja(yearValue)
						+ "<font color='#cccccc'>" + getResources().getString(R.string.yearhanja) + "</font>" + GabjaCalculator.monthGabja(DB.lunaryear, DB.lunarmonth, DB.yundal) + (DB.yundal ? "" : "<font color='#cccccc'>" + getResources().getString(R.string.mondayhanja)) + "</font>" + GabjaCalculator.dayGabja(DB.year, DB.month, DB.day) + "<font color='#cccccc'>" + getResources().getString(R.string.sundayhanja) + "</font>"
				));
			}

			if(!ot_anniversary.equals("")) {
				julgi.setText(ot_anniversary);
			}
			else julgi.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds the anniversary layout's views and listeners and shows DB's content and styling. It
	 * then lays out the sections for a new entry (1, 11) or an existing one (21).
	 */
	private void setAnniversaryLayout() {
		// 기념일 레이아웃
		if (!LunarcalendarActivity.useLunarAnniversary) {
			LinearLayout l = findViewById(R.id.anniversary_solarORlunarLayout);
			l.setVisibility(View.GONE);
			// With lunar anniversaries turned off, the solar/lunar choice is hidden and the entry
			// is forced to solar.
			DB.solarORlunar = true;
		} else {
			LinearLayout l = findViewById(R.id.anniversary_solarORlunarLayout);
			l.setVisibility(View.VISIBLE);
		}
		RadioGroup radioGroup = findViewById(R.id.solarORlunar);
		radioSolar = (RadioButton) findViewById(R.id.solar);
		radioLunar = (RadioButton) findViewById(R.id.lunar);
		if (DB.solarORlunar) {
			radioSolar.setChecked(true);
			radioLunar.setChecked(false);
		} else {
			radioSolar.setChecked(false);
			radioLunar.setChecked(true);
		}
		selectedDay = (TextView) findViewById(R.id.selectedday);
		scheduleContent = (EditText) findViewById(R.id.sckeduleContent);
		attachFileAnniversaryGrid = (GridView) findViewById(R.id.attachedFileAnniversary);
		anniversaryRepeatOnOff = (CheckBox) findViewById(R.id.anniversaryRepeatOnOff);
		anniversaryRepeatBtn = (Button) findViewById(R.id.periodBtn);
		anniversaryAlarmOnOff = (CheckBox) findViewById(R.id.anniversaryAlarmOnOff);
		anniversaryAlarmTimeBtn = (Button) findViewById(R.id.anniversaryAlarmTime);
		anniversaryImageOnOff = (CheckBox) findViewById(R.id.anniversaryImageOnOff);
		attachImageAnniversaryGrid = (GridView) findViewById(R.id.attachImageAnniversary);
		anniversaryRepeatLayout = (LinearLayout) findViewById(R.id.anniversary_repeat_layout);
		anniversaryAlarmLayout = (LinearLayout) findViewById(R.id.anniversary_alarm_layout);
		anniversaryImageLayout = (LinearLayout) findViewById(R.id.anniversary_image_layout);
		anniversaryIconRepeat = (ImageView) findViewById(R.id.anniversary_icon_repeat);
		anniversaryIconAlarm = (ImageView) findViewById(R.id.anniversary_icon_alarm);
		anniversaryIconImage = (ImageView) findViewById(R.id.anniversary_icon_image);
		anniversaryIconColor = (ImageView) findViewById(R.id.anniversary_icon_color);

		// Read before setDate redraws the date text.
		selectedDayTextSize = selectedDay.getTextSize();
		selectedDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The date passed is from the calendar the entry uses.
				showDateDialog(true,
						DB.solarORlunar ? DB.year : DB.lunaryear,
						DB.solarORlunar ? DB.month : DB.lunarmonth,
						DB.solarORlunar ? DB.day : DB.lunarday,
						Input_Output, DB.solarORlunar);
			}
		});
		// Draws the date and the holiday panel before the content text is filled in.
		setDate();
		scheduleContent.requestFocus();

		scheduleContent.setText(DB.content);
		// A textColor or textSize of 1 means "use the settings default", here chosen by calendar
		// for the colour.
		if (DB.textColor != 1) {
			scheduleContent.setTextColor(DB.textColor);
		} else {
			if (DB.solarORlunar) {
				scheduleContent.setTextColor(CalendarSettings.solarTextColor);
			} else {
				// 음력으로 표시하는 경우
				scheduleContent.setTextColor(CalendarSettings.lunarTextColor);
			}
		}

		// Saved before the entry's own background colour is applied. getSelectColor restores it
		// for the default background.
		originalEditTextBackgroundDrawable = scheduleContent.getBackground();
		if (DB.backgroundColor != CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND) {
			scheduleContent.setBackgroundColor(DB.backgroundColor);
		}
		if (DB.textSize != 1) {
			scheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, DB.textSize);
		} else {
			scheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, CalendarSettings.textSize);
		}

		// Tapping a file opens it in another app. The extension gives a MIME type, FileProvider
		// gives a content URI under the app's authority, and the intent grants read access. Each
		// failure shows a toast and stops.
		attachFileAnniversaryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent;
				String mimeType;

				MimeTypeMap myMime = MimeTypeMap.getSingleton();
				intent = new Intent(Intent.ACTION_VIEW);
				try {
					// A path without an extension makes substring(1) throw, which lands in this
					// catch.
					mimeType = myMime.getMimeTypeFromExtension(fileExt(attachFileArray.get(position).filepath).substring(1));
				} catch (StringIndexOutOfBoundsException e) {
					Toast.makeText(InputOutputActivity.this, R.string.error_mime, Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// getUriForFile throws IllegalArgumentException for a path the provider does
					// not cover.
					intent.setDataAndType(FileProvider.getUriForFile(InputOutputActivity.this, "cyd.lunarcalendar.provider", new File(attachFileArray.get(position).filepath)), mimeType);
				} catch (IllegalArgumentException iae) {
					Toast.makeText(InputOutputActivity.this, R.string.cant_open_file, Toast.LENGTH_SHORT).show();
					return;
				}

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(InputOutputActivity.this, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// A long press only records the position. The file leaves the list in okDeleteAttachFile
		// once the dialog confirms.
		attachFileAnniversaryGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long arg3) {
				selectedAttachFilePosition = position;
				showDialogFragment(DeleteAttachFileDialog.newInstance(), "deleteAttachFile");
				return true;
			}
		});

		anniversaryRepeatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPeriodDialog();
			}
		});
		// Starts a repeat for the anniversary with yearly defaults, then opens the period dialog.
		// Its answer comes back through setPeriodValue or setPeriodCancel.
		anniversaryIconRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				anniversaryRepeatOnOff.setChecked(true);
				anniversaryRepeatLayout.setVisibility(View.VISIBLE);

				DB.repeatCycle = 1;
				DB.repeatCycleKind = 1;
				DB.repeatYear = false;
				DB.repeatMonth = false;
				DB.repeatWeek = false;
				DB.repeatDay = false;
				anniversaryRepeatBtn.setClickable(true);

				showPeriodDialog();
				anniversaryIconRepeat.setVisibility(View.GONE);
			}
		});
		// Starts checked. The box shows only while the repeat section is open, and unchecking it
		// is its one action.
		anniversaryRepeatOnOff.setChecked(true);
		anniversaryRepeatOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!anniversaryRepeatOnOff.isChecked()) {
					DB.repeatYear = false;
					DB.repeatMonth = false;
					DB.repeatWeek = false;
					DB.repeatDay = false;
					anniversaryRepeatLayout.setVisibility(View.GONE);
					anniversaryIconRepeat.setVisibility(View.VISIBLE);
				}
			}
		});
		// Draws the alarm button from DB's alarm day, hour and minute.
		setBtnAnniversaryAlarmData();
		anniversaryAlarmTimeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAlarmDialog();
			}
		});
		anniversaryIconAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAlarmDialog();
			}
		});
		// Same pattern as repeat: unchecking clears the alarm count and hides the section, and only the
		// icon brings it back.
		anniversaryAlarmOnOff.setChecked(true);
		anniversaryAlarmOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!anniversaryAlarmOnOff.isChecked()) {
					DB.alarmCount = 0;
					anniversaryAlarmLayout.setVisibility(View.GONE);
					anniversaryIconAlarm.setVisibility(View.VISIBLE);
				}
			}
		});
		// Marks picked from this layout go to the anniversary section.
		add_image_kind = 202;
		anniversaryIconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				add_image_kind = 202;
				// The list is emptied before picking, so the mark chosen from the icon becomes the
				// only one.
				attachImageArray.clear();
				startSelectImageActivity(true, DB.year, DB.month,
						DB.day, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, SolarLunarCalendar.getJulgi(InputOutputActivity.this,
								DB.solarORlunar, DB.solarORlunar ? DB.year : DB.lunaryear,
								DB.solarORlunar ? DB.month : DB.lunarmonth, DB.solarORlunar ? DB.day : DB.lunarday));
			}
		});
		// Tapping the checkbox asks whether to remove all images. Cancel re-checks it in
		// cancelDeleteImage; confirm empties the list in okDeleteImage.
		anniversaryImageOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				add_image_kind = 202;
				showDialogFragment(DeleteImageDialog.newInstance(), "deleteImage");
			}
		});
		attachImageAnniversaryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				add_image_kind = 202;
				// The position one past the last image is the grid's add cell.
				if (position == attachImageArray.size()) {
					startSelectImageActivity(true, DB.year, DB.month, DB.day,
							DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal,
							SolarLunarCalendar.getJulgi(InputOutputActivity.this, DB.solarORlunar, DB.solarORlunar ? DB.year : DB.lunaryear,
									DB.solarORlunar ? DB.month : DB.lunarmonth,
									DB.solarORlunar ? DB.day : DB.lunarday));
				} else {
					imageGridPosition = position;
					int kind = attachImageArray.get(position).imagekind;
					final int image_or_day_color = attachImageArray.get(position).color;
					final int day_background = attachImageArray.get(position).background;
					final String customSpecialImagePath = attachImageArray.get(position)
							.customSpecialImagePath;
					// Colour marks 201 to 203 open SpecialDayDialog, which also gets their
					// background; any other mark opens ImageEditDialog. Their answers arrive in
					// the modify… and delete… callbacks below.
					switch (kind) {
					case 201:
					case 202:
					case 203:
						showSpecialDayDialog(true, DB.id, DB.solarORlunar, DB.year, DB.month, DB.day,
								DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, kind, image_or_day_color,
								day_background, customSpecialImagePath);
						break;
					default:
						showImageEditDialog(true, DB.id, DB.solarORlunar, DB.year, DB.month, DB.day,
								DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, kind, image_or_day_color,
								customSpecialImagePath);
					}
				}
			}
		});
		anniversaryIconColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showColorDialog();
			}
		});
		// Switching calendar changes only which date DB shows and keeps. setDate then redraws the
		// date, colours and panel.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int chid = group.getId();
				if (chid == R.id.solarORlunar) {
					switch (checkedId) {
					case R.id.solar:
						DB.solarORlunar = true;
						radioSolar.setChecked(true);
						radioLunar.setChecked(false);
						break;
					case R.id.lunar:
						DB.solarORlunar = false;
						radioSolar.setChecked(false);
						radioLunar.setChecked(true);
						break;
					default:
						return;
					}
					setDate();
				}
			}

		});

		// Mode 1 also reaches this switch when it opens on an anniversary.
		switch (Input_Output) {
		case 1:
		case 11:// 새 일정 입력
			anniversaryRepeatLayout.setVisibility(View.GONE);
			// New anniversaries start with the alarm section open, matching the alarmCount of 1
			// that onCreate sets.
			anniversaryAlarmLayout.setVisibility(View.VISIBLE);
			anniversaryImageLayout.setVisibility(View.GONE);
			anniversaryIconRepeat.setVisibility(View.VISIBLE);
			anniversaryIconAlarm.setVisibility(View.GONE);
			anniversaryIconImage.setVisibility(View.VISIBLE);
			anniversaryIconColor.setVisibility(View.VISIBLE);
			OkBtn = (Button) findViewById(R.id.OkBtn);
			CancelBtn = (Button) findViewById(R.id.CancelBtn);
			OkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A SecurityException from saving is ignored, and the screen still closes.
					if (getAnniversaryData()) {
						try {
							saveSckedule();
						} catch (SecurityException e) {
						}
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}
				}
			});
			CancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			break;
		case 21:// 기존 일정 보기(수정/삭제)
			// For an existing entry, sections with stored values open and the rest show their
			// icons.
			showAttachFile(1);
			if (DB.repeatYear || DB.repeatMonth || DB.repeatWeek || DB.repeatDay) {
				anniversaryRepeatLayout.setVisibility(View.VISIBLE);
				anniversaryIconRepeat.setVisibility(View.GONE);
				setAnniversaryRepeatBtn();
			} else {
				anniversaryRepeatLayout.setVisibility(View.GONE);
				anniversaryIconRepeat.setVisibility(View.VISIBLE);
			}
			if (DB.alarmCount != 0) {
				anniversaryAlarmOnOff.setChecked(true);
				anniversaryAlarmLayout.setVisibility(View.VISIBLE);
				anniversaryIconAlarm.setVisibility(View.GONE);
			} else {
				anniversaryAlarmLayout.setVisibility(View.GONE);
				anniversaryIconAlarm.setVisibility(View.VISIBLE);
			}
			showAttachImage(1);
			modifyBtn = (Button) findViewById(R.id.OutputModifyBtn);
			deleteBtn = (Button) findViewById(R.id.OutputDeleteBtn);
			cancelBtn = (Button) findViewById(R.id.OutputCancelBtn);
			modifyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getAnniversaryData()) {
						try {
							modifySckedule();
						} catch (SecurityException e) {
						}
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}
				}
			});
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 삭제버튼 클릭시 동작 !
					new AlertDialog.Builder(InputOutputActivity.this)
							.setTitle("일정을 삭제하시겠습니까?")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// 첨부파일 삭제 후 DB에서 삭제하고 알람 재설정
									deleteAttachFile(DB.id);
									sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 1, DB);
									Intent intent = new Intent();
									intent.putExtra("kind", 1);
									setResult(RESULT_OK, intent);
									finish();
								}
							})
							.setNegativeButton("취소", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).show();
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			break;
		}
	}

	/**
	 * The main database keeps an anniversary's period in its start and end years with repeat kind
	 * 1, as ScheduleDbHelper.convertAnniversaryRepeat writes it: start year 0 and end year 9999 mean
	 * open ends. This reads them back as the period kinds 11 to 14 the button and dialog use.
	 */
	private int getAnniversaryPeriodKind() {
		// Example: start 2020 with end 9999 gives 12; start 0 with end 2030 gives 13.
		if (DB.startYear == 0 && DB.endYear == 9999) return 11;
		if (DB.endYear == 9999) return 12;
		if (DB.startYear == 0) return 13;
		return 14;
	}

	/**
	 * Labels the repeat button by period kind. Kind 14 with 2020 and 2025 reads 2020, the year
	 * string, " ~ ", 2025 and the year string, with both numbers coloured.
	 */
	private void setAnniversaryRepeatBtn() {
		anniversaryRepeatBtn.setTextColor(Color.BLACK);
		switch (getAnniversaryPeriodKind()) {
		case 11: // 매년
			anniversaryRepeatBtn.setText(R.string.everyyear);
			break;
		case 12: // 시작 연도부터
			anniversaryRepeatBtn
					.setText(Html.fromHtml("<font color='"
							+ -11255852
							+ "'>" + DB.startYear + "</font>"
							+ getResources().getString(R.string.fromyear)));
			break;
		case 13: // 끝 연도까지
			anniversaryRepeatBtn
					.setText(Html.fromHtml("<font color='"
							+ -11255852
							+ "'>" + DB.endYear + "</font>"
							+ getResources().getString(R.string.toyear)));
			break;
		case 14: // 시작 연도 ~ 끝 연도
			anniversaryRepeatBtn
					.setText(Html.fromHtml("<font color='"
							+ -11255852
							+ "'>"
							+ DB.startYear
							+ "</font>"
							+ getResources().getString(R.string.year)
							+ " ~ "
							+ "<font color='"
							+ -11255852
							+ "'>" + DB.endYear + "</font>"
							+ getResources().getString(R.string.year)));
			break;
		default:
			anniversaryRepeatBtn.setText(R.string.everyyear);
			break;
		}
	}

	/**
	 * Builds the alarm label as day offset, hour and minute, each number coloured and followed by
	 * its unit string. alarmDay 0, alarmHour 8, alarmMinute 0 show 0, 8 and 0.
	 */
	private void setBtnAlarmDataDesign(Button btn) {
		String day = getResources().getString(R.string.iljeun);
		String hour = getResources().getString(R.string.hour);
		String minute = getResources().getString(R.string.minute);

		String designDay = "<font color='"
				+ -11255852 + "'>"
				+ Integer.valueOf((DB.alarmDay)).toString() + "</font>"
				+ "<font color='" + Color.BLACK + "'>" + day + " </font>";
		String designhour = "<font color='"
				+ -11255852 + "'>"
				+ Integer.valueOf((DB.alarmHour)).toString() + "</font>"
				+ "<font color='" + Color.BLACK + "'>" + hour + " </font>";
		String designMinute = "<font color='"
				+ -11255852 + "'>"
				+ Integer.valueOf((DB.alarmMinute)).toString() + "</font>"
				+ "<font color='" + Color.BLACK + "'>" + minute + "</font>";

		btn.setText(Html.fromHtml(designDay + designhour + designMinute));
	}

	private void setBtnAnniversaryAlarmData() {
		setBtnAlarmDataDesign(anniversaryAlarmTimeBtn);
	}

	private void setBtnWorkAlarmData() {
		setBtnAlarmDataDesign(workAlarmTimeBtn);
	}

	/**
	 * Applies the entry's text colour and size to the editor DB.kind uses, then redraws the date
	 * text and holiday panel; always returns true. Solar and lunar differ only in which default
	 * colour replaces 1.
	 */
	private boolean setDate() {
		EditText contentEditText;
		switch (DB.kind) {
		case CalendarData.ANNIVERSARY:
			contentEditText = scheduleContent;
			break;
		case 3:
			contentEditText = memoScheduleContent;
			break;
		case 2:
			contentEditText = workScheduleContent;
			break;
		case 8:
			contentEditText = workScheduleContent;
			break;
		default:
			contentEditText = scheduleContent;
			break;
		}

		int textColor = DB.textColor;
		int textSize;
		if (DB.solarORlunar) {
			contentEditText
					.setTextColor(textColor == 1 ? CalendarSettings.solarTextColor
							: textColor);
			textSize = DB.textSize == 1 ? CalendarSettings.textSize
					: DB.textSize;
		} else {
			contentEditText
					.setTextColor(textColor == 1 ? CalendarSettings.lunarTextColor
							: textColor);
			textSize = DB.textSize == 1 ? CalendarSettings.textSize
					: DB.textSize;
		}
		contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

		setSelectedDayData();
		setAnniveraryData();
		return true;
	}

	// 입력창에 기념일 전환.
	private void setInputAnniversary() {
		// Switches to the anniversary layout; the side labels name the two other kinds for
		// inputSchedule's switches. DB.kind is set before setAnniversaryLayout because its setDate
		// picks views by it.
		sckeduleKindText.setText(R.string.anniversarynoblank);
		leftSckeduleKindText.setText(R.string.work);
		rightSckeduleKindText.setText(R.string.memo);

		LinearLayout typeSuperiorLayout = findViewById(R.id.input_anniversary_layout);
		LinearLayout typeBesidesLayout = findViewById(R.id.input_work_layout);
		LinearLayout typeSixinLayout = findViewById(R.id.input_memo_layout);

		typeSuperiorLayout.setVisibility(View.VISIBLE);
		typeBesidesLayout.setVisibility(View.INVISIBLE);
		typeSixinLayout.setVisibility(View.INVISIBLE);
		DB.kind = CalendarData.ANNIVERSARY;
		sckeduleKind = 1;

		setAnniversaryLayout();
	}

	// 입력창에 메모 전환.
	private void setInputMemo() {
		// Same switch for a memo, with kind 3.
		sckeduleKindText.setText(R.string.memo);
		leftSckeduleKindText.setText(R.string.anniversarynoblank);
		rightSckeduleKindText.setText(R.string.work);

		LinearLayout typeSuperiorLayout = findViewById(R.id.input_anniversary_layout);
		LinearLayout typeBesidesLayout = findViewById(R.id.input_work_layout);
		LinearLayout typeSixinLayout = findViewById(R.id.input_memo_layout);

		typeSuperiorLayout.setVisibility(View.INVISIBLE);
		typeBesidesLayout.setVisibility(View.INVISIBLE);
		typeSixinLayout.setVisibility(View.VISIBLE);
		DB.kind = 3;
		sckeduleKind = 3;

		setMemoLayout();
	}

	// 입력창에 나의기념일 전환.
	private void setInputMyAnniversary() {
		// My-anniversaries have no kind switch, so both labels are removed. The work layout is
		// used with kind 8.
		sckeduleKindText.setText(R.string.my_anniversary);
		leftSckeduleKindText.setVisibility(View.GONE);
		rightSckeduleKindText.setVisibility(View.GONE);

		LinearLayout typeSuperiorLayout = findViewById(R.id.input_anniversary_layout);
		LinearLayout typeBesidesLayout = findViewById(R.id.input_work_layout);
		LinearLayout typeSixinLayout = findViewById(R.id.input_memo_layout);

		typeSuperiorLayout.setVisibility(View.INVISIBLE);
		typeBesidesLayout.setVisibility(View.VISIBLE);
		typeSixinLayout.setVisibility(View.INVISIBLE);
		DB.kind = 8;
		sckeduleKind = 8;

		setMyAnniversaryLayout();
	}

	// 입력창에 스케줄 전환.
	private void setInputWork() {
		// Same switch for a work entry, with kind 2.
		sckeduleKindText.setText(R.string.work);
		leftSckeduleKindText.setText(R.string.anniversarynoblank);
		rightSckeduleKindText.setText(R.string.memo);

		LinearLayout typeSuperiorLayout = findViewById(R.id.input_anniversary_layout);
		LinearLayout typeBesidesLayout = findViewById(R.id.input_work_layout);
		LinearLayout typeSixinLayout = findViewById(R.id.input_memo_layout);

		typeSuperiorLayout.setVisibility(View.INVISIBLE);
		typeBesidesLayout.setVisibility(View.VISIBLE);
		typeSixinLayout.setVisibility(View.INVISIBLE);
		DB.kind = 2;
		sckeduleKind = 2;

		setWorkLayout();
	}

	/**
	 * The memo layout binds only a date, the content editor and the file grid; it has no repeat,
	 * alarm, time or image sections.
	 */
	private void setMemoLayout() {

		// 음력 메모 기능 설정을 읽어서
		// 양력고정이면 숨겨 놓는다.
		// 양/음력을 변경하는 기능이면 보여준다.
		if (!LunarcalendarActivity.useLunarMemo) {
			// 양력 고정
			LinearLayout solarORlunarLayout = findViewById(R.id.memo_solarORlunarLayout);
			solarORlunarLayout.setVisibility(View.GONE);
			DB.solarORlunar = true;
		} else {
			// 양/음 변경
			LinearLayout solarORlunarLayout = findViewById(R.id.memo_solarORlunarLayout);
			solarORlunarLayout.setVisibility(View.VISIBLE);
		}

		RadioGroup radioG = findViewById(R.id.memo_solarORlunar);
		memo_radioSolar = (RadioButton) findViewById(R.id.memo_solar);
		memo_radioLunar = (RadioButton) findViewById(R.id.memo_lunar);

		if (DB.solarORlunar) {
			memo_radioSolar.setChecked(true);
			memo_radioLunar.setChecked(false);
		} else {
			memo_radioSolar.setChecked(false);
			memo_radioLunar.setChecked(true);
		}

		RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.getId() == R.id.memo_solarORlunar) {
					switch (checkedId) {
					case R.id.memo_solar:
						DB.solarORlunar = true;
						memo_radioSolar.setChecked(true);
						memo_radioLunar.setChecked(false);
						break;
					case R.id.memo_lunar:
						DB.solarORlunar = false;
						memo_radioSolar.setChecked(false);
						memo_radioLunar.setChecked(true);
						break;
					default:
						return;
					}
					setDate();
				}
			}
		};
		radioG.setOnCheckedChangeListener(changeListener);

		memoSelectedDay = (TextView) findViewById(R.id.memoSelectedDay);

		memoScheduleContent = (EditText) findViewById(R.id.memoSckeduleContent);
		attachFileMemoGrid = (GridView) findViewById(R.id.attachedFileMemo);

		selectedDayTextSize = memoSelectedDay.getTextSize();
		setDate();
		memoSelectedDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 다이얼로그 실행.
				// In lunar mode the lunar date fields are passed instead of the solar ones.
				showDateDialog(true,
						DB.solarORlunar ? DB.year : DB.lunaryear,
						DB.solarORlunar ? DB.month : DB.lunarmonth,
						DB.solarORlunar ? DB.day : DB.lunarday,
						Input_Output, DB.solarORlunar);
			}
		});

		memoScheduleContent.requestFocus();
		memoScheduleContent.setText(DB.content);
		// The default colour of a memo is the memo text colour in both calendars.
		if (DB.textColor != 1)
			memoScheduleContent.setTextColor(DB.textColor);
		else
			memoScheduleContent
					.setTextColor(CalendarSettings.memoTextColor);
		originalEditTextBackgroundDrawable = memoScheduleContent.getBackground();
		if (DB.backgroundColor != CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND)
			memoScheduleContent.setBackgroundColor(DB.backgroundColor);
		if (DB.textSize != 1)
			memoScheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					DB.textSize);
		else
			memoScheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					CalendarSettings.textSize);

		// Opens a tapped file the same way as the anniversary grid: MIME type, then content URI,
		// then a view intent with read access.
		attachFileMemoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// 첨부된 파일을 해당 파일의 앱설치가 있다면 실행하도록 한다.
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String type = null;
				try {
					String filePath = attachFileArray.get(position).filepath;

					type = mime.getMimeTypeFromExtension(fileExt(filePath)
							.substring(1));
				}
				// 확장자를 추출하지 못한 경우
				catch (java.lang.StringIndexOutOfBoundsException e) {
					Toast.makeText(InputOutputActivity.this,
							R.string.error_mime, Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					Uri filePathUri = FileProvider.getUriForFile(
							InputOutputActivity.this,
							"cyd.lunarcalendar.provider",
							new File(attachFileArray.get(position).filepath));
					
					intent.setDataAndType(filePathUri, type); // 선택된 것을 실행할 수 있는 app을 선택하여야 함.
				}
				// 파일을 열 수 없는 경우 더 이상 진행하지 않는다.
				catch (IllegalArgumentException e) {
					Toast.makeText(InputOutputActivity.this,
							R.string.cant_open_file, Toast.LENGTH_SHORT).show();
					return;
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 파일에 접근할
																		// 수 있도록
																		// flag
																		// 지정.
				try {
					startActivity(intent);
				}
				// 실행할 수 있는 앱이 없는 경우.
				catch (ActivityNotFoundException ex) {
					Toast.makeText(InputOutputActivity.this,
							"No handler for this type of file.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		attachFileMemoGrid
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View v, int position, long id) {
						selectedAttachFilePosition = position; // 삭제할 첨부 파일 위치를 저장.
						showDialogFragment(DeleteAttachFileDialog.newInstance(), "deleteAttachFile");
						return true; // long click 이벤트를 소비 하였음을 알린다.
					}
				});

		// Mode 1 also reaches this switch when it opens on a memo.
		switch (Input_Output) {
		// 입력 화면
		case 1:
		case 13:
			OkBtn = (Button) findViewById(R.id.OkBtn);
			CancelBtn = (Button) findViewById(R.id.CancelBtn);

			OkBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (getMemoData()) {
						saveSckedule();
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this,
								R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}
				}
			});
			CancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			break;
		// 출력 화면
		case 23:
			showAttachFile(3);

			modifyBtn = (Button) findViewById(R.id.OutputModifyBtn);
			deleteBtn = (Button) findViewById(R.id.OutputDeleteBtn);
			cancelBtn = (Button) findViewById(R.id.OutputCancelBtn);

			modifyBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (getMemoData()) {
						modifySckedule();
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this,
								R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}
				}
			});
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Memos never repeat, so deleting always goes through the single confirmation.
					showDeleteConfirmDialog();
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			break;
		}
	}
	
	/**
	 * Pads month and day to two digits. Zero-based month 2, day 5 of 2024 give "2024.03.05"
	 * followed by the weekday in brackets.
	 */
	private void setMemoSelectedDayData() {

		String monthtext = "";
		String casttext = "";
		if(DB.month < 9)
			monthtext = "0";
		if(DB.day < 10)
			casttext = "0";
		
		memoSelectedDay.setText(Html.fromHtml(
				Integer.valueOf(DB.year).toString() + "."
						+ monthtext + Integer.valueOf((DB.month + 1)).toString() + "." 
						+ casttext + Integer.valueOf(DB.day).toString()
						+ "(" + getdayoftheweek(DB.year, DB.month, DB.day)
						+ ")"));
	}

	/**
	 * ***********************************************
	 * 
	 * 내 기념일 
	 *
     **************************************************/
	/**
	 * 기념일 Layout을 설정하고, 기념일 Data(기존 작성된 데이터) 및
	 * 상세 데이터 입력버튼 등 설정함
	 */
	private void setMyAnniversaryLayout() {
		// Builds the work layout for a my-anniversary. It differs from setWorkLayout in that the
		// lunar choice is always shown, there is no time row, and only modes 1, 14 and 24 are laid
		// out.
		LinearLayout workSS_L_group;
		workSS_L_group = (LinearLayout)findViewById(R.id.work_solarORlunarLayout);
		workSS_L_group.setVisibility(View.VISIBLE);
		RadioGroup radioSSLg  = (RadioGroup)findViewById(R.id.work_solarORlunar);
		work_radioSolar = (RadioButton)findViewById(R.id.work_solar);
		work_radioLunar = (RadioButton)findViewById(R.id.work_lunar);
		if(DB.solarORlunar)
		{
			work_radioSolar.setChecked(true);
			work_radioLunar.setChecked(false);
		}
		else
		{
			work_radioSolar.setChecked(false);
			work_radioLunar.setChecked(true);
		}

			workSelectedDay = (TextView)findViewById(R.id.workSelectedDay);
			workTimeOnOff = (CheckBox)findViewById(R.id.workTimeOnOff);
			timeBtn = (Button)findViewById(R.id.timeBtn);
			workScheduleContent = (EditText)findViewById(R.id.workSckeduleContent);
			attachFileWorkGrid = (GridView)findViewById(R.id.attachedFileWork);
			workRepeatOnOff = (CheckBox)findViewById(R.id.workRepeatOnOff);
			workRepeatBtn = (Button)findViewById(R.id.workRepeat);
			workAlarmOnOff = (CheckBox)findViewById(R.id.workAlarmOnOff);
			workAlarmTimeBtn = (Button)findViewById(R.id.workAlarmTime);
			workImageOnOff = (CheckBox)findViewById(R.id.workImageOnOff);
			attachImageWorkGrid = (GridView)findViewById(R.id.attachImageWork);
			workTimeLayout = (LinearLayout)findViewById(R.id.work_time_layout);
			workRepeatLayout = (LinearLayout)findViewById(R.id.work_repeat_layout);
			workAlarmLayout = (LinearLayout)findViewById(R.id.work_alarm_layout);
			workImageLayout = (LinearLayout)findViewById(R.id.work_image_layout);
			
			workIconTime = (ImageView)findViewById(R.id.work_icon_time);
			workIconRepeat = (ImageView)findViewById(R.id.work_icon_repeat);
			workIconAlarm = (ImageView)findViewById(R.id.work_icon_alarm);
			workIconImage = (ImageView)findViewById(R.id.work_icon_image);
			workIconColor = (ImageView)findViewById(R.id.work_icon_color); 

		radioSSLg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if (arg0.getId() == R.id.work_solarORlunar) {
                    switch (arg1) {
                        case R.id.work_solar:
                            DB.solarORlunar = true;
                            work_radioSolar.setChecked(true);
                            work_radioLunar.setChecked(false);
                            break;
                        case R.id.work_lunar:
                            DB.solarORlunar = false;
                            work_radioSolar.setChecked(false);
                            work_radioLunar.setChecked(true);
                            break;
                        default:
                            return;
                    }
                    setDate();
				}
			}
		});

			// Read before setDate redraws the date text.
			selectedDayTextSize = workSelectedDay.getTextSize();
		setDate();	//날짜 설정

		workSelectedDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int year=0, month=0, day=0;
				// The date dialog gets the date in the current mode.
				boolean solarOrlunar = DB.solarORlunar;
				if(solarOrlunar) {
					year = DB.year;
					month = DB.month;
					day = DB.day;
				}
				else {
					year = DB.lunaryear;
					month = DB.lunarmonth;
					day = DB.lunarday;
				}
				showDateDialog(true, year, month, day, Input_Output,solarOrlunar);	//날짜입력 Dialog 호출
			}
		});
		
		// My-anniversaries carry no time of day, so the time row and its icon both stay hidden.
		workTimeLayout.setVisibility(View.GONE);
		workIconTime.setVisibility(View.GONE);

			workScheduleContent.requestFocus();	//내용입력
			workScheduleContent.setText(DB.content);

		if(DB.textColor != 1)
			workScheduleContent.setTextColor(DB.textColor);		//글자색상
		else
			workScheduleContent.setTextColor(CalendarSettings.workTextColor);
		originalEditTextBackgroundDrawable = workScheduleContent.getBackground();
		if(DB.backgroundColor != CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND)
			workScheduleContent.setBackgroundColor(DB.backgroundColor);	//배경색상
		if(DB.textSize !=1)
			workScheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DB.textSize);
		else
			workScheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CalendarSettings.textSize);

		attachFileWorkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				MimeTypeMap myMime = MimeTypeMap.getSingleton();
				Intent newIntent = new Intent(android.content.Intent.ACTION_VIEW);
				String mimeType = null;
				try {
					mimeType = myMime.getMimeTypeFromExtension(fileExt(attachFileArray.get(arg2).filepath).substring(1));
				} catch (StringIndexOutOfBoundsException e) {
					Toast.makeText(InputOutputActivity.this, R.string.error_mime, Toast.LENGTH_SHORT).show();
					return;
				}

				try {
                    File file = new File(attachFileArray.get(arg2).filepath);
					Uri contentUri = FileProvider.getUriForFile(InputOutputActivity.this, "cyd.lunarcalendar.provider", file);
					newIntent.setDataAndType(contentUri, mimeType);
				} catch (IllegalArgumentException e) {
					Toast.makeText(InputOutputActivity.this, R.string.cant_open_file, Toast.LENGTH_SHORT).show();
					return;
				}
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(InputOutputActivity.this, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		attachFileWorkGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The delete dialog receives only the activity, so the pressed position is kept in a
				// field.
				selectedAttachFilePosition = arg2;
				showDialogFragment(DeleteAttachFileDialog.newInstance(), "deleteAttachFile");
				return true;
			}
		});

		/*반복周期 선택*/
		workRepeatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRepeatActivity();
			}
		});

		// isRepeatData records the stored state; later toggles of the checkbox do not change it.
		boolean repeatData = DB.repeatYear||DB.repeatMonth||DB.repeatWeek||DB.repeatDay;
		if(repeatData) {
			isRepeatData = true;
			workRepeatOnOff.setChecked(true);
			workRepeatBtn.setClickable(true);

		}
		else {
			isRepeatData = false;
			workRepeatOnOff.setChecked(false);
			workRepeatBtn.setClickable(false);
		}
		workIconRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				workRepeatOnOff.setChecked(true);
				workRepeatLayout.setVisibility(View.VISIBLE);
				// A fresh repeat starts at cycle 1, kind 1, with no period flag set, before the
				// repeat screen fills it in.
				DB.repeatCycle = 1;
				DB.repeatCycleKind = 1;
				DB.repeatYear = false;
				DB.repeatMonth = false;
				DB.repeatWeek = false;
				DB.repeatDay = false;
				workRepeatBtn.setClickable(true);
				
				startRepeatActivity();
				workIconRepeat.setVisibility(View.GONE);
			}
		});
		// Starts checked for the same reason as the other repeat boxes: unchecking is its only
		// action.
		workRepeatOnOff.setChecked(true);
		workRepeatOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!workRepeatOnOff.isChecked()) {
					DB.repeatYear = false;
					DB.repeatMonth = false;
					DB.repeatWeek = false;
					DB.repeatDay = false;
					workRepeatLayout.setVisibility(View.GONE);
					workIconRepeat.setVisibility(View.VISIBLE);
				}
			}
		});

		
		/*Alarm*/
		setBtnWorkAlarmData();	//Button 상세정보

		workAlarmOnOff.setChecked(true);
		workAlarmOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only unchecking acts here too: the alarm count is cleared and the icon takes the
				// layout's place.
				if(!workAlarmOnOff.isChecked()) {
					DB.alarmCount = 0;
					workAlarmLayout.setVisibility(View.GONE);
					workIconAlarm.setVisibility(View.VISIBLE);
				}
			}
		});

		workAlarmTimeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlarmDialog();
			}
		});

		workIconAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showAlarmDialog();
			}
		});
		//attachImage

		add_image_kind = 201;
		workIconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add_image_kind = 201;
				attachImageArray.clear();
				int year = DB.year;
				int month = DB.month;
				int day = DB.day;
				int lunaryear = DB.lunaryear;
				int lunarmonth = DB.lunarmonth;
				int lunarday = DB.lunarday;
				boolean yundal = DB.yundal;
				boolean solarORlunar = DB.solarORlunar;
				String julgi;
				julgi = SolarLunarCalendar.getJulgi(InputOutputActivity.this, solarORlunar, DB.solarORlunar?year:lunaryear, DB.solarORlunar?month:DB.lunarmonth, DB.solarORlunar?day:DB.lunarday);
				startSelectImageActivity(true, year, month, day, lunaryear, lunarmonth, lunarday, yundal, julgi);
			}
		});

		workImageOnOff.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) { 	
				 add_image_kind = 201;
				 showDialogFragment(DeleteImageDialog.newInstance(), "deleteImage"); 				
			} 
		});


		attachImageWorkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				add_image_kind = 201;
				if(arg2 == attachImageArray.size())	{
					int year = DB.year;
					int month = DB.month;
					int day = DB.day;
					int lunaryear = DB.lunaryear;
					int lunarmonth = DB.lunarmonth;
					int lunarday = DB.lunarday;
					boolean yundal = DB.yundal;
					boolean solarORlunar = DB.solarORlunar;
					String julgi;
					julgi = SolarLunarCalendar.getJulgi(InputOutputActivity.this, solarORlunar, DB.solarORlunar?year:lunaryear, DB.solarORlunar?month:DB.lunarmonth, DB.solarORlunar?day:DB.lunarday);
					startSelectImageActivity(true, year, month, day, lunaryear, lunarmonth, lunarday, yundal, julgi);
				}
				else {
					imageGridPosition = arg2;

					int kind = attachImageArray.get(arg2).imagekind;
					int image_or_day_color = attachImageArray.get(arg2).color;
					int day_background = attachImageArray.get(arg2).background;
					String customSpecialImagePath
							= attachImageArray.get(arg2).customSpecialImagePath;
					// Kinds 201 to 203 open SpecialDayDialog, which also gets day_background. Every other kind
					// opens ImageEditDialog without it.
					switch(kind) {
						case 201:
						case 202:
						case 203:
							showSpecialDayDialog(true, DB.id, DB.solarORlunar,
									DB.year, DB.month, DB.day, DB.lunaryear,DB.lunarmonth,DB.lunarday, DB.yundal, kind,
									image_or_day_color, day_background, customSpecialImagePath);
							break;
						default:
							showImageEditDialog(true, DB.id,
									DB.solarORlunar, DB.year, DB.month, DB.day,
									DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, kind, image_or_day_color,
									customSpecialImagePath);
					}
				}
			}
		});
		
		workIconColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showColorDialog();
			}
		});
		
		// A new my-anniversary starts with its repeat, alarm and image sections all hidden.
		switch (Input_Output) {
		case 1:
		case 14:
			workRepeatLayout.setVisibility(View.GONE);
			workAlarmLayout.setVisibility(View.GONE);
			workImageLayout.setVisibility(View.GONE);
			OkBtn = (Button) findViewById(R.id.OkBtn);
			CancelBtn = (Button) findViewById(R.id.CancelBtn);

			OkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getMyAnniversaryData()) {
						saveSckedule();
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}

				}
			});

			CancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		case 24:
			showAttachFile(2);
			if (DB.repeatYear || DB.repeatMonth || DB.repeatWeek || DB.repeatDay) {
				workRepeatLayout.setVisibility(View.VISIBLE);
				workIconRepeat.setVisibility(View.GONE);
			} else {
				workRepeatLayout.setVisibility(View.GONE);				
				workIconRepeat.setVisibility(View.VISIBLE);				
			}

			if (DB.alarmCount != 0) {
				workAlarmLayout.setVisibility(View.VISIBLE);
				workIconAlarm.setVisibility(View.GONE);
			}
			else {
				workAlarmLayout.setVisibility(View.GONE);
				workIconAlarm.setVisibility(View.VISIBLE);
			}

			
        	// The repeat text comes from the stored rule; with no rule it reads "none" in grey.
        	workRepeatBtn.setText(Html.fromHtml(setRepeatBtnText()));

       		showAttachImage(2);

			modifyBtn = (Button) findViewById(R.id.OutputModifyBtn);
			deleteBtn = (Button) findViewById(R.id.OutputDeleteBtn);
			cancelBtn = (Button) findViewById(R.id.OutputCancelBtn);
			/*수정 Button*/
			modifyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 반복 여부는 입력 Data를 읽기 전의 값으로 판단
					boolean wasRepeatData = isRepeatData;
					boolean isMyanniversaryData = getMyAnniversaryData();
					if(!wasRepeatData) {
						if(isMyanniversaryData) {
							modifySckedule();
							finish();
						}
						else {
							Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
						}
					}
					else {
						if (isMyanniversaryData) {
							// Repeating data with Add_Modify not 0 goes through the modify dialog. With
							// 0 it is written right away with mode 0, then files, messages and
							// images are saved, and the caller gets RESULT_OK with kind 0.
							if (Add_Modify != 0) {
								showDialogFragment(ModifyConfirmDialog.newInstance(), "modifyOneOrAll");
							} else {
								sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 0, DB);
								saveAttachFile();
								saveSendMessage();
								saveAttachImage();
								Intent open = new Intent();
								open.putExtra("kind", 0);
								setResult(RESULT_OK, open);
								finish();
							}
						}
						else {
							Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Single entries confirm through DeleteConfirmDialog2; repeating ones go through DeleteConfirmDialog.
					if (!isRepeatData) {
						showDeleteConfirmDialog();
					} else {
						showDialogFragment(DeleteConfirmDialog.newInstance(), "deleteOneOrAll");
					}
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		default:
			break;
		}

	}

    /*
    * 매년 알림 Layout visible 설정
    * */
    private void setOutputAnniversary() {
        // Shows the anniversary layout for an existing entry. DB.kind keeps the stored value,
        // which setDate and the panel switch on.
        LinearLayout anniversaryLayout = findViewById(R.id.input_anniversary_layout);
        LinearLayout workLayout = findViewById(R.id.input_work_layout);
        LinearLayout memoLayout = findViewById(R.id.input_memo_layout);

        anniversaryLayout.setVisibility(View.VISIBLE);
        workLayout.setVisibility(View.INVISIBLE);
        memoLayout.setVisibility(View.INVISIBLE);

        sckeduleKind = 1;
        setAnniversaryLayout();
    }

    /*
    * 메모 Layout visible 설정
    * */
    private void setOutputMemo() {
        // Same for a memo, with sckeduleKind 3.
        LinearLayout anniversaryLayout = findViewById(R.id.input_anniversary_layout);
        LinearLayout workLayout = findViewById(R.id.input_work_layout);
        LinearLayout memoLayout = findViewById(R.id.input_memo_layout);

        anniversaryLayout.setVisibility(View.INVISIBLE);
        workLayout.setVisibility(View.INVISIBLE);
        memoLayout.setVisibility(View.VISIBLE);

        sckeduleKind = 3;
        setMemoLayout();
    }

    /*
    * 나의 기념일 Layout visible 설정 (일정 Layout 사용)
    * */
    private void setOutputMyAnniversary() {
        // Same for a my-anniversary on the work layout, with sckeduleKind 8.
        LinearLayout anniversaryLayout = findViewById(R.id.input_anniversary_layout);
        LinearLayout workLayout = findViewById(R.id.input_work_layout);
        LinearLayout memoLayout = findViewById(R.id.input_memo_layout);

        anniversaryLayout.setVisibility(View.INVISIBLE);
        workLayout.setVisibility(View.VISIBLE);
        memoLayout.setVisibility(View.INVISIBLE);

        sckeduleKind = 8;
        setMyAnniversaryLayout();
    }

    /*
    * 일정 Layout visible 설정
    * */
    private void setOutputWork() {
        // Same for a work entry, with sckeduleKind 2.
        LinearLayout anniversaryLayout = findViewById(R.id.input_anniversary_layout);
        LinearLayout workLayout = findViewById(R.id.input_work_layout);
        LinearLayout memoLayout = findViewById(R.id.input_memo_layout);

        anniversaryLayout.setVisibility(View.INVISIBLE);
        workLayout.setVisibility(View.VISIBLE);
        memoLayout.setVisibility(View.INVISIBLE);

        sckeduleKind = 2;
        setWorkLayout();
    }

    /*
    * 선택된 날짜의 날짜정보 설정(연,월,일)(요일)
    * */
    private void setSelectedDayData() {
        // Picks the date view of the layout DB.kind uses.
        TextView selectedDay = null;

        // DB.kind must be 22 (CalendarData.ANNIVERSARY), 2, 3 or 8. Any other value leaves
        // selectedDay null, and setText below then throws. Kinds 2 and 8 share the work layout's
        // date view.
        switch (DB.kind) {
            case CalendarData.ANNIVERSARY:
                selectedDay = this.selectedDay;
                break;
            case 2:
                selectedDay = this.workSelectedDay;
                break;
            case 3:
                selectedDay = this.memoSelectedDay;
                break;
            case 8:
                selectedDay = this.workSelectedDay;
                break;
        }

        String data = "";

        // Solar mode shows the solar date. Lunar mode shows the lunar date with the yundal prefix
        // when set. The weekday always comes from the solar date. Lunar 2024, month index 0, day
        // 15 reads "2024.01.15" and then the weekday in brackets.
        if (DB.solarORlunar == true) {
            String month = "";
            if (DB.month < 9) {
                month = "0";
            }
            String day = "";
            if (DB.day < 10) {
                day = "0";
            }
            data = DB.year + "." + month + (DB.month + 1) + "." + day + DB.day;
        } else {
            String month = "";
            if (DB.lunarmonth < 9) {
                month = "0";
            }
            String day = "";
            if (DB.lunarday < 10) {
                day = "0";
            }
            data = (DB.yundal ? "윤 " : "") + Integer.valueOf(DB.lunaryear).toString() + "." + month + Integer.valueOf(DB.lunarmonth + 1).toString() + "." + day + Integer.valueOf(DB.lunarday).toString();
        }
        selectedDay.setText(Html.fromHtml(data + "(" + getdayoftheweek(DB.year, DB.month, DB.day) + ")"));
    }

    /*
     *  시간 버튼 데이터 설정
     */
    private void setTimeBtn() {
        // Hour 25 means no time is set. A stored hour of 0 is shown as 12, and amORpm true selects
        // the morning label.
        if (DB.hour != 25) {
            timeBtn.setText(Html.fromHtml((DB.amORpm ? "오전 " : "오후 ") + "<font color='" + -11255852 + "'>" + ((DB.hour == 0) ? ("12") : (DB.hour)) + "</font>시 <font color='" + -11255852 + "'>" + DB.minute + "</font>분"));
        } else {
            // With no time set, the current hour of day (0 to 23) is written into DB, so from then
            // on the entry counts as having a time.
            Calendar rightNow = new GregorianCalendar();
            DB.hour = rightNow.get(Calendar.HOUR_OF_DAY);
            timeBtn.setText(Html.fromHtml((DB.amORpm ? "오전 " : "오후 ") + "<font color='" + -11255852 + "'>" + (DB.hour) + "</font>시 <font color='" + -11255852 + "'>" + DB.minute + "</font>분"));
        }
    }

    /*
     * 슬라이드 사진 설정
     */
    private void setSlideImage() {
        // Picks the drawer icon to suit the top bar colour. Any other colour keeps the icon from
        // the layout.
        slideImage = (ImageView) findViewById(R.id.slideBtn);

        switch (CalendarSettings.topIconColor) {
            case Color.BLACK:
                slideImage.setImageResource(R.drawable.ic_drawer_black);
                break;
            case Color.WHITE:
                slideImage.setImageResource(R.drawable.ic_drawer);
                break;
        }

        slideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideImageClick();
            }
        });


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        final LinearLayout altitude_layout = findViewById(R.id.main_layout);

        // Set the drawer shadow
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // Menu entries are built from DB, which is why the adapter is rebuilt before each opening.
        drawerAdapter = new DrawerMenuAdapter(this, DB);

        // Set the adapter for the list view
        mDrawerList.setAdapter(drawerAdapter);
        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new MenuItemClickListener());


        DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Moves the main layout along with the drawer: a 300 px drawer at offset 0.5
                // shifts it 150 px.
                float moveFactor = (mDrawerList.getWidth() * slideOffset);

                if (Build.VERSION.SDK_INT >= 11) {
                    altitude_layout.setTranslationX(moveFactor);
                } else {
                    // setTranslationX is not available below API 11, so a zero-length animation
                    // that keeps its end position moves the view from lastTranslate.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    altitude_layout.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                switch (newState) {
                    case 0: // idle
                        break;
                    case 1: // dragging: refresh the drawer list
                        drawerAdapter = new DrawerMenuAdapter(InputOutputActivity.this, DB);
                        mDrawerList.setAdapter(drawerAdapter);
                        break;
                    case 2: // settling
                        break;
                }
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerListener);
    }

    /**
     * Binds the work layout: solar/lunar choice, date, time, content, files, repeat, alarm, images
     * and colour. It then lays out the sections for a new entry (1, 12) or an existing one (22).
     */
    private void setWorkLayout() {
        // 양/음력 레이아웃
        if (!LunarcalendarActivity.useLunarWork) {
            ((LinearLayout) findViewById(R.id.work_solarORlunarLayout))
                    .setVisibility(View.GONE);
            // With lunar work entries turned off, the choice is hidden and the entry is forced to
            // solar.
            DB.solarORlunar = true;
        } else
            ((LinearLayout) findViewById(R.id.work_solarORlunarLayout))
                    .setVisibility(View.VISIBLE);
        RadioGroup GroupWork = findViewById(R.id.work_solarORlunar);
        work_radioSolar = (RadioButton) findViewById(R.id.work_solar);
        work_radioLunar = (RadioButton) findViewById(R.id.work_lunar);
        if (DB.solarORlunar) {
            work_radioSolar.setChecked(true);
            work_radioLunar.setChecked(false);
        } else {
            work_radioSolar.setChecked(false);
            work_radioLunar.setChecked(true);
        }
        workSelectedDay = (TextView) findViewById(R.id.workSelectedDay);
        workTimeOnOff = (CheckBox) findViewById(R.id.workTimeOnOff);
        timeBtn = (Button) findViewById(R.id.timeBtn);
        workScheduleContent = (EditText) findViewById(R.id.workSckeduleContent);// 업무일정 내용입력
        attachFileWorkGrid = (GridView) findViewById(R.id.attachedFileWork);// 첨부파일 목록
        workRepeatOnOff = (CheckBox) findViewById(R.id.workRepeatOnOff);// 반복 설정여부
        workRepeatBtn = (Button) findViewById(R.id.workRepeat);
        workAlarmOnOff = (CheckBox) findViewById(R.id.workAlarmOnOff);
        workAlarmTimeBtn = (Button) findViewById(R.id.workAlarmTime);
        workImageOnOff = (CheckBox) findViewById(R.id.workImageOnOff);
        attachImageWorkGrid = (GridView) findViewById(R.id.attachImageWork);
        //레이아웃
        workTimeLayout = (LinearLayout) findViewById(R.id.work_time_layout);
        workRepeatLayout = (LinearLayout) findViewById(R.id.work_repeat_layout);
        workAlarmLayout = (LinearLayout) findViewById(R.id.work_alarm_layout);
        workImageLayout = (LinearLayout) findViewById(R.id.work_image_layout);
        // 아이콘 클릭
        workIconTime = (ImageView) findViewById(R.id.work_icon_time);
        workIconRepeat = (ImageView) findViewById(R.id.work_icon_repeat);
        workIconAlarm = (ImageView) findViewById(R.id.work_icon_alarm);
        workIconImage = (ImageView) findViewById(R.id.work_icon_image);
        workIconColor = (ImageView) findViewById(R.id.work_icon_color);
        GroupWork.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 양/음력
                if (group.getId() == R.id.work_solarORlunar) {
                    switch (checkedId) {
                        case R.id.work_solar:
                            DB.solarORlunar = true;
                            work_radioSolar.setChecked(true);
                            work_radioLunar.setChecked(false);
                            break;
                        case R.id.work_lunar:
                            DB.solarORlunar = false;
                            work_radioSolar.setChecked(false);
                            work_radioLunar.setChecked(true);
                            break;
                        default:
                            return;
                    }
                    setDate();
                }
            }
        });
        // Read before setDate redraws the date text.
        selectedDayTextSize=workSelectedDay.getTextSize();
        setDate();//날짜설정
        workSelectedDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//날자 클릭
                // The dialog gets the solar or the lunar date to match the current mode.
                showDateDialog(true,
                        DB.solarORlunar ? DB.year : DB.lunaryear,
                        DB.solarORlunar ? DB.month : DB.lunarmonth,
                        DB.solarORlunar ? DB.day : DB.lunarday,
                        Input_Output, DB.solarORlunar);

            }
        });
        // 시간
        // 시간 아이콘 클릭
        workIconTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                workTimeOnOff.setChecked(true);// 설정 체크
                workTimeLayout.setVisibility(View.VISIBLE);
                workIconTime.setVisibility(View.GONE);// 아이콘숨김
                showTimeDialog();
            }
        });
        workTimeOnOff.setChecked(true);
        workTimeOnOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unchecking stores hour 25, the no-time marker that setTimeBtn and the saved
                // entry read.
                if (!workTimeOnOff.isChecked()) {
                    DB.hour = 25;
                    workTimeLayout.setVisibility(View.GONE);// 레이아웃숨김
                    workIconTime.setVisibility(View.VISIBLE);// 아이콘보임
                }
            }
        });

        timeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });

        workScheduleContent.requestFocus();
        workScheduleContent.setText(DB.content);
        // 글자색표시
        if (DB.textColor != 1)
            workScheduleContent.setTextColor(DB.textColor);
        else
            workScheduleContent.setTextColor(CalendarSettings.workTextColor);
        // 배경색 표시
        originalEditTextBackgroundDrawable=workScheduleContent.getBackground();

        if (DB.backgroundColor != CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND)
            workScheduleContent.setBackgroundColor(DB.backgroundColor);
        // 글자크기 표시
        if (DB.textSize != 1)
            workScheduleContent.setTextSize(1, DB.textSize);
        else
            workScheduleContent.setTextSize(1, CalendarSettings.textSize);
        // 첨부파일
        attachFileWorkGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        MimeTypeMap mimMap = MimeTypeMap.getSingleton();
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                        String mime = null;
                        try {
                            mime = mimMap
                                    .getMimeTypeFromExtension(fileExt(
                                            attachFileArray.get(position).filepath)
                                            .substring(1));
                        } catch (StringIndexOutOfBoundsException sie) {
                            Toast.makeText(InputOutputActivity.this,
                                    R.string.error_mime,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            i.setDataAndType(FileProvider.getUriForFile(InputOutputActivity.this,"cyd.lunarcalendar.provider",new File(attachFileArray.get(position).filepath)),mime);
                        }catch(IllegalArgumentException iaie){
                            Toast.makeText(InputOutputActivity.this, R.string.cant_open_file, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(InputOutputActivity.this,"No handler for this type of file.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        attachFileWorkGrid
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        selectedAttachFilePosition = position;
                        showDialogFragment(DeleteAttachFileDialog.newInstance(),
                                "deleteAttachFile");
                        return true;
                    }
                });
        // 반복
        // 반복 클릭
        workRepeatBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startRepeatActivity();
            }
        });
        // isRepeatData keeps whether the stored entry repeats; the delete and modify buttons read
        // it.
        if (DB.repeatYear || DB.repeatMonth || DB.repeatWeek
                || DB.repeatDay) {
            isRepeatData = true;
            workRepeatOnOff.setChecked(true);
            workRepeatBtn.setClickable(true);
        } else {
            isRepeatData = false;
            workRepeatOnOff.setChecked(false);
            workRepeatBtn.setClickable(false);
        }
        // 반복아이콘 눌렀을 경우 초기화
        workIconRepeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                workRepeatOnOff.setChecked(true);// 설정 체크
                workRepeatLayout.setVisibility(View.VISIBLE);// 레이아웃 표시
                // 기본옵션초기화
                DB.repeatCycle = 1;
                DB.repeatCycleKind = 1;
                DB.repeatYear = false;
                DB.repeatMonth = false;
                DB.repeatWeek = false;
                DB.repeatDay = false;
                workRepeatBtn.setClickable(true);
                startRepeatActivity();
                workIconRepeat.setVisibility(View.GONE);// 아이콘 숨김
            }
        });
        // 반복설정
        workRepeatOnOff.setChecked(true);
        workRepeatOnOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!workRepeatOnOff.isChecked()) {
                    DB.repeatYear = false;
                    DB.repeatMonth = false;
                    DB.repeatWeek = false;
                    DB.repeatDay = false;
                    workRepeatLayout.setVisibility(View.GONE);// 레이아웃 숨김
                    workIconRepeat.setVisibility(View.VISIBLE);// 아이콘 보임
                }
            }
        });

        // 알람
        // 초기화
        setBtnWorkAlarmData();
        // 알람 설정 체크
        workAlarmOnOff.setChecked(true);

        // 알람설정
        workAlarmOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!workAlarmOnOff.isChecked()) {
                    // Only unchecking is handled here. Checking again does not restore the alarm count;
                    // the alarm icon is the way back in.
                    DB.alarmCount = 0;
                    workAlarmLayout.setVisibility(View.GONE);// 레이아웃 숨김
                    workIconAlarm.setVisibility(View.VISIBLE);// 아이콘 보임
                }
            }
        });
        // 알람 시간
        workAlarmTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlarmDialog();
            }
        });
        // icon
        workIconAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlarmDialog();
            }
        });

        // The image kind is static, so it is shared by every instance of this screen. It is reset
        // to 201 on each layout setup and again on each tap of this section's image views, since
        // the top image sets it to 200.
        add_image_kind = 201;
        // image클릭
        workIconImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 이미지 추가 클릭
                add_image_kind = 201;
                attachImageArray.clear();
                startSelectImageActivity(
                        true,
                        DB.year,
                        DB.month,
                        DB.day,
                        DB.lunaryear,
                        DB.lunarmonth,
                        DB.lunarday,
                        DB.yundal,
                        SolarLunarCalendar.getJulgi(InputOutputActivity.this, DB.solarORlunar,
                                DB.solarORlunar ? DB.year
                                        : DB.lunaryear,
                                DB.solarORlunar ? DB.month
                                        : DB.lunarmonth,
                                DB.solarORlunar ? DB.day
                                        : DB.lunarday));
            }
        });
        workImageOnOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                add_image_kind = 201;
                showDialogFragment(DeleteImageDialog.newInstance(), "deleteImage");
            }
        });

        // 이미지내용변경
        attachImageWorkGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        add_image_kind = 201;
                        if (position == attachImageArray.size()) {// 마지막 아이템이면
                            startSelectImageActivity(
                                    true,
                                    DB.year,
                                    DB.month,
                                    DB.day,
                                    DB.lunaryear,
                                    DB.lunarmonth,
                                    DB.lunarday,
                                    DB.yundal,
                                    SolarLunarCalendar.getJulgi(InputOutputActivity.this,
                                            DB.solarORlunar,
                                            DB.solarORlunar ? DB.year
                                                    : DB.lunaryear,
                                            DB.solarORlunar ? DB.month
                                                    : DB.lunarmonth,
                                            DB.solarORlunar ? DB.day
                                                    : DB.lunarday));
                        } else {
                            imageGridPosition = position;
                            int selectedKind = attachImageArray.get(position).imagekind;
                            int image_or_day_color = attachImageArray.get(position).color;
                            int day_background = attachImageArray.get(position).background;
                            String customSpecialImagePath = attachImageArray.get(position).customSpecialImagePath;
                            // 이미지선택 팝업
                            switch (selectedKind) {
                                case 201:
                                case 202:
                                case 203:
                                    showSpecialDayDialog(
                                                    true, DB.id, DB.solarORlunar, DB.year,
                                                    DB.month, DB.day, DB.lunaryear,
                                                    DB.lunarmonth, DB.lunarday, DB.yundal,
                                                    selectedKind, image_or_day_color,
                                                    day_background,
                                                    customSpecialImagePath);
                                    break;

                                default:
                                    showImageEditDialog(
                                            true, DB.id,
                                            DB.solarORlunar, DB.year, DB.month, DB.day, DB.lunaryear,
                                            DB.lunarmonth, DB.lunarday, DB.yundal,
                                            selectedKind, image_or_day_color,
                                            customSpecialImagePath);
                                    break;
                            }
                        }
                    }
                });


        workIconColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //색상
                showColorDialog();
            }
        });

        switch (Input_Output) {
            case 1:// 신규입력
            case 12:// 신규입력
                // New work entries open only the alarm section, matching the alarmCount of 1 that
                // onCreate sets.
                workTimeLayout.setVisibility(View.GONE);
                workRepeatLayout.setVisibility(View.GONE);
                workAlarmLayout.setVisibility(View.VISIBLE);
                workImageLayout.setVisibility(View.GONE);
                workIconTime.setVisibility(View.VISIBLE);
                workIconRepeat.setVisibility(View.VISIBLE);
                workIconAlarm.setVisibility(View.GONE);
                workIconImage.setVisibility(View.VISIBLE);
                workIconColor.setVisibility(View.VISIBLE);
                OkBtn = (Button) findViewById(R.id.OkBtn);
                CancelBtn = (Button) findViewById(R.id.CancelBtn);
                OkBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {//확인 눌렀을때
                        boolean getDataResult = getWorkData();//데이터값 가져오기
                        if (getDataResult) {
                            saveSckedule();//DB 추가
                            finish();
                        } else {
                            Toast.makeText(InputOutputActivity.this,
                                    R.string.nosavedata, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
                // 취소
                CancelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;

            case 22:// 수정및삭제

                if (DB.hour == 25) {// 시간이 없을경우
                    workTimeLayout.setVisibility(View.GONE);// 레이아웃숨김
                    workIconTime.setVisibility(View.VISIBLE);// 아이콘보임
                } else {
                    workTimeLayout.setVisibility(View.VISIBLE);// 레이아웃보임
                    workIconTime.setVisibility(View.GONE);// 아이콘숨김
                    // Draws the time button from DB.
                    setTimeBtn();
                }

                // 첨부파일
                showAttachFile(2);
                // 반복
                if (DB.repeatYear || DB.repeatMonth || DB.repeatWeek
                        || DB.repeatDay) {
                    workRepeatLayout.setVisibility(View.VISIBLE);// 레이아웃보임
                    workIconRepeat.setVisibility(View.GONE);// 아이콘 숨김
                } else {
                    workRepeatLayout.setVisibility(View.GONE);// 레이아웃 숨김
                    workIconRepeat.setVisibility(View.VISIBLE);// 아이콘 보임
                }
                // 알람
                if (DB.alarmCount != 0) {
                    workAlarmLayout.setVisibility(View.VISIBLE);// 레이아웃
                    workIconAlarm.setVisibility(View.GONE);// 아이콘
                } else {
                    workAlarmLayout.setVisibility(View.GONE);// 레이아웃
                    workIconAlarm.setVisibility(View.VISIBLE);// 아이콘
                }
                workRepeatBtn.setText(Html.fromHtml(setRepeatBtnText()));
                // 이미지
                showAttachImage(2);

                // Modify
                modifyBtn = (Button) findViewById(R.id.OutputModifyBtn);
                // Delete
                deleteBtn = (Button) findViewById(R.id.OutputDeleteBtn);
                // cancel
                cancelBtn = (Button) findViewById(R.id.OutputCancelBtn);

                // 수정
                modifyBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean tempIsRepeatData = isRepeatData;
                        boolean isWorkData = getWorkData();
                        // A non-repeating entry is saved at once. A repeating one asks whether to
                        // change one occurrence or all, unless the date dialog chose to add; then
                        // it is written as a new entry with mode 0.
                        if (!tempIsRepeatData) {
                            // 기존 반복이 없을시
                            if (isWorkData) {
                                modifySckedule();
                                finish();
                            } else {
                                Toast.makeText(InputOutputActivity.this,
                                        R.string.nosavedata, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            // 기존 반복이 있을시
                            if (isWorkData) {
                                if (Add_Modify != 0) {
                                    showDialogFragment(ModifyConfirmDialog.newInstance(), "modifyOneOrAll");
                                } else {
                                    sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 0, DB);
                                    saveAttachFile();
                                    saveSendMessage();
                                    saveAttachImage();
                                    Intent intent = new Intent();
                                    intent.putExtra("kind", 0);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                Toast.makeText(InputOutputActivity.this,
                                        R.string.nosavedata, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                });
                // 삭제
                deleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is chosen by the repeat state the entry was opened with, not
                        // by the current checkbox.
                        if (!isRepeatData)
                           showDeleteConfirmDialog();
                        else
                            showDialogFragment(DeleteConfirmDialog.newInstance(),
                                    "deleteOneOrAll");
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;

            default:
                break;
        }
    }

	// kind: 1 기념일, 2·8 일정, 3 메모
	private void showAttachFile(int kind){
		// kind follows sckeduleKind (1, 2, 3 or 8). An empty list hides the matching grid;
		// otherwise a new adapter is set and the grid is resized to its rows.
		GridView grid = null;
		if(attachFileArray==null) return; 
		if(attachFileArray!=null && attachFileArray.size()==0){
				switch(kind){
				case 1:
					grid = attachFileAnniversaryGrid; break;
				case 8:
				case 2:
					grid = attachFileWorkGrid; break;					
				case 3:
					grid = attachFileMemoGrid; break;
				default:
					return;
				}
				grid.setVisibility(View.GONE);
				return;
		}
		AttachFileAdapter attachFileAdapter;
		ViewGroup.LayoutParams params;

		switch(kind){
		case 1:
			attachFileAdapter = new AttachFileAdapter(InputOutputActivity.this,attachFileArray);
			attachFileAnniversaryGrid.setAdapter(attachFileAdapter);
			attachFileAnniversaryGrid.setVisibility(View.VISIBLE);
			params = attachFileAnniversaryGrid.getLayoutParams();
			params.height = getGridViewHeight();
			attachFileAnniversaryGrid.setLayoutParams(params);
			break;
		case 8:
		case 2:
			attachFileAdapter = new AttachFileAdapter(InputOutputActivity.this,attachFileArray);
			attachFileWorkGrid.setAdapter(attachFileAdapter);
			attachFileWorkGrid.setVisibility(View.VISIBLE);
			params = attachFileWorkGrid.getLayoutParams();
			params.height = getGridViewHeight();
			attachFileWorkGrid.setLayoutParams(params);
			break;
		case 3:
			attachFileAdapter = new AttachFileAdapter(InputOutputActivity.this,attachFileArray);
			attachFileMemoGrid.setAdapter(attachFileAdapter);
			attachFileMemoGrid.setVisibility(View.VISIBLE);
			params = attachFileMemoGrid.getLayoutParams();
			params.height = getGridViewHeight();
			attachFileMemoGrid.setLayoutParams(params);
			break;	
		}
	}
	
	/**
	 * Shows the image section for kind 1 or for 2 and 8; memos (3) have none. An empty list shows
	 * the add icon instead.
	 */
	private void showAttachImage(int kind){
		if(attachImageArray==null)return; 
		if(attachImageArray!=null && attachImageArray.size()==0){
				switch(kind){
				case 1:
					anniversaryImageLayout.setVisibility(View.GONE);
					anniversaryIconImage.setVisibility(View.VISIBLE);
					break;
				case 8:
				case 2:
					workImageLayout.setVisibility(View.GONE);
					workIconImage.setVisibility(View.VISIBLE);
					break;					
				}
				return;
		}
		// The adapter gets the day number and its weekday from the solar date.
		Calendar cal = new GregorianCalendar(DB.year,DB.month,DB.day);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		AttachImageAdapter attachImageAdapter;
		switch(kind){
		case 1:
			anniversaryImageLayout.setVisibility(View.VISIBLE);
			anniversaryImageOnOff.setChecked(true);
			anniversaryIconImage.setVisibility(View.GONE);
			attachImageAdapter = new AttachImageAdapter(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageAnniversaryGrid.setAdapter(attachImageAdapter);
			attachImageAnniversaryGrid.setVisibility(View.VISIBLE);
			break;
		case 8:
		case 2:
			workImageLayout.setVisibility(View.VISIBLE);
			workImageOnOff.setChecked(true);
			workIconImage.setVisibility(View.GONE);
			attachImageAdapter = new AttachImageAdapter(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageWorkGrid.setAdapter(attachImageAdapter);
			attachImageWorkGrid.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * Opens the colour picker on the colours in effect: a textColor of 1 becomes the default the
	 * editor shows for that kind and calendar. The choice returns in getSelectColor.
	 */
	private void showColorDialog(){
		ColorPickerDialogFragment nd = ColorPickerDialogFragment.newInstance();
		int textCorlor =DB.textColor;
		if(textCorlor==1){
			//기본값(=1)인 경우 색을 결정해준다.
			switch(DB.kind){
			case CalendarData.ANNIVERSARY:				
				if(DB.solarORlunar)
					// 양력
					textCorlor = CalendarSettings.solarTextColor;
				else
					// 음력	
					textCorlor = CalendarSettings.lunarTextColor;
				break;
			case 3: textCorlor = CalendarSettings.memoTextColor; break;
			default: textCorlor = CalendarSettings.workTextColor; break;
			}
		}
		int backColor = DB.backgroundColor;		
		Bundle args = new Bundle();
		args.putInt("show_type", ColorPickerDialogFragment.TEXT_AND_BACKGROND_TYPE);
		args.putInt("color_type", ColorPickerDialogFragment.CONTENT_TEXT_BACKGROUND_COLOR);
		args.putInt("schedule_kind", DB.kind);
		args.putBoolean("solar_or_lunar", DB.solarORlunar);
		args.putInt("text_color", textCorlor);
		args.putInt("background_color", backColor);
		args.putString("text", this.getString(R.string.workcolor));
		nd.setArguments(args);
		showDialogFragment(nd, "colorPicker");
	}
	/**
	 * Toggles the drawer and rebuilds the menu from DB before opening it.
	 */
	private void slideImageClick(){
		if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawers();
   } else {
			drawerAdapter = new DrawerMenuAdapter(this,DB);	
       mDrawerList.setAdapter(drawerAdapter);
       mDrawerLayout.openDrawer(mDrawerList);
      }			
	}
	/**
	 * Shows the guide dialog unless "noAgain" is set, then opens the file picker right away under
	 * request 2. The result is handled in onActivityResult.
	 */
	private void startReadFileIntent(){
		SharedPreferences swiSp= getSharedPreferences("notinclude", 0);
		Boolean register_again= Boolean.valueOf(swiSp.getBoolean("noAgain",false));
		if(!register_again.booleanValue()){
			//다시 보지 않기를 선택하지 않았다면 안내 대화상자를 보여준다.
			showDialogFragment(AttachGuideDialog.newInstance(), "attachGuide");
			
		}
		Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("file/*");
			try{
			startActivityForResult(intent, 2);
			}catch(ActivityNotFoundException e){
				Toast.makeText(this, R.string.activity_not_found_file, Toast.LENGTH_SHORT).show();
			}	
	}
	
	/**
	 * Same steps for an image, under request 1.
	 */
	private void startReadPhotoIntent(){
		SharedPreferences swiSp= getSharedPreferences("notinclude", 0);
		Boolean register_again= Boolean.valueOf(swiSp.getBoolean("noAgain",false));
		if(!register_again.booleanValue()){
			//다시 보지 않기를 선택하지 않았다면 안내 대화상자를 보여준다.
			showDialogFragment(AttachGuideDialog.newInstance(), "attachGuide");
			
		}
		Intent intent = new Intent();
		
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try{
			startActivityForResult(intent, 1);
			}catch(ActivityNotFoundException e){
				Toast.makeText(this, R.string.activity_not_found_photo, Toast.LENGTH_SHORT).show();
			}
		
	}
	
	/**
	 * Opens the message screen with a copy of DB and the current recipients. Blank message text is
	 * replaced by the editor text of the current kind first. The result comes back under request
	 * 3.
	 */
	private void startSendMessageIntent(){
		Intent intent = new Intent(this, sendMessageActivity.class);
		if(DB.sendMessageContent == null)
			DB.sendMessageContent = "";
		if(DB.sendMessageContent.trim().equals("")){
			//보낼 내용이 비어 있으면 입력 중인 일정 내용을 사용한다.
			switch(DB.kind){
			case CalendarData.ANNIVERSARY:
				if(scheduleContent.getText() != null)
					DB.sendMessageContent = scheduleContent.getText().toString();
				break;
			case 2:
			case 8:
				if(workScheduleContent.getText() != null)
					DB.sendMessageContent = workScheduleContent.getText().toString();
				break;
			case 3:
				if(memoScheduleContent.getText() != null)
					DB.sendMessageContent = memoScheduleContent.getText().toString();
				break;
			}
		}
		intent.putExtra("dbData", new dbData(DB));
		intent.putParcelableArrayListExtra("phone", phoneNumberArray);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Result of selectImageActivity for an image mark. scheduleOrDay is its "kind" extra (4 day, 21
	 * schedule) and number its sticker number; both go into the new item with the image kind.
	 */
	private void addImage(int kind, int image, String imagePath, int scheduleOrDay, int number) {
		// Adds the picked image mark to the section named by add_image_kind. For 200 the top image
		// was stored by selectImageActivity itself, so the screen only closes with RESULT_OK (-1).
		Calendar cal = new GregorianCalendar(DB.year,DB.month,DB.day);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		AttachImageDB item;
		AttachImageAdapter attachImageAdapter;
		switch(add_image_kind){
		case 201:
			DB.imageOnOff = true;
			workImageLayout.setVisibility(View.VISIBLE);
			attachImageWorkGrid.setVisibility(View.VISIBLE);
			workImageOnOff.setChecked(true);
			workIconImage.setVisibility(View.GONE);
			item = new AttachImageDB();
			item.imagekind = kind;
			item.kind = scheduleOrDay;
			item.number = number;
			// For image marks, color holds the image value and background stays 0.
			item.color = image;
			item.background = 0;
			item.customSpecialImagePath = imagePath;
			attachImageArray.add(item);
			attachImageAdapter = new AttachImageAdapter(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageWorkGrid.setAdapter(attachImageAdapter);
			break;
		case 202:
			DB.imageOnOff = true;
			anniversaryImageLayout.setVisibility(View.VISIBLE);
			attachImageAnniversaryGrid.setVisibility(View.VISIBLE);
			anniversaryImageOnOff.setChecked(true);
			anniversaryIconImage.setVisibility(View.GONE);
			item = new AttachImageDB();
			item.imagekind = kind;
			item.kind = scheduleOrDay;
			item.number = number;
			item.color = image;
			item.background = 0;
			item.customSpecialImagePath = imagePath;
			attachImageArray.add(item);
			attachImageAdapter = new AttachImageAdapter(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageAnniversaryGrid.setAdapter(attachImageAdapter);
			break;
		case 200:
			setResult(-1, new Intent());
			finish();
			break;
		}
		  
	}
	/**
	 * Same routing for colour marks. color and background hold the two colours, and the path is
	 * the marker "day color".
	 */
	private void addDayColor(int kind, int fgColor, int bgColor, int scheduleOrDay, int number) {
		Calendar cal = new GregorianCalendar(DB.year,DB.month,DB.day);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		AttachImageDB item;
		AttachImageAdapter attachImageAdapter;
		switch(add_image_kind){
		case 201:
			DB.imageOnOff = true;
			workImageLayout.setVisibility(View.VISIBLE);
			attachImageWorkGrid.setVisibility(View.VISIBLE);
			workImageOnOff.setChecked(true);
			workIconImage.setVisibility(View.GONE);
			item = new AttachImageDB();
			item.imagekind = kind;
			item.kind = scheduleOrDay;
			item.number = number;
			item.color = fgColor;
			item.background = bgColor;
			item.customSpecialImagePath = "day color";
			attachImageArray.add(item);
			attachImageAdapter = new AttachImageAdapter(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageWorkGrid.setAdapter(attachImageAdapter);
			break;
		case 202:
			DB.imageOnOff = true;
			anniversaryImageLayout.setVisibility(View.VISIBLE);
			attachImageAnniversaryGrid.setVisibility(View.VISIBLE);
			anniversaryImageOnOff.setChecked(true);
			anniversaryIconImage.setVisibility(View.GONE);
			item = new AttachImageDB();
			item.imagekind = kind;
			item.kind = scheduleOrDay;
			item.number = number;
			item.color = fgColor;
			item.background = bgColor;
			item.customSpecialImagePath = "day color";
			attachImageArray.add(item);
			attachImageAdapter = new AttachImageAdapter(InputOutputActivity.this,attachImageArray,
					DB.day,dayOfWeek);
			attachImageAnniversaryGrid.setAdapter(attachImageAdapter);
			break;
		case 200:
			setResult(-1, new Intent());
			finish();
			break;
		}
	}

	/**
	 * Nothing in DB changes when the alarm dialog is cancelled.
	 */
	@Override
	public void cancelAlarmTime() {
		int kind = DB.kind;
	}

	@Override
	public void cancelModifyText() {
		
	}

	@Override
	public void cancelModifyImage() {
		
	}

	/**
	 * Re-checks the image checkbox whose tap opened the delete dialog.
	 */
	@Override
	public void cancelDeleteImage() {
		CheckBox chk = null;
		switch(add_image_kind){
		case 202:
			chk = anniversaryImageOnOff; break;
		case 201:
			chk = workImageOnOff; break;
			
		}
		if(chk!=null)
			chk.setChecked(true);
	}

	

	/**
	 * Cancelling the time dialog removes the time: hour 25, and the icon replaces the row.
	 */
	@Override
	public void cancelTimeValue() {
		workTimeLayout.setVisibility(View.GONE);
		workIconTime.setVisibility(View.VISIBLE);
		DB.hour = 25;		
	}
	
	/**
	 * Resets the work repeat section to off. The flags are already cleared, so setRepeatBtnText
	 * returns "none" and greys the button.
	 */
	private void cancelRepeatValue() {
		LinearLayout repeatLayout;
		ImageView repeatImage;
		
//		 반복 설정값을 취소시
		workRepeatOnOff.setChecked(false);
		workRepeatBtn.setClickable(false);
		workRepeatBtn.setText(Html.fromHtml(this.setRepeatBtnText()));
		repeatLayout = (LinearLayout)findViewById(R.id.work_repeat_layout);
		repeatImage = (ImageView)findViewById(R.id.work_icon_repeat);
		repeatLayout.setVisibility(View.GONE);
		repeatImage.setVisibility(View.VISIBLE);
	}

	// 양력 또는 음력 날짜를 받아 DB의 양력/음력 날짜를 함께 맞추고 화면을 갱신한다
	@Override
	public void changeDate(boolean bySolarOrLunar,
							int year, int month, int day, int add_modify) {
		// Solar input sets the lunar fields from the lookup; when the lookup returns -1 they keep
		// their old values.
		if(bySolarOrLunar) {
			DB.year = year;
			DB.month = month;
			DB.day = day;

			int mDateNumber = SolarLunarCalendar.searchSolarDate(InputOutputActivity.this, year, month, day);
			if(mDateNumber != -1) {
				DB.lunaryear = SolarLunarCalendar.getLunarYear(year, mDateNumber);
				DB.lunarmonth = SolarLunarCalendar.getLunarMonth(year, mDateNumber);
				DB.lunarday = SolarLunarCalendar.getLunarDate(year, mDateNumber);
			}
		}
		else {
			// The leap-month flag is passed to the lookup as 1 or 0. The lookup returns the table
			// year and the index in it, -1 when nothing matched.
			int[] mDateNumber = SolarLunarCalendar.searchLunarDate(InputOutputActivity.this,
					year, month, day, (DB.yundal == true?1:0));
			if(mDateNumber[1] != -1) {
		       DB.year = SolarLunarCalendar.getSolarYear(mDateNumber[0], mDateNumber[1]);
		       DB.month = SolarLunarCalendar.getSolarMonth(mDateNumber[0], mDateNumber[1]);
		       DB.day = SolarLunarCalendar.getSolarDate(mDateNumber[0], mDateNumber[1]);
			}
			// The lunar fields always take the input, while the solar fields change only when the
			// lookup matched. The yundal flag comes from DB, not from the dialog.
			DB.lunaryear = year;
			DB.lunarmonth = month;
			DB.lunarday = day;
		}

		// Every kind redraws the date and the panel. Work and my-anniversary entries also check
		// their repeat rule against the new date.
		switch (DB.kind) {
		case CalendarData.ANNIVERSARY:
			setSelectedDayData();
			setAnniveraryData();

			break;
		case 3:
			setSelectedDayData();
			setAnniveraryData();
			break;
		case 2:
		case 8:
			setSelectedDayData();
			setAnniveraryData();

			if(DB.repeatYear||DB.repeatMonth||DB.repeatWeek||DB.repeatDay) { // 기간반복여부 검사
				GregorianCalendar cal = new GregorianCalendar();
				GregorianCalendar startCal = new GregorianCalendar();
				GregorianCalendar endCal = new GregorianCalendar();
				// Calendar months are zero-based, so the month values are used as Calendar month
				// fields here. A lunar schedule keeps its repeat period in lunar dates.
				if (DB.solarORlunar) cal.set(DB.year, DB.month, DB.day);
				else cal.set(DB.lunaryear, DB.lunarmonth, DB.lunarday);
				startCal.set(DB.startYear, DB.startMonth, DB.startDay);
				endCal.set(DB.endYear, DB.endMonth, DB.endDay);
				long cal_time = cal.getTimeInMillis();
				long startCal_time = startCal.getTimeInMillis();
				long endCal_time = endCal.getTimeInMillis();
				// A date outside the repeat period only shows a warning; nothing is changed.
				if(cal_time < startCal_time
						|| cal_time > endCal_time) {
					Toast toast = Toast.makeText(InputOutputActivity.this,
							R.string.modifyrepeatperiod, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER,0,0);
					toast.show();
				}

				// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). A lunar schedule's
				// repeatYoil is its leap-month flag instead.
				if (DB.solarORlunar) DB.repeatYoil = cal.get(Calendar.DAY_OF_WEEK);

				Calendar dayCheckcal = new GregorianCalendar();
				if(DB.repeatMonth|| DB.repeatYear) {
					if(DB.repeatCycleKind == 2) {
						// Week of the month is 1 plus each Sunday from day 2 to the date. If the
						// 1st is a Wednesday, day 15 passes Sundays 5 and 12, giving week 3.
						int count = 1;
						for(int i=2;i<=DB.day;i++) {
							dayCheckcal.set(DB.year, DB.month, i);
							if(dayCheckcal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) count++;
						}
						DB.repeatWeekNum = count;
					}
					else if(DB.repeatCycleKind == 12) {
						// Nth weekday: days 1 to 7 become kind 3, the first weekday. Later days
						// get (day-1)/7+1, so day 15 gives 3.
						if(DB.day <= 7) DB.repeatCycleKind = 3;
						else DB.repeatNthNum = (DB.day - 1) / 7 + 1;
					}
					else if(DB.repeatCycleKind == 4) {
						// Last day of the month: the 1st, plus one month, minus one day. If 7 or
						// more days remain after the date, it is not the last such weekday, and
						// the monthly or yearly repeat is dropped. In a 30-day month day 23 is
						// dropped and day 24 kept.
						dayCheckcal.set(DB.year, DB.month, 1);
						dayCheckcal.add(Calendar.MONTH, 1);
						dayCheckcal.add(Calendar.DAY_OF_MONTH, -1);
						if(dayCheckcal.get(Calendar.DATE) - DB.day >= 7) {
				        	DB.repeatMonth = false;
				        	DB.repeatYear = false;
				        	workRepeatOnOff.setChecked(false);
						}
					}
					else if(DB.repeatCycleKind == 11) {
						// A last-day repeat needs the date to be the month's last day.
						if(CalendarManager.getLastDay(DB.year, DB.month) != DB.day) {
				        	DB.repeatMonth = false;
				        	DB.repeatYear = false;
				        	workRepeatOnOff.setChecked(false);
						}
					}
					else if(DB.repeatCycleKind == 3) {
						// A first-weekday repeat needs a day from 1 to 7.
						if(DB.day >= 8) {
				        	DB.repeatMonth = false;
				        	DB.repeatYear = false;
				        	workRepeatOnOff.setChecked(false);
						}
					}
				}

				workRepeatBtn.setText(Html.fromHtml(setRepeatBtnText()));
			}
			break;
		default:
			break;
		}

		// New-entry modes ignore add_modify. The others relabel the modify button (0 add, 1
		// modify) and keep the choice in Add_Modify.
		switch(Input_Output) {
		case 1:
		case 11:
		case 12:
		case 13:
		case 14:
			break;
		default:
			switch(add_modify) {
				case 0:
					modifyBtn.setText(R.string.add);
					break;
				case 1:
					modifyBtn.setText(R.string.modify);
					break;
			}
			Add_Modify = add_modify;
			break;
		}
	}

	/**
	 * Re-reads whether the current kind allows lunar dates, drops the repeat rule and rebuilds the
	 * current kind's input layout. For kind 8 only the repeat rule is dropped.
	 */
	@Override
	public void changeWorkLunar() {
		switch(sckeduleKind) {
		case 1:
			if(LunarcalendarActivity.useLunarAnniversary == false) {
				LinearLayout solarlunarLayout = findViewById(R.id.anniversary_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.GONE);
			}
			else {
				LinearLayout solarlunarLayout = findViewById(R.id.anniversary_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.VISIBLE);
			}
			break;
		case 2:
			if(LunarcalendarActivity.useLunarWork  == false) {
				LinearLayout solarlunarLayout = findViewById(R.id.work_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.GONE);
			}
			else {
				LinearLayout solarlunarLayout = findViewById(R.id.work_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.VISIBLE);
			}
			break;
		case 3:
			if(LunarcalendarActivity.useLunarMemo  == false) {
				LinearLayout solarlunarLayout = findViewById(R.id.memo_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.GONE);
			}
			else {
				LinearLayout solarlunarLayout = findViewById(R.id.memo_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.VISIBLE);
			}
			break;
		default:
			break;
		}

		DB.repeatYear = DB.repeatMonth = DB.repeatWeek = DB.repeatDay = false;
		DB.repeatCycleKind = 1;

		switch(sckeduleKind) {
		case 1:
			setInputAnniversary();
			break;
		case 2:
			setInputWork();
			break;
		case 3:
			setInputMemo();
			break;
		default:
			break;
		}
	}

//// interface 에 의한 수신
	@Override
	public void okDelete() {
		// the shift-work form (kinds 26 and 27) deletes its own rows
		if (shiftWorkForm != null) {
			shiftWorkForm.delete();
			return;
		}
		// Otherwise the entry is deleted with mode 1, its file rows are removed and kind 4 is
		// reported.
		sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 1, DB);
		deleteAttachFile(DB.id);

		Intent intent = new Intent();
		intent.putExtra("kind", 4);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Deletes the whole repeating entry, with the same steps as okDelete.
	 */
	@Override
	public void okAllDelete() {
		sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 1, DB);
		deleteAttachFile(DB.id);

		Intent intent = new Intent();
		intent.putExtra("kind", 4);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

    /**
     * Deletes only this occurrence. The entry stays, and insert_deleteworkid gets its id and this
     * date.
     */
    @Override
    public void okOneDelete() {
    	sckeduleDB.insert_deleteworkid(InputOutputActivity.this, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

		Intent intent = new Intent();
		intent.putExtra("kind", 4);
		setResult(Activity.RESULT_OK, intent);
		finish();
    }

    /**
     * Changes every occurrence: a mode 2 rewrite, then the three lists, and kind 3 is reported.
     */
    @Override
    public void okAllModify() {
		sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 2, DB);
		saveAttachFile();
		saveSendMessage();
		saveAttachImage();

		Intent intent = new Intent();
		intent.putExtra("kind", 3);
		setResult(Activity.RESULT_OK, intent);
		finish();
    }

    /**
     * Changes one occurrence. The original date, read from oldDB as the entry was opened, is
     * excluded from the stored entry; then DB is saved with mode 0 as a new entry.
     */
    @Override
    public void okOneModify() {
		sckeduleDB.insert_deleteworkid(InputOutputActivity.this, oldDB.id, oldDB.year, oldDB.month, oldDB.day, 0, oldDB.alarmCount);
		// -1 means the date dialog never reported, so the split-off occurrence becomes a single
		// entry without repeat.
		if(Add_Modify == -1) {
	        DB.repeatYear = false;
	        DB.repeatMonth = false;
	        DB.repeatWeek = false;
	        DB.repeatDay = false;
		}

		sckeduleDB.accessScheduleAndSetAlarm(InputOutputActivity.this, 0, DB);

		saveAttachFile();
		saveSendMessage();
		saveAttachImage();

		Intent intent = new Intent();
		intent.putExtra("kind", 3);
		setResult(Activity.RESULT_OK, intent);
		finish();
    }

   @Override
   public void okDeleteAttachFile() {
	// 첨부된 파일 삭제(단지 list에서 제거)
	attachFileArray.remove(selectedAttachFilePosition);
	// sckeduleKind matches showAttachFile's kind numbers, so the right grid is redrawn; an emptied
	// list hides it.
	showAttachFile(sckeduleKind);
   }

//// 이미지 관련 Interface 수신
	@Override
	public void deleteText() {
		// Removes the mark at imageGridPosition. An emptied section turns imageOnOff off and shows
		// its icon; otherwise the grid is redrawn.
		attachImageArray.remove(imageGridPosition);

		Calendar co = new GregorianCalendar(DB.year, DB.month, DB.day);
		int yoil = co.get(Calendar.DAY_OF_WEEK);

		switch (add_image_kind) {
		case 202:
			if (attachImageArray.size() == 0) {
				DB.imageOnOff = false;
				anniversaryImageLayout.setVisibility(LinearLayout.GONE);
				anniversaryIconImage.setVisibility(ImageView.VISIBLE);
			} else {
				AttachImageAdapter gridview = new AttachImageAdapter(
						InputOutputActivity.this, attachImageArray, DB.day, yoil);
				attachImageAnniversaryGrid.setAdapter(gridview);
			}
			break;
		case 201:
			if (attachImageArray.size() == 0) {
				DB.imageOnOff = false;
				workImageLayout.setVisibility(LinearLayout.GONE);
				workIconImage.setVisibility(ImageView.VISIBLE);
			} else {
				AttachImageAdapter gridview = new AttachImageAdapter(
						InputOutputActivity.this, attachImageArray, DB.day, yoil);
				attachImageWorkGrid.setAdapter(gridview);
			}
			break;
		}
	}

	/**
	 * Overwrites the mark at imageGridPosition with the new colour mark. When add_image_kind is
	 * 200, the screen closes instead.
	 */
	private void modifyDayColor(int kind, int image_or_day_color, int dayColor, int scheduleOrDay, int number) {
		Calendar co = new GregorianCalendar(DB.year, DB.month, DB.day);
		int yoil = co.get(Calendar.DAY_OF_WEEK);

		switch (add_image_kind) {
		case 202:
			attachImageArray.get(imageGridPosition).imagekind = kind;
			attachImageArray.get(imageGridPosition).kind = scheduleOrDay;
			attachImageArray.get(imageGridPosition).number = number;
			attachImageArray.get(imageGridPosition).customSpecialImagePath = "day color";
			attachImageArray.get(imageGridPosition).color = image_or_day_color;
			attachImageArray.get(imageGridPosition).background = dayColor;
			
			AttachImageAdapter gridview = new AttachImageAdapter(
					InputOutputActivity.this, attachImageArray, DB.day, yoil);
			attachImageAnniversaryGrid.setAdapter(gridview);
			break;
		case 201:
			attachImageArray.get(imageGridPosition).imagekind = kind;
			attachImageArray.get(imageGridPosition).kind = scheduleOrDay;
			attachImageArray.get(imageGridPosition).number = number;
			attachImageArray.get(imageGridPosition).customSpecialImagePath = "day color";
			attachImageArray.get(imageGridPosition).color = image_or_day_color;
			attachImageArray.get(imageGridPosition).background = dayColor;
			
			AttachImageAdapter gridview2 = new AttachImageAdapter(
					InputOutputActivity.this, attachImageArray, DB.day, yoil);
			attachImageWorkGrid.setAdapter(gridview2);
			break;
		case 200:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}
	
	/**
	 * Same for an image mark; a position that no longer exists is ignored by the catch.
	 */
	private void modifyImage(int kind, int drawable_custom, String filePath, int scheduleOrDay, int number) {
		Calendar co = new GregorianCalendar(DB.year, DB.month, DB.day);
		int yoil = co.get(Calendar.DAY_OF_WEEK);

		switch (add_image_kind) {
		case 202:
			try {
				attachImageArray.get(imageGridPosition).imagekind = kind;
				attachImageArray.get(imageGridPosition).kind = scheduleOrDay;
				attachImageArray.get(imageGridPosition).number = number;
				attachImageArray.get(imageGridPosition).color = drawable_custom;
				attachImageArray.get(imageGridPosition).background = 0;
				attachImageArray.get(imageGridPosition).customSpecialImagePath = filePath;

				AttachImageAdapter gridview = new AttachImageAdapter(
						InputOutputActivity.this, attachImageArray, DB.day, yoil);
				attachImageAnniversaryGrid.setAdapter(gridview);
			}
			catch (IndexOutOfBoundsException e) {}
			break;
		case 201:
			try {
				attachImageArray.get(imageGridPosition).imagekind = kind;
				attachImageArray.get(imageGridPosition).kind = scheduleOrDay;
				attachImageArray.get(imageGridPosition).number = number;
				attachImageArray.get(imageGridPosition).color = drawable_custom;
				attachImageArray.get(imageGridPosition).background = 0;
				attachImageArray.get(imageGridPosition).customSpecialImagePath = filePath;
				
				AttachImageAdapter gridview2 = new AttachImageAdapter(
						InputOutputActivity.this, attachImageArray, DB.day, yoil);
				attachImageWorkGrid.setAdapter(gridview2);
			}
			catch (IndexOutOfBoundsException e) {}
			break;
		case 200:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}
	
	/**
	 * Same removal as deleteText, but a position that no longer exists is ignored.
	 */
	@Override
	public void deleteImage() {
		Calendar co = new GregorianCalendar(DB.year, DB.month, DB.day);
		int yoil = co.get(Calendar.DAY_OF_WEEK);

		switch (add_image_kind) {
		case 202:
			try {
				attachImageArray.remove(imageGridPosition);
				if (attachImageArray.size() == 0) {
					DB.imageOnOff = false;
					anniversaryImageLayout.setVisibility(LinearLayout.GONE);
					anniversaryIconImage.setVisibility(ImageView.VISIBLE);
				} else {
					AttachImageAdapter gridview = new AttachImageAdapter(
							InputOutputActivity.this, attachImageArray, DB.day, yoil);
					attachImageAnniversaryGrid.setAdapter(gridview);
				}
			}
			catch (IndexOutOfBoundsException e) {}
			break;
		case 201:
			try 
			{
				attachImageArray.remove(imageGridPosition);
				if (attachImageArray.size() == 0) {
					DB.imageOnOff = false;
					workImageLayout.setVisibility(LinearLayout.GONE);
					workIconImage.setVisibility(ImageView.VISIBLE);
				}
				else {
					AttachImageAdapter gridview = new AttachImageAdapter(
							InputOutputActivity.this, attachImageArray, DB.day, yoil);
					attachImageWorkGrid.setAdapter(gridview);
				}
			}
			catch (IndexOutOfBoundsException e) {}
			break;
		case 200:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}

	/**
	 * Confirmed removal of all images: the list is emptied and the section replaced by its icon.
	 * The rows go on the next save.
	 */
	@Override
	public void okDeleteImage() {
		attachImageArray.clear();

		switch (add_image_kind) {
		case 202:
			anniversaryImageLayout.setVisibility(LinearLayout.GONE);
			anniversaryIconImage.setVisibility(ImageView.VISIBLE);
			break;
		case 201:
			workImageLayout.setVisibility(LinearLayout.GONE);
			workIconImage.setVisibility(ImageView.VISIBLE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// Only OK results are handled here; the cancelled repeat case is handled after the switch.
		if (resultCode == RESULT_OK) {
			String errorMessage;
			switch (requestCode) {
			//이미지 첨부파일
			case 1 : {
				String str;
				try {
					// The picked URI is turned into a file path; any failure shows a toast and
					// adds nothing.
					Uri uri = data.getData();
					str = AttachedFileUtil.getRealPathFromURI_ForPhoto(InputOutputActivity.this, uri);
				}
				catch(Exception e) {
					errorMessage = "사진을 읽지 못하였습니다.";
					Toast.makeText(InputOutputActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
					break;
				}
					
				AttachedFile attachFile = new AttachedFile();
				// kind 1 marks a photo and 2 a file; saveAttachFile stores it with the path.
				attachFile.kind = 1;
				attachFile.filepath = str;
					
				attachFileArray.add(attachFile);

				// Redraws the grid of the kind on screen.
				switch (sckeduleKind) {
				case 1:
					showAttachFile(1);
				break;
				case 2:
					showAttachFile(2);
				break;
				case 3:
					showAttachFile(3);
				break;
				case 8:
					showAttachFile(8);
				break;
				}
			}
			break;	
			//파일 첨부파일
			case 2 : {
				String str;
				try {
					Uri uri = data.getData();
					// As for images, a content Uri gives a readable path or a copy of its content.
					str = AttachedFileUtil.getRealPathFromURI_ForPhoto(InputOutputActivity.this, uri);
				} catch(Exception e) {
					errorMessage = "파일을 읽지 못하였습니다.";
					Toast.makeText(InputOutputActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
					break;
				}
				
				AttachedFile attachFile = new AttachedFile();
				attachFile.kind = 2;
				attachFile.filepath = str;

				attachFileArray.add(attachFile);

				switch (sckeduleKind) {
				case 1:
					showAttachFile(1);
				break;
				case 2:
					showAttachFile(2);
				break;
				case 3:
					showAttachFile(3);
				break;
				case 8:
					showAttachFile(8);
				break;
				}
			}
			break;
			//수신자 선택
			case 3 :
				//입력한 메시지 발송 정보를 먼저 가져와서 DB에 넣는다.
				dbData mDB = data.getParcelableExtra("dbData");	
				
				// Only the message settings are copied back; the rest of DB keeps the edits made
				// on this screen.
				DB.sendMessageOnOff = mDB.sendMessageOnOff;
				DB.sendMessageYear = mDB.sendMessageYear;
				DB.sendMessageMonth = mDB.sendMessageMonth;
				DB.sendMessageDay = mDB.sendMessageDay;
				DB.sendMessageHour = mDB.sendMessageHour;
				DB.sendMessageMinute = mDB.sendMessageMinute;
				DB.sendMessageContent = mDB.sendMessageContent;

				// Both lists come from the same selection. phoneNumberArray, unchecked, feeds the
				// next picker; sendMessageArray is what saveSendMessage stores.
				ArrayList<phoneNumber> arPlayer = data.getParcelableArrayListExtra("selected");
				//선택한 폰번호 목록
				phoneNumberArray.clear();
				for (int i=0 ; i < arPlayer.size() ; i ++) {
					phoneNumber h = new phoneNumber();
					h.check = false;
					h.name = arPlayer.get(i).name;	
					h.number = arPlayer.get(i).number;
					phoneNumberArray.add(h);
				}
				//최종선택한 수신인 리스트
				sendMessageArray.clear();
				for (int i=0 ; i < arPlayer.size() ; i ++) {
					PhoneContact h = new PhoneContact();
					h.name = arPlayer.get(i).name;	
					h.telnum = arPlayer.get(i).number;
					sendMessageArray.add(h);
				}
			break;
			case 101:
				if(resultCode==RESULT_OK) {
					//선택한 알림음
					Uri uri2 = (Uri)data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					// The picked ringtone's title is shown on the alarm-sound dialog that is still
					// open.
					Ringtone ringtone = RingtoneManager.getRingtone(this,uri2);
					String name = ringtone.getTitle(this);
					alimDialog.setSoundKindBtn(uri2, name);
				}
			break;
			//반복 설정
			case REQUEST_REPEAT:
				// Missing extras fall back to DB's own values, or to no repeat with cycle 1 and
				// kind 1.
				setRepeatValue(data.getIntExtra("startYear", DB.startYear), data.getIntExtra("startMonth", DB.startMonth),
						data.getIntExtra("startDay", DB.startDay), data.getIntExtra("endYear", DB.endYear),
						data.getIntExtra("endMonth", DB.endMonth), data.getIntExtra("endDay", DB.endDay),
						data.getBooleanExtra("repeatYear", false), data.getBooleanExtra("repeatMonth", false),
						data.getBooleanExtra("repeatWeek", false), data.getBooleanExtra("repeatDay", false),
						data.getIntExtra("repeatCycle", 1), data.getIntExtra("repeatKind", 1),
						data.getIntExtra("repeatWeekNum", DB.repeatWeekNum), data.getIntExtra("repeatYoil", DB.repeatYoil),
						data.getIntExtra("repeatNthNum", DB.repeatNthNum), data.getBooleanExtra("includeYundal", false));
			break;
			//이미지 추가, 변경
			case REQUEST_SELECT_IMAGE:
			case REQUEST_MODIFY_IMAGE: {
				// Colour marks (201 to 203) and image marks come back in the same extras. "kind" is
				// 4 for a day mark and 21 for a schedule mark; stickers carry their number.
				int imageKind = data.getIntExtra("imagekind", -1);
				int imageColor = data.getIntExtra("imagecolor", 0xff000000);
				int imageBackground = data.getIntExtra("imagebackground", 0);
				int scheduleOrDay = data.getIntExtra("kind", 4);
				int number = data.getIntExtra("imagenumber", 0);
				String address = data.getStringExtra("address");
				// A missing address becomes "", so an image path in the list is never null;
				// equalAttachImageArray relies on that.
				if (address == null) address = "";
				// New picks are added to the list; re-picks replace the mark at imageGridPosition.
				if (requestCode == REQUEST_SELECT_IMAGE) {
					if (imageKind >= 201 && imageKind <= 203)
						addDayColor(imageKind, imageColor, imageBackground, scheduleOrDay, number);
					else
						addImage(imageKind, imageColor, address, scheduleOrDay, number);
				} else if (imageKind == -1) {
					// a colour mark changed to neither colour comes back without extras
					deleteText();
				} else if (imageKind >= 201 && imageKind <= 203) {
					modifyDayColor(imageKind, imageColor, imageBackground, scheduleOrDay, number);
				} else {
					modifyImage(imageKind, imageColor, address, scheduleOrDay, number);
				}
			}
			break;
			}
		}
		// The repeat screen ends with RESULT_CANCELED when its rule is cancelled or deleted; it
		// works on a copy of DB, so the rule is cleared here.
		if (requestCode == REQUEST_REPEAT && resultCode == RESULT_CANCELED) {
			DB.repeatYear = DB.repeatMonth = DB.repeatWeek = DB.repeatDay = false;
			cancelRepeatValue();
		}
		super.onActivityResult(requestCode, resultCode, data);	
	}

	//핸드폰 Back 버튼 처리
	//입력 내용을 가져온 뒤 변경이 있으면 확인 창을 보여준다
	@Override
	public void onBackPressed() {
		// First refreshes DB.content from the editor of the kind on screen (mode 1 goes by
		// sckeduleKind), so the checks below see the typed text.
		switch (Input_Output) {
		case 1:
			switch (sckeduleKind) {
			case 1:
				getAnniversaryData();
				break;
			case 2:
				getWorkData();
				break;
			case 3:
				getMemoData();
				break;
			case 8:
				getMyAnniversaryData();
				break;
			}
			break;	
		case 11:
		case 21:
			getAnniversaryData();
			break;	
		case 12:
		case 22:
			getWorkData();
			break;	
		case 13:
		case 23:
			getMemoData();
			break;	
		case 14:
		case 24:
			getMyAnniversaryData();
			break;	
		}	

		// A new entry with empty content closes without asking. An existing entry closes only if
		// neither DB nor the attached images changed. Otherwise the save dialog asks first.
		switch (Input_Output) {
		case 1:
		case 11:
		case 12:
		case 13:
		case 14:
			if (DB.content.equals("")) finish();
			else {
				showDialogFragment(SaveConfirmDialog.newInstance(), "saveOrNot");
			}
		break;
		case 21:
		case 22:
		case 23:
		case 24:
			if (dbData.equalDB(DB, oldDB) && equalAttachImageArray()) finish();
			else {
				showDialogFragment(SaveConfirmDialog.newInstance(), "saveOrNot");
			}
		break;

		default:
		finish();
		break;
		} 	 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_output);
		
		// Database version 21.
		sckeduleDB = new ScheduleDbHelper(this, "sckeduleDB.db", null, 21);
		sckeduleDB.dbWriteOpen();
		
		((RelativeLayout)findViewById(R.id.top_layout)).setBackgroundColor(CalendarSettings.topBackgroundColor);
		
		// The extras carry the entry as a parcel and the mode as "kind". oldDB is a copy taken
		// before any edit.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			DB = (dbData)extras.getParcelable("dbData");
			oldDB = new dbData(DB);
			Input_Output = extras.getInt("kind");
		} else {
			// Without extras, an empty record opens as mode 1 and the event is logged.
			FirebaseAnalyticsHelper.saveLogToFirebase(this, "input", "bundle null");
			DB = new dbData();
			oldDB = new dbData(DB);
			Input_Output = 1;
		}
		
		//조회일 때만 저장된 첨부파일, 수신자, 첨부이미지를 읽어온다
		if (Input_Output != 1 && Input_Output != 11 && Input_Output != 12 && Input_Output != 13 && Input_Output != 14) {
			// Only modes other than the new-entry ones load stored lists. The images are read
			// twice, so oldAttachImageArray is a separate list to compare against.
			attachFileArray = sckeduleDB.getAttachFileDB(DB.id);
			sendMessageArray = sckeduleDB.getSendMessageDB(DB.id);
			phoneNumberArray.clear();
			for (int i=0 ; i < sendMessageArray.size() ; i ++) {
				phoneNumber h = new phoneNumber();
				h.check = false;
				h.name = sendMessageArray.get(i).name;
				h.number = sendMessageArray.get(i).telnum;
				phoneNumberArray.add(h);
			}
			attachImageArray = sckeduleDB.getAttachImageDB(DB.id);
			oldAttachImageArray = sckeduleDB.getAttachImageDB(DB.id);
		}
		
		//맨처음 실행 도움말
		if (getSharedPreferences("input_output_help", MODE_PRIVATE).getBoolean("help_on", true)) {
			// The help overlay shows until it is tapped once; the tap stores help_on false.
			findViewById(R.id.helpImage).setVisibility(View.VISIBLE);
			findViewById(R.id.helpImage).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SharedPreferences.Editor editor = getSharedPreferences("input_output_help", MODE_PRIVATE).edit();
					editor.putBoolean("help_on", false);
					editor.commit();
					findViewById(R.id.helpImage).setVisibility(View.GONE);
				}
			});
		} else {
			findViewById(R.id.helpImage).setVisibility(View.GONE);
		}
		
		setSlideImage();
		
		sckeduleKindText = (TextView)findViewById(R.id.sckeduleKindText);
		leftSckeduleKindText = (TextView)findViewById(R.id.leftSckeduleKindText);
		rightSckeduleKindText = (TextView)findViewById(R.id.rightSckeduleKindText);
		drawImage = (ImageView)findViewById(R.id.drawImage);
		daycolor = (TextView)findViewById(R.id.daycolor);
		
		//특별한 날 이미지 표시
		if (sckeduleDB.haveImage(DB)) {
			// Draws the day's stored mark at the top. Colour rows set the day number and its
			// colour; image rows draw through CalendarImages.
			ArrayList<dbData> specialImageDB = sckeduleDB.getImageDB(DB);
			if (specialImageDB != null) {
				daycolor.setText("");
				daycolor.setBackgroundResource(R.drawable.bg);
				drawImage.setImageBitmap(null);
				for (int i=0 ; i < specialImageDB.size() ; i ++) {
					// Here hour and minute hold the row's image kind and its image or colour
					// value.
					int hour = specialImageDB.get(i).imageKind;
					int minute = specialImageDB.get(i).imageOrDayColor;
					String customSpecialImage = specialImageDB.get(i).customSpecialImage;
					// Image kinds 201-203 mark day-colour rows, whose colour holds the text colour.
					// Every other row draws an image. Rows are applied in order, so later rows
					// overwrite earlier ones.
					switch (hour) {
					case 201:
					case 202:
					case 203:
						//날짜 글자색
						daycolor.setText("" + specialImageDB.get(i).day);
						daycolor.setTextColor(specialImageDB.get(i).imageOrDayColor);
					break;
					default:
						CalendarImages.setSpecialDayImage(this, drawImage, hour, minute, customSpecialImage);
					break;
					}
				}
			}
		} else {
			// With no stored mark, a default image is shown on a transparent background.
			drawImage.setImageResource(R.drawable.specialheart_w);
			drawImage.setBackgroundResource(R.drawable.transparent);
		}
		
		drawImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 200 makes the picker's result close this screen. attachImage false lets
				// selectImageActivity store the mark itself.
				add_image_kind = 200;
				int julgiYear = DB.solarORlunar ? DB.year : DB.lunaryear;
				int julgiMonth = DB.solarORlunar ? DB.month : DB.lunarmonth;
				int julgiDay = DB.solarORlunar ? DB.day : DB.lunarday;
				startSelectImageActivity(false, DB.year, DB.month, DB.day,
						DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal,
						SolarLunarCalendar.getJulgi(InputOutputActivity.this, DB.solarORlunar, julgiYear, julgiMonth, julgiDay));
			}
		});
		
		initAdam();
		initAdMob();
		// adMobView starts visible; adView appears only if adMobView fails.
		adMobView.setVisibility(View.VISIBLE);
		adMobView.bringToFront();
		adView.setVisibility(View.INVISIBLE);
		
		//입력일 때 기본값 설정, 조회일 때 저장된 내용 표시
		switch (Input_Output) {
		// New-entry modes reset DB: no time (hour 25), empty content, a period starting on the
		// date, no repeat, one alarm at day offset 0, 08:00, default colour and size (1), and no
		// message.
		case 1:
			// Mode 1 also forces solar; the other new modes keep the calendar they were given.
			DB.solarORlunar = true;
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			// End year 9999 leaves the period open. Modes 11 and 13 end it on the start year
			// instead.
			DB.endYear = 9999;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatCycleKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			DB.alarmCount = 1;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			inputSchedule();
		break;
		case 11:
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			DB.endYear = DB.startYear;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatCycleKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			DB.alarmCount = 1;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			inputAnniversary();
		break;
		case 12:
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			DB.endYear = 9999;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatCycleKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			DB.alarmCount = 1;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			inputWork();
		break;
		case 13:
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			DB.endYear = DB.startYear;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatCycleKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			// Memos start without an alarm.
			DB.alarmCount = 0;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			inputMemo();
		break;
		case 14:
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			DB.endYear = 9999;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatCycleKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			DB.alarmCount = 1;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			inputMyAnniversary();
		break;
		case 21:
			outputAnniversary();
		break;
		case 22:
			outputWork();
		break;
		case 23:
			outputMemo();
		break;
		case 24:
			outputMyAnniversary();
		break;
		// shift work (16 new, 26 change) and specific-day work (17 new, 27 change)
		case 16:
		case 17:
		case 26:
		case 27:
			// The shift-work form takes over the screen and shares DB and the database helper.
			shiftWorkForm = new ShiftWorkForm(this, sckeduleDB, DB, Input_Output);
		break;
		}
		
		// Pan keeps the focused editor visible above the keyboard instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * Releases both banners. adView is also set to null, so the other banner's failure listener,
	 * which checks for null, skips it.
	 */
	@Override
	public void onDestroy() {
		if (adMobView != null) {
			adMobView.destroy();
		}
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	/**
	 * Pauses both banners; onResume resumes them.
	 */
	@Override
	protected void onPause() {
		if (adMobView != null) {
			adMobView.pause();
		}
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

    /**
     * Each code continues the step it guarded: 1 (contacts) goes on to ask for SMS, 111 opens the
     * message screen, 112 and 113 open the photo or file picker. A denial or an empty result shows
     * a toast; 0 means granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, R.string.need_contacts, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    requestPermissionSMS();
                    return;
                }
            case 111:
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, R.string.need_send_sms, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startSendMessageIntent();
                    return;
                }
            case 112:
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, R.string.need_write_storage_for_photo, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startReadPhotoIntent();
                    return;
                }
            case 113:
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, R.string.need_write_storage_for_file, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startReadFileIntent();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Resumes the banners paused in onPause.
     */
    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
        if (this.adMobView != null) {
            this.adMobView.resume();
        }
    }

    @Override
    public void saveOrNot(boolean isSave) {
        // Yes saves by mode: new modes insert, existing ones go through modifySckedule. Both yes
        // and no then close the screen.
        if (isSave) {
            // Blank content is refused here as on the OK and modify buttons; the screen stays open.
            if (DB.content == null || DB.content.equals("")) {
                Toast.makeText(this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
                return;
            }
            switch (this.Input_Output) {
                case 1:
                    saveSckedule();
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                    saveSckedule();
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                    modifySckedule();
                    break;
            }
        }
        finish();
    }

    @Override
    public void getSelectColor(int textColor, int backgroundColor, int colorTab) {
        // 201 applies only the text color, 202 only the background, and 203 both. Any other
        // value changes nothing.
        switch (colorTab) {
            case ColorPickerDialogFragment.CHANGED_ONLY_TEXT_COLOR:
                DB.textColor = textColor;
                // The same colour goes to the editor of the kind on screen.
                switch (sckeduleKind) {
                    case 1:
                        this.scheduleContent.setTextColor(textColor);
                        break;
                    case 2:
                    case 8:
                        this.workScheduleContent.setTextColor(textColor);
                        break;
                    case 3:
                        this.memoScheduleContent.setTextColor(textColor);
                        break;
                }
                return;
            case ColorPickerDialogFragment.CHANGED_ONLY_BACKGROUND_COLOR:
                DB.backgroundColor = backgroundColor;
                switch (sckeduleKind) {
                    case 1:
                        // The default-background value restores the drawable saved at layout
                        // setup.
                        if (backgroundColor == CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND) {
                            this.scheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.scheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    case 2:
                    case 8:
                        if (backgroundColor == CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND) {
                            this.workScheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.workScheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    case 3:
                        if (backgroundColor == CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND) {
                            this.memoScheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.memoScheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    default:
                        return;
                }
            case ColorPickerDialogFragment.CHANGED_TEXT_AND_BACKGROUND_COLOR:
                DB.textColor = textColor;
                switch (sckeduleKind) {
                    case 1:
                        this.scheduleContent.setTextColor(textColor);
                        break;
                    case 2:
                    case 8:
                        this.workScheduleContent.setTextColor(textColor);
                        break;
                    case 3:
                        this.memoScheduleContent.setTextColor(textColor);
                        break;
                }
                DB.backgroundColor = backgroundColor;
                switch (sckeduleKind) {
                    case 1:
                        if (backgroundColor == CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND) {
                            this.scheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.scheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    case 2:
                    case 8:
                        if (backgroundColor == CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND) {
                            this.workScheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.workScheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    case 3:
                        if (backgroundColor == CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND) {
                            this.memoScheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.memoScheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    default:
                        return;
                }
            default:
                return;
        }
    }

    @Override
    public void setAlarmTime(int workAlarmDay, int workAlarmHour, int workAlarmMinute, int addOrChange, int index) {
        // Choosing a time also turns the alarm on, even if it was switched off before. This screen
        // keeps one alarm (alarm count 1), so addOrChange and index are not needed.
        DB.alarmCount = 1;
        DB.alarmDay = workAlarmDay;
        DB.alarmHour = workAlarmHour;
        DB.alarmMinute = workAlarmMinute;
        switch (sckeduleKind) {
            case 1:
                this.anniversaryAlarmOnOff.setChecked(true);
                // 0 is View.VISIBLE and 8 is View.GONE.
                this.anniversaryAlarmLayout.setVisibility(0);
                this.anniversaryAlarmTimeBtn.setTextColor(-16777216);
                this.anniversaryAlarmTimeBtn.setClickable(true);
                setBtnAnniversaryAlarmData();
                this.anniversaryIconAlarm.setVisibility(8);
                return;
            case 2:
            case 8:
                this.workAlarmOnOff.setChecked(true);
                this.workAlarmLayout.setVisibility(0);
                this.workAlarmTimeBtn.setTextColor(-16777216);
                this.workAlarmTimeBtn.setClickable(true);
                setBtnWorkAlarmData();
                this.workIconAlarm.setVisibility(8);
                return;
            default:
                return;
        }
    }

    @Override
    public void setAlimValue(boolean isSoundOnOff, String alimSound, boolean isVibrationOnOff, int vibrationCount,
                             boolean speechOnOff, int volumeValue, boolean repeatSound, boolean repeatSpeech, boolean isThisSchedule) {
        // For this entry only, the values go into DB as 1 or 0. Otherwise they become the defaults
        // for all entries and are saved to preferences. Repeat sound and repeat speech exist only
        // as defaults.
        if (isThisSchedule) {
            DB.soundOnOff = isSoundOnOff ? 1 : 0;
            DB.alimSound = alimSound;
            DB.vibrationOnOff = isVibrationOnOff ? 1 : 0;
            DB.vibrationCount = vibrationCount;
            DB.speechOnOff = speechOnOff ? 1 : 0;
            DB.volumeValue = volumeValue;
            return;
        }
        alimActivity.defaultSoundOnOff = isSoundOnOff;
        alimActivity.defaultSoundKind = alimSound;
        alimActivity.defaultVibrationOnOff = isVibrationOnOff;
        alimActivity.defaultVibrationCount = vibrationCount;
        alimActivity.defaultSpeechOnOff = speechOnOff;
        alimActivity.defaultVolumeValue = volumeValue;
        alimActivity.defaultRepeatSound = repeatSound;
        alimActivity.defaultRepeatSpeech = repeatSpeech;
        new AlimPreferences(this).saveAlimSharedPreference(alimActivity.defaultSoundOnOff, alimActivity.defaultSoundKind, alimActivity.defaultVibrationOnOff, alimActivity.defaultVibrationCount,
                alimActivity.defaultSpeechOnOff, alimActivity.defaultVolumeValue, alimActivity.defaultRepeatSound, alimActivity.defaultRepeatSpeech);
    }

    @Override
    public void setPeriodCancel() {
        // If a yearly repeat is already set, cancelling keeps it; otherwise the section closes and
        // its icon returns.
        if (!DB.repeatYear) {
            this.anniversaryRepeatLayout.setVisibility(8);
            this.anniversaryIconRepeat.setVisibility(0);
        }
    }

    @Override
    public void setPeriodValue(int repeatKind, int sYear, int eYear) {
        // Stored the main database's way (see getAnniversaryPeriodKind): a yearly repeat of kind 1
        // whose open start is year 0 and open end year 9999.
        DB.repeatYear = true;
        DB.repeatCycleKind = 1;
        // Kind 12 with 2020 stores start 2020 and end 9999; kind 13 with 2030 stores start 0 and
        // end 2030.
        DB.startYear = (repeatKind == 11 || repeatKind == 13) ? 0 : sYear;
        DB.endYear = (repeatKind == 11 || repeatKind == 12) ? 9999 : eYear;
        setAnniversaryRepeatBtn();
    }

    /**
     * Joins cycle count, unit and getRepeatCycle's suffix as HTML. A monthly repeat with cycle 2,
     * kind 1 and solar day 15 gives 2, the month-repeat string and "(15" with the day string. With
     * no flag set it returns "none" and greys the button.
     */
    public String setRepeatBtnText() {
        String repeatText;
        if (DB.repeatYear) {
            repeatText = "<font color='-11255852'>" + DB.repeatCycle + "</font><font color='#000000'>" + getResources().getString(R.string.yearrepeat) + "</font>" + getRepeatCycle();
        } else if (DB.repeatMonth) {
            repeatText = "<font color='-11255852'>" + DB.repeatCycle + "</font><font color='#000000'>" + getResources().getString(R.string.monthrepeat) + "</font>" + getRepeatCycle();
        } else if (DB.repeatWeek) {
            repeatText = "<font color='-11255852'>" + DB.repeatCycle + "</font><font color='#000000'>" + getResources().getString(R.string.weekrepeat) + "</font>" + getRepeatCycle();
        } else if (DB.repeatDay) {
            repeatText = "<font color='-11255852'>" + DB.repeatCycle + "</font><font color='#000000'>" + getResources().getString(R.string.dayrepeat) + "</font>" + getRepeatCycle();
        } else {
            repeatText = getResources().getString(R.string.none);
            this.workRepeatBtn.setTextColor(-10395295);
        }
        return repeatText;
    }

    /**
     * Copies the repeat screen's result into DB and redraws the button.
     */
    private void setRepeatValue(int sYear, int sMonth, int sDay, int eYear, int eMonth, int eDay, boolean repeatYear, boolean repeatMonth, boolean repeatWeek, boolean repeatDay, int repeatCycle, int repeatKind, int repeatWeekNum, int repeatYoil, int repeatNthNum, boolean repeatYoilOnOff) {
        DB.startYear = sYear;
        DB.startMonth = sMonth;
        DB.startDay = sDay;
        DB.endYear = eYear;
        DB.endMonth = eMonth;
        DB.endDay = eDay;
        DB.repeatYear = repeatYear;
        DB.repeatMonth = repeatMonth;
        DB.repeatWeek = repeatWeek;
        DB.repeatDay = repeatDay;
        DB.repeatCycle = repeatCycle;
        DB.repeatCycleKind = repeatKind;
        DB.repeatWeekNum = repeatWeekNum;
        DB.repeatYoil = repeatYoil;
        DB.repeatNthNum = repeatNthNum;
        // For lunar monthly repeats, repeatYoil holds the yundal flag as 1 or 0 instead of a
        // weekday.
        if (!DB.solarORlunar && DB.repeatMonth) {
            DB.repeatYoil = repeatYoilOnOff ? 1 : 0;
        }
        this.workRepeatBtn.setText(Html.fromHtml(setRepeatBtnText()));
    }

    @Override
    public void setTimeValue(boolean amORpm, int hour, int minute) {
        // Stores the picked time; setTimeBtn then draws it.
        DB.amORpm = amORpm;
        DB.hour = hour;
        DB.minute = minute;
        setTimeBtn();
    }

    @Override
    public void textSizeConfirmClick(int fontSize) {
        // Stores the size and applies it to the editor on screen. Unit 1 is
        // TypedValue.COMPLEX_UNIT_DIP.
        DB.textSize = fontSize;
        switch (sckeduleKind) {
            case 1:
                this.scheduleContent.setTextSize(1, fontSize);
                return;
            case 2:
                this.workScheduleContent.setTextSize(1, fontSize);
                return;
            case 3:
                this.memoScheduleContent.setTextSize(1, fontSize);
                return;
            case 8:
                this.workScheduleContent.setTextSize(1, fontSize);
                return;
            default:
                return;
        }
    }

    /**
     * ImageEditDialog's modify: the tapped attached image is chosen again in selectImageActivity,
     * whose result lands in modifyImage(kind, image, path, ...).
     */
    @Override
    public void modifyImage() {
        startModifyImageActivity(attachImageArray.get(imageGridPosition));
    }

    /**
     * SpecialDayDialog's modify: the same for a colour mark, whose result lands in modifyDayColor.
     */
    @Override
    public void modifyText() {
        startModifyImageActivity(attachImageArray.get(imageGridPosition));
    }

    /**
     * commitAllowingStateLoss lets a dialog be added even after the state is saved, for example
     * when called from onActivityResult or a permission result.
     */
    private void showDialogFragment(DialogFragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }

    /**
     * DatePickerDialogFragment reads the date of the calendar given by solarOrLunar. Modes 11 to
     * 14 get its change buttons, which report 11; any other mode gets add (0) and modify (1).
     */
    private void showDateDialog(boolean useSolarLunarRadio, int year, int month, int day, int inputOutput, boolean solarOrLunar) {
        DatePickerDialogFragment dialog = DatePickerDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putBoolean("useSolarLunarRadio", useSolarLunarRadio);
        args.putBoolean("SolarOrLunar", solarOrLunar);
        args.putInt("Year", year);
        args.putInt("Month", month);
        args.putInt("Day", day);
        args.putInt("Input_Output", inputOutput);
        dialog.setArguments(args);
        showDialogFragment(dialog, "datePicker");
    }

    /**
     * The alarm dialog opens on DB's alarm, always in add mode; the answer comes back through
     * setAlarmTime.
     */
    private void showAlarmDialog() {
        AlarmDialogFragment dialog = AlarmDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("day", DB.alarmDay);
        args.putInt("hour", DB.alarmHour);
        args.putInt("minute", DB.alarmMinute);
        args.putInt("add_change", AlarmDialogFragment.ADD);
        dialog.setArguments(args);
        showDialogFragment(dialog, "alarmTime");
    }

    /**
     * Open ends (0 and 9999) are shown as the entry's year, so the pickers start on a real year.
     * Without a yearly repeat, the dialog opens on kind 11. Start 0 with DB.year 2024 passes
     * start_year 2024.
     */
    private void showPeriodDialog() {
        PeriodDialogFragment dialog = PeriodDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("period_kind", DB.repeatYear ? getAnniversaryPeriodKind() : 11);
        args.putInt("start_year", (DB.startYear == 0) ? DB.year : DB.startYear);
        args.putInt("end_year", (DB.endYear == 9999) ? DB.year : DB.endYear);
        dialog.setArguments(args);
        showDialogFragment(dialog, "period");
    }

    /**
     * Passes DB.hour as it is, 25 when no time is set. The answer comes back through setTimeValue
     * or cancelTimeValue.
     */
    private void showTimeDialog() {
        TimePickerDialogFragment dialog = TimePickerDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putBoolean("am_pm", DB.amORpm);
        args.putInt("hour", DB.hour);
        args.putInt("minute", DB.minute);
        dialog.setArguments(args);
        showDialogFragment(dialog, "time");
    }

    /**
     * Count 1: the confirmation for a single entry.
     */
    private void showDeleteConfirmDialog() {
        DeleteConfirmDialog2 dialog = DeleteConfirmDialog2.newInstance();
        Bundle args = new Bundle();
        args.putInt("Count", 1);
        dialog.setArguments(args);
        showDialogFragment(dialog, "deleteOrNot");
    }

    /**
     * The repeat rule is edited in RepeatWorkActivity on a copy of DB; its result extras are the
     * arguments of setRepeatValue.
     */
    private void startRepeatActivity() {
        Intent intent = new Intent(this, RepeatWorkActivity.class);
        intent.putExtra("dbData", new dbData(DB));
        startActivityForResult(intent, REQUEST_REPEAT);
    }

    /**
     * Opens selectImageActivity to add a mark. With attachImage it is only returned and goes into
     * attachImageArray; without it (the top image of the day) selectImageActivity saves it itself.
     */
    private void startSelectImageActivity(boolean attachImage, int year, int month, int day, int lunarYear,
                                          int lunarMonth, int lunarDay, boolean yundal, String julgi) {
        Intent intent = new Intent(this, selectImageActivity.class);
        intent.putExtra("attach_image", attachImage);
        intent.putExtra("solarorlunar", DB.solarORlunar);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("lunar_year", lunarYear);
        intent.putExtra("lunar_month", lunarMonth);
        intent.putExtra("lunar_day", lunarDay);
        intent.putExtra("yundal", yundal);
        intent.putExtra("anniversary", julgi);
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    /**
     * Reopens selectImageActivity on the tab for the mark's kind (21 schedule, otherwise day). It
     * also passes the mark's current values so they can be shown and changed.
     */
    private void startModifyImageActivity(AttachImageDB item) {
        Intent intent = new Intent(this, selectImageActivity.class);
        intent.putExtra("dayscheduletab", (item.kind == 21) ? selectImageActivity.SCHEDULE_ONE_STEP_TAB : selectImageActivity.DAY_ONE_STEP_TAB);
        intent.putExtra("attach_image", true);
        intent.putExtra("solarorlunar", DB.solarORlunar);
        intent.putExtra("year", DB.year);
        intent.putExtra("month", DB.month);
        intent.putExtra("day", DB.day);
        intent.putExtra("lunar_year", DB.lunaryear);
        intent.putExtra("lunar_month", DB.lunarmonth);
        intent.putExtra("lunar_day", DB.lunarday);
        intent.putExtra("yundal", DB.yundal);
        intent.putExtra("anniversary", SolarLunarCalendar.getJulgi(this, DB.solarORlunar, DB.solarORlunar ? DB.year : DB.lunaryear,
                DB.solarORlunar ? DB.month : DB.lunarmonth, DB.solarORlunar ? DB.day : DB.lunarday));
        intent.putExtra("modify_add", 151);
        intent.putExtra("previouskind", item.kind);
        intent.putExtra("previousimagekind", item.imagekind);
        intent.putExtra("previous_image_address", item.customSpecialImagePath);
        intent.putExtra("previous_image_or_day_color", item.color);
        intent.putExtra("previous_day_background", item.background);
        // no stored mark of its own: the attached image lives in the image table of this entry
        intent.putExtra("previous_id", -1);
        startActivityForResult(intent, REQUEST_MODIFY_IMAGE);
    }

    /**
     * Colour marks also need their background, added after the shared arguments.
     */
    private void showSpecialDayDialog(boolean attachImage, int id, boolean solarOrLunar, int year, int month, int day,
                                      int lunarYear, int lunarMonth, int lunarDay, boolean yundal, int imageKind,
                                      int color, int background, String customSpecialImage) {
        SpecialDayDialog dialog = SpecialDayDialog.newInstance();
        dialog.setArguments(imageDialogArguments(attachImage, id, solarOrLunar, year, month, day, lunarYear, lunarMonth,
                lunarDay, yundal, imageKind, color, customSpecialImage));
        dialog.getArguments().putInt("background", background);
        showDialogFragment(dialog, "ShowDialogModifyText");
    }

    private void showImageEditDialog(boolean attachImage, int id, boolean solarOrLunar, int year, int month, int day,
                                     int lunarYear, int lunarMonth, int lunarDay, boolean yundal, int imageKind,
                                     int color, String customSpecialImage) {
        ImageEditDialog dialog = ImageEditDialog.newInstance();
        dialog.setArguments(imageDialogArguments(attachImage, id, solarOrLunar, year, month, day, lunarYear, lunarMonth,
                lunarDay, yundal, imageKind, color, customSpecialImage));
        showDialogFragment(dialog, "ShowDialogModifyImage");
    }

    /**
     * Shared arguments of both image dialogs. "kind" carries the entry kind DB.kind; the mark's
     * own kind goes in "imagekind".
     */
    private Bundle imageDialogArguments(boolean attachImage, int id, boolean solarOrLunar, int year, int month, int day,
                                        int lunarYear, int lunarMonth, int lunarDay, boolean yundal, int imageKind,
                                        int color, String customSpecialImage) {
        Bundle args = new Bundle();
        args.putBoolean("attach_image", attachImage);
        args.putInt("id", id);
        args.putBoolean("solarorlunar", solarOrLunar);
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        args.putInt("lunaryear", lunarYear);
        args.putInt("lunarmonth", lunarMonth);
        args.putInt("lunarday", lunarDay);
        args.putBoolean("yundal", yundal);
        args.putInt("kind", DB.kind);
        args.putInt("imagekind", imageKind);
        args.putInt("color", color);
        args.putString("customspecialimage", customSpecialImage);
        return args;
    }

    private class MenuItemClickListener implements AdapterView.OnItemClickListener {
        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the drawer menu order: 0 a config dialog, 1 colors, 2 text size, 3
            // photo, 4 file, 5 alarm sound and vibration, 6 text message.
            switch (position) {
                case 0:
                    // Its answer returns through the ConfigDialogListener callback of this
                    // activity.
                    showDialogFragment(InputTypeDialog.newInstance(), "inputType");
                    break;
                case 1:
                    InputOutputActivity.this.showColorDialog();
                    break;
                case 2:
                    // A stored textSize of 1 is treated as unset, so the dialog opens with the
                    // default from CalendarSettings.
                    TextSizeDialog textSizeDialog = TextSizeDialog.newInstance();
                    Bundle textSizeArgs = new Bundle();
                    textSizeArgs.putInt("textsize", InputOutputActivity.DB.textSize == 1 ? CalendarSettings.textSize : InputOutputActivity.DB.textSize);
                    textSizeDialog.setArguments(textSizeArgs);
                    showDialogFragment(textSizeDialog, "textSize");
                    break;
                case 3:
                    // Below API 23 storage permissions are granted at install time, so the picker
                    // opens directly. From API 33 these permissions are never granted to an app
                    // that targets 33 or later, and the content picker needs none.
                    if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
                        // 0 is PERMISSION_GRANTED. If either storage permission is missing, both
                        // are requested under 112.
                        if (ContextCompat.checkSelfPermission(InputOutputActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || InputOutputActivity.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(InputOutputActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(InputOutputActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                Toast.makeText(InputOutputActivity.this, R.string.need_write_storage_for_photo, 0).show();
                            }
                            ActivityCompat.requestPermissions(InputOutputActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
                            break;
                        } else {
                            InputOutputActivity.this.startReadPhotoIntent();
                            break;
                        }
                    } else {
                        InputOutputActivity.this.startReadPhotoIntent();
                        break;
                    }
                case 4:
                    if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
                        if (ContextCompat.checkSelfPermission(InputOutputActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || InputOutputActivity.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(InputOutputActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(InputOutputActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                Toast.makeText(InputOutputActivity.this, R.string.need_write_storage_for_file, 0).show();
                            }
                            ActivityCompat.requestPermissions(InputOutputActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 113);
                            break;
                        } else {
                            InputOutputActivity.this.startReadFileIntent();
                            break;
                        }
                    } else {
                        InputOutputActivity.this.startReadFileIntent();
                        break;
                    }
                case 5:
                    InputOutputActivity.this.alimDialog = AlarmSoundDialog.newInstance();
                    String alimSound;
                    boolean isSoundOnOff;
                    boolean isVibrationOnOff;
                    int vibrationCount;
                    boolean isSpeechOnOff;
                    int volumeValue;
                    // -1 in both fields means the entry has no alarm settings of its own, so the
                    // stored defaults are used.
                    if (InputOutputActivity.DB.soundOnOff == -1 && InputOutputActivity.DB.vibrationOnOff == -1) {
                        AlimPreferences sPref = new AlimPreferences(InputOutputActivity.this);
                        isSoundOnOff = sPref.readSoundSharedPreference();
                        alimSound = sPref.readSoundKindSharedPreference();
                        isVibrationOnOff = sPref.readVibrationSharedPreference();
                        vibrationCount = sPref.readVibrationCountSharedPreference();
                        isSpeechOnOff = sPref.readSpeechSharedPreference();
                        volumeValue = sPref.readVolumeSharedPreference();
                    } else {
                        isSoundOnOff = InputOutputActivity.DB.soundOnOff == 1;
                        alimSound = InputOutputActivity.DB.alimSound;
                        isVibrationOnOff = InputOutputActivity.DB.vibrationOnOff == 1;
                        vibrationCount = InputOutputActivity.DB.vibrationCount;
                        isSpeechOnOff = InputOutputActivity.DB.speechOnOff == 1;
                        volumeValue = InputOutputActivity.DB.volumeValue;
                    }
                    Uri ringtoneUri;
                    // The default marker is turned into a real URI; each later lookup runs only
                    // when the one before returned null.
                    if (alimSound.equals("default_alim_sound")) {
                        // fall back to the default notification sound, then the default ringtone
                        ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(InputOutputActivity.this, 4);
                        if (ringtoneUri == null) {
                            ringtoneUri = RingtoneManager.getDefaultUri(4);
                            if (ringtoneUri == null) {
                                ringtoneUri = RingtoneManager.getDefaultUri(2);
                            }
                        }
                    } else {
                        ringtoneUri = Uri.parse(alimSound);
                    }
                    // "headonoff" shows the this-entry / all-entries choice.
                    Bundle alimArgs = new Bundle();
                    alimArgs.putString("uri", String.valueOf(ringtoneUri));
                    alimArgs.putInt("count", vibrationCount);
                    alimArgs.putBoolean("soundonoff", isSoundOnOff);
                    alimArgs.putBoolean("headonoff", true);
                    alimArgs.putBoolean("vibrationonoff", isVibrationOnOff);
                    alimArgs.putBoolean("speechonoff", isSpeechOnOff);
                    alimArgs.putInt("volume", volumeValue);
                    alimArgs.putBoolean("repeat_sound", new AlimPreferences(InputOutputActivity.this).readRepeatSoundSharedPreference());
                    alimArgs.putBoolean("repeat_speech", new AlimPreferences(InputOutputActivity.this).readRepeatSpeechSharedPreference());
                    InputOutputActivity.this.alimDialog.setArguments(alimArgs);
                    showDialogFragment(InputOutputActivity.this.alimDialog, "alarmSound");
                    break;
                case 6:
                    // The answer arrives in onRequestPermissionsResult under code 1, which then asks for SEND_SMS.
                    ActivityCompat.requestPermissions(InputOutputActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    break;
            }
            // The drawer closes after any choice, including positions that match no case.
            InputOutputActivity.this.mDrawerLayout.closeDrawers();
        }
    }
}
