/*
 * Shows a warning dialog about high text contrast. onCreateDialog inflates a layout and tints its
 * background from a snapshot of itself. The run button opens the contrast setting through
 * AppDetailsLauncher. The cancel button can store a "noAgain" flag in the "cautionContrastText"
 * preferences. The checkbox option is held in a static field, so it is shared by every instance,
 * and it decides both whether the checkbox row is shown and whether cancel saves the flag.
 */
package app.lunarcalendar.etc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;
import cyd.lunarcalendar.permission.AppDetailsLauncher;

public class ContrastWarningDialog extends DialogFragment {
    /**
     * Static: calling useCheckBox on any instance changes this for every dialog built afterwards.
     */
    private static boolean useCheckBox = true;
    private Context mContext;

    public static ContrastWarningDialog newInstance() {
        ContrastWarningDialog dialog = new ContrastWarningDialog();
        return dialog;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Stored so the listeners can reach it through contextOf. It stays null until this method
        // has run.
        mContext = getActivity();

        View view = View.inflate(mContext, R.layout.category_delete_dialog, null);

        ((LinearLayout) view.findViewById(R.id.ld_dialog_base)).post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout) view.findViewById(R.id.ld_dialog_base)).setDrawingCacheEnabled(true);
                ((LinearLayout) view.findViewById(R.id.ld_dialog_base)).buildDrawingCache();
                // The rendered layout becomes a bitmap, which CalendarImages.changeColor recolors
                // with the top background color before it is installed as the background.
                Bitmap image = ((LinearLayout) view.findViewById(R.id.ld_dialog_base)).getDrawingCache();
                ((LinearLayout) view.findViewById(R.id.ld_dialog_base)).setBackground(new BitmapDrawable(contextOf(ContrastWarningDialog.this).getResources(), CalendarImages.changeColor(image, CalendarSettings.topBackgroundColor)));
            }
        });

        ((TextView) view.findViewById(R.id.ck)).setTextColor(CalendarSettings.topTextColor);

        ((Button) view.findViewById(R.id.btn_run)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDetailsLauncher.runContrastSetting(getActivity());
                dismiss();
            }
        });

        // The visibility of the checkbox row follows the shared static flag.
        if (useCheckBox)
            view.findViewById(R.id.checkBoxesVisiableLayout).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.checkBoxesVisiableLayout).setVisibility(View.GONE);

        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved only when the checkbox row is in use and the box is ticked.
                // apply() writes in the background and returns at once.
                if (isCheckBoxUsed() && ((CheckBox) view.findViewById(R.id.checkBoxNoAgain)).isChecked()) {
                    SharedPreferences.Editor editor = contextOf(ContrastWarningDialog.this)
                            .getSharedPreferences("cautionContrastText", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("noAgain", true);
                    editor.apply();
                }
                dismiss();
            }
        });

        // The custom view replaces the AlertDialog's own content, themed with the calendar dialog
        // style.
        return new AlertDialog.Builder(mContext, R.style.CalendarSetDialog).setView(view).create();
    }

    /**
     * Static accessor that the anonymous listeners use to reach the context captured in
     * onCreateDialog.
     */
    static Context contextOf(ContrastWarningDialog dialog) {
        return dialog.mContext;
    }

    static boolean isCheckBoxUsed() {
        return useCheckBox;
    }

    /**
     * An instance method that writes the static flag, so it affects all dialogs, not only this
     * one.
     */
    public void useCheckBox(boolean useCheckBox) {
        ContrastWarningDialog.useCheckBox = useCheckBox;
    }
}
