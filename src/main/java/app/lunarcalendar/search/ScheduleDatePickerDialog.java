/*
 * Shows a dialog where the user picks a date, either on a standard solar DatePicker or on three
 * NumberPickers for a lunar year, month and day, and hands the chosen date to the host activity.
 * onCreateDialog reads the static Kind from the arguments, finds the views, seeds the lunar
 * pickers and uses Kind to decide whether the solar/lunar radio row is shown. setSoloarLunar and
 * setLunarDate switch which picker is visible. The OK handler picks the mode from whichever picker
 * is on screen, reads its values and calls OnDateSelectedListener.getDate on the activity, then
 * dismisses the dialog.
 */
package app.lunarcalendar.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.CalendarImages;

import java.util.Calendar;

public class ScheduleDatePickerDialog extends DialogFragment {

    /**
     * Host activity captured in onCreateDialog; it is the Context for inflation and for every
     * lunar month-length lookup.
     */
    private Activity mActivity;
    /**
     * Host activity cast to the callback interface; the cast in onCreateDialog throws
     * ClassCastException if the activity does not implement it.
     */
    private ScheduleDatePickerDialog.OnDateSelectedListener rtListener;
    public static ScheduleDatePickerDialog newInstance() { return new ScheduleDatePickerDialog(); }
    /**
     * The month reaches getDate zero-based in both modes: the solar value comes straight from
     * DatePicker.getMonth, and the lunar value is the picker's 1..12 minus one.
     */
    public interface OnDateSelectedListener {
            //solar 가 true 이면 양력일시 false 이면 음력일시
            void getDate(int year, int month, int day, boolean solar);
    }

    View dialogView;
    LinearLayout solarORlunarLayout;
    RadioGroup solarORlunar;
    DatePicker solarPicker;
    LinearLayout lunarPickerLayout;
    NumberPicker lunarPickerDay;
    NumberPicker lunarPickerMonth;
    NumberPicker lunarPickerYear;

    /**
     * Current solar selection, kept in step by the DatePicker listener and the radio handler;
     * Month is zero-based, as DatePicker reports it.
     */
    int Year, Month, Day;
    /**
     * Current lunar selection; lunarMonth is stored zero-based, so picker value 1 becomes 0, and
     * it is passed that way to searchLunarLastDay.
     */
    int lunarYear, lunarMonth, lunarDay;

    /**
     * Static, so every instance shares it, and it keeps the last value read when a dialog is
     * created without arguments.
     */
    static int Kind;

    final boolean SOLAR = true;
    final boolean LUNAR = false;




    /**
     * Wires the lunar pickers and shows them in place of the DatePicker. The year and month
     * listeners look up the month's length again, narrow the day picker's range and pull the day
     * down if it now exceeds that range; for example, day 30 in a month whose last day is 29
     * becomes 29. Calling this again replaces the listeners rather than adding more.
     */
    private void setLunarDate() {
        lunarPickerYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                lunarYear = newVal;
                int maxDay = SolarLunarCalendar.searchLunarLastDay(mActivity, lunarYear, lunarMonth, 0);
                lunarPickerDay.setMaxValue(maxDay);
                if (lunarPickerDay.getValue() > maxDay) lunarPickerDay.setValue(maxDay);
            }
        });
        lunarPickerMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The picker shows months 1..12, and the value is stored zero-based to match what
                // searchLunarLastDay receives elsewhere.
                lunarMonth = newVal - 1;
                int maxDay = SolarLunarCalendar.searchLunarLastDay(mActivity, lunarYear, lunarMonth, 0);
                lunarPickerDay.setMaxValue(maxDay);
                if (lunarPickerDay.getValue() > maxDay) lunarPickerDay.setValue(maxDay);
            }
        });
        lunarPickerDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                lunarDay = newVal;
            }
        });

        solarPicker.setVisibility(View.GONE);
        lunarPickerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches only the radio handler; unknown kinds never call this, so for them the radio group
     * has no listener.
     */
    private void setSoloarLunar() {

        solarORlunar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reacts only to the dialog's own solar/lunar radio group.
                if (radioGroup.getId() == R.id.scheduledialog_radioGroup) {
                    switch (i) {
                        case R.id.scheduledialog_radioButton_solar:
                            // Choosing solar shows the DatePicker again and re-reads its date so
                            // Year/Month/Day match what is on screen.
                            solarPicker.setVisibility(View.VISIBLE);
                            lunarPickerLayout.setVisibility(View.GONE);
                            Year = solarPicker.getYear();
                            Month = solarPicker.getMonth();
                            Day = solarPicker.getDayOfMonth();
                            break;
                        case R.id.scheduledialog_radioButton_lunar:
                            // Lunar picker values survive a switch back and forth, since the
                            // pickers are only hidden, never reset.
                            setLunarDate();
                            break;
                    }
                }
            }
        });
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mActivity = getActivity();

        Bundle extras = getArguments();
        // Without arguments Kind keeps whatever an earlier dialog stored.
        if (extras != null) Kind = extras.getInt("schedule_kind");


        rtListener = (ScheduleDatePickerDialog.OnDateSelectedListener) mActivity;

        dialogView = View.inflate(mActivity, R.layout.schedule_datepicker_dialog, null);

        LinearLayout topBar = dialogView.findViewById(R.id.scheduledialog_top);
        // Posted so it runs after the bar has been laid out and drawn. Its drawing cache is then
        // captured, and the background is replaced by the bitmap that CalendarImages.changeColor
        // returns for that image and CalendarSettings.topBackgroundColor.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                topBar.setDrawingCacheEnabled(true);
                topBar.buildDrawingCache();
                Bitmap bm = topBar.getDrawingCache();
                topBar.setBackground(new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(bm, CalendarSettings.topBackgroundColor)));
                }
            });
        TextView topText = dialogView.findViewById(R.id.scheduledialog_toptext);
        topText.setTextColor(CalendarSettings.topTextColor);
        solarORlunarLayout = dialogView.findViewById(R.id.scheduledialog_solarORlunar);
        solarORlunar = dialogView.findViewById(R.id.scheduledialog_radioGroup);
        solarPicker = dialogView.findViewById(R.id.scheduledialog_solarDatePicker);
        lunarPickerLayout = dialogView.findViewById(R.id.scheduledialog_LunarPickerLayout);
        lunarPickerYear = dialogView.findViewById(R.id.scheduledialog_LunarYearPicker);
        lunarPickerMonth = dialogView.findViewById(R.id.scheduledialog_LunarMonthPicker);
        lunarPickerDay = dialogView.findViewById(R.id.scheduledialog_LunarDayPicker);


        // NumberPicker.setTextSize exists only from API 29, hence the version check; older devices
        // keep the size from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            lunarPickerYear.setTextSize(AppUtils.convertDpToPixel(24.0F, mActivity));
            lunarPickerMonth.setTextSize(AppUtils.convertDpToPixel(24.0F, mActivity));
            lunarPickerDay.setTextSize(AppUtils.convertDpToPixel(24.0F, mActivity));
        }

        // Shows months as two digits, e.g. 3 as 03; the picker value itself stays an int.
        lunarPickerMonth.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format("%02d", i);
            }
        });

        lunarPickerDay.setFormatter(new NumberPicker.Formatter(){
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });

        // The lunar year range is fixed at 1900..2050. The day range starts at 1..30 and is
        // narrowed once the real month length is known.
        lunarPickerYear.setMaxValue(2050);
        lunarPickerYear.setMinValue(1900);
        lunarPickerMonth.setMaxValue(12);
        lunarPickerMonth.setMinValue(1);
        lunarPickerDay.setMaxValue(30);
        lunarPickerDay.setMinValue(1);

        // The lunar pickers start at today's Gregorian year, month and day taken as lunar values.
        // The day is then clamped to the real length of that lunar month.
        final Calendar c = Calendar.getInstance();
        lunarPickerYear.setValue(c.get(Calendar.YEAR));
        lunarPickerMonth.setValue(c.get(Calendar.MONTH) + 1);
        lunarPickerDay.setValue(c.get(Calendar.DAY_OF_MONTH));
        lunarYear = lunarPickerYear.getValue();
        lunarMonth = lunarPickerMonth.getValue() - 1;
        lunarDay = lunarPickerDay.getValue();
        int maxDay = SolarLunarCalendar.searchLunarLastDay(mActivity, lunarYear, lunarMonth, 0);
        lunarPickerDay.setMaxValue(maxDay);
        if (lunarPickerDay.getValue() > maxDay) lunarPickerDay.setValue(maxDay);

        // Kind decides whether the user may switch to lunar. Kinds 3, 2, 22 and 100 show the radio
        // row only when the matching LunarcalendarActivity flag is set, and kind 8 ends with it
        // hidden. Any other kind hides it and attaches no radio handler. Every branch starts on
        // the solar picker.
        switch (Kind) {
            case 3:
                if (LunarcalendarActivity.useLunarMemo) {solarORlunarLayout.setVisibility(View.VISIBLE);}
                else {solarORlunarLayout.setVisibility(View.GONE);}
                solarPicker.setVisibility(View.VISIBLE);
                lunarPickerLayout.setVisibility(View.GONE);
                setSoloarLunar();
                break;
            case 2:
                if (LunarcalendarActivity.useLunarWork) {solarORlunarLayout.setVisibility(View.VISIBLE);}
                else {solarORlunarLayout.setVisibility(View.GONE);}
                solarPicker.setVisibility(View.VISIBLE);
                lunarPickerLayout.setVisibility(View.GONE);
                setSoloarLunar();
                break;
            case 22:
                if (LunarcalendarActivity.useLunarAnniversary) {solarORlunarLayout.setVisibility(View.VISIBLE);}
                else {solarORlunarLayout.setVisibility(View.GONE);}
                solarPicker.setVisibility(View.VISIBLE);
                lunarPickerLayout.setVisibility(View.GONE);
                setSoloarLunar();
                break;
            case 8:
                solarORlunarLayout.setVisibility(View.VISIBLE);
                solarORlunarLayout.setVisibility(View.GONE);
                solarPicker.setVisibility(View.VISIBLE);
                lunarPickerLayout.setVisibility(View.GONE);
                setSoloarLunar();
                break;
            case 100:
                if (LunarcalendarActivity.useLunarWork) {solarORlunarLayout.setVisibility(View.VISIBLE);}
                else {solarORlunarLayout.setVisibility(View.GONE);}
                solarPicker.setVisibility(View.VISIBLE);
                lunarPickerLayout.setVisibility(View.GONE);
                setSoloarLunar();
                break;
            default:
                solarORlunarLayout.setVisibility(View.GONE);
                solarPicker.setVisibility(View.VISIBLE);
                lunarPickerLayout.setVisibility(View.GONE);
        }


        // Re-initialising with the picker's own date keeps that date and only attaches the
        // listener that mirrors changes into Year/Month/Day.
        Year = solarPicker.getYear();
        Month = solarPicker.getMonth();
        Day = solarPicker.getDayOfMonth();
        solarPicker.init(Year, Month, Day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear,
                                      int dayOfMonth) {
                Year = year;
                Month = monthOfYear;
                Day = dayOfMonth;
            }
        });





        // The buttons come from the inflated layout, not from the builder, so each handler
        // dismisses the dialog itself.
        Button refreshButtons_ok = dialogView.findViewById(R.id.scheduledialog_button_ok);
        refreshButtons_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode comes from which picker is on screen, not from the radio state.
                // clearFocus is called before reading so that a value still being edited in a
                // picker is committed first.
                if (solarPicker.isShown()) {
                    solarPicker.clearFocus();
                    Year = solarPicker.getYear();
                    Month = solarPicker.getMonth();
                    Day = solarPicker.getDayOfMonth();
                    rtListener.getDate(Year, Month, Day, SOLAR);
                } else {
                    lunarPickerYear.clearFocus();
                    lunarPickerMonth.clearFocus();
                    lunarPickerDay.clearFocus();
                    lunarYear = lunarPickerYear.getValue();
                    lunarMonth = lunarPickerMonth.getValue();
                    // Turns the 1..12 picker value into the same zero-based month used everywhere
                    // else in this class.
                    lunarMonth--;
                    lunarDay = lunarPickerDay.getValue();
                    rtListener.getDate(lunarYear, lunarMonth, lunarDay, LUNAR);
                }
                ScheduleDatePickerDialog.this.dismiss();
            }
        });


        Button refreshButtons_cancel = dialogView.findViewById(R.id.scheduledialog_button_cancel);
        refreshButtons_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScheduleDatePickerDialog.this.dismiss();
            }
        });


        // Uses a custom style plus the inflated view; the builder adds no title or buttons of its
        // own.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(mActivity, R.style.ScheduleDatePickerDialogStyle)
                .setView(dialogView);
        return builder.create();
    }

    @Override
    public void onStart(){
        super.onStart();

    }



    }
