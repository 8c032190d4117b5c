/*
 * Lets the user choose either all years or one year between 1900 and 2050, and returns the choice
 * to the hosting activity through YearSelectListener. Year and Kind are static and are replaced
 * only when arguments are present; otherwise the values from the previous dialog carry over. In
 * WHOLEYEAR mode the code keeps two radio buttons and their rows mutually exclusive itself, and
 * 9999 stands for the all-years choice both on input and on output. In ONEYEAR mode only the
 * picker is shown. OK reports the result and dismisses; Close dismisses without reporting.
 */
package cyd.lunarcalendar.yearcalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.CalendarImages;

public class YearPickerDialog extends DialogFragment {
    private Activity mActivity;
    NumberPicker selectYearNumberPick;
    RadioButton wholeRadio, yearRadio;
    RelativeLayout wholeLayout, oneYearLayout;
    FrameLayout wholeYearRect, oneYearRect;

    /**
     * These are the accepted values for the kind argument; any other value skips both setup
     * branches, and OK then only dismisses.
     */
    public static final int WHOLEYEAR = 111;
    public static final int ONEYEAR = 112;

    /**
     * These are static, so every instance shares them and they survive from one dialog to the next
     * until new arguments replace them.
     */
    static int Year;
    static int Kind;
    private YearSelectListener rtListener;

    /**
     * Sets no arguments, so unless the caller adds a bundle with year and kind, the dialog reuses
     * the last static Year and Kind.
     */
    public static YearPickerDialog newInstance() {
        YearPickerDialog dialog = new YearPickerDialog();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // If a bundle is present but a key is missing, year falls back to 0 and kind to
            // WHOLEYEAR.
            Year = args.getInt("year", 0);
            Kind = args.getInt("kind", WHOLEYEAR);
        }

        // The activity must implement YearSelectListener, or this cast throws ClassCastException
        // when the dialog is created.
        rtListener = (YearSelectListener) mActivity;

        View view = View.inflate(mActivity, R.layout.year_picker_dialog, null);

        // 팝업창 배경 작업
        final View finalView = view;
        LinearLayout popupContainer = view.findViewById(R.id.pop_container);
        // Posted so it runs only after the container has been laid out and has a size. The
        // container's drawing cache is then recolored with CalendarSettings.topBackgroundColor by
        // CalendarImages.changeColor and set as its own background.
        popupContainer.post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout)finalView.findViewById(R.id.pop_container)).setDrawingCacheEnabled(true);
                ((LinearLayout)finalView.findViewById(R.id.pop_container)).buildDrawingCache();
                Bitmap bm=((LinearLayout)finalView.findViewById(R.id.pop_container)).getDrawingCache();
                ((LinearLayout)finalView.findViewById(R.id.pop_container)).setBackground(
                        new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(bm, CalendarSettings.topBackgroundColor)));
            }
        });
        ((TextView)view.findViewById(R.id.yearTitle)).setTextColor(CalendarSettings.topTextColor);

        wholeRadio = (RadioButton) view.findViewById(R.id.wholeRadioBT);
        yearRadio = (RadioButton) view.findViewById(R.id.oneYearRadioBT);
        wholeLayout = (RelativeLayout) view.findViewById(R.id.wholeRadioLayout);
        oneYearLayout = (RelativeLayout) view.findViewById(R.id.oneYearLayout);
        wholeYearRect = (FrameLayout) view.findViewById(R.id.wholeYearHighLight);
        oneYearRect = (FrameLayout) view.findViewById(R.id.oneYearHighLight);
        selectYearNumberPick = (NumberPicker)view.findViewById(R.id.selectYear);
        // NumberPicker.setTextSize exists only from API 29, so older devices keep the picker's
        // default text size.
        if (Build.VERSION.SDK_INT >= 29) {
            selectYearNumberPick.setTextSize(AppUtils.convertDpToPixel(24, mActivity));
        }
        // Limits the picker to 1900 through 2050; holding an arrow steps the value every 100 ms.
        selectYearNumberPick.setMaxValue(2050);
        selectYearNumberPick.setMinValue(1900);
        selectYearNumberPick.setOnLongPressUpdateInterval(100);
        switch (Kind) {
            case WHOLEYEAR:
                // The two radio buttons are not linked, so each click handler sets the other
                // button itself. A click on the whole-year button always disables the picker and
                // moves the blue frame to the whole-year row.
                wholeRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(wholeRadio.isChecked()){
                            yearRadio.setChecked(false);
                        } else {
                            yearRadio.setChecked(true);
                        }
                        selectYearNumberPick.setEnabled(false);
                        wholeYearRect.setBackgroundResource(R.drawable.rect_radius_blue);
                        oneYearRect.setBackgroundResource(R.drawable.rect_radius_white);
                    }
                });

                // A tap anywhere on the row forces the whole-year state, whatever the buttons
                // showed before.
                wholeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wholeRadio.setChecked(true);
                        yearRadio.setChecked(false);
                        selectYearNumberPick.setEnabled(false);
                        wholeYearRect.setBackgroundResource(R.drawable.rect_radius_blue);
                        oneYearRect.setBackgroundResource(R.drawable.rect_radius_white);
                    }
                });

                // Works like the whole-year handler in reverse: it enables the picker and moves
                // the blue frame to the one-year row.
                yearRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(yearRadio.isChecked()){
                            wholeRadio.setChecked(false);
                        } else {
                            wholeRadio.setChecked(true);
                        }
                        selectYearNumberPick.setEnabled(true);
                        wholeYearRect.setBackgroundResource(R.drawable.rect_radius_white);
                        oneYearRect.setBackgroundResource(R.drawable.rect_radius_blue);
                    }
                });

                oneYearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wholeRadio.setChecked(false);
                        yearRadio.setChecked(true);
                        selectYearNumberPick.setEnabled(true);
                        wholeYearRect.setBackgroundResource(R.drawable.rect_radius_white);
                        oneYearRect.setBackgroundResource(R.drawable.rect_radius_blue);
                    }
                });

                // 9999 means all years: the picker shows today's year but stays disabled. Any
                // other value preselects that year with the picker enabled.
                if (Year == 9999) {
                    wholeRadio.setChecked(true);
                    yearRadio.setChecked(false);
                    selectYearNumberPick.setValue(CalendarData.today.year);
                    selectYearNumberPick.setEnabled(false);
                    wholeYearRect.setBackgroundResource(R.drawable.rect_radius_blue);
                    oneYearRect.setBackgroundResource(R.drawable.rect_radius_white);
                } else {
                    wholeRadio.setChecked(false);
                    yearRadio.setChecked(true);
                    selectYearNumberPick.setValue(Year);
                    selectYearNumberPick.setEnabled(true);
                    wholeYearRect.setBackgroundResource(R.drawable.rect_radius_white);
                    oneYearRect.setBackgroundResource(R.drawable.rect_radius_blue);
                }
                break;
            case ONEYEAR:
                // Only the one-year option remains, with a fixed selected frame and no radio
                // listeners, since there is nothing to switch between.
                yearRadio.setVisibility(View.GONE);
                wholeLayout.setVisibility(View.GONE);
                selectYearNumberPick.setValue(Year);
                selectYearNumberPick.setEnabled(true);
                oneYearRect.setBackgroundResource(R.drawable.rect_radius_selected);
                break;
        }


        Button okButton = view.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (Kind) {
                    case WHOLEYEAR:
                        // Reports 9999 when all years is checked; otherwise it stores the picker's
                        // year in the static Year and reports that.
                        if(wholeRadio.isChecked()) {
                            rtListener.getYear(9999);
                        } else {
                            // Clearing focus first makes the picker apply any year typed into its
                            // text field before getValue reads it.
                            selectYearNumberPick.clearFocus();
                            Year = selectYearNumberPick.getValue();
                            rtListener.getYear(Year);
                        }
                        break;
                    case ONEYEAR:
                        selectYearNumberPick.clearFocus();
                        Year = selectYearNumberPick.getValue();
                        rtListener.getYear(Year);
                        break;
                    default:
                        break;
                }
                // Dismisses after every OK press, including when Kind matched neither case and
                // nothing was reported.
                dismiss();
            }
        });

        Button closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The custom view carries its own OK and Close buttons, so the AlertDialog is built with
        // only that view and the YearPickerDialog style.
        return new AlertDialog.Builder(mActivity, R.style.YearPickerDialog)
                .setView(view)
                .create();
    }

    public interface YearSelectListener {
        public void getYear(int year);
    }
}
