/*
 * Builds the alarm dialog in code, with no layout file: a check box stacked above a row holding an
 * hour picker and a minute picker. onCreateDialog reads the starting values from the fragment
 * arguments, and the OK button passes the pickers' current values back through the listener.
 * setClickListener must be called before the dialog is shown, or OK only closes it.
 */
package app.lunarcalendar.add_schedule.work;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

/**
 * A shift-work item's alarm: on or off, hour (0 to 23) and minute. Reads the arguments
 * "alarm_on_off", "alarm_hour" and "alarm_min"; OK hands the three values to the listener that
 * ShiftWorkEditDialog sets, cancel only closes.
 */
public class AlarmTimeDialogFragment extends DialogFragment {

    public interface AlarmTimeOkListener {
        void okClick(boolean on_off, int hour, int min);
    }

    /**
     * Kept only in this field and never in the arguments, so a fragment the system recreates has
     * no listener, and OK then just closes the dialog.
     */
    AlarmTimeOkListener rtListener;

    public static AlarmTimeDialogFragment newInstance() {
        return new AlarmTimeDialogFragment();
    }

    public void setClickListener(AlarmTimeOkListener clickListener) {
        rtListener = clickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These defaults (on, 8:00) apply when no arguments were set, and the same values fill in
        // any key that is missing.
        boolean onOff = true;
        int hour = 8, min = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            onOff = bundle.getBoolean("alarm_on_off", true);
            hour = bundle.getInt("alarm_hour", 8);
            min = bundle.getInt("alarm_min", 0);
        }

        final CheckBox onOffCheck = new CheckBox(getActivity());
        onOffCheck.setText(R.string.shift_work_alarm);
        onOffCheck.setChecked(onOff);
        final NumberPicker hourPicker = new NumberPicker(getActivity());
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        // Clamps stored values into the picker's range, so an hour of 25 shows 23 and -1 shows 0.
        hourPicker.setValue(Math.max(0, Math.min(23, hour)));
        final NumberPicker minPicker = new NumberPicker(getActivity());
        minPicker.setMinValue(0);
        minPicker.setMaxValue(59);
        minPicker.setValue(Math.max(0, Math.min(59, min)));

        LinearLayout pickers = new LinearLayout(getActivity());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        // A width of 0 with weight 1 on both pickers splits the row evenly between hour and
        // minute.
        pickers.addView(hourPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(minPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(onOffCheck);
        layout.addView(pickers);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.shift_work_alarm_time)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Taking focus away commits any number still being typed into a picker, so
                        // getValue returns it rather than the previous value.
                        hourPicker.clearFocus();
                        minPicker.clearFocus();
                        if (rtListener != null)
                            rtListener.okClick(onOffCheck.isChecked(), hourPicker.getValue(), minPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
