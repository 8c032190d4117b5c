/*
 * Lets the user pick the start or end date of a shift-work schedule and hands the chosen date back
 * through DateOkListener. onCreateDialog reads the mode, flag and date from the fragment
 * arguments, sets the title and radio visibility by mode, then calls setDate. setDate repaints
 * both radio buttons and re-initialises the DatePicker from the shared fields mYear, mMonth and
 * mDay. Each radio click flips mForeverOrNot and calls setDate again; while the flag is false the
 * picker is enabled, and its change callback and key listeners write edits back into those fields.
 * The confirm button passes the flag and the current fields to the listener, then dismisses.
 */
package app.lunarcalendar.add_schedule.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class ShiftWorkDateDialog extends DialogFragment {
    /**
     * Mode values read from the "start_end" argument; any other value matches neither switch case
     * in onCreateDialog, leaving the title and radio visibility as the layout defines them.
     */
    public static final int START_DAY = 11, END_DAY = 12;
    int mStartOrEndDay = START_DAY;

    boolean mForeverOrNot = true;
    /**
     * Selected date with a zero-based month, as DatePicker uses; these defaults (year 9999, month
     * 0, day 1) stay in force when no arguments are set.
     */
    int mYear = 9999, mMonth = 0, mDay = 1;

    Activity mActivity;
    View view;

    public static ShiftWorkDateDialog newInstance() {
        return new ShiftWorkDateDialog();
    }

    public interface DateOkListener {
        void okClick(boolean mForeverOrNot, int mYear, int mMonth, int mDay);
    }

    /**
     * Optional callback; if it is never set, the confirm button only dismisses.
     */
    ShiftWorkDateDialog.DateOkListener rtListener;

    public void setClickListener(ShiftWorkDateDialog.DateOkListener clickListener) {
        rtListener = clickListener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        Bundle bundle = getArguments();

        // Arguments override the field defaults key by key, and a missing key falls back to the
        // same default the field starts with.
        if (bundle != null) {
            mStartOrEndDay = bundle.getInt("start_end", START_DAY);
            mForeverOrNot = bundle.getBoolean("forever_or_not", true);
            mYear = bundle.getInt("year", 9999);
            mMonth =  bundle.getInt("month", 0);
            mDay = bundle.getInt("day", 1);
        }

        // view must be inflated before setDate runs, because setDate and every click handler look
        // up their widgets through it.
        view = View.inflate(mActivity, R.layout.dialog_shift_work_date, null);

        LinearLayout titleLayout = view.findViewById(R.id.Dialog_TitleLayoutID);
        CalendarImages.changeBackgroundColor(titleLayout, CalendarSettings.topBackgroundColor);

        TextView titleTextView = view.findViewById(R.id.Dialog_AddSchedule_TitleID);
        titleTextView.setTextColor(CalendarSettings.topTextColor);

        // Only the end-day mode shows the LimitedLife radio; in start-day mode only the Unlimited
        // choice can be clicked, though setDate still checks the hidden radio whenever
        // mForeverOrNot is true.
        switch (mStartOrEndDay) {
            case START_DAY:
                ((TextView) view.findViewById(R.id.Dialog_AddSchedule_TitleID)).setText("교대근무 시작일");
                ((RadioButton) view.findViewById(R.id.ShiftWorkDateDialog_LimitedLifeID)).setVisibility(View.GONE);
                break;
            case END_DAY:
                ((TextView) view.findViewById(R.id.Dialog_AddSchedule_TitleID)).setText("교대근무 종료일");
                ((RadioButton) view.findViewById(R.id.ShiftWorkDateDialog_LimitedLifeID)).setVisibility(View.VISIBLE);
                break;
        }

        // Draws the initial radio state and picker from the values just read.
        setDate();

        ((RadioButton) view.findViewById(R.id.ShiftWorkDateDialog_LimitedLifeID)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking this radio sets the flag true, and setDate then locks the picker.
                mForeverOrNot = true;
                setDate();
            }
        });
        ((RadioButton) view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing this radio clears the flag, so setDate unlocks the picker for editing.
                mForeverOrNot = false;
                setDate();
            }
        });

        ((TextView) view.findViewById(R.id.Dialog_AddSchedule_AddID)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the fields hold at this moment; if the picker was never changed,
                // that is the argument date or the defaults.
                if (rtListener != null) rtListener.okClick(mForeverOrNot, mYear, mMonth, mDay);
                dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.Dialog_AddSchedule_CancelID)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.CalendarDialogNOTheme);
        builder.setView(view);

        return builder.create();
    }

    /**
     * Called on creation and on each radio click. Each call re-inits the picker to the stored
     * fields and replaces its earlier date and key listeners, so repeated calls do not stack
     * handlers.
     */
    private void setDate() {
        // When true, LimitedLife is checked in black and Unlimited greyed, and the picker shows
        // the stored date but is disabled, with a callback that ignores changes.
        if (mForeverOrNot) {
            ((RadioButton) view.findViewById(R.id.ShiftWorkDateDialog_LimitedLifeID)).setChecked(true);
            ((RadioButton)view.findViewById(R.id.ShiftWorkDateDialog_LimitedLifeID)).setTextColor(Color.BLACK);

            ((RadioButton)view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setChecked(false);
            ((RadioButton)view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setTextColor(0xFF808080);

            ((RadioButton)view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setText(getString(R.string.schedule_date, mYear, mMonth + 1, mDay));

            ((DatePicker)view.findViewById(R.id.ShiftWorkDateDialog_DatePickerID)).init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {}
            });
            ((DatePicker)view.findViewById(R.id.ShiftWorkDateDialog_DatePickerID)).setEnabled(false);
        } else {
            ((RadioButton) view.findViewById(R.id.ShiftWorkDateDialog_LimitedLifeID)).setChecked(false);
            ((RadioButton)view.findViewById(R.id.ShiftWorkDateDialog_LimitedLifeID)).setTextColor(0xFF808080);

            ((RadioButton)view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setChecked(true);
            ((RadioButton)view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setTextColor(Color.BLACK);

            ((RadioButton)view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setText(getString(R.string.schedule_date, mYear, mMonth + 1, mDay));

            // Both branches label the Unlimited radio with the date through the schedule_date
            // string, with the month shifted to one-based, so the defaults 9999, 0, 1 are
            // formatted as year 9999, month 1, day 1.
            DatePicker datePicker = view.findViewById(R.id.ShiftWorkDateDialog_DatePickerID);
            // Here the callback copies each picker change into the fields and refreshes the label;
            // for example, picking the third month gives i1 = 2, which is stored as mMonth 2 and
            // shown as 3.
            datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                    mYear = i;
                    mMonth = i1;
                    mDay = i2;
                    ((RadioButton)view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setText(getString(R.string.schedule_date, mYear, mMonth + 1, mDay));
                }
            });
            datePicker.setEnabled(true);

            // Text typed straight into the spinner fields does not fire onDateChanged, so track it by key events
            LinearLayout llYear = ((NumberPicker) datePicker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")));
            // The year, month and day NumberPickers and their inner text fields are looked up by
            // id name in the android package rather than through app resources.
            EditText etYear = llYear.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
            // When the inner field is absent, no key listener is attached, and only onDateChanged
            // tracks the year.
            if (etYear != null) {
                etYear.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        // Reads the field's text on every key event: an empty field stores year 0,
                        // otherwise the field's digits are parsed as the year.
                        EditText editText = (EditText) view;
                        if (editText.getText().toString().equals(""))
                            mYear = 0;
                        else
                            mYear = Integer.parseInt(editText.getText().toString());

                        ((RadioButton) ShiftWorkDateDialog.this.view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setText(getString(R.string.schedule_date, mYear, mMonth + 1, mDay));

                        // Returning false leaves the key event unconsumed, so the EditText still
                        // handles it normally.
                        return false;
                    }
                });
            }

            LinearLayout llMonth = ((NumberPicker) datePicker.findViewById(Resources.getSystem().getIdentifier("month", "id", "android")));
            EditText etMonth = llMonth.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
            if (etMonth != null) {
                etMonth.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        // The field shows a month name, not digits, so the month is the picker's
                        // own zero-based value.
                        mMonth = ((NumberPicker) llMonth).getValue();

                        ((RadioButton) ShiftWorkDateDialog.this.view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setText(getString(R.string.schedule_date, mYear, mMonth + 1, mDay));

                        return false;
                    }
                });
            }

            // The day field follows the same pattern as the year field.
            LinearLayout llDay = ((NumberPicker) datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")));
            EditText etDay = llDay.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
            if (etDay != null) {
                etDay.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        EditText editText = (EditText) view;
                        String txt = editText.getText().toString();
                        // An empty day field stores 0, otherwise the parsed number; the label is
                        // then redrawn with the current year and month.
                        if (txt.equals(""))
                            mDay = 0;
                        else
                            mDay = Integer.parseInt(txt);

                        ((RadioButton) ShiftWorkDateDialog.this.view.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).setText(getString(R.string.schedule_date, mYear, mMonth + 1, mDay));

                        return false;
                    }
                });
            }

        }
    }
}
