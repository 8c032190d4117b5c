/*
 * Lets the user set how a schedule entry repeats and returns the choice to the screen that started
 * it. The entry arrives as a dbData parcel, and the activity keeps it in the static DB field. The
 * four cycle handlers (dayClick, weekClick, monthClick, yearClick) each set exactly one repeat
 * flag, choose calKind and redraw the period buttons; the month and year handlers also rebuild the
 * cycle-kind options through setMonthYearRepeatValue. The start and end buttons record
 * periodBtnKind before opening a picker so that changeDate knows which end of the period to write.
 * A start year of STARTYEAR together with an end year of ENDYEAR marks an unbounded "every"
 * period, and OK sends all the values back as intent extras.
 */
package cyd.lunarcalendar.add_schedule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cyd.lunarcalendar.R;
import cyd.lunarcalendar.b_2;
import cyd.lunarcalendar.dbData;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class RepeatWorkActivity extends androidx.fragment.app.d_2 implements e_2.d_2 {
    /**
     * Static, so every instance of this activity shares one record; onCreate replaces it only when
     * the intent has extras.
     */
    private static dbData DB;
    /**
     * Start-year sentinel; when it is paired with ENDYEAR on the end, the period is unbounded
     * ("every" mode).
     */
    public static final int STARTYEAR=0;
    /**
     * End-year sentinel meaning the repeat never ends; setEndDayText shows the "forever" string
     * for it.
     */
    public static final int ENDYEAR=9999;
    public static final int CONTINUE=9999;
    final boolean SOLAR=true,LUNAR=false;
    final int START=1,END=2;
    RadioGroup repeatCycle,repeatCycleKind;
    RadioButton repeatCycleDay,repeatCycleWeek,repeatCycleMonth,repeatCycleYear,
            repeatCycleKind1,repeatCycleKind2,repeatCycleKind3,repeatCycleKind4,repeatCycleKind5,
            everyRadio,fromtoRadio;
    TextView repeatCycleKindText,everyText,repeatText;
    CheckBox includeYundal;
    Button startBtn,endBtn;
    NumberPicker repeatCycleNumber;
    /**
     * Set by the cycle handlers: 11 for yearly, 12 for monthly, 13 for daily and 14 for weekly. It
     * is passed to the picker and controls how many date fields changeDate writes.
     */
    int calKind;
    /**
     * Set to START or END by the button that opened the picker, and read by changeDate to choose
     * which end to update.
     */
    int periodBtnKind=START;
    /**
     * True when the "first weekday" option is shown and false for "last weekday", so that
     * repeatCycleKind3 saves kind 3 or 4.
     */
    boolean firstORlast;
    /**
     * Records whether the entry already had a repeat flag on arrival; it chooses the initial cycle
     * and decides how Cancel finishes.
     */
    boolean repeatValueIsSet;

    /**
     * Writes the picked date into the end named by periodBtnKind. It also forces bounded mode, so
     * the radios and colours switch to the from-to state.
     */
    @Override
    public void changeDate(int year, int month, int day) {
        // Leaving "every" mode gives the start the base year it was shown with.
        if(DB.startYear==STARTYEAR && DB.endYear==ENDYEAR)
            DB.startYear=DB.year;
        // The inner switches fall through on purpose: daily and weekly (13, 14) write day, month
        // and year; monthly (12) writes month and year; yearly (11) writes the year only.
        switch (periodBtnKind){
            case START:
                switch (calKind){
                    case 13: case 14:
                        DB.startDay=day;
                    case 12:
                        DB.startMonth=month;
                    case 11:
                        DB.startYear=year;
                        break;
                }
                break;
            case END:
                switch (calKind){
                    case 13: case 14:
                        DB.endDay=day;
                    case 12:
                        DB.endMonth=month;
                    case 11:
                        DB.endYear=year;
                        break;
                }
                break;
        }
        setPeriodBtn(periodBtnKind);
        everyRadio.setChecked(false);
        fromtoRadio.setChecked(true);
        everyText.setTextColor(Color.GRAY);
        startBtn.setTextColor(0xff0f0f0f);
        endBtn.setTextColor(0xff0f0f0f);
    }

    /**
     * Refreshes both period buttons, for example after the cycle changes and the date format has
     * to change with it.
     */
    private void setPeriodBtn(){
        setPeriodBtn(START);
        setPeriodBtn(END);
    }
    private void setPeriodBtn(int kind){
        String date="";
        Button btn;
        switch (kind){
            case START:
                btn=startBtn;
                date=setStartDayText(DB.startYear,DB.startMonth,DB.startDay);
                break;
            case END:
                date=setEndDayText(DB.endYear,DB.endMonth,DB.endDay);
                btn=endBtn;
                break;
            default: return;
        }
        btn.setText(date);
    }
    /**
     * Formats the start label to match the cycle: the year alone for yearly, year and month for
     * monthly, otherwise a short date. Month is 0-based, so 1 is added, and the year is cut to its
     * last two digits with %100.
     */
    private String setStartDayText(int year,int month,int day){
        // In "every" mode the stored start year is the sentinel 0, so the entry's own year is
        // shown instead.
        if(year==STARTYEAR && DB.endYear==ENDYEAR){
            year=DB.year;
            if(DB.repeatYear)
                return year+getResources().getString(R.string.year);
            else if(DB.repeatMonth)
                return year+getResources().getString(R.string.year)+" "+(month+1)+
                    getResources().getString(R.string.month);
            else
                return "'"+year%100+". "+(month+1)+". "+day+".";
        }else{
            if(DB.repeatYear)
                return year+getResources().getString(R.string.year);
            else if(DB.repeatMonth)
                return year+getResources().getString(R.string.year)+" "+(month+1)+
                        getResources().getString(R.string.month);
            else
                return "'"+year%100+". "+(month+1)+". "+day+".";
        }
    }
    private String setEndDayText(int year,int month,int day){
        if(year==ENDYEAR)
            return getResources().getString(R.string.forever);
        else{
            if(DB.repeatYear)
                return year+getResources().getString(R.string.year);
            else if(DB.repeatMonth)
                return year+getResources().getString(R.string.year)+" "+(month+1)+
                        getResources().getString(R.string.month);
            else
                return "'"+year%100+". "+(month+1)+". "+day+".";
        }
    }
    /**
     * Switches to a monthly cycle. The leap-month checkbox appears only for lunar entries, and it
     * is pre-checked when repeatYoil is 1.
     */
    private void monthClick(){
        everyText.setText(R.string.everymonth);
        repeatCycleKind.setVisibility(View.VISIBLE);
        if(!DB.solarORlunar){
            includeYundal.setVisibility(View.VISIBLE);
            if(DB.repeatYoil==1)
                includeYundal.setChecked(true);
            else
                includeYundal.setChecked(false);
        }
        else
            includeYundal.setVisibility(View.GONE);

        repeatCycleKindText.setVisibility(View.INVISIBLE);
        repeatCycleMonth.setChecked(true);
        DB.repeatDay=false;
        DB.repeatWeek=false;
        DB.repeatMonth=true;
        DB.repeatYear=false;
        // Must run before calKind and the buttons are updated; it rebuilds the option texts from
        // DB.day and may reset an unknown repeatCycleKind to 1.
        setMonthYearRepeatValue();
        calKind=12;
        setPeriodBtn();
    }
    /**
     * Switches to a yearly cycle. The checkbox is hidden because it only applies to monthly lunar
     * repeats.
     */
    private void yearClick(){
        everyText.setText(R.string.everyyear);
        repeatCycleKind.setVisibility(View.VISIBLE);
        includeYundal.setVisibility(View.GONE);
        repeatCycleKindText.setVisibility(View.INVISIBLE);
        repeatCycleYear.setChecked(true);
        DB.repeatDay=false;
        DB.repeatWeek=false;
        DB.repeatMonth=false;
        DB.repeatYear=true;
        setMonthYearRepeatValue();
        calKind=11;
        setPeriodBtn();
    }
    /**
     * Weekly cycle: the option group is replaced by a single label naming the entry's weekday, and
     * the kind is fixed at 2.
     */
    private void weekClick(){
        everyText.setText(R.string.everyweek);
        repeatCycleKind.setVisibility(View.GONE);
        includeYundal.setVisibility(View.GONE);
        repeatCycleKindText.setVisibility(View.VISIBLE);
        repeatCycleWeek.setChecked(true);
        String dayofweek=getdayoftheweek(DB.year,DB.month,DB.day)+getResources().getString(R.string.yoil);
        repeatCycleKindText.setText(dayofweek);
        DB.repeatDay=false;
        DB.repeatWeek=true;
        DB.repeatMonth=false;
        DB.repeatYear=false;
        DB.repeatCycleKind=2;
        calKind=14;
        setPeriodBtn();
    }
    /**
     * Daily cycle: no options are shown, and the kind is fixed at 1.
     */
    private void dayClick(){
        everyText.setText(R.string.everyday);
        repeatCycleKind.setVisibility(View.GONE);
        includeYundal.setVisibility(View.GONE);
        repeatCycleKindText.setVisibility(View.INVISIBLE);
        repeatCycleDay.setChecked(true);
        DB.repeatDay=true;
        DB.repeatWeek=false;
        DB.repeatMonth=false;
        DB.repeatYear=false;
        DB.repeatCycleKind=1;
        calKind=13;
        setPeriodBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        // Without extras, DB keeps whatever record a previous instance left, and the lines below
        // read it directly.
        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            DB=extras.getParcelable("dbData");
        }
        everyRadio=(RadioButton)findViewById(R.id.everyRadio);
        fromtoRadio=(RadioButton)findViewById(R.id.fromtoRadio);
        everyText=(TextView)findViewById(R.id.everyText);
        startBtn=(Button)findViewById(R.id.start);
        endBtn=(Button)findViewById(R.id.end);
        repeatCycleNumber=(NumberPicker)findViewById(R.id.repeatCycleNumber);
        // The cycle count can be from 1 to 300; the value is read back into DB.repeatCycle only
        // when OK is pressed.
        repeatCycleNumber.setMaxValue(300);
        repeatCycleNumber.setMinValue(1);
        repeatCycleNumber.setValue(DB.repeatCycle);
        repeatCycleNumber.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setRepeatText();
            }
        });
        repeatCycle=(RadioGroup)findViewById(R.id.repeatCycle);
        repeatCycleKind=(RadioGroup)findViewById(R.id.repeatCycleKind);
        repeatCycleDay=(RadioButton)findViewById(R.id.repeatCycleDay);
        repeatCycleWeek=(RadioButton)findViewById(R.id.repeatCycleWeek);
        repeatCycleMonth=(RadioButton)findViewById(R.id.repeatCycleMonth);
        repeatCycleYear=(RadioButton)findViewById(R.id.repeatCycleYear);
        repeatCycleKind1=(RadioButton)findViewById(R.id.repeatCycleKind1);
        repeatCycleKind2=(RadioButton)findViewById(R.id.repeatCycleKind2);
        repeatCycleKind3=(RadioButton)findViewById(R.id.repeatCycleKind3);
        repeatCycleKind4=(RadioButton)findViewById(R.id.repeatCycleKind4);
        repeatCycleKind5=(RadioButton)findViewById(R.id.repeatCycleKind5);
        repeatCycleKindText=(TextView)findViewById(R.id.repeatCycleKindText);
        includeYundal=(CheckBox)findViewById(R.id.include_yundal);
        repeatText=(TextView)findViewById(R.id.repeatText);


        // Calendar.set takes a 0-based month, which is the form DB.month is used in throughout
        // this class.
        Calendar day=new GregorianCalendar();
        day.set(DB.year,DB.month,DB.day);
        // For solar entries repeatYoil is given the weekday number; for lunar entries it keeps its
        // incoming value, which the leap-month checkbox reads and writes as 1 or 0.
        if(DB.solarORlunar)
            DB.repeatYoil=day.get(Calendar.DAY_OF_WEEK);

        // An entry without a repeat gets a default period starting on its own date in its own
        // calendar, with the end set to ENDYEAR and the same month and day.
        if(!DB.repeatYear && !DB.repeatMonth && !DB.repeatWeek && !DB.repeatDay){
            // For kind 22 the start year is set to the sentinel, so the period starts out
            // unbounded; other kinds start in their own year.
            if(DB.kind==22){
                boolean solarorlunar=DB.solarORlunar;
                DB.startYear=STARTYEAR;
                if(solarorlunar){
                    DB.startMonth=DB.month;
                    DB.startDay=DB.day;
                }else{
                    DB.startMonth=DB.lunarmonth;
                    DB.startDay=DB.lunarday;
                }
            }else{
                if(DB.solarORlunar) {
                    DB.startYear = DB.year;
                    DB.startMonth = DB.month;
                    DB.startDay = DB.day;
                }else{
                    DB.startYear=DB.lunaryear;
                    DB.startMonth=DB.lunarmonth;
                    DB.startDay=DB.lunarday;
                }
            }
            DB.endYear=ENDYEAR;
            DB.endMonth=DB.startMonth;
            DB.endDay=DB.startDay;
        }

        if(DB.repeatDay || DB.repeatWeek || DB.repeatMonth || DB.repeatYear)
            repeatValueIsSet=true;
        else
            repeatValueIsSet=false;
        // Lunar entries always start yearly. Solar entries reuse the cycle last saved by OK (0
        // year, 1 month, 2 week, 3 day), or monthly if none was saved; any other stored value
        // selects nothing.
        if(!repeatValueIsSet){
            if(!DB.solarORlunar){
                yearClick();
            }else{
                SharedPreferences repeat=getSharedPreferences("repeat",0);
                int repeatInt=repeat.getInt("repeat_kind", 1);
                if(repeatInt==0)
                    yearClick();
                else if(repeatInt==1)
                    monthClick();
                else if(repeatInt==2)
                    weekClick();
                else if(repeatInt==3)
                    dayClick();
            }
        }else if(DB.repeatDay)
            dayClick();
        else if(DB.repeatWeek)
            weekClick();
        else if(DB.repeatMonth)
            monthClick();
        else if(DB.repeatYear)
            yearClick();
        // Daily and weekly cycles are not offered for lunar entries.
        if(!DB.solarORlunar){
            repeatCycleDay.setVisibility(View.GONE);
            repeatCycleWeek.setVisibility(View.GONE);
        }
        // Runs when the user picks a different cycle. The summary is rebuilt after the handler so
        // that it uses the new option texts.
        repeatCycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(group.getId()==R.id.repeatCycle){
                    switch (checkedId){
                        case R.id.repeatCycleDay:
                            dayClick();
                            break;
                        case R.id.repeatCycleWeek:
                            weekClick();
                            break;
                        case R.id.repeatCycleMonth:
                            monthClick();
                            break;
                        case R.id.repeatCycleYear:
                            yearClick();
                            break;
                    }
                    setRepeatText();
                }
            }
        });
        // Maps the chosen option to DB.repeatCycleKind: 1 by date, 2 by week and weekday, 3 or 4
        // first or last weekday, 12 nth weekday, 11 last day. setMonthYearRepeatValue uses the
        // same mapping in reverse.
        repeatCycleKind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(group.getId()==R.id.repeatCycleKind){
                    switch (checkedId){
                        case R.id.repeatCycleKind1:
                            DB.repeatCycleKind=1;
                            break;
                        case R.id.repeatCycleKind2:
                            DB.repeatCycleKind=2;
                            break;
                        case R.id.repeatCycleKind3:
                            if(firstORlast)
                                DB.repeatCycleKind=3;
                            else
                                DB.repeatCycleKind=4;
                            break;
                        case R.id.repeatCycleKind4:
                            DB.repeatCycleKind=12;
                            break;
                        case R.id.repeatCycleKind5:
                            DB.repeatCycleKind=11;
                            break;
                    }
                    setRepeatText();
                }
            }
        });
        includeYundal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(includeYundal.isChecked())
                    DB.repeatYoil=1;
                else
                    DB.repeatYoil=0;
            }
        });
        setRepeatText();
        // The sentinel pair chooses which radio starts checked and which controls are dimmed.
        if(DB.startYear==STARTYEAR && DB.endYear==ENDYEAR){
            everyRadio.setChecked(true);
            everyText.setTextColor(0xfff0f0f0);
            startBtn.setTextColor(Color.GRAY);
            endBtn.setTextColor(Color.GRAY);
        }else{
            fromtoRadio.setChecked(true);
            everyText.setTextColor(Color.GRAY);
            startBtn.setTextColor(0xff0f0f0f);
            endBtn.setTextColor(0xff0f0f0f);
        }
        everyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                everyRadio.setChecked(true);
                fromtoRadio.setChecked(false);
                everyText.setTextColor(0xfff0f0f0);
                startBtn.setTextColor(Color.GRAY);
                endBtn.setTextColor(Color.GRAY);
            }
        });
        // Checking "every" writes the sentinels at once, so the period buttons then show the
        // unbounded texts.
        everyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    fromtoRadio.setChecked(false);
                    everyText.setTextColor(0xfff0f0f0);
                    startBtn.setTextColor(Color.GRAY);
                    endBtn.setTextColor(Color.GRAY);
                    DB.startYear=STARTYEAR;
                    DB.endYear=ENDYEAR;
                }
            }
        });
        // Switching to from-to replaces only the start sentinel with the entry's year; the end
        // stays ENDYEAR, so the end button still reads "forever" until a date is picked.
        fromtoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    everyRadio.setChecked(false);
                    everyText.setTextColor(Color.GRAY);
                    startBtn.setTextColor(0xff0f0f0f);
                    endBtn.setTextColor(0xff0f0f0f);
                    if(DB.startYear==STARTYEAR && DB.endYear==ENDYEAR){
                        DB.startYear=DB.year;
                    }
                }
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periodBtnKind=START;
                int year,month,day;
                // In "every" mode the start year is the sentinel 0, so the picker opens on the
                // entry's own year instead.
                if(DB.startYear==STARTYEAR)
                    year=DB.year;
                else
                    year=DB.startYear;
                month=DB.startMonth;
                day=DB.startDay;

                e_2 fragment=e_2.newInstance();
                Bundle bundle=new Bundle();
                bundle.putInt("year",year);
                bundle.putInt("month",month);
                bundle.putInt("day",day);
                bundle.putInt("startorend",START);
                bundle.putInt("calkind",calKind);
                bundle.putBoolean("solarorlunar",DB.solarORlunar);
                bundle.putInt("dialogkind", 12);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(),"dialog");
            }
        });
        // Opening the end picker moves the screen to bounded mode right away, but DB is written
        // only when a date comes back through changeDate.
        endBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                everyRadio.setChecked(false);
                everyText.setTextColor(Color.GRAY);
                startBtn.setTextColor(0xff0f0f0f);
                endBtn.setTextColor(0xff0f0f0f);
                periodBtnKind=END;
                int year,month,day;
                // An open end has no real date to show, so the picker opens on the entry's date in
                // whichever calendar the entry uses.
                if(DB.endYear==ENDYEAR){
                    if(DB.solarORlunar) {
                        year = DB.year;
                        month = DB.month;
                        day = DB.day;
                    }else{
                        year=DB.lunaryear;
                        month=DB.lunarmonth;
                        day=DB.lunarday;
                    }
                }else {
                    year=DB.endYear;
                    month=DB.endMonth;
                    day=DB.endDay;
                }
                e_2 fragment=e_2.newInstance();
                Bundle bundle=new Bundle();
                bundle.putInt("year",year);
                bundle.putInt("month",month);
                bundle.putInt("day",day);
                bundle.putInt("startorend",END);
                bundle.putInt("calkind",calKind);
                bundle.putBoolean("solarorlunar",DB.solarORlunar);
                bundle.putInt("dialogkind", 12);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(),"dialog");
            }
        });
        Button Ok=(Button)findViewById(R.id.OkBtn) ;
        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the sentinels again so that "every" mode always saves as 0 to 9999,
                // whatever dates were picked earlier.
                if(everyRadio.isChecked()) {
                    DB.startYear = STARTYEAR;
                    DB.endYear = ENDYEAR;
                }
                GregorianCalendar startCal=new GregorianCalendar();
                startCal.set(DB.startYear,DB.startMonth,DB.startDay);
                GregorianCalendar endCal=new GregorianCalendar();
                endCal.set(DB.endYear,DB.endMonth,DB.endDay);
                // Rejects a start that is not before the end; the toast appears and the screen
                // stays open. In "every" mode, year 0 against 9999 lets the check pass.
                if(startCal.getTimeInMillis()>=endCal.getTimeInMillis()){
                    Toast toast=Toast.makeText(RepeatWorkActivity.this,R.string.noperiod,Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }else {
                    // The saved code (0 year, 1 month, 2 week, 3 day) is the one onCreate reads to
                    // choose the default cycle for solar entries.
                    int repeatKind=0;
                    if(DB.repeatYear)
                        repeatKind=0;
                    else if(DB.repeatMonth)
                        repeatKind=1;
                    else if(DB.repeatWeek)
                        repeatKind=2;
                    else if(DB.repeatDay)
                        repeatKind=3;

                    SharedPreferences repeat = getSharedPreferences("repeat", 0);
                    SharedPreferences.Editor repeatEdit = repeat.edit();
                    repeatEdit.putInt("repeat_kind", repeatKind);
                    repeatEdit.apply();

                    // Clearing focus makes the picker take in any number still being typed before
                    // getValue reads it.
                    repeatCycleNumber.clearFocus();
                    DB.repeatCycle=repeatCycleNumber.getValue();
                    Intent result=new Intent();
                    result.putExtra("startYear",DB.startYear);
                    result.putExtra("startMonth",DB.startMonth);
                    result.putExtra("startDay",DB.startDay);
                    result.putExtra("endYear",DB.endYear);
                    result.putExtra("endMonth",DB.endMonth);
                    result.putExtra("endDay",DB.endDay);
                    result.putExtra("repeatYear",DB.repeatYear);
                    result.putExtra("repeatMonth",DB.repeatMonth);
                    result.putExtra("repeatWeek",DB.repeatWeek);
                    result.putExtra("repeatDay",DB.repeatDay);
                    result.putExtra("repeatCycle",DB.repeatCycle);
                    result.putExtra("repeatKind",DB.repeatCycleKind);
                    result.putExtra("repeatWeekNum", DB.repeatWeekNum);
                    result.putExtra("repeatYoil",DB.repeatYoil);
                    result.putExtra("repeatNthNum",DB.repeatNthNum);
                    result.putExtra("includeYundal",includeYundal.isChecked());
                    setResult(RESULT_OK,result);
                    finish();
                }
            }
        });
        Button Cancel=(Button)findViewById(R.id.CancelBtn);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit canceled result is set only when the entry arrived without a repeat;
                // either way the screen closes without returning data.
                if(!repeatValueIsSet)
                    setResult(RESULT_CANCELED);
                finish();
            }
        });

    }

    /**
     * Checks the option that matches DB.repeatCycleKind, resetting any unknown value to 1, and
     * then relabels each option from the entry's date.
     */
    private void setMonthYearRepeatValue(){
        switch(DB.repeatCycleKind){
            case 1:
                repeatCycleKind1.setChecked(true);
                repeatCycleKind2.setChecked(false);
                repeatCycleKind3.setChecked(false);
                repeatCycleKind4.setChecked(false);
                repeatCycleKind5.setChecked(false);
                break;
            case 2:
                repeatCycleKind1.setChecked(false);
                repeatCycleKind2.setChecked(true);
                repeatCycleKind3.setChecked(false);
                repeatCycleKind4.setChecked(false);
                repeatCycleKind5.setChecked(false);
                break;
            case 3: case 4:
                repeatCycleKind1.setChecked(false);
                repeatCycleKind2.setChecked(false);
                repeatCycleKind3.setChecked(true);
                repeatCycleKind4.setChecked(false);
                repeatCycleKind5.setChecked(false);
                break;
            case 12:
                repeatCycleKind1.setChecked(false);
                repeatCycleKind2.setChecked(false);
                repeatCycleKind3.setChecked(false);
                repeatCycleKind4.setChecked(true);
                repeatCycleKind5.setChecked(false);
                break;
            case 11:
                repeatCycleKind1.setChecked(false);
                repeatCycleKind2.setChecked(false);
                repeatCycleKind3.setChecked(false);
                repeatCycleKind4.setChecked(false);
                repeatCycleKind5.setChecked(true);
                break;
            default:
                DB.repeatCycleKind=1;
                repeatCycleKind1.setChecked(true);
                repeatCycleKind2.setChecked(false);
                repeatCycleKind3.setChecked(false);
                repeatCycleKind4.setChecked(false);
                repeatCycleKind5.setChecked(false);
                break;
        }
        String kind1Text;
        // The yearly label names both month and day, while the monthly label names only the day;
        // lunar entries add the lunar prefix and use the lunar fields.
        if(DB.repeatYear) {
            kind1Text = (DB.solarORlunar?(DB.month + 1):(getResources().getString(R.string.lunar)+" "+(DB.lunarmonth+1)))
                    + "" + getResources().getString(R.string.month) + " "
                    + (DB.solarORlunar?DB.day:DB.lunarday) + "" + getResources().getString(R.string.day);
        }else
            kind1Text=(DB.solarORlunar?DB.day:(getResources().getString(R.string.lunar)+" "+DB.lunarday))+""+
                    getResources().getString(R.string.day);

        repeatCycleKind1.setText(kind1Text);

        String weekstring;
        Calendar cal=new GregorianCalendar();
        // week of the month, counted by the Sundays up to the day
        int n=1;
        // For example, in a month whose 1st is a Wednesday, day 10 passes the Sunday on the 5th,
        // so n is 2; day 1 alone always gives 1.
        for(int d=2;d<=DB.day;d++) {
            cal.set(DB.year, DB.month, d);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                n++;
            }
        }
        weekstring=n+getResources().getString(R.string.week);

        weekstring=weekstring+"  "+getdayoftheweek(DB.year,DB.month,DB.day)+getResources().getString(R.string.yoil);
        repeatCycleKind2.setText(weekstring);
        DB.repeatWeekNum=n;

        // Going to the 1st, adding a month and stepping back one day gives the last day of the
        // month, e.g. 30 for a 30-day month.
        GregorianCalendar fristDay=new GregorianCalendar();
        fristDay.set(DB.year,DB.month,1);
        fristDay.add(Calendar.MONTH,1);
        fristDay.add(Calendar.DATE,-1);
        int maxDay=fristDay.get(Calendar.DATE);

        // Days 1 to 7 are the month's first of that weekday. Otherwise a day fewer than 7 from the
        // month's end is its last, e.g. day 25 of a 31-day month (31-25=6). Any other day hides
        // this option.
        if(DB.day<8) {
            firstORlast=true;
            weekstring=getResources().getString(R.string.first)+"  "+getdayoftheweek(DB.year,DB.month,DB.day)+
                    getResources().getString(R.string.yoil);
            repeatCycleKind3.setText(weekstring);
        }
        else if(maxDay-DB.day<7) {
            firstORlast=false;
            weekstring=getResources().getString(R.string.last)+"  "+getdayoftheweek(DB.year,DB.month,DB.day)+
                    getResources().getString(R.string.yoil);
            repeatCycleKind3.setText(weekstring);
        }
        else
            repeatCycleKind3.setVisibility(View.GONE);
        // The nth occurrence is (day-1)/7+1, e.g. day 15 gives 14/7+1=3. It is shown only from day
        // 8, so n is at least 2.
        if(DB.day>7){
            n=(DB.day-1)/7+1;
            weekstring=n+getResources().getString(R.string.nth)+"  "+getdayoftheweek(DB.year,DB.month,
                    DB.day)+getResources().getString(R.string.yoil);
            repeatCycleKind4.setText(weekstring);
            DB.repeatNthNum=n;
        }
        else
            repeatCycleKind4.setVisibility(View.GONE);

        repeatCycleKind5.setText(R.string.lastday);
        // The last-day option is offered only when the entry falls on the value b_2.getLastDay
        // returns for its month.
        if(b_2.getLastDay(DB.year,DB.month)==DB.day)
            repeatCycleKind5.setVisibility(View.VISIBLE);
        else
            repeatCycleKind5.setVisibility(View.GONE);
        // For lunar entries only the by-date option stays visible.
        if(!DB.solarORlunar){
            repeatCycleKind2.setVisibility(View.GONE);
            repeatCycleKind3.setVisibility(View.GONE);
            repeatCycleKind4.setVisibility(View.GONE);
            repeatCycleKind5.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the summary as the cycle count, then the cycle label, then the chosen option (or the
     * weekday for weekly) in brackets. For example, count 2 with monthly by-date gives "2" + month
     * label + "(" + day label + ")".
     */
    private void setRepeatText(){
        String repeatStr=""+repeatCycleNumber.getValue();
        if(repeatCycleDay.isChecked())
            repeatStr+=repeatCycleDay.getText();
        else if(repeatCycleWeek.isChecked())
            repeatStr+=repeatCycleWeek.getText();
        else if(repeatCycleMonth.isChecked())
            repeatStr+=repeatCycleMonth.getText();
        else if(repeatCycleYear.isChecked())
            repeatStr+=repeatCycleYear.getText();
        if(repeatCycleMonth.isChecked() || repeatCycleYear.isChecked()) {
            repeatStr+="(";
            if(repeatCycleKind1.isChecked())
                repeatStr+=repeatCycleKind1.getText();
            else if(repeatCycleKind2.isChecked())
                repeatStr+=repeatCycleKind2.getText();
            else if(repeatCycleKind3.isChecked())
                repeatStr+=repeatCycleKind3.getText();
            else if(repeatCycleKind4.isChecked())
                repeatStr+=repeatCycleKind4.getText();
            else if(repeatCycleKind5.isChecked())
                repeatStr+=repeatCycleKind5.getText();
            repeatStr+=")";
        }else if(repeatCycleWeek.isChecked()){
            repeatStr+="(";
            repeatStr+=repeatCycleKindText.getText();
            repeatStr+=")";
        }
        repeatText.setText(repeatStr);
    }
    /**
     * Returns the localized weekday name for a date with a 0-based month, or a single space if no
     * case matches.
     */
    private String getdayoftheweek(int y,int m,int d){
        Calendar cal= new GregorianCalendar();
        cal.set(y,m,d);
        String dayofweek=" ";
        switch(cal.get(Calendar.DAY_OF_WEEK)){
            case Calendar.SUNDAY:
                dayofweek=getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                dayofweek=getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                dayofweek=getResources().getString(R.string.tuseday);
                break;
            case Calendar.WEDNESDAY:
                dayofweek=getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                dayofweek=getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                dayofweek=getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                dayofweek=getResources().getString(R.string.saturday);
                break;
        }
        return dayofweek;
    }
}
