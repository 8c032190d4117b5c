/*
 * Shows a date-choosing dialog with two views: the platform DatePicker for solar dates and three
 * NumberPickers for lunar dates. It hands the chosen date back to the host activity through
 * DateChangeListener. onCreateDialog reads the starting date and mode from the arguments. It
 * converts that date to the other calendar with SolarLunarCalendar, so both views start on the
 * same day. It then builds the view, wires the optional solar/lunar radio buttons and sets up the
 * buttons according to Input_Output. Picker listeners and button handlers all write into the
 * static date fields, so every instance shares these values and they last beyond one dialog.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class DatePickerDialogFragment extends DialogFragment {

    /**
     * Values for the Input_Output argument. MODIFY, and 11 to 14 (the same numbers as
     * getDateLayout's YEAR to WEEK), select the confirm/cancel buttons. ADD, NONE and any other
     * value select the add/modify pair.
     */
    public final static int ADD = 0;
    public final static int MODIFY = 1;
    public final static int NONE = -1;

    private Activity mActivity;
    private DatePicker datePicker;
    private NumberPicker yearPicker, monthPicker, dayPicker;
    private LinearLayout lunarPickerLayout;

    private RadioButton radioSolar, radioLunar;
    /**
     * Set from the arguments; when false the solar/lunar radio row is hidden and the starting mode
     * can't be changed.
     */
    private static boolean useSolarLunarRadio;

    private View dateView;

    /**
     * Solar date with a zero-based month, as DatePicker uses it (0 = January); static, so a dialog
     * opened without arguments starts from whatever the last instance left here.
     */
    private static int Year, Month, Day;
    /**
     * Lunar date, also with a zero-based month: lunarMonth 0 shows as 1 in monthPicker, and 1 is
     * subtracted again when the picker is read.
     */
    private static int lunarYear, lunarMonth, lunarDay;
    /**
     * Passed to searchLunarLastDay together with the lunar year and month to get the month's last
     * day.
     */
    private static int Yundal;
    /**
     * true means solar mode (DatePicker shown), false lunar mode (NumberPickers shown); also the
     * flag sent back with the chosen date.
     */
    private static boolean SolarOrLunar = true;
    /**
     * Button mode taken from the arguments and read by the switch at the end of onCreateDialog.
     */
    private static int Input_Output;

    public static DatePickerDialogFragment newInstance(){
        return new DatePickerDialogFragment();
    }

    /**
     * Must be implemented by the host activity, which onCreateDialog casts to this type.
     * changeDate receives the mode flag, a zero-based month and a code: 11 from the confirm
     * button, 0 from add, 1 from modify.
     */
    public interface DateChangeListener{
        void changeDate(boolean solarOrLunar, int year, int month, int day, int inputOutput);
    }

    /**
     * Builds the lunar pickers from the static lunar fields and shows them in place of the
     * DatePicker. It runs at creation and again on every switch to lunar mode, so each call
     * re-reads the current fields and replaces the listeners.
     */
    private void setLunarDate(){

        yearPicker = (NumberPicker) dateView.findViewById(R.id.lunar_year_NumberPicker);
        // The lunar year can be chosen from 1900 through 2050.
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2050);
        yearPicker.setValue(lunarYear);
        yearPicker.setOnLongPressUpdateInterval(100); // 가속값
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // 바뀐 변수들
                lunarYear = newVal;

                // A new year can change the current lunar month's length, so the day maximum is
                // recomputed and a day past the end is pulled back. For example, day 30 in a month
                // that now ends on 29 becomes 29. dayPicker is assigned further down, but this
                // listener only fires on user input, after setup has finished.
                int lastDate = SolarLunarCalendar.searchLunarLastDay(mActivity, lunarYear, lunarMonth, Yundal);

                dayPicker.setMaxValue(lastDate);
                if(dayPicker.getValue() > lastDate){
                    dayPicker.setValue(lastDate);
                }
            }
        });


        monthPicker = (NumberPicker) dateView.findViewById(R.id.lunar_month_NumberPicker);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The picker shows months 1 to 12 while lunarMonth is zero-based, hence the +1 here and
        // the -1 in the listener.
        monthPicker.setValue(lunarMonth+1);
        monthPicker.setOnLongPressUpdateInterval(100); // 가속값
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // 바뀐 변수들
                lunarMonth = newVal - 1;

                // Same recompute and clamp as for the year, since lunar months end on different
                // days.
                int lastDate = SolarLunarCalendar.searchLunarLastDay(mActivity, lunarYear, lunarMonth, Yundal);

                dayPicker.setMaxValue(lastDate);
                if(dayPicker.getValue() > lastDate){
                    dayPicker.setValue(lastDate);
                }
            }
        });

        dayPicker = (NumberPicker) dateView.findViewById(R.id.lunar_day_NumberPicker);
        dayPicker.setMinValue(1);
        // The starting maximum comes from the current lunar year, month and Yundal, so the picker
        // opens with only the days that month has.
        dayPicker.setMaxValue(SolarLunarCalendar.searchLunarLastDay(mActivity, lunarYear, lunarMonth, Yundal));
        dayPicker.setValue(lunarDay);
        dayPicker.setOnLongPressUpdateInterval(100); // 가속값
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                lunarDay = newVal;
            }
        });

        // Only one of the two date views is visible at a time; setSolarDate does the reverse.
        datePicker.setVisibility(View.GONE);
        lunarPickerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the static solar date into the DatePicker and shows it in place of the lunar pickers.
     * Its listener copies every change back into Year, Month and Day.
     */
    private void setSolarDate(){

        datePicker.init(Year, Month, Day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Year = year;
                Month = monthOfYear;
                Day = dayOfMonth;
            }
        });

        datePicker.setVisibility(View.VISIBLE);
        lunarPickerLayout.setVisibility(View.GONE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mActivity = getActivity();

        // Without arguments every static field keeps what the previous dialog left, or its default
        // (solar mode, date fields 0).
        Bundle bundle = getArguments();
        if(bundle != null){
            // 음양력 리스너 유무
            useSolarLunarRadio = bundle.getBoolean("useSolarLunarRadio");

            // 초기 설정 음양력 구분
            SolarOrLunar = bundle.getBoolean("SolarOrLunar");

            // 설정한 날짜
            if(SolarOrLunar){       // 양력
                Year = bundle.getInt("Year");
                Month = bundle.getInt("Month");
                Day = bundle.getInt("Day");


                // 양력 날짜를 눌러서 들어왔다면 눌렀을 때 양력 날짜에 해당하는 음력 값을
                // 기본값으로 보여지도록 한다.
                int dateIndex = SolarLunarCalendar.searchSolarDate(mActivity, Year, Month, Day);
                // On -1 from searchSolarDate the lunar fields are left unchanged.
                if (dateIndex != -1) {
                    lunarYear = SolarLunarCalendar.getLunarYear(Year, dateIndex);
                    lunarMonth = SolarLunarCalendar.getLunarMonth(Year, dateIndex);
                    lunarDay = SolarLunarCalendar.getLunarDate(Year, dateIndex);
                }
            }else{                  // 음력
                lunarYear = bundle.getInt("Year");
                lunarMonth = bundle.getInt("Month");
                lunarDay = bundle.getInt("Day");

                // 음력 날짜를 눌러서 들어왔다면 눌렀을 때 음력 날짜에 해당하는 양력 값을
                // 기본값으로 보여지도록 한다.
                int[] tempInt = SolarLunarCalendar.searchLunarDate(mActivity, lunarYear, lunarMonth, lunarDay, 0);
                // searchLunarDate returns a pair. Element 1 is the index checked against -1;
                // element 0 is the first argument for the getSolar calls. On -1 the solar fields
                // keep their old values.
                int dateIndex = tempInt[1];
                if (dateIndex != -1) {     //양력 추가
                    Year = SolarLunarCalendar.getSolarYear(tempInt[0], dateIndex);
                    Month = SolarLunarCalendar.getSolarMonth(tempInt[0], tempInt[1]);
                    Day = SolarLunarCalendar.getSolarDate(tempInt[0], tempInt[1]);
                }
            }

            // 일정 저장하는 dialog 인지 수정하는 dialog인지 검사
            Input_Output = bundle.getInt("Input_Output");
        }
        // The host activity must implement DateChangeListener, or this cast throws
        // ClassCastException and no dialog is built.
        final DateChangeListener rtListener = (DateChangeListener) mActivity;

        dateView = View.inflate(mActivity, R.layout.fragment_datepicker, null);

        final LinearLayout dialog = dateView.findViewById(R.id.linearLayout_date_picker_dialog);
        // Posted so it runs after layout; before that the layout has no size and its drawing cache
        // holds no image. The rendered bitmap goes through CalendarImages.changeColor with the
        // configured top background color and becomes the layout's own background.
        dialog.post(new Runnable() {
            @Override
            public void run() {
                dialog.setDrawingCacheEnabled(true);
                dialog.buildDrawingCache();
                Bitmap bitmap = dateView.findViewById(R.id.linearLayout_date_picker_dialog).getDrawingCache();
                dateView.findViewById(R.id.linearLayout_date_picker_dialog)
                        .setBackground(new BitmapDrawable(mActivity.getResources(),
                                CalendarImages.changeColor(bitmap, CalendarSettings.topBackgroundColor)));
            }
        });

        final TextView title = dateView.findViewById(R.id.date_picker_title);
        // The title takes the configured top text color to match the recolored background.
        title.setTextColor(CalendarSettings.topTextColor);

        // 음양력 변경 라디오버튼
        if(useSolarLunarRadio){
            LinearLayout radioLayout = dateView.findViewById(R.id.dialog_for_date_picker_radio);
            radioLayout.setVisibility(View.VISIBLE);

            RadioGroup radioGroup = dateView.findViewById(R.id.radio_group);
            radioSolar = (RadioButton) dateView.findViewById(R.id.radio_solar);
            radioLunar = (RadioButton) dateView.findViewById(R.id.radio_lunar);

            // The check state is set before the listener is registered. This keeps it from calling
            // setSolarDate or setLunarDate while datePicker and lunarPickerLayout are still
            // unassigned.
            if(SolarOrLunar){
                radioSolar.setChecked(true);
                radioLunar.setChecked(false);
            }else{
                radioSolar.setChecked(false);
                radioLunar.setChecked(true);
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each switch updates the mode flag and rebuilds the matching view from the
                    // fields last stored for that calendar. Edits made in one calendar are not
                    // converted into the other.
                    if(group.getId() == R.id.radio_group){
                        switch (checkedId){
                            case R.id.radio_solar:
                                SolarOrLunar = true;
                                radioSolar.setChecked(true);
                                radioLunar.setChecked(false);
                                setSolarDate();
                                break;

                            case R.id.radio_lunar:
                                SolarOrLunar = false;
                                radioSolar.setChecked(false);
                                radioLunar.setChecked(true);
                                setLunarDate();
                                break;
                        }
                    }
                }
            });
        }else{
            LinearLayout radioLayout = dateView.findViewById(R.id.dialog_for_date_picker_radio);
            radioLayout.setVisibility(View.GONE);
        }

        datePicker = (DatePicker) dateView.findViewById(R.id.datePicker);

        lunarPickerLayout = (LinearLayout) dateView.findViewById(R.id.dialog_for_lunar_date_picker);

        // Shows the view for the starting mode; this needs datePicker and lunarPickerLayout, which
        // are assigned just above.
        if(SolarOrLunar){
            setSolarDate();
        }else{
            setLunarDate();
        }

        Button okBtn, cancelBtn;
        // Chooses the button labels and the codes they report. MODIFY and 11 to 14 get
        // confirm/cancel; every other value reaches the default branch with add/modify.
        switch(Input_Output){
            case MODIFY:
            case 11:
            case 12:
            case 13:
            case 14:
                okBtn = (Button) dateView.findViewById(R.id.dialog_date_picker_btnSubmit);
                okBtn.setText(R.string.datepicker_ok);
                cancelBtn = (Button) dateView.findViewById(R.id.dialog_date_picker_btnCancel);
                cancelBtn.setText(R.string.datepicker_cancel);

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the visible pickers at click time. clearFocus first commits a
                        // value still being typed into a picker.
                        if(SolarOrLunar){
                            if(datePicker != null) {
                                datePicker.clearFocus();
                                Year = datePicker.getYear();
                                Month = datePicker.getMonth();
                                Day = datePicker.getDayOfMonth();
                                if (rtListener != null) {
                                    // Reports code 11 whichever of MODIFY or 11 to 14 opened the
                                    // dialog.
                                    rtListener.changeDate(SolarOrLunar,
                                            Year, Month, Day,
                                            11);
                                }
                            }
                        }else{
                            if(yearPicker != null && monthPicker != null && dayPicker != null) {
                                yearPicker.clearFocus();
                                monthPicker.clearFocus();
                                dayPicker.clearFocus();
                                lunarYear = yearPicker.getValue();
                                lunarMonth = monthPicker.getValue();
                                // Back to the zero-based month used everywhere else; for example,
                                // picker value 3 is sent as 2.
                                lunarMonth -= 1;
                                lunarDay = dayPicker.getValue();
                                if (rtListener != null) {
                                    rtListener.changeDate(SolarOrLunar,
                                            lunarYear, lunarMonth, lunarDay,
                                            11);
                                }
                            }
                        }
                        // The dialog closes after either branch, even when no listener was called.
                        dismiss();
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;

            // ADD and NONE fall through into default and share its buttons.
            case ADD:
            case NONE:

            default:
                okBtn = (Button) dateView.findViewById(R.id.dialog_date_picker_btnSubmit);
                okBtn.setText(R.string.datepicker_add);
                cancelBtn = (Button) dateView.findViewById(R.id.dialog_date_picker_btnCancel);
                // Here the button with the cancel id is relabelled as modify and reports code 1
                // instead of just closing.
                cancelBtn.setText(R.string.datepicker_modify);

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(SolarOrLunar){
                            if(datePicker != null) {
                                datePicker.clearFocus();
                                Year = datePicker.getYear();
                                Month = datePicker.getMonth();
                                Day = datePicker.getDayOfMonth();
                                if (rtListener != null) {
                                    // Code 0, the ADD value, comes from the add button.
                                    rtListener.changeDate(SolarOrLunar,
                                            Year, Month, Day,
                                            0);
                                }
                            }
                        }else{
                            if(yearPicker != null && monthPicker != null && dayPicker != null) {
                                yearPicker.clearFocus();
                                monthPicker.clearFocus();
                                dayPicker.clearFocus();
                                lunarYear = yearPicker.getValue();
                                lunarMonth = monthPicker.getValue();
                                lunarMonth -= 1;
                                lunarDay = dayPicker.getValue();
                                if (rtListener != null) {
                                    rtListener.changeDate(SolarOrLunar,
                                            lunarYear, lunarMonth, lunarDay,
                                            0);
                                }
                            }
                        }
                        dismiss();
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(SolarOrLunar){
                            if(datePicker != null) {
                                datePicker.clearFocus();
                                Year = datePicker.getYear();
                                Month = datePicker.getMonth();
                                Day = datePicker.getDayOfMonth();
                                if (rtListener != null) {
                                    // Code 1, the MODIFY value, comes from the modify button,
                                    // which reads the pickers the same way as add.
                                    rtListener.changeDate(SolarOrLunar,
                                            Year, Month, Day,
                                            1);
                                }
                            }
                        }else{
                            if(yearPicker != null && monthPicker != null && dayPicker != null) {
                                yearPicker.clearFocus();
                                monthPicker.clearFocus();
                                dayPicker.clearFocus();
                                lunarYear = yearPicker.getValue();
                                lunarMonth = monthPicker.getValue();
                                lunarMonth -= 1;
                                lunarDay = dayPicker.getValue();
                                if (rtListener != null) {
                                    rtListener.changeDate(SolarOrLunar,
                                            lunarYear, lunarMonth, lunarDay,
                                            1);
                                }
                            }
                        }
                        dismiss();
                    }
                });
                break;
        }

        // The inflated view is the whole dialog content; its buttons come from the layout, not
        // from AlertDialog's own buttons.
        return new AlertDialog.Builder(mActivity, R.style.CustomAlertDialog).setView(dateView).create();
    }

}
