/*
 * Shows three wheel pickers side by side (AM/PM, a 12-hour hour and a minute) and reports the
 * choice to the host activity through TimeSetListener. The "am_pm", "hour" and "minute" arguments
 * are read once in onCreateDialog. An hour of 25 means no time is set yet, so the pickers start
 * from the clock instead. OK reports the picked values. The Cancel button reports cancelTimeValue,
 * and so does a cancel by back or an outside touch, which arrives through onCancel.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import app.lunarcalendar.R;

/**
 * AM/PM, hour (1 to 12) and minute picker for an entry's time. An hour of 25 (no time yet) starts
 * from the current time. OK reports setTimeValue; cancel reports cancelTimeValue, which leaves the
 * entry without a time.
 */
public class TimePickerDialogFragment extends DialogFragment {

    public interface TimeSetListener {
        void setTimeValue(boolean amORpm, int hour, int minute);
        void cancelTimeValue();
    }

    public static TimePickerDialogFragment newInstance() {
        return new TimePickerDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement TimeSetListener, or this cast throws
        // ClassCastException.
        final TimeSetListener rtListener = (TimeSetListener) getActivity();
        boolean amORpm = true;
        // These defaults apply when the fragment has no arguments: AM, hour 25 (no time yet) and
        // minute 0.
        int hour = 25, minute = 0;
        Bundle args = getArguments();
        if (args != null) {
            amORpm = args.getBoolean("am_pm", true);
            hour = args.getInt("hour", 25);
            minute = args.getInt("minute", 0);
        }
        // Calendar.HOUR runs from 0 to 11. For example, 14:05 gives PM, hour 2 and minute 5, and
        // 12:30 gives PM, hour 0 and minute 30.
        if (hour == 25) {
            Calendar now = Calendar.getInstance();
            amORpm = now.get(Calendar.AM_PM) == Calendar.AM;
            hour = now.get(Calendar.HOUR);
            minute = now.get(Calendar.MINUTE);
        }
        // The hour wheel runs from 1 to 12, so a 0 (from Calendar.HOUR at twelve o'clock, or from
        // an argument) is shown as 12.
        if (hour == 0) hour = 12;

        final NumberPicker amPmPicker = new NumberPicker(getActivity());
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        amPmPicker.setDisplayedValues(new String[]{getString(R.string.am), getString(R.string.pm)});
        // Index 0 is AM and index 1 is PM. The OK handler maps this back with getValue() == 0.
        amPmPicker.setValue(amORpm ? 0 : 1);
        final NumberPicker hourPicker = new NumberPicker(getActivity());
        hourPicker.setMinValue(1);
        hourPicker.setMaxValue(12);
        hourPicker.setValue(hour);
        final NumberPicker minutePicker = new NumberPicker(getActivity());
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(minute);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // A zero width with weight 1 for every picker gives each one an equal third of the row.
        layout.addView(amPmPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(hourPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(minutePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.input_time)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus commits a number typed into a picker's text field before
                        // getValue is read. Without it, a typed value that was never confirmed
                        // would be lost.
                        amPmPicker.clearFocus();
                        hourPicker.clearFocus();
                        minutePicker.clearFocus();
                        // true means AM. The hour stays in the 1 to 12 range and is not converted
                        // to 24-hour time.
                        rtListener.setTimeValue(amPmPicker.getValue() == 0, hourPicker.getValue(), minutePicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rtListener.cancelTimeValue();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A cancel by back or an outside touch also reports cancelTimeValue, so the entry ends up
        // without a time, just as with the Cancel button.
        super.onCancel(dialog);
        ((TimeSetListener) getActivity()).cancelTimeValue();
    }
}
