/*
 * Builds the period chooser in code: a radio group for the four kinds and two year pickers, each
 * picker enabled only when the chosen kind uses it. Starting values come from the optional
 * arguments, and the chosen kind and both years go back to the host activity.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

/**
 * An anniversary's yearly period: every year (11), from a start year (12), up to an end year (13)
 * or between the two (14). OK reports setPeriodValue(kind, startYear, endYear); cancel reports
 * setPeriodCancel.
 */
public class PeriodDialogFragment extends DialogFragment {

    public interface PeriodListener {
        void setPeriodValue(int repeatKind, int sYear, int eYear);
        void setPeriodCancel();
    }

    // the years the lunar tables cover
    private static final int MIN_YEAR = 1900, MAX_YEAR = 2050;
    /**
     * These values also serve as the radio button ids, so the checked id is the kind itself.
     */
    private static final int[] KINDS = {11, 12, 13, 14};
    private static final int[] LABELS = {R.string.everyyear, R.string.period_from_year, R.string.period_to_year,
            R.string.period_between_years};

    /**
     * Kept as fields because enablePickers and the OK listener both use them after onCreateDialog
     * has set them up.
     */
    private NumberPicker startPicker, endPicker;

    public static PeriodDialogFragment newInstance() {
        return new PeriodDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final PeriodListener rtListener = (PeriodListener) getActivity();
        // With no arguments: every year, and both pickers at 1900.
        int kind = 11, startYear = MIN_YEAR, endYear = MIN_YEAR;
        Bundle args = getArguments();
        if (args != null) {
            // Keys "period_kind", "start_year" and "end_year"; a missing key falls back to its own
            // default.
            kind = args.getInt("period_kind", 11);
            startYear = args.getInt("start_year", MIN_YEAR);
            endYear = args.getInt("end_year", MIN_YEAR);
        }

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final RadioGroup group = new RadioGroup(getActivity());
        for (int i = 0; i < KINDS.length; i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(KINDS[i]);
            button.setText(LABELS[i]);
            group.addView(button);
        }
        layout.addView(group);

        LinearLayout years = new LinearLayout(getActivity());
        years.setOrientation(LinearLayout.HORIZONTAL);
        // yearPicker clamps years that fall outside the range.
        startPicker = yearPicker(startYear);
        endPicker = yearPicker(endYear);
        TextView between = new TextView(getActivity());
        between.setText(" ~ ");
        years.addView(startPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        years.addView(between);
        years.addView(endPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(years);

        // Set before group.check below, so the first check already runs enablePickers.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                enablePickers(checkedId);
            }
        });
        group.check(kind);
        // Called once more directly so the pickers match the starting kind.
        enablePickers(kind);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.anniversary_period)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing focus commits a year typed into a picker's text field before
                        // getValue reads it.
                        startPicker.clearFocus();
                        endPicker.clearFocus();
                        // Both years are always sent, even for a kind that ignores one; kind 11
                        // with both pickers at 1900 gives setPeriodValue(11, 1900, 1900).
                        rtListener.setPeriodValue(group.getCheckedRadioButtonId(), startPicker.getValue(), endPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rtListener.setPeriodCancel();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Back or an outside touch also reports setPeriodCancel; the buttons dismiss rather than
        // cancel, so this never comes on top of a button callback.
        super.onCancel(dialog);
        ((PeriodListener) getActivity()).setPeriodCancel();
    }

    private NumberPicker yearPicker(int year) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(MIN_YEAR);
        picker.setMaxValue(MAX_YEAR);
        // Keeps the value within 1900 to 2050: 1850 shows 1900 and 2100 shows 2050.
        picker.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)));
        return picker;
    }

    // the start year counts for kinds 12 and 14, the end year for 13 and 14
    private void enablePickers(int kind) {
        // Kind 11 disables both pickers, but OK still returns their values.
        startPicker.setEnabled(kind == 12 || kind == 14);
        endPicker.setEnabled(kind == 13 || kind == 14);
    }
}
