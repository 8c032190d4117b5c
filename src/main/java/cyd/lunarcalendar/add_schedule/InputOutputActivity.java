package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.dbData;
import cyd.lunarcalendar.sendmessage.phoneNumber;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class InputOutputActivity extends Activity
        implements cyd.lunarcalendar.config.n.w, cyd.lunarcalendar.config.o.h_2, l.c_2, k.c_2, j.e_2, m.e_2,
        g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2, i.d_2,
        f_2.n, cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.config.k.d_2,
        cyd.lunarcalendar.specialday.e_2.y2, h_2.c_2, cyd.lunarcalendar.specialday.a_2.e_2, c_2.c_3, b_2.c_2 {
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 111;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_PHOTO = 112;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_FILE = 113;

    private static final int ADD_SPECIALDAY_IMAGE = 200;
    private static final int ADD_WORK_IMAGE = 201;
    private static final int ADD_ANNIVERSARY_IMAGE = 202;

    TextView memoSelectedDay;
    EditText memoScheduleContent;
    RadioButton memo_radioLunar, memo_radioSolar;

    TextView workSelectedDay;
    EditText workScheduleContent;
    CheckBox workTimeOnOff, workRepeatOnOff, workImageOnOff, workAlarmOnOff;
    LinearLayout workTimeLayout, workRepeatLayout, workImageLayout, workAlarmLayout;
    Button workRepeatBtn, workAlarmTimeBtn;
    GridView attachFileWorkGrid, attachImageWorkGrid;
    GridView attachFileMemoGrid;

    ImageView workIconTime, workIconRepeat, workIconImage, workIconAlarm, workIconColor;
    RadioButton work_radioLunar, work_radioSolar;

    TextView selectedDay;
    EditText scheduleContent;
    TextView sckeduleKindText;
    Button deleteBtn, modifyBtn;
    Button OkBtn, CancelBtn;
    Button cancelBtn;
    Button timeBtn;
    TextView daycolor;
    float selectedDayTextSize;

    CheckBox anniversaryRepeatOnOff, anniversaryImageOnOff, anniversaryAlarmOnOff;
    LinearLayout anniversaryRepeatLayout, anniversaryImageLayout, anniversaryAlarmLayout;
    Button anniversaryRepeatBtn, anniversaryAlarmTimeBtn;
    RadioButton radioLunar, radioSolar;
    GridView attachFileAnniversaryGrid, attachImageAnniversaryGrid;

    ImageView anniversaryIconImage, anniversaryIconRepeat, anniversaryIconAlarm, anniversaryIconColor;

    ImageView drawImage;
    ImageView slideImage;
    a_2 drawerAdapter;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private Drawable originalEditTextBackgroundDrawable;
    cyd.lunarcalendar.alim.d_2 alimDialog;

    /**
     * SOLAR and LUNAR match DB.solarORlunar, where true selects the solar date fields.
     */
    final int BASICALARMDAY = 0;
    final int BASICALARMHOUR = 8;
    final boolean SOLAR = true;
    final boolean LUNAR = false;
    ArrayList<cyd.lunarcalendar.c.a_2> attachFileArray = new ArrayList<>();
    ArrayList<cyd.lunarcalendar.sendmessage.b_2> sendMessageArray = new ArrayList<>();
    ArrayList<phoneNumber> phoneNumberArray = new ArrayList<>();
    ArrayList<cyd.lunarcalendar.specialday.f_2> attachImageArray = new ArrayList<>();
    ArrayList<cyd.lunarcalendar.specialday.f_2> oldAttachImageArray = new ArrayList<>();

    int selectedAttachFilePosition;

    /**
     * Static, so DB and oldDB are shared by every instance of this activity, not held per screen.
     */
    static dbData DB, oldDB;
    int Input_Output;
    static int sckeduleKind;
    private static int imageGridPosition;
    private static int add_image_kind;
    boolean isRepeatData = false;

    TextView leftSckeduleKindText, rightSckeduleKindText;

    cyd.lunarcalendar.j sckeduleDB;

    private BannerAdView adView = null;
    private AdView adMobView = null;
    private float lastTranslate = 0.0F;

    int Add_Modify = -1;

    /**
     * One row per three attachments, each row 120dp converted to pixels. Integer division
     * truncates toward zero, so an empty list still gets one row: 0 files gives 1 row, 3 gives 1,
     * and 4 gives 2 rows (240dp).
     */
    private int getGridViewHeight() {
        int row = (attachFileArray.size() - 1) / 3 + 1;
        return row * ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics()));
    }

    /**
     * Builds a grey HTML fragment describing DB's repeat rule. Any exception leaves the result as
     * an empty string rather than a half-built fragment. A year with fewer than four digits makes
     * substring(2, 4) throw, for example.
     */
    private String getRepeatCycle() {
        String repeatCycle = "";
        String repeat = "<font color='#888888'>";
        try {
            switch (DB.repeatKind) {
                case 1:
                    // DB months are zero-based, hence the +1. solarORlunar true picks the solar
                    // month and day, false the lunar ones. Solar month 2, day 5 shows as "(3" +
                    // month + " 5" + day + ")".
                    if (DB.repeatYear) {
                        repeat += "(" + ((DB.solarORlunar) ? DB.month + 1 : DB.lunarmonth + 1) + getResources().getString(R.string.month)
                                + " " + ((DB.solarORlunar) ? DB.day : DB.lunarday) + getResources().getString(R.string.day);

                    } else if (DB.repeatMonth) {
                        repeat += "(" + ((DB.solarORlunar) ? DB.day : DB.lunarday) + getResources().getString(R.string.day);
                    } else {
                        // Date range as two-digit years: start 2023-0-15 to end 2024-11-31 renders
                        // "('23.1.15~'24.12.31)".
                        repeat += "('" + Integer.toString(DB.startYear).substring(2, 4) + "." + (DB.startMonth + 1)
                                + "." + DB.startDay + "~'"
                                + Integer.toString(DB.endYear).substring(2, 4) + "." + (DB.endMonth + 1) + "." + DB.endDay;
                    }
                    repeat += ")";
                    break;
                case 2:
                    // If none of the three flags is set, case 2 appends nothing and only the font
                    // tags are returned.
                    if (DB.repeatMonth || DB.repeatYear) {
                        repeat += " " + DB.repeatWeekNum + getResources().getString(R.string.week)
                                + " " + getdayoftheweek(DB.year, DB.month, DB.day)
                                + getResources().getString(R.string.yoil);
                    } else if (DB.repeatWeek) {
                        repeat += "('" + Integer.toString(DB.startYear).substring(2, 4) + "." + (DB.startMonth + 1) + "~'"
                                + Integer.toString(DB.endYear).substring(2, 4) + "." + (DB.endMonth + 1) + ")";
                    }
                    break;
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

    private void deleteAttachImage(int WorkId) {
        sckeduleDB.deleteAttachImageDB_workid(WorkId);
    }

    private void deleteAttachFile(int WorkId) {
        sckeduleDB.deleteAttachFileDB_workid(WorkId);
    }

    /**
     * Order-sensitive comparison. Lists with the same images in a different order count as
     * different. Two empty lists count as equal, and a null on either side never does.
     */
    private boolean equalAttachImageArray() {
        if (attachImageArray == null) return false;
        if (oldAttachImageArray == null) return false;
        if (attachImageArray.size() != oldAttachImageArray.size()) return false;
        for (int i = 0; i < attachImageArray.size(); ++i) {
            cyd.lunarcalendar.specialday.f_2 dd = attachImageArray.get(i);
            cyd.lunarcalendar.specialday.f_2 oldImageData = oldAttachImageArray.get(i);
            if (dd.kind != oldImageData.kind) return false;
            if (!dd.customSpecialImagePath.equals(oldImageData.customSpecialImagePath)) return false;
            if (dd.image_or_day_color != oldImageData.image_or_day_color) return false;
            if (dd.day_background != oldImageData.day_background) return false;
        }
        return true;
    }

    /**
     * INVISIBLE keeps the kind labels' space in the layout so the screen does not shift. The
     * output buttons use GONE so they take no space in input mode.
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
     * Same visibility switch as inputAnniversary, but filling in the memo form.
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
     * Sets DB.kind even when it returns false. The caller must not rely on DB.kind being unchanged
     * after an empty entry.
     */
    private boolean getAnniversaryData() {
        DB.kind = 1;
        DB.content = scheduleContent.getText().toString();
        int i;
        String content = DB.content;
        if (content != null && !content.equals("")) content.trim();
        if (!content.equals("")) {
            char[] characters = content.toCharArray();
            String str = "";
            // single quotes are doubled for the database
            for (i = 0; i < characters.length; i++) {
                if (characters[i] == '\'') str += "'";
                str += characters[i];
            }
            DB.content = str;
            return true;
        }
        return false;
    }

    /**
     * Memos are stored with kind 3, and their alarm is always forced off. Content quotes are
     * doubled as in getAnniversaryData.
     */
    private boolean getMemoData() {
        DB.kind = 3;
        DB.alarmOnOff = false;
        DB.content = memoScheduleContent.getText().toString();
        int i;
        String content = DB.content;
        if (content != null) content.trim();
        if (content != null && !content.equals("")) {
            char[] characters = content.toCharArray();
            String str = "";
            for (i = 0; i < characters.length; i++) {
                if (characters[i] == '\'') str += "'";
                str += characters[i];
            }
            DB.content = str;
            return true;
        }
        return false;
    }

    /**
     * Kind 2. Same quote doubling as the other getters. Returns false for empty text.
     */
    private boolean getWorkData() {
        DB.kind = 2;
        DB.content = workScheduleContent.getText().toString();
        int i;
        String content = DB.content;
        if (content != null) content.trim();
        if (!content.equals("")) {
            char[] characters = content.toCharArray();
            String str = "";
            for (i = 0; i < characters.length; i++) {
                if (characters[i] == '\'') str += "'";
                str += characters[i];
            }
            DB.content = str;
            return true;
        }
        return false;
    }

    /**
     * Kind 8, reading from the same work content field as getWorkData. Only DB.kind differs
     * between the two.
     */
    private boolean getMyAnniversaryData() {
        DB.kind = 8;
        DB.content = workScheduleContent.getText().toString();
        int i;
        String content = DB.content;
        if (content != null) content.trim();
        if (!content.equals("")) {
            char[] characters = content.toCharArray();
            String str = "";
            for (i = 0; i < characters.length; i++) {
                if (characters[i] == '\'') str += "'";
                str += characters[i];
            }
            DB.content = str;
            return true;
        }
        return false;
    }

    /**
     * Returns the extension with its leading dot and lowercased, or "" when there is none or url
     * is null. A query string is cut first, then anything from a '%' or '/'. For example,
     * "photo.JPG?x=1" gives ".jpg", and "dir.v2/file" gives ".v2".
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
     * m is zero-based as Calendar expects. Sunday and Saturday are wrapped in coloured font tags
     * for HTML display, and other days are returned as plain text.
     */
    private String getdayoftheweek(int y, int m, int d) {
        String yoil;
        Calendar calendar = new GregorianCalendar();
        // Only the date is set. The time fields keep the current time, which does not affect
        // DAY_OF_WEEK.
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
     * AdMob and the AdFit banner act as each other's fallback. When AdMob fails, the AdFit banner
     * is loaded and raised on top, and AdMob is hidden.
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

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int i) {
                // Null checks cover the case where the other ad view has not been initialised yet.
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
     * Mirror of initAdMob. An AdFit failure hides the banner and brings the AdMob view forward. It
     * does not request a new AdMob ad.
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

}
