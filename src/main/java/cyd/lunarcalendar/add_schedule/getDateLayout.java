/*
 * A LinearLayout that inflates three NumberPickers for year, month and day, letting a repeat
 * setting pick a date at year, month or day precision. init must run before the getters, since it
 * inflates the layout and assigns the pickers. The getters clear focus, read the pickers and
 * return a zero-based month. Day limits come from java.util.Calendar in solar mode and from
 * SolarLunarCalendar in lunar mode.
 */
package cyd.lunarcalendar.add_schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import app.lunarcalendar.R;
import app.lunarcalendar.SolarLunarCalendar;

import java.util.Calendar;

public class getDateLayout extends LinearLayout {

    /**
     * Values for init's option. YEAR shows only the year picker, MONTH shows year and month, and
     * DAY and WEEK show all three.
     */
    public final static int YEAR = 11;
    public final static int MONTH = 12;
    public final static int DAY = 13;
    public final static int WEEK = 14;

    /**
     * Static, so every instance shares the date being edited and the last init call sets it.
     */
    static int Year, Month, Day;
    static int Yundal;

    NumberPicker yearPicker, monthPicker, dayPicker;
    Context mContext;

    public getDateLayout(Context context) {
        super(context);
    }

    public int getDay(){
        // clearFocus commits a value still being typed into the picker before it is read.
        dayPicker.clearFocus();
        return dayPicker.getValue();
    }

    public int getMonth(){
        monthPicker.clearFocus();
        // Converts the picker's 1 to 12 display back to zero-based; for example, 1 for January
        // becomes 0.
        return monthPicker.getValue()-1;
    }

    public int getYear(){
        yearPicker.clearFocus();
        return yearPicker.getValue();
    }

    public getDateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public getDateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this view and configures the pickers for option. month is
     * zero-based, and solarorlunar true means solar.
     */
    public void init(Context context, int year, int month, int day, int yundal, int option, boolean solarorlunar){

        Year = year;
        Month = month;

        Day = day;
        Yundal = yundal;

        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater a toast is shown and nothing is inflated. The pickers then stay
        // null, and the getters would throw NullPointerException.
        if (inflater == null) {
            Toast.makeText(mContext, R.string.getdate_not_shown, Toast.LENGTH_SHORT).show();
            return;
        }

        inflater.inflate(R.layout.fragment_repeat_date, this, true);
        if(solarorlunar){
            // In solar mode the view with the radio_lunar id is hidden.
            TextView lunar = findViewById(R.id.radio_lunar);
            lunar.setVisibility(GONE);
        }


        dayPicker = (NumberPicker) findViewById(R.id.lunar_day_NumberPicker);
        dayPicker.setOnLongPressUpdateInterval(100); // 가속값
        monthPicker = (NumberPicker) findViewById(R.id.lunar_month_NumberPicker);
        monthPicker.setOnLongPressUpdateInterval(100); // 가속값
        yearPicker = (NumberPicker) findViewById(R.id.lunar_year_NumberPicker);
        yearPicker.setOnLongPressUpdateInterval(100); // 가속값

        int lastDate;

        // 하위 단위부터 설정하고 상위 단위로 이어서 설정한다
        switch (option){
            // Cases fall through on purpose. DAY and WEEK set up the day, then the month, then the
            // year. MONTH starts at the month and YEAR sets only the year. The only break comes
            // after YEAR.
            case DAY:
            case WEEK:
                dayPicker.setMinValue(1);
                if(solarorlunar){
                    // 초기 설정 달력 마지막 날짜
                    Calendar calendar = Calendar.getInstance();
                    // Setting day 1 of the next month and stepping back one day gives the last day
                    // of Month. For example, Year 2024 with Month 1 (February) gives March 1, then
                    // 29. For Month 11 the lenient Calendar rolls over to January of the next
                    // year, giving 31.
                    calendar.set(Year, Month+1, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);

                    lastDate = calendar.get(Calendar.DATE);
                    dayPicker.setMaxValue(lastDate);
                    dayPicker.setValue(Day);
                }else{
                    lastDate = SolarLunarCalendar.searchLunarLastDay(mContext, Year, Month, Yundal);
                    dayPicker.setMaxValue(lastDate);
                    dayPicker.setValue(Day);

                    // A lunar day past the month's last day is pulled back to that last day.
                    if(Day > lastDate){
                        dayPicker.setValue(lastDate);
                    }
                }
                dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                        // 바뀐 변수들
                        Day = newVal;
                    }
                });
            case MONTH:
                monthPicker.setMinValue(1);
                monthPicker.setMaxValue(12);
                monthPicker.setValue(Month + 1);
                monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                        // 바뀐 변수들
                        Month = newVal - 1;

                        // After a month change the day limit follows the new month's length in the
                        // active calendar; the lunar branch also pulls an out-of-range day back to
                        // the end.
                        if(solarorlunar){
                            // 초기 설정 달력 마지막 날짜
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Year, Month+1, 1);
                            calendar.add(Calendar.DAY_OF_MONTH, -1);

                            int lastDate = calendar.get(Calendar.DATE);
                            dayPicker.setMaxValue(lastDate);
                        }else{
                            int lastDate = SolarLunarCalendar.searchLunarLastDay(mContext, Year, Month, Yundal);

                            dayPicker.setMaxValue(lastDate);
                            if(dayPicker.getValue() > lastDate){
                                dayPicker.setValue(lastDate);
                            }
                        }
                    }
                });
            case YEAR:
                yearPicker.setMinValue(1900);
                yearPicker.setMaxValue(2050);
                yearPicker.setValue(Year);
                yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                        // 바뀐 변수들
                        Year = newVal;

                        // A year change can alter February or a lunar month's length, so the day
                        // limit is recomputed with the current Month.
                        if(solarorlunar){
                            // 초기 설정 달력 마지막 날짜
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Year, Month+1, 1);
                            calendar.add(Calendar.DAY_OF_MONTH, -1);

                            int lastDate = calendar.get(Calendar.DATE);
                            dayPicker.setMaxValue(lastDate);
                        }else{
                            int lastDate = SolarLunarCalendar.searchLunarLastDay(mContext, Year, Month, Yundal);

                            dayPicker.setMaxValue(lastDate);
                            if(dayPicker.getValue() > lastDate){
                                dayPicker.setValue(lastDate);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }

        // Hides the pickers and labels that the chosen precision doesn't use; DAY and WEEK keep
        // all three visible.
        switch (option){
            case YEAR:
                dayPicker.setVisibility(GONE);
                ((TextView)findViewById(R.id.repeat_day_text)).setVisibility(GONE);
                monthPicker.setVisibility(GONE);
                ((TextView)findViewById(R.id.repeat_month_text)).setVisibility(GONE);
                break;
            case MONTH:
                dayPicker.setVisibility(GONE);
                ((TextView)findViewById(R.id.repeat_day_text)).setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
