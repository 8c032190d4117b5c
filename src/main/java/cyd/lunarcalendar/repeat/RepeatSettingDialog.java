/*
 * Shows a date picker, either for a month change or for the start or end of a repeat range, and
 * returns the chosen date to the hosting activity through DateChangeListener. onCreateDialog
 * copies the arguments into static fields, builds the title from dialogKind, startORend and
 * calKind, and recolors the background once the layout has been drawn. The forever checkbox is
 * shown only when picking a repeat end. Confirming calls changeDate once and dismisses; cancelling
 * just dismisses.
 */
package cyd.lunarcalendar.repeat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import cyd.lunarcalendar.add_schedule.getDateLayout;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class RepeatSettingDialog extends DialogFragment {

    /**
     * These are static, so every instance shares them, and a dialog created without arguments
     * reuses the values from the last one.
     */
    static int Year, Month, Day, Yundal, calKind, startORend, dialogKind;
    /**
     * Compared against startORend, which comes from the "startorend" argument.
     */
    final int START = 1, END = 2;
    static boolean SolarOrLunar = true;

    /**
     * Values of the "dialogkind" argument, which choose the title and whether the forever checkbox
     * can appear.
     */
    public static final int CHANGEMONTH = 11;
    public static final int REPEAT = 12;

    public static RepeatSettingDialog newInstance() {
        return new RepeatSettingDialog();
    }

    /**
     * Callback the host activity implements; it receives the date once, when the user confirms.
     */
    public interface DateChangeListener {

        void changeDate(int year, int month, int day);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity mActivity = getActivity();
        Bundle args = getArguments();  // input values.
        if (args != null) {
            Year = args.getInt("year");
            Month = args.getInt("month");
            Day = args.getInt("day");
            startORend = args.getInt("startorend");
            calKind = args.getInt("calkind");
            SolarOrLunar = args.getBoolean("solarorlunar");
            dialogKind = args.getInt("dialogkind");
        }

        DateChangeListener rtListener = (DateChangeListener) mActivity;   // the hosting activity must implement DateChangeListener

        @SuppressLint("InflateParams")
        View view = View.inflate(mActivity, R.layout.repeat_setting_dialog, null);

        LinearLayout linearLayout = view.findViewById(R.id.repeatsettingdialog);
        // Posted so that it runs after layout, when the view has a size and a drawing cache can be
        // built. The captured bitmap is recolored with topBackgroundColor and set as the
        // background.
        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout) view.findViewById(R.id.repeatsettingdialog)).setDrawingCacheEnabled(true);
                ((LinearLayout) view.findViewById(R.id.repeatsettingdialog)).buildDrawingCache();
                Bitmap originalBitmap = ((LinearLayout) view.findViewById(R.id.repeatsettingdialog)).getDrawingCache();
                ((LinearLayout) view.findViewById(R.id.repeatsettingdialog)).setBackground(new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(originalBitmap, CalendarSettings.topBackgroundColor)));
            }
        });

        ((TextView) view.findViewById(R.id.alertTitle)).setTextColor(CalendarSettings.topTextColor);

        final getDateLayout getdate = view.findViewById(R.id.getdate);
        // The picker starts from the dates in the arguments and from the solar or lunar mode.
        getdate.init(mActivity, Year, Month, Day, Yundal, calKind, SolarOrLunar);

        final CheckBox forever = view.findViewById(R.id.forever);

        String title = "";
        // A dialogKind other than the two constants leaves the title empty and the checkbox as the
        // layout sets it.
        switch (dialogKind) {
            case CHANGEMONTH:
                title = mActivity.getResources().getString(R.string.repeat_setting_title3);
                view.findViewById(R.id.forever_checkbox).setVisibility(View.GONE);
                forever.setVisibility(View.GONE);
                break;
            case REPEAT:
                // Only the end of a repeat range can be marked forever, so the checkbox is hidden
                // for the start.
                if (startORend == START) {
                    title = "\uBC18\uBCF5 \uAE30\uAC04 \uC124\uC815 (\uC2DC\uC791";
                    view.findViewById(R.id.forever_checkbox).setVisibility(View.GONE);
                    forever.setVisibility(View.GONE);
                } else {
                    title = "\uBC18\uBCF5 \uAE30\uAC04 \uC124\uC815 (\uC885\uB8CC";
                    view.findViewById(R.id.forever_checkbox).setVisibility(View.VISIBLE);
                    forever.setVisibility(View.VISIBLE);
                }

                // A suffix picked by calKind is appended: one for 11, one for 12 and a third for
                // any other value.
                switch (calKind) {
                    case 11:
                        title = title + "\uB144)";
                        break;
                    case 12:
                        title = title + "\uB144\uC6D4)";
                        break;
                    default:
                        title = title + "\uC77C)";
                        break;
                }
                break;
        }
        ((TextView) view.findViewById(R.id.alertTitle)).setText(title);

        Button changeDate = view.findViewById(R.id.change);
        changeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forever counts only when picking the end; it sends the fixed date 9999, 11, 31
                // instead of the picker's date.
                if (startORend == END && forever.isChecked()) {
                    rtListener.changeDate(9999, 11, 31);
                } else {
                    rtListener.changeDate(getdate.getYear(), getdate.getMonth(), getdate.getDay());
                }

                dismiss();
            }
        });

        Button cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The confirm and cancel buttons live in the custom view rather than in the builder, so
        // each of them dismisses the dialog itself.
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(mActivity, R.style.dialog_style).setView(view);
        return alert_confirm.create();
    }
}
