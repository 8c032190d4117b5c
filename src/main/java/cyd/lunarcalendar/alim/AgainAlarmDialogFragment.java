/*
 * Shows a dialog where the user chooses when a re-alarm fires and reports that choice to the host
 * activity. There are three choices: a number of days later, a number of hours later, or a day,
 * hour and minute set on three pickers. onCreateDialog inflates the layout, presets the day from
 * the "DB" argument and the time from the clock, wires every control, and restores the last chosen
 * kind from preferences. Every tap, step button and picker change goes through clickRadioButton,
 * which keeps one row selected and highlighted. OK sends only the selected row's values to
 * AgainAlarmListener, Cancel calls cancelAgainAlarm, and both close the dialog.
 */
package cyd.lunarcalendar.alim;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.config.DayPreferences;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.CalendarImages;

import java.util.Calendar;

// 재알림 설정 대화 상자

public class AgainAlarmDialogFragment extends DialogFragment {
    /**
     * The three re-alarm kinds. They are passed as the style argument of setAgainAlarm, and the
     * stored "kind" preference is read against them.
     */
    public final static int DAY_AFTER = 1;
    public final static int HOUR_AFTER = 2;
    public final static int DIRECT_SET = 3;
    RadioButton directSetRadio;
    TextView directSetTimeText;
    RadioButton dayAfterRadio;
    RadioButton hourAfterRadio;
    ImageView dayAfterMinus;
    ImageView dayAfterPlus;
    ImageView hourAfterMinus;
    ImageView hourAfterPlus;
    TextView hourText;
    TextView dayAfterText;
    TextView hourAfterText;
    TextView dayText;
    NumberPicker dayPicker;
    NumberPicker hourPicker;
    NumberPicker minutePicker;
    /**
     * Days for DAY_AFTER and hours for HOUR_AFTER. Both start at 1, and the minus buttons never
     * take them below 1.
     */
    int dayCount;
    int hourCount;
    View alarmView;
    private Activity mActivity;
    /**
     * Initial picker values. They are replaced by the picker values when OK is pressed with
     * DIRECT_SET selected.
     */
    private int alarmDay;
    private int alarmHour;
    private int alarmMinute;

    /**
     * Checks exactly one radio button, paints its row white and the other two rows grey
     * (0xFFE9E9E9). A type other than 1, 2 or 3 matches no case and leaves the view unchanged.
     */
    private void clickRadioButton(int type) {
        switch (type) {
            case DAY_AFTER: {
                dayAfterRadio.setChecked(true);
                hourAfterRadio.setChecked(false);
                directSetRadio.setChecked(false);

                alarmView.findViewById(R.id.alarm_layout_1).setBackgroundColor(Color.WHITE);
                alarmView.findViewById(R.id.alarm_layout_2).setBackgroundColor(0xFFE9E9E9);
                alarmView.findViewById(R.id.alarm_layout_3).setBackgroundColor(0xFFE9E9E9);
            }
            break;
            case HOUR_AFTER: {
                dayAfterRadio.setChecked(false);
                hourAfterRadio.setChecked(true);
                directSetRadio.setChecked(false);

                alarmView.findViewById(R.id.alarm_layout_1).setBackgroundColor(0xFFE9E9E9);
                alarmView.findViewById(R.id.alarm_layout_2).setBackgroundColor(Color.WHITE);
                alarmView.findViewById(R.id.alarm_layout_3).setBackgroundColor(0xFFE9E9E9);
            }
            break;
            case DIRECT_SET: {
                dayAfterRadio.setChecked(false);
                hourAfterRadio.setChecked(false);
                directSetRadio.setChecked(true);

                alarmView.findViewById(R.id.alarm_layout_1).setBackgroundColor(0xFFE9E9E9);
                alarmView.findViewById(R.id.alarm_layout_2).setBackgroundColor(0xFFE9E9E9);
                alarmView.findViewById(R.id.alarm_layout_3).setBackgroundColor(Color.WHITE);

            }
            break;
        }
    }

    /**
     * No arguments are set here, so unless the caller adds a parcelable under "DB", alarmDay stays
     * 0 and the day picker starts at 0.
     */
    public static AgainAlarmDialogFragment newInstance() {
        return new AgainAlarmDialogFragment();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            dbData dData = args.getParcelable("DB");
            alarmDay = dData.alarmDay;
        }

        // The hour and minute pickers start at the current time, e.g. 14:05 presets hour 14 and
        // minute 5.
        Calendar now = Calendar.getInstance();
        alarmHour = now.get(Calendar.HOUR_OF_DAY);
        alarmMinute = now.get(Calendar.MINUTE);

        // Opened from an alarm, the process may never have run the main screen, which loads the
        // colours used below.
        DayPreferences.setContext(mActivity);
        DayPreferences.readAllDaySharedPreference();

        // The host activity must implement AgainAlarmListener, otherwise this cast throws
        // ClassCastException.
        AgainAlarmListener rtListener = (AgainAlarmListener) mActivity;
        alarmView = View.inflate(mActivity, R.layout.agian_alarm, null);
        final LinearLayout layout = alarmView.findViewById(R.id.alarm_scrollview);

        // Posted so it runs after the layout has been measured; before that the drawing cache has
        // no size. The captured bitmap is recoloured with the top background colour and set as the
        // layout's background.
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setDrawingCacheEnabled(true);
                layout.buildDrawingCache();
                Bitmap bm = layout.getDrawingCache();
                layout.setBackground(new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(bm, CalendarSettings.topBackgroundColor)));
            }
        });

        ((TextView) alarmView.findViewById(R.id.alarm_title)).setTextColor(CalendarSettings.topTextColor);

        dayAfterRadio = alarmView.findViewById(R.id.alarm_rb_1);
        hourAfterRadio = alarmView.findViewById(R.id.alarm_rb_2);
        directSetRadio = alarmView.findViewById(R.id.alarm_rb_3);

        dayAfterMinus = alarmView.findViewById(R.id.day_after_minus);
        dayAfterPlus = alarmView.findViewById(R.id.day_after_plus);

        hourAfterMinus = alarmView.findViewById(R.id.hour_after_minus);
        hourAfterPlus = alarmView.findViewById(R.id.hour_after_plus);

        dayText = alarmView.findViewById(R.id.alarm_day);
        hourText = alarmView.findViewById(R.id.alarm_hour);
        dayAfterText = alarmView.findViewById(R.id.day_after_text);
        hourAfterText = alarmView.findViewById(R.id.hour_after_text);
        directSetTimeText = alarmView.findViewById(R.id.setting_time);
        dayPicker = alarmView.findViewById(R.id.alarm_day_picker);
        hourPicker = alarmView.findViewById(R.id.alarm_hour_picker);
        minutePicker = alarmView.findViewById(R.id.alarm_minute_picker);

        // DAY_AFTER is selected first so it stays in effect if the restored kind below matches no
        // case.
        clickRadioButton(DAY_AFTER);

        dayCount = 1;
        hourCount = 1;


        // Tapping a row's radio, count text or label selects that row; the plus and minus buttons
        // also select their row.
        dayAfterRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRadioButton(DAY_AFTER);
            }
        });

        dayAfterMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floor keeps the count at 1 or more, e.g. at 1 a tap leaves 1; the plus
                // buttons have no upper limit.
                if (dayCount > 1) {
                    dayCount--;
                }
                dayText.setText(dayCount + "");
                clickRadioButton(DAY_AFTER);
            }
        });

        dayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRadioButton(DAY_AFTER);
            }
        });

        dayAfterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRadioButton(DAY_AFTER);
            }
        });

        dayAfterPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayCount++;
                dayText.setText(dayCount + "");
                clickRadioButton(DAY_AFTER);
            }
        });


        hourAfterRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRadioButton(HOUR_AFTER);
            }
        });


        hourAfterMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hourCount > 1) {
                    hourCount--;
                }
                hourText.setText(hourCount + "");
                clickRadioButton(HOUR_AFTER);
            }
        });

        hourText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRadioButton(HOUR_AFTER);
            }
        });

        hourAfterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRadioButton(HOUR_AFTER);
            }
        });

        hourAfterPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hourCount++;
                hourText.setText(hourCount + "");
                clickRadioButton(HOUR_AFTER);
            }
        });

        directSetRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRadioButton(DIRECT_SET);
            }
        });

        directSetTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRadioButton(DIRECT_SET);
            }
        });

        // Any picker change selects DIRECT_SET and rebuilds the HTML summary from all three
        // current picker values, not just the one that changed.
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                clickRadioButton(DIRECT_SET);
                directSetTimeText.setText(Html.fromHtml(AppUtils.getAlarmText(dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue()), Html.FROM_HTML_MODE_LEGACY));
            }
        });

        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                clickRadioButton(DIRECT_SET);
                directSetTimeText.setText(Html.fromHtml(AppUtils.getAlarmText(dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue()), Html.FROM_HTML_MODE_LEGACY));
            }
        });

        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                clickRadioButton(DIRECT_SET);
                directSetTimeText.setText(Html.fromHtml(AppUtils.getAlarmText(dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue()), Html.FROM_HTML_MODE_LEGACY));
            }
        });

        // While a picker arrow is held, the value steps every 100 ms.
        dayPicker.setOnLongPressUpdateInterval(100);
        hourPicker.setOnLongPressUpdateInterval(100);
        minutePicker.setOnLongPressUpdateInterval(100);

        // Ranges must be set before setValue, because NumberPicker clamps values to its range;
        // with the default 0..0 range a preset day of 5 would become 0.
        dayPicker.setMaxValue(300);
        dayPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);

        dayPicker.setValue(alarmDay);
        hourPicker.setValue(alarmHour);
        minutePicker.setValue(alarmMinute);

        // Setting values in code does not fire the change listeners, so the summary text is filled
        // in once here.
        directSetTimeText.setText(Html.fromHtml(AppUtils.getAlarmText(dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue()), Html.FROM_HTML_MODE_LEGACY));

        // Restores the kind last chosen, defaulting to DAY_AFTER when nothing is stored.
        SharedPreferences selKind = mActivity.getSharedPreferences("again_alarm", Context.MODE_PRIVATE);
        int setKind = selKind.getInt("kind", DAY_AFTER);

        clickRadioButton(setKind);


        Button okBtn = alarmView.findViewById(R.id.again_alarm_ok_button);
        okBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the checked row's values are sent and unused fields are zero. For example,
                // 3 hours later calls setAgainAlarm(2, 0, 3, 0).
                if (dayAfterRadio.isChecked()) {
                    if (rtListener != null) {
                        rtListener.setAgainAlarm(DAY_AFTER, dayCount, 0, 0);
                    }
                } else if (hourAfterRadio.isChecked()) {
                    if (rtListener != null) {
                        rtListener.setAgainAlarm(HOUR_AFTER, 0, hourCount, 0);
                    }
                } else if (directSetRadio.isChecked()) {
                    // Clearing focus makes each picker commit any number typed into its input
                    // field before getValue is read.
                    dayPicker.clearFocus();
                    hourPicker.clearFocus();
                    minutePicker.clearFocus();

                    alarmDay = dayPicker.getValue();
                    alarmHour = hourPicker.getValue();
                    alarmMinute = minutePicker.getValue();

                    if (rtListener != null) {
                        rtListener.setAgainAlarm(DIRECT_SET, alarmDay, alarmHour, alarmMinute);
                    }
                }
                dismiss();
            }
        });


        Button cancelBtn = alarmView.findViewById(R.id.cancel_button);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rtListener != null) {
                    rtListener.cancelAgainAlarm();
                }
                dismiss();
            }
        });

        // The dialog has no builder buttons; OK and Cancel come from the inflated layout and
        // dismiss it themselves.
        AlertDialog.Builder dlg = new AlertDialog.Builder(mActivity, R.style.AgainAlarmDlgTheme).setView(alarmView);
        return dlg.create();
    }

    /**
     * Implemented by the host activity to receive the chosen re-alarm, or the cancel, from this
     * dialog.
     */
    public interface AgainAlarmListener {
        void setAgainAlarm(int style, int day, int hour, int minute);

        void cancelAgainAlarm();
    }

    @Override
    public void onResume() {
        super.onResume();

        // getDialog is null until the dialog is created, and getActivity is null once detached;
        // either case skips the resize.
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // On large-screen devices the window is fixed at 400dp wide with wrap-content height
            // instead of the theme's default size.
            if (AppUtils.isZFoldOrTab(activity)) {
                Window window = d.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    if (params != null) {
                        int width = (int) AppUtils.convertDpToPixel(400, mActivity);
                        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.width = width;
                        params.height = height;
                        d.getWindow().setAttributes(params);
                    }
                }
            }
        }
    }
}
