/*
 * Lets the user set how a calendar event repeats, editing the dbData parcel it reads from the
 * starting intent and keeps in the static scheduleData. One of dayClick, weekClick, monthClick or
 * yearClick sets the single repeat-unit flag, the per-unit options and calKind, then refreshes the
 * period buttons; setTopRepeatText and setRepeatPeriodText rebuild the summary lines from whatever
 * the widgets show. Start and end dates are picked in a RepeatSettingDialog, and the choice comes
 * back through changeDate, which writes only the fields calKind allows. OK checks that the period
 * is ordered, saves the chosen unit to preferences and returns the repeat fields as intent extras.
 * A banner ad loads after layout and falls back to an AdFit banner when the AdMob load fails.
 */
package cyd.lunarcalendar.repeat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.customNumberPicker;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.SolarLunarCalendar;

import java.util.Calendar;

/**
 * Acts as the RepeatSettingDialog.DateChangeListener, so a date picked in the dialog returns
 * through changeDate and is written into scheduleData together with periodBtnKind and calKind.
 */
public class RepeatWorkActivity extends FragmentActivity implements RepeatSettingDialog.DateChangeListener {
    /**
     * Named values for scheduleData.solarORlunar: the branches below treat true as a solar event
     * and false as a lunar one.
     */
    final boolean SOLAR = true;
    final boolean LUNAR = false;
    /**
     * True when the incoming event already had a repeat unit; it selects the modify/delete button
     * labels and stops Cancel from setting RESULT_CANCELED explicitly.
     */
    boolean repeatValueIsSet;
    /**
     * Set by the four click methods (11 yearly, 12 monthly, 13 daily, 14 weekly), sent to the date
     * dialog as calkind and read by changeDate to decide whether day, month and year or only the
     * year are stored.
     */
    int calKind;
    //------------------------------------------------------------------
    LinearLayout repeatCycleKind;
    /**
     * The four unit buttons are kept mutually exclusive by hand in the click methods; everyRadio
     * and fromtoRadio choose between the undated every mode and a dated start-to-end period.
     */
    RadioButton repeatCycleDay, repeatCycleWeek, repeatCycleMonth, repeatCycleYear, everyRadio, fromtoRadio;
    /**
     * Monthly and yearly options; their listeners write repeatCycleKind codes 1, 2, 3 or 4, 12 and
     * 11 in that order, with option 3 choosing 3 or 4 from firstORlast.
     */
    RadioButton repeatCycleKind1, repeatCycleKind2, repeatCycleKind3, repeatCycleKind4, repeatCycleKind5;
    TextView repeatCycleKindText, repeatText, everyText, repeatPeriodText;
    CheckBox includeYundal;
    /**
     * Repeat interval, kept between 1 and 300 by the bounds set in onCreate; its value is copied
     * into scheduleData.repeatCycle only when OK succeeds.
     */
    customNumberPicker repeatCycleNumber;
    //------------------------------------------------------------------
    Button startBtn, endBtn;
    /**
     * Tags for the period buttons; periodBtnKind remembers which one opened the dialog so
     * changeDate updates the start or the end fields, never both.
     */
    final int START = 1, END = 2;
    int periodBtnKind = START;
    //-------------------------------------------------------------------
    boolean firstORlast;    //첫 주인지 막 주인지..
    //---------------------------------------------------------------------
    private BannerAdView adView = null;
    private com.google.android.gms.ads.AdView adMobView = null;
    private FrameLayout adContainerView;
    //------------------------------------------------------------------
    public static final int STARTYEAR = 0, ENDYEAR = 9999, CONTINUE = 9999;
    /**
     * Static, so it is replaced on each onCreate and shared by every listener below; all edits
     * happen on this one object and its fields become the result extras.
     */
    private static dbData scheduleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        // Without extras there is no event to edit, so the screen finishes and returns before any
        // view is touched.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            scheduleData = (dbData) extras.getParcelable("dbData");
        } else {
            finish();
            return;
        }
        // A new repeat (no unit flag set) starts with an interval of 1, the picker's minimum,
        // instead of whatever repeatCycle the parcel carried.
        if (!scheduleData.repeatYear && !scheduleData.repeatMonth && !scheduleData.repeatWeek && !scheduleData.repeatDay)
            scheduleData.repeatCycle = 1;
        everyRadio = findViewById(R.id.everyRadio);
        fromtoRadio = findViewById(R.id.fromtoRadio);
        everyText = findViewById(R.id.everyText);
        startBtn = findViewById(R.id.startBtn);
        endBtn = findViewById(R.id.endBtn);

        // 네비게이션바와 상태바의 색을 커스텀하는 함수. 스크린마다 다른 부분.
        AppUtils.changeStatusBarColor(this, CalendarSettings.topBackgroundColor, CalendarSettings.topIconColor);

        repeatCycleNumber = findViewById(R.id.repeatCycleNumber);
        // The bounds are set before the stored cycle is applied, so the value lands in the 1..300
        // range configured here.
        repeatCycleNumber.setMaxValue(300);
        repeatCycleNumber.setMinValue(1);
        repeatCycleNumber.setValue(scheduleData.repeatCycle);
        // A change only refreshes the summary; the value itself is read back from the picker when
        // OK is pressed.
        repeatCycleNumber.setOnValueChangedListener(new app.lunarcalendar.etc.customNumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChange(int change) {
                setTopRepeatText();
            }
        });
        repeatCycleKind = findViewById(R.id.repeatCycleKind);
        repeatCycleDay = findViewById(R.id.repeatCycleDay);
        repeatCycleWeek = findViewById(R.id.repeatCycleWeek);
        repeatCycleMonth = findViewById(R.id.repeatCycleMonth);
        repeatCycleYear = findViewById(R.id.repeatCycleYear);
        repeatCycleKind1 = findViewById(R.id.repeatCycleKind1);
        repeatCycleKind2 = findViewById(R.id.repeatCycleKind2);
        repeatCycleKind3 = findViewById(R.id.repeatCycleKind3);
        repeatCycleKind4 = findViewById(R.id.repeatCycleKind4);
        repeatCycleKind5 = findViewById(R.id.repeatCycleKind5);
        repeatCycleKindText = findViewById(R.id.repeatCycleKindText);
        includeYundal = findViewById(R.id.lunarInclude);
        repeatText = findViewById(R.id.repeatCycleText);
        repeatPeriodText = findViewById(R.id.repeatPeriodText);
        // The calendar is used only for a solar event, whose weekday (1 = Sunday through 7 =
        // Saturday) is stored in repeatYoil; month is 0-based, as Calendar expects and as the +1
        // in every label shows.
        Calendar curCal = Calendar.getInstance();
        curCal.set(scheduleData.year, scheduleData.month, scheduleData.day);
        if (scheduleData.solarORlunar) {
            scheduleData.repeatYoil = curCal.get(Calendar.DAY_OF_WEEK);
        }
        // Seeds the period for a new repeat. Kind 22 gets the STARTYEAR/ENDYEAR pair and so opens
        // in every mode; any other event starts on its own date and ends at ENDYEAR, shown as
        // endless. Lunar events use the lunar year, month and day, solar ones the solar fields.
        if (!scheduleData.repeatYear && !scheduleData.repeatMonth && !scheduleData.repeatWeek && !scheduleData.repeatDay) {
            if (scheduleData.kind == 22) {
                if (scheduleData.solarORlunar) {
                    scheduleData.startYear = STARTYEAR;
                    scheduleData.startMonth = scheduleData.month;
                    scheduleData.startDay = scheduleData.day;
                    scheduleData.endYear = ENDYEAR;
                    scheduleData.endMonth = scheduleData.month;
                    scheduleData.endDay = scheduleData.day;
                } else {
                    scheduleData.startYear = STARTYEAR;
                    scheduleData.startMonth = scheduleData.lunarmonth;
                    scheduleData.startDay = scheduleData.lunarday;
                    scheduleData.endYear = ENDYEAR;
                    scheduleData.endMonth = scheduleData.lunarmonth;
                    scheduleData.endDay = scheduleData.lunarday;
                }
            } else if (scheduleData.solarORlunar) {
                scheduleData.startYear = scheduleData.year;
                scheduleData.startMonth = scheduleData.month;
                scheduleData.startDay = scheduleData.day;
                scheduleData.endYear = ENDYEAR;
                scheduleData.endMonth = scheduleData.month;
                scheduleData.endDay = scheduleData.day;
            } else {
                scheduleData.startYear = scheduleData.lunaryear;
                scheduleData.startMonth = scheduleData.lunarmonth;
                scheduleData.startDay = scheduleData.lunarday;
                scheduleData.endYear = ENDYEAR;
                scheduleData.endMonth = scheduleData.lunarmonth;
                scheduleData.endDay = scheduleData.lunarday;
            }
        }
        SharedPreferences prefs;
        // An existing repeat restores its unit through the matching click method, which also
        // rebuilds the options from scheduleData; the checks run day, week, month, year, so only
        // the first true flag counts.
        if (scheduleData.repeatDay || scheduleData.repeatWeek || scheduleData.repeatMonth || scheduleData.repeatYear) {
            repeatValueIsSet = true;
            if (scheduleData.repeatDay) {
                dayClick();
            } else if (scheduleData.repeatWeek) {
                weekClick();
            } else if (scheduleData.repeatMonth) {
                monthClick();
            } else if (scheduleData.repeatYear) {
                yearClick();
            }
            // Editing an existing repeat relabels OK as modify and Cancel as delete; a new repeat
            // gets the plain ok and cancel labels below.
            Button okButton = findViewById(R.id.ok_btn);
            okButton.setText(R.string.dialog_modify);
            Button cancelBtn = findViewById(R.id.cancel_btn);
            cancelBtn.setText(R.string.delete);
        } else {
            repeatValueIsSet = false;
            // For a new solar repeat the unit last saved by OK is reused: 0 yearly, 1 monthly
            // (also the default when nothing was saved), 2 weekly, 3 daily; any other stored value
            // calls no click method. A lunar event always opens yearly.
            prefs = getSharedPreferences("repeat", MODE_PRIVATE);
            if (scheduleData.solarORlunar) {
                int repeatkind = prefs.getInt("repeat_kind", 1);
                switch (repeatkind) {
                    case 0:
                        yearClick();
                        break;
                    case 1:
                        monthClick();
                        break;
                    case 2:
                        weekClick();
                        break;
                    case 3:
                        dayClick();
                        break;
                }
            } else {
                yearClick();
            }
            Button okButton = findViewById(R.id.ok_btn);
            okButton.setText(R.string.note_ok);
            Button cancelBtn = findViewById(R.id.cancel_btn);
            cancelBtn.setText(R.string.translucc_cancel);

        }

        // Lunar events hide the repeatKind1L and repeatKind2L rows; this matches the yearly unit
        // that onCreate always picks for a new lunar repeat.
        if (!scheduleData.solarORlunar) {
            LinearLayout layout = findViewById(R.id.repeatKind1L);
            layout.setVisibility(View.GONE);
            layout = findViewById(R.id.repeatKind2L);
            layout.setVisibility(View.GONE);
        }
        //--------------------------------------------------------
        repeatCycleDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each unit button first rewrites scheduleData and the options through its click
                // method, then rebuilds the summary, which reads the new checked states.
                dayClick();
                setTopRepeatText();
            }
        });
        repeatCycleWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekClick();
                setTopRepeatText();
            }
        });
        repeatCycleMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthClick();
                setTopRepeatText();
            }
        });
        repeatCycleYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearClick();
                setTopRepeatText();
            }
        });
        //---------------------day-------------------------------------
        RadioButton repeatCycleDate = findViewById(R.id.repeatCycleDate);
        // Daily sub-choice: the date radio stores repeatCycleKind 1 and the yoil radio 13;
        // dayClick keeps 13 when it runs again and forces every other code back to 1.
        repeatCycleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton repeatCycleDate = findViewById(R.id.repeatCycleDate);
                repeatCycleDate.setChecked(true);
                RadioButton repeatCycleYoil = findViewById(R.id.repeatCycleYoil);
                repeatCycleYoil.setChecked(false);
                scheduleData.repeatCycleKind = 1;
            }
        });
        RadioButton repeatCycleYoil = findViewById(R.id.repeatCycleYoil);
        repeatCycleYoil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton repeatCycleDate = findViewById(R.id.repeatCycleDate);
                repeatCycleDate.setChecked(false);
                RadioButton repeatCycleYoil = findViewById(R.id.repeatCycleYoil);
                repeatCycleYoil.setChecked(true);
                scheduleData.repeatCycleKind = 13;
            }
        });
        //-------------------------------------------------------
        repeatCycleKind1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option listener unchecks the other four by hand so exactly one is checked
                // and repeatCycleKind matches it before the summary is rebuilt.
                repeatCycleKind1.setChecked(true);
                repeatCycleKind2.setChecked(false);
                repeatCycleKind3.setChecked(false);
                repeatCycleKind4.setChecked(false);
                repeatCycleKind5.setChecked(false);
                scheduleData.repeatCycleKind = 1;
                setTopRepeatText();
            }
        });

        repeatCycleKind2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatCycleKind1.setChecked(false);
                repeatCycleKind2.setChecked(true);
                repeatCycleKind3.setChecked(false);
                repeatCycleKind4.setChecked(false);
                repeatCycleKind5.setChecked(false);
                scheduleData.repeatCycleKind = 2;
                setTopRepeatText();
            }
        });
        repeatCycleKind3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatCycleKind1.setChecked(false);
                repeatCycleKind2.setChecked(false);
                repeatCycleKind3.setChecked(true);
                repeatCycleKind4.setChecked(false);
                repeatCycleKind5.setChecked(false);
                // firstORlast is set by setMonthYearRepeatValue: an event day of 1..7 gives code
                // 3, a day inside the month's last seven days gives code 4; both share this one
                // button.
                if (firstORlast) {
                    scheduleData.repeatCycleKind = 3;
                } else {
                    scheduleData.repeatCycleKind = 4;
                }
                setTopRepeatText();
            }
        });
        repeatCycleKind4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatCycleKind1.setChecked(false);
                repeatCycleKind2.setChecked(false);
                repeatCycleKind3.setChecked(false);
                repeatCycleKind4.setChecked(true);
                repeatCycleKind5.setChecked(false);
                scheduleData.repeatCycleKind = 12;
                setTopRepeatText();
            }
        });
        repeatCycleKind5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatCycleKind1.setChecked(false);
                repeatCycleKind2.setChecked(false);
                repeatCycleKind3.setChecked(false);
                repeatCycleKind4.setChecked(false);
                repeatCycleKind5.setChecked(true);
                scheduleData.repeatCycleKind = 11;
                setTopRepeatText();
            }
        });
        // The checkbox state is kept in repeatYoil as 1 or 0; yearClick and monthClick restore the
        // box from that field, and OK sends isChecked() separately as includeYundal.
        includeYundal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (includeYundal.isChecked())
                    scheduleData.repeatYoil = 1;
                else
                    scheduleData.repeatYoil = 0;
            }
        });

        // Initial radio state: the STARTYEAR/ENDYEAR pair selects every mode and greys the date
        // buttons; any other pair selects the dated period.
        if (((scheduleData.startYear == 0)) && (scheduleData.endYear == 9999)) {
            everyRadio.setChecked(true);
            everyText.setTextColor(Color.BLACK);
            startBtn.setTextColor(Color.GRAY);
            endBtn.setTextColor(Color.GRAY);
        } else {
            fromtoRadio.setChecked(true);
            everyText.setTextColor(Color.GRAY);
            startBtn.setTextColor(Color.BLACK);
            endBtn.setTextColor(Color.BLACK);
        }
        //------------시작날 끝날 설정-------------------------
        LinearLayout everyLinear = findViewById(R.id.everyLinear);
        // Tapping the every row, its label or its radio restores the sentinel years only;
        // startMonth, startDay, endMonth and endDay keep their values, so switching back to the
        // dated period shows them again.
        everyLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                everyRadio.setChecked(true);
                fromtoRadio.setChecked(false);
                everyText.setTextColor(Color.BLACK);
                startBtn.setTextColor(Color.GRAY);
                endBtn.setTextColor(Color.GRAY);
                scheduleData.startYear = STARTYEAR;
                scheduleData.endYear = ENDYEAR;
            }
        });
        everyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                everyRadio.setChecked(true);
                fromtoRadio.setChecked(false);
                everyText.setTextColor(Color.BLACK);
                startBtn.setTextColor(Color.GRAY);
                endBtn.setTextColor(Color.GRAY);
                scheduleData.startYear = STARTYEAR;
                scheduleData.endYear = ENDYEAR;
            }
        });
        everyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                everyRadio.setChecked(true);
                fromtoRadio.setChecked(false);
                everyText.setTextColor(Color.BLACK);
                startBtn.setTextColor(Color.GRAY);
                endBtn.setTextColor(Color.GRAY);
                scheduleData.startYear = STARTYEAR;
                scheduleData.endYear = ENDYEAR;
                setRepeatPeriodText();
            }
        });
        // Leaving every mode gives the start the event's year and leaves endYear at ENDYEAR, so
        // the dated period begins that year and stays endless until an end date is picked.
        fromtoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                everyRadio.setChecked(false);
                fromtoRadio.setChecked(true);
                everyText.setTextColor(Color.GRAY);
                startBtn.setTextColor(Color.BLACK);
                endBtn.setTextColor(Color.BLACK);
                if (scheduleData.startYear == STARTYEAR && scheduleData.endYear == ENDYEAR)
                    scheduleData.startYear = scheduleData.year;
                setRepeatPeriodText();
            }
        });
        // While the start is still STARTYEAR the dialog opens on the event's year; month and day
        // always come from startMonth and startDay.
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periodBtnKind = START;
                int eYear;
                if (scheduleData.startYear == STARTYEAR) {
                    eYear = scheduleData.year;
                } else {
                    eYear = scheduleData.startYear;
                }
                // The dialog is added as a tagged fragment with no container;
                // commitAllowingStateLoss lets the add go through even after state was saved.
                // dialogkind 12 and calkind travel in the arguments, and the picked date comes
                // back through changeDate.
                Fragment dialog = RepeatSettingDialog.newInstance();
                Bundle args = new Bundle();
                args.putInt("year", eYear);
                args.putInt("month", scheduleData.startMonth);
                args.putInt("day", scheduleData.startDay);
                args.putInt("startorend", START);
                args.putInt("calkind", calKind);

                args.putBoolean("solarorlunar", scheduleData.solarORlunar);
                args.putInt("dialogkind", 12);
                dialog.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(dialog, "ShowDialogGetRepeatDate").commitAllowingStateLoss();
            }
        });
        // Pressing the end button unchecks every mode and recolours the buttons at once, before
        // any date is chosen; fromtoRadio itself is checked later in changeDate.
        endBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                everyRadio.setChecked(false);
                everyText.setTextColor(Color.GRAY);
                startBtn.setTextColor(Color.BLACK);
                endBtn.setTextColor(Color.BLACK);
                periodBtnKind = END;
                int eYear, eMonth, eDay;
                // An endless end opens the dialog on the event's own date, lunar or solar to match
                // the event; an end already set opens on itself.
                if (scheduleData.endYear == ENDYEAR) {
                    if (scheduleData.solarORlunar) {
                        eYear = scheduleData.year;
                        eMonth = scheduleData.month;
                        eDay = scheduleData.day;
                    } else {
                        eYear = scheduleData.lunaryear;
                        eMonth = scheduleData.lunarmonth;
                        eDay = scheduleData.lunarday;
                    }
                } else {
                    eYear = scheduleData.endYear;
                    eMonth = scheduleData.endMonth;
                    eDay = scheduleData.endDay;
                }
                Fragment dialog = RepeatSettingDialog.newInstance();
                Bundle args = new Bundle();
                args.putInt("year", eYear);
                args.putInt("month", eMonth);
                args.putInt("day", eDay);
                args.putInt("startorend", END);
                args.putInt("calkind", calKind);

                args.putBoolean("solarorlunar", scheduleData.solarORlunar);
                args.putInt("dialogkind", 12);
                dialog.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(dialog, "ShowDialogGetRepeatDate").commitAllowingStateLoss();
            }
        });
        //-------------------------------------------------------
        setTopRepeatText();
        // Both summaries are built once, after the click method above has set the unit radios and
        // the period button texts they read.
        setRepeatPeriodText();
        //----------------------------------------------------------
        // OK 버튼
        Button okBtn = findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every mode forces the sentinel pair again, since the dialog or fromtoRadio may
                // have moved startYear while the radio was later set back.
                if (everyRadio.isChecked()) {
                    scheduleData.startYear = STARTYEAR;
                    scheduleData.endYear = ENDYEAR;
                }
                // Only year, month and day are set, so both calendars otherwise keep the current
                // time; when the start instant is not earlier than the end, a centred wrong_date
                // toast shows and the screen stays open.
                Calendar cal1 = Calendar.getInstance();
                cal1.set(scheduleData.startYear, scheduleData.startMonth, scheduleData.startDay);
                Calendar cal2 = Calendar.getInstance();
                cal2.set(scheduleData.endYear, scheduleData.endMonth, scheduleData.endDay);

                if (cal1.getTimeInMillis() >= cal2.getTimeInMillis()) {
                    Toast toast = Toast.makeText(RepeatWorkActivity.this, R.string.wrong_date, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Maps the unit back to the 0..3 code that onCreate reads from the same
                    // preference, so the next new solar repeat opens on this unit.
                    int repeatkind = 0;
                    if (scheduleData.repeatYear)
                        repeatkind = 0;
                    else if (scheduleData.repeatMonth)
                        repeatkind = 1;
                    else if (scheduleData.repeatWeek)
                        repeatkind = 2;
                    else if (scheduleData.repeatDay)
                        repeatkind = 3;
                    SharedPreferences.Editor prefEditor;
                    SharedPreferences mPref = getSharedPreferences("repeat", MODE_PRIVATE);
                    prefEditor = mPref.edit();
                    prefEditor.putInt("repeat_kind", repeatkind);
                    prefEditor.apply();
                    // The picker is read only here. The extras carry the period, the four unit
                    // flags, the cycle and the option values; repeatCycleKind travels under the
                    // key repeatKind.
                    scheduleData.repeatCycle = repeatCycleNumber.getValue();
                    Intent intent = new Intent();
                    intent.putExtra("startYear", scheduleData.startYear);
                    intent.putExtra("startMonth", scheduleData.startMonth);
                    intent.putExtra("startDay", scheduleData.startDay);
                    intent.putExtra("endYear", scheduleData.endYear);
                    intent.putExtra("endMonth", scheduleData.endMonth);
                    intent.putExtra("endDay", scheduleData.endDay);
                    intent.putExtra("repeatYear", scheduleData.repeatYear);
                    intent.putExtra("repeatMonth", scheduleData.repeatMonth);
                    intent.putExtra("repeatWeek", scheduleData.repeatWeek);
                    intent.putExtra("repeatDay", scheduleData.repeatDay);
                    intent.putExtra("repeatCycle", scheduleData.repeatCycle);
                    intent.putExtra("repeatKind", scheduleData.repeatCycleKind);
                    intent.putExtra("repeatWeekNum", scheduleData.repeatWeekNum);
                    intent.putExtra("repeatYoil", scheduleData.repeatYoil);
                    intent.putExtra("repeatNthNum", scheduleData.repeatNthNum);
                    intent.putExtra("includeYundal", includeYundal.isChecked());
                    // RESULT_OK with these extras is the only way this screen returns edited
                    // values; the caller's data changes only through them.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Cancel 버튼
        Button cancelBtn = findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 새 일정을 추가시 CANCEL을 누르면 data 정보 없이 activity 종료
                if (!repeatValueIsSet)
                    setResult(RESULT_CANCELED);
                // When editing an existing repeat no result code is set here before finishing,
                // unlike the new-repeat case above.
                finish();
            }
        });
        // The banner load is posted to the container, so it runs on the UI thread after onCreate
        // returns and the container is in the view hierarchy.
        adContainerView = findViewById(R.id.adView);
        adContainerView.post(new Runnable() {
            @Override public void run() {
                loadBanner();
            }});
    }

    /**
     * Binds the AdFit banner from the layout and attaches a listener with empty callbacks; it is
     * called from the AdMob failure callback, not from onCreate.
     */
    private  void initAdam(){
        adView = findViewById(R.id.adam);
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");   //애담 광고 넣기 위한 코드
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // 광고 로딩 성공시 호출됩니다.
            }
            @Override
            public void onAdFailed(int errorCode) {
                // 광고 로딩 실패시 호출됩니다.
            }
            @Override
            public void onAdClicked() {
                // 사용자가 광고를 클릭했을 때 호출됩니다.
            }
        });
    }

    //admob 광고
    private void loadBanner() {
        // Each call builds a fresh AdMob view, replaces whatever the container held, and sizes it
        // through ScreenMetrics before the request is built.
        adMobView = new com.google.android.gms.ads.AdView(this);
        adMobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        adContainerView.removeAllViews();
        adContainerView.addView(adMobView);
        AdSize adSize = ScreenMetrics.getAdSizeForInputOutput(this);
        adMobView.setAdSize(adSize);
        // Start loading the ad in the background.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // An IncompatibleClassChangeError from loadAd is caught and ignored, so the activity keeps
        // running and the failure listener below is still attached.
        try {
            adMobView.loadAd(adRequest);
        }
        catch (IncompatibleClassChangeError e){
        }
        // admob 광고 로딩 실패 시 카카오 광고로 대체
        adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // On a failed AdMob load the AdFit view is bound through initAdam if it does not
                // exist yet, then loaded, shown and raised above the AdMob view, which is made
                // invisible.
                if (adView != null) {
                    adView.loadAd();
                    adView.setVisibility(View.VISIBLE);
                    adView.bringToFront();
                }else{
                    initAdam();
                    adView.loadAd();
                    adView.setVisibility(View.VISIBLE);
                    adView.bringToFront();
                }
                if (adMobView != null) {
                    adMobView.setVisibility(View.INVISIBLE);

                }
                super.onAdFailedToLoad(loadAdError);
             }
        });
    }

    /**
     * Destroys whichever ad views exist; only adView is cleared afterwards, so a later null check
     * skips it.
     */
    @Override
    public void onDestroy() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        super.onDestroy();
        // Kakao 광고 카카오 소멸자
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
    /**
     * Pause and resume are forwarded to whichever ad views have been created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) { adView.resume(); }
        if (adMobView != null) {
            adMobView.resume();
        }
    }
    @Override protected void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Switches to yearly: shows the option list (and for lunar events the yundal box restored from
     * repeatYoil), sets only repeatYear, rebuilds the option labels, then sets calKind and
     * refreshes the period buttons, whose text format depends on the new flags.
     */
    private void yearClick() {
        everyText.setText(R.string.calendar_yearly);
        repeatCycleKind.setVisibility(View.VISIBLE);
        if (!scheduleData.solarORlunar) {
            includeYundal.setVisibility(View.VISIBLE);
            includeYundal.setChecked(scheduleData.repeatYoil == 1);
        } else {
            includeYundal.setVisibility(View.GONE);
        }
        repeatCycleKindText.setVisibility(View.INVISIBLE);
        repeatCycleDay.setChecked(false);
        repeatCycleWeek.setChecked(false);
        repeatCycleMonth.setChecked(false);
        repeatCycleYear.setChecked(true);
        repeatCycleDay.setTextColor(Color.GRAY);
        repeatCycleWeek.setTextColor(Color.GRAY);
        repeatCycleMonth.setTextColor(Color.GRAY);
        repeatCycleYear.setTextColor(Color.BLACK);
        scheduleData.repeatDay = false;
        scheduleData.repeatWeek = false;
        scheduleData.repeatMonth = false;
        scheduleData.repeatYear = true;
        // Must follow the flag writes, because setMonthYearRepeatValue reads repeatYear to choose
        // the option 1 label format.
        setMonthYearRepeatValue();
        ImageView cal1 = findViewById(R.id.dayIV);
        cal1.setVisibility(View.INVISIBLE);
        cal1 = findViewById(R.id.weekIV);
        cal1.setVisibility(View.INVISIBLE);
        cal1 = findViewById(R.id.monthIV);
        cal1.setVisibility(View.INVISIBLE);
        cal1 = findViewById(R.id.yearIV);
        cal1.setVisibility(View.VISIBLE);
        LinearLayout mWeekLayout = findViewById(R.id.weekL);
        mWeekLayout.setVisibility(View.INVISIBLE);
        FrameLayout mYearLayout = findViewById(R.id.yearL);
        mYearLayout.setVisibility(View.VISIBLE);
        mYearLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_right));
        // With calKind 11, changeDate stores only the year, matching the year-only button text.
        calKind = 11;
        setPeriodBtn();
    }

    /**
     * Same steps as yearClick with only repeatMonth set, so option 1 shows just the day; calKind
     * 12 lets changeDate store year and month.
     */
    private void monthClick() {
        everyText.setText(R.string.calendar_monthly);
        repeatCycleKind.setVisibility(View.VISIBLE);
        if (!scheduleData.solarORlunar) {
            includeYundal.setVisibility(View.VISIBLE);
            includeYundal.setChecked(scheduleData.repeatYoil == 1);
        } else {
            includeYundal.setVisibility(View.GONE);
        }
        repeatCycleKindText.setVisibility(View.INVISIBLE);
        repeatCycleDay.setChecked(false);
        repeatCycleWeek.setChecked(false);
        repeatCycleMonth.setChecked(true);
        repeatCycleYear.setChecked(false);
        repeatCycleDay.setTextColor(Color.GRAY);
        repeatCycleWeek.setTextColor(Color.GRAY);
        repeatCycleMonth.setTextColor(Color.BLACK);
        repeatCycleYear.setTextColor(Color.GRAY);
        scheduleData.repeatDay = false;
        scheduleData.repeatWeek = false;
        scheduleData.repeatMonth = true;
        scheduleData.repeatYear = false;
        setMonthYearRepeatValue();
        ImageView cal1 = findViewById(R.id.dayIV);
        cal1.setVisibility(View.INVISIBLE);
        cal1 = findViewById(R.id.weekIV);
        cal1.setVisibility(View.INVISIBLE);
        cal1 = findViewById(R.id.monthIV);
        cal1.setVisibility(View.VISIBLE);
        cal1 = findViewById(R.id.yearIV);
        cal1.setVisibility(View.INVISIBLE);
        LinearLayout mWeekLayout = findViewById(R.id.weekL);
        mWeekLayout.setVisibility(View.INVISIBLE);
        // Monthly reuses the yearL frame that yearly shows; only the labels built by
        // setMonthYearRepeatValue differ.
        FrameLayout mMonthLayout = findViewById(R.id.yearL);
        mMonthLayout.setVisibility(View.VISIBLE);
        mMonthLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_right));
        calKind = 12;
        setPeriodBtn();
    }

    /**
     * Weekly hides the option list and shows the event's weekday text instead; it always stores
     * repeatCycleKind 2 and does not call setMonthYearRepeatValue.
     */
    private void weekClick() {
        everyText.setText(R.string.calendar_weekly);
        repeatCycleKind.setVisibility(View.GONE);
        includeYundal.setVisibility(View.GONE);
        repeatCycleKindText.setVisibility(View.VISIBLE);
        repeatCycleDay.setChecked(false);
        repeatCycleWeek.setChecked(true);
        repeatCycleMonth.setChecked(false);
        repeatCycleYear.setChecked(false);
        repeatCycleDay.setTextColor(Color.GRAY);
        repeatCycleWeek.setTextColor(Color.BLACK);
        repeatCycleMonth.setTextColor(Color.GRAY);
        repeatCycleYear.setTextColor(Color.GRAY);
        // The weekday comes from the solar year, month and day fields even for a lunar event.
        String cycleS = getdayoftheweek(scheduleData.year, scheduleData.month, scheduleData.day);
        cycleS += getResources().getString(R.string.calender_dayofweek);
        repeatCycleKindText.setText(cycleS);
        scheduleData.repeatDay = false;
        scheduleData.repeatWeek = true;
        scheduleData.repeatMonth = false;
        scheduleData.repeatYear = false;
        scheduleData.repeatCycleKind = 2;
        ImageView cal1 = findViewById(R.id.dayIV);
        cal1.setVisibility(View.INVISIBLE);
        cal1 = findViewById(R.id.weekIV);
        cal1.setVisibility(View.VISIBLE);
        cal1 = findViewById(R.id.monthIV);
        cal1.setVisibility(View.INVISIBLE);
        cal1 = findViewById(R.id.yearIV);
        cal1.setVisibility(View.INVISIBLE);
        LinearLayout mWeekLayout = findViewById(R.id.weekL);
        mWeekLayout.setVisibility(View.INVISIBLE);
        FrameLayout mMonthLayout = findViewById(R.id.yearL);
        mMonthLayout.setVisibility(View.VISIBLE);
        mMonthLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_right));
        // calKind 14 takes the same day, month and year branch in changeDate as daily.
        calKind = 14;
        setPeriodBtn();
    }

    /**
     * Daily shows the weekL panel with the date/yoil pair instead of the monthly and yearly
     * options, and sets only repeatDay.
     */
    private void dayClick() {
        everyText.setText(R.string.calendar_daily);
        repeatCycleKind.setVisibility(View.GONE);
        includeYundal.setVisibility(View.GONE);
        repeatCycleKindText.setVisibility(View.INVISIBLE);
        repeatCycleDay.setChecked(true);
        repeatCycleWeek.setChecked(false);
        repeatCycleMonth.setChecked(false);
        repeatCycleYear.setChecked(false);
        repeatCycleDay.setTextColor(Color.BLACK);
        repeatCycleWeek.setTextColor(Color.GRAY);
        repeatCycleMonth.setTextColor(Color.GRAY);
        repeatCycleYear.setTextColor(Color.GRAY);
        scheduleData.repeatDay = true;
        scheduleData.repeatWeek = false;
        scheduleData.repeatMonth = false;
        scheduleData.repeatYear = false;
        // Code 13, the yoil choice, survives a switch to daily; every other code, including
        // monthly ones such as 11 or 12, becomes 1.
        if (scheduleData.repeatCycleKind == 13) {
            RadioButton repeatkind1 = findViewById(R.id.repeatCycleDate);
            repeatkind1.setChecked(false);
            repeatkind1 = findViewById(R.id.repeatCycleYoil);
            repeatkind1.setChecked(true);
        } else {
            scheduleData.repeatCycleKind = 1;
            RadioButton repeatkind1 = findViewById(R.id.repeatCycleDate);
            repeatkind1.setChecked(true);
            repeatkind1 = findViewById(R.id.repeatCycleYoil);
            repeatkind1.setChecked(false);
        }

        ImageView cal1 = findViewById(R.id.dayIV);
        cal1.setVisibility(View.VISIBLE);
        cal1 = findViewById(R.id.weekIV);
        cal1.setVisibility(View.INVISIBLE);
        cal1 = findViewById(R.id.monthIV);
        cal1.setVisibility(View.INVISIBLE);
        cal1 = findViewById(R.id.yearIV);
        cal1.setVisibility(View.INVISIBLE);
        LinearLayout mWeekLayout = findViewById(R.id.weekL);
        mWeekLayout.setVisibility(View.VISIBLE);
        mWeekLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_out_right));
        FrameLayout mMonthLayout = findViewById(R.id.yearL);
        mMonthLayout.setVisibility(View.INVISIBLE);
        calKind = 13;
        setPeriodBtn();
    }

    /**
     * Builds the top summary from the widgets: with cycle 3, monthly and option 1 checked it is
     * "3" + the month button label + "(" + option 1 text + ")". Weekly adds the weekday text in
     * brackets, daily adds nothing. It then refreshes the period summary as well.
     */
    private void setTopRepeatText() {
        String repeatTxt = "";
        repeatTxt += repeatCycleNumber.getValue();
        if (repeatCycleDay.isChecked())
            repeatTxt += repeatCycleDay.getText();
        else if (repeatCycleWeek.isChecked())
            repeatTxt += repeatCycleWeek.getText();
        else if (repeatCycleMonth.isChecked())
            repeatTxt += repeatCycleMonth.getText();
        else if (repeatCycleYear.isChecked())
            repeatTxt += repeatCycleYear.getText();
        if (repeatCycleMonth.isChecked() || repeatCycleYear.isChecked()) {
            repeatTxt += "(";
            if (repeatCycleKind1.isChecked())
                repeatTxt += repeatCycleKind1.getText();
            else if (repeatCycleKind2.isChecked())
                repeatTxt += repeatCycleKind2.getText();
            else if (repeatCycleKind3.isChecked())
                repeatTxt += repeatCycleKind3.getText();
            else if (repeatCycleKind4.isChecked())
                repeatTxt += repeatCycleKind4.getText();
            else if (repeatCycleKind5.isChecked())
                repeatTxt += repeatCycleKind5.getText();
            repeatTxt += ")";
        } else if (repeatCycleWeek.isChecked()) {
            repeatTxt += "(";
            repeatTxt += repeatCycleKindText.getText();
            repeatTxt += ")";
        }

        repeatText.setText(repeatTxt);
        setRepeatPeriodText();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday, each mapped to a localized name;
     * the month argument is 0-based.
     */
    private String getdayoftheweek(int year, int month, int day) {
        String dayofWeek = " ";
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                dayofWeek = getResources().getString(R.string.Sun);
                break;
            case 2:
                dayofWeek = getResources().getString(R.string.Mon);
                break;
            case 3:
                dayofWeek = getResources().getString(R.string.Tue);
                break;
            case 4:
                dayofWeek = getResources().getString(R.string.Wed);
                break;
            case 5:
                dayofWeek = getResources().getString(R.string.Thu);
                break;
            case 6:
                dayofWeek = getResources().getString(R.string.Fri);
                break;
            case 7:
                dayofWeek = getResources().getString(R.string.Sat);
                break;
        }
        return dayofWeek;
    }

    /**
     * Rebuilds the option labels for monthly and yearly from the event date and keeps
     * repeatCycleKind consistent: a code whose option is hidden for this date is reset to 1, and
     * the checked radio is then synced to the result.
     */
    private void setMonthYearRepeatValue() {
        String monthly;
        Calendar cal = Calendar.getInstance();
        if (scheduleData.repeatYear) {
            // Yearly label: solar shows month + 1 and day; lunar shows the calendar_yundal text,
            // lunarmonth + 1 and lunarday. Monthly labels show only the day.
            monthly = (scheduleData.solarORlunar ? (scheduleData.month + 1) : (getResources().getString(R.string.calendar_yundal) + " " + (scheduleData.lunarmonth + 1))) + "" + getResources().getString(R.string.calendar_month) + " " + (scheduleData.solarORlunar ? scheduleData.day : scheduleData.lunarday) + "" + getResources().getString(R.string.calendar_day);

        } else {
            monthly = (scheduleData.solarORlunar ? scheduleData.day : (getResources().getString(R.string.calendar_yundal) + " " + scheduleData.lunarday)) + "" + getResources().getString(R.string.calendar_day);
        }
        repeatCycleKind1.setText(monthly);
        // Counts Sundays from the 2nd up to the event day, so weeks start on Sunday: if the 1st is
        // a Wednesday and the event is on the 10th, only the 5th is a Sunday and weekNum is 2. The
        // count is also saved to repeatWeekNum.
        int weekNum = 1;
        cal = Calendar.getInstance();
        for (int loop = 1 + 1; loop <= scheduleData.day; loop++) {
            cal.set(scheduleData.year, scheduleData.month, loop);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                weekNum++;
        }

        monthly = weekNum + getResources().getString(R.string.calendar_each) + "  " + getdayoftheweek(scheduleData.year, scheduleData.month, scheduleData.day);
        monthly += getResources().getString(R.string.calender_dayofweek);
        repeatCycleKind2.setText(monthly);
        scheduleData.repeatWeekNum = weekNum;
        //첫번째 주 or 마지막 주
        cal = Calendar.getInstance();
        // Day 1 plus one month minus one day gives the last day of the event's month, e.g. 28 for
        // February in a common year.
        cal.set(scheduleData.year, scheduleData.month, 1);
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DATE, -1);
        int lastday = cal.get(Calendar.DAY_OF_MONTH);
        // Days 1..7 count as the first week. Otherwise a day fewer than seven days before month
        // end counts as the last week: in a 31-day month day 25 (31 - 25 = 6) qualifies, while day
        // 24 (7) hides option 3 and resets codes 3 and 4 to 1.
        if (scheduleData.day < 8) {
            firstORlast = true;    //첫 주
            monthly = getResources().getString(R.string.weeknum1) + "  " + getdayoftheweek(scheduleData.year, scheduleData.month, scheduleData.day);
            monthly += getResources().getString(R.string.calender_dayofweek);
            repeatCycleKind3.setText(monthly);
        } else if ((lastday - scheduleData.day) < 7) {  //마지막 주
            firstORlast = false;    //막 주
            monthly = getResources().getString(R.string.weeknumlast) + "  " + getdayoftheweek(scheduleData.year, scheduleData.month, scheduleData.day);
            monthly += getResources().getString(R.string.calender_dayofweek);
            repeatCycleKind3.setText(monthly);
        } else {
            repeatCycleKind3.setVisibility(View.GONE);
            if (scheduleData.repeatCycleKind == 3 || scheduleData.repeatCycleKind == 4)
                scheduleData.repeatCycleKind = 1;
        }
        //n번째 주
        if (scheduleData.day > 7) {
            // For day 8 and later the nth week is counted in blocks of seven from the 1st: day 8
            // gives (7 / 7) + 1 = 2, day 15 gives 3, day 22 gives 4. Days 1..7 hide option 4 and
            // reset code 12.
            weekNum = (int) ((scheduleData.day - 1) / 7) + 1;
            monthly = weekNum + getResources().getString(R.string.calendar_nthweek) + "  " + getdayoftheweek(scheduleData.year, scheduleData.month, scheduleData.day);
            monthly += getResources().getString(R.string.calender_dayofweek);
            repeatCycleKind4.setText(monthly);
            scheduleData.repeatNthNum = (int) ((scheduleData.day - 1) / 7) + 1;
        } else {
            repeatCycleKind4.setVisibility(View.GONE);
            if (scheduleData.repeatCycleKind == 12)
                scheduleData.repeatCycleKind = 1;
        }
        //마지막날과 음력 그믐
        repeatCycleKind5.setText(R.string.calendar_gummim);
        // Option 5 is shown only when the event falls on its month's last day: solar via
        // CalendarManager.getLastDay, lunar via SolarLunarCalendar.searchLunarLastDay with the
        // yundal flag passed as 1 or 0; otherwise code 11 is reset.
        if (scheduleData.solarORlunar) {                  //양력
            if (CalendarManager.getLastDay(scheduleData.year, scheduleData.month) == scheduleData.day) {
                repeatCycleKind5.setVisibility(View.VISIBLE);
            } else {
                repeatCycleKind5.setVisibility(View.GONE);
                if (scheduleData.repeatCycleKind == 11)
                    scheduleData.repeatCycleKind = 1;
            }
        } else {  //음력
            if (SolarLunarCalendar.searchLunarLastDay(this, scheduleData.lunaryear, scheduleData.lunarmonth, (scheduleData.yundal ? 1 : 0)) == scheduleData.lunarday) {
                repeatCycleKind5.setVisibility(View.VISIBLE);
            } else {
                repeatCycleKind5.setVisibility(View.GONE);
                if (scheduleData.repeatCycleKind == 11)
                    scheduleData.repeatCycleKind = 1;
            }
        }

        // Lunar events keep only options 1 and 5, so codes 2, 3, 4 and 12 all fall back to 1.
        if (!scheduleData.solarORlunar) {
            repeatCycleKind2.setVisibility(View.GONE);
            repeatCycleKind3.setVisibility(View.GONE);
            repeatCycleKind4.setVisibility(View.GONE);
            if (scheduleData.repeatCycleKind == 2)
                scheduleData.repeatCycleKind = 1;
            else if (scheduleData.repeatCycleKind == 3 || scheduleData.repeatCycleKind == 4)
                scheduleData.repeatCycleKind = 1;
            else if (scheduleData.repeatCycleKind == 12)
                scheduleData.repeatCycleKind = 1;
        }

        // Codes 3 and 4 both check option 3; any code not listed here is replaced by 1.
        if (scheduleData.repeatCycleKind == 1) {
            repeatCycleKind1.setChecked(true);
            repeatCycleKind2.setChecked(false);
            repeatCycleKind3.setChecked(false);
            repeatCycleKind4.setChecked(false);
            repeatCycleKind5.setChecked(false);
        } else if (scheduleData.repeatCycleKind == 2) {
            repeatCycleKind1.setChecked(false);
            repeatCycleKind2.setChecked(true);
            repeatCycleKind3.setChecked(false);
            repeatCycleKind4.setChecked(false);
            repeatCycleKind5.setChecked(false);
        } else if (scheduleData.repeatCycleKind == 3) {
            repeatCycleKind1.setChecked(false);
            repeatCycleKind2.setChecked(false);
            repeatCycleKind3.setChecked(true);
            repeatCycleKind4.setChecked(false);
            repeatCycleKind5.setChecked(false);
        } else if (scheduleData.repeatCycleKind == 12) {
            repeatCycleKind1.setChecked(false);
            repeatCycleKind2.setChecked(false);
            repeatCycleKind3.setChecked(false);
            repeatCycleKind4.setChecked(true);
            repeatCycleKind5.setChecked(false);
        } else if (scheduleData.repeatCycleKind == 4) {
            repeatCycleKind1.setChecked(false);
            repeatCycleKind2.setChecked(false);
            repeatCycleKind3.setChecked(true);
            repeatCycleKind4.setChecked(false);
            repeatCycleKind5.setChecked(false);
        } else if (scheduleData.repeatCycleKind == 11) {
            repeatCycleKind1.setChecked(false);
            repeatCycleKind2.setChecked(false);
            repeatCycleKind3.setChecked(false);
            repeatCycleKind4.setChecked(false);
            repeatCycleKind5.setChecked(true);
        } else {
            scheduleData.repeatCycleKind = 1;
            repeatCycleKind1.setChecked(true);
            repeatCycleKind2.setChecked(false);
            repeatCycleKind3.setChecked(false);
            repeatCycleKind4.setChecked(false);
            repeatCycleKind5.setChecked(false);
        }
    }

    /**
     * Shows the period row, syncs the every and dated radios to the sentinel pair, then rewrites
     * both button texts in the current unit's format.
     */
    private void setPeriodBtn() {
        LinearLayout periodLayout = findViewById(R.id.repeatPeriodL);
        periodLayout.setVisibility(View.VISIBLE);
        if ((scheduleData.startYear == STARTYEAR) && (scheduleData.endYear == ENDYEAR)) {
            everyRadio.setChecked(true);
            fromtoRadio.setChecked(false);
            everyText.setTextColor(Color.BLACK);
            startBtn.setTextColor(Color.GRAY);
            endBtn.setTextColor(Color.GRAY);
        } else {
            everyRadio.setChecked(false);
            fromtoRadio.setChecked(true);
            everyText.setTextColor(Color.GRAY);
            startBtn.setTextColor(Color.BLACK);
            endBtn.setTextColor(Color.BLACK);
        }
        // Both buttons are redrawn because a unit change alters the format of each, even when no
        // date moved.
        setPeriodBtn(START);
        setPeriodBtn(END);
    }

    /**
     * Writes one button's text from scheduleData; changeDate calls this with periodBtnKind, so
     * only the edited button changes.
     */
    private void setPeriodBtn(int startorend) {
        String repeatTxt = "";
        switch (startorend) {
            case START:
                repeatTxt = setStartDayText(scheduleData.startYear, scheduleData.startMonth, scheduleData.startDay);
                startBtn.setText(repeatTxt);
                break;
            case END:
                repeatTxt = setEndDayText(scheduleData.endYear, scheduleData.endMonth, scheduleData.endDay);
                endBtn.setText(repeatTxt);
                break;
        }
    }

    /**
     * The summary is the every label in brackets, or "start ~ end" copied from the button texts,
     * so the buttons must be updated before this runs.
     */
    private void setRepeatPeriodText() {
        String repeatTxt = "";
        if (everyRadio.isChecked()) {
            repeatTxt = "(" + everyText.getText().toString() + ")";
        } else {
            repeatTxt = "(" + startBtn.getText().toString() + " " + "~" + " " + endBtn.getText().toString() + ")";
        }
        repeatPeriodText.setText(repeatTxt);
    }

    // 메인 달력 화면의 시작날 표시 양식 대로 표시해주는 부분.
    private String setStartDayText(int startYear, int startMonth, int startDay) {
        // In every mode the event's year is shown instead of STARTYEAR. Yearly prints the full
        // year and the year suffix; monthly prints the year's last two digits (year % 100 with no
        // padding, so a year ending in 05 prints 5) and month + 1; other units print 'YY. M. D.,
        // where month index 2 and day 5 give 3. 5.
        String repeatTxt = "";
        if ((startYear == STARTYEAR) && (scheduleData.endYear == ENDYEAR)) {
            startYear = scheduleData.year;
            if (scheduleData.repeatYear) {
                repeatTxt = startYear + getResources().getString(R.string.calendar_year);
            } else if (scheduleData.repeatMonth) {
                repeatTxt = "'" + (startYear % 100) + getResources().getString(R.string.calendar_year) + " " + (startMonth + 1) + getResources().getString(R.string.calendar_month);
            } else {
                repeatTxt = "'" + (startYear % 100) + ". " + (startMonth + 1) + ". " + (startDay) + ".";
            }
        } else {
            if (scheduleData.repeatYear) {
                repeatTxt = startYear + getResources().getString(R.string.calendar_year);
            } else if (scheduleData.repeatMonth) {
                repeatTxt = "'" + (startYear % 100) + getResources().getString(R.string.calendar_year) + " " + (startMonth + 1) + getResources().getString(R.string.calendar_month);
            } else {
                repeatTxt = "'" + (startYear % 100) + ". " + (startMonth + 1) + ". " + (startDay) + ".";
            }
        }
        return repeatTxt;
    }
    // 메인 달력 화면의 끝난 날 표시 양식 대로 표시해주는 부분.
    private String setEndDayText(int endYear, int endMonth, int endDay) {
        // ENDYEAR shows the endless text; any other end follows the same three formats as the
        // start text.
        String repeatTxt = "";
        if (endYear == ENDYEAR) {
            repeatTxt = getResources().getString(R.string.endless);
        } else {
            if (scheduleData.repeatYear) {
                repeatTxt = endYear + getResources().getString(R.string.calendar_year);
            } else if (scheduleData.repeatMonth) {
                repeatTxt = "'" + (endYear % 100) + getResources().getString(R.string.calendar_year) + " " + (endMonth + 1) + getResources().getString(R.string.calendar_month);
            } else {
                repeatTxt = "'" + (endYear % 100) + ". " + (endMonth + 1) + ". " + (endDay) + ".";
            }
        }
        return repeatTxt;
    }

    @Override
    public void changeDate(int year, int month, int day) {
        // Leaving every mode gives the start the event year, as fromtoRadio's click does.
        if (scheduleData.startYear == STARTYEAR && scheduleData.endYear == ENDYEAR)
            scheduleData.startYear = scheduleData.year;
        switch (periodBtnKind) {
            case START:
                // Daily (13) and weekly (14) store the day and fall through to also store month
                // and year; monthly (12) stores month and year; yearly (11) only the year. Any
                // other calKind stores nothing.
                switch (calKind) {
                    case 13:
                    case 14:
                        scheduleData.startDay = day;
                        // 일/주 반복은 월, 년도 함께 설정
                    case 12:
                        scheduleData.startMonth = month;
                        scheduleData.startYear = year;
                        break;
                    case 11:
                        scheduleData.startYear = year;
                        break;
                }
                break;
            case END:
                switch (calKind) {
                    case 13:
                    case 14:
                        scheduleData.endDay = day;
                        // 일/주 반복은 월, 년도 함께 설정
                    case 12:
                        scheduleData.endMonth = month;
                        scheduleData.endYear = year;
                        break;
                    case 11:
                        scheduleData.endYear = year;
                        break;
                }
                break;
        }
        // Only the edited button is rewritten, then the radios move to the dated period and the
        // summary is rebuilt from the button texts.
        setPeriodBtn(periodBtnKind);
        everyRadio.setChecked(false);
        fromtoRadio.setChecked(true);
        everyText.setTextColor(Color.GRAY);
        startBtn.setTextColor(Color.BLACK);
        endBtn.setTextColor(Color.BLACK);
        setRepeatPeriodText();
    }
}
