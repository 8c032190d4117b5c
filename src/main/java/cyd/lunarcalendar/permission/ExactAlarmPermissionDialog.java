/*
 * Shows a modal dialog asking the user to allow exact alarms. onCreateDialog inflates the layout,
 * tints the content panel once it has been drawn, colors the title, and wires two buttons. Each
 * button reports to the listener given through setReturnListener and then dismisses the dialog.
 * When its checkbox is ticked, the close button also stores "not_use" as true in the "exact_alarm"
 * preferences, so callers can read that flag before showing the dialog again.
 */
package cyd.lunarcalendar.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class ExactAlarmPermissionDialog extends DialogFragment {
    /**
     * Host activity captured in onCreateDialog and used for inflation, resources and preferences.
     */
    private Activity mActivity;

    /**
     * Callbacks to the host, each invoked while the dialog is still showing, just before it
     * dismisses itself.
     */
    public interface ExactAlarmListener {
        void runExactAlarmSetting();
        void closeClick();
    }

    /**
     * May stay null: every click checks it first, so without a listener a button only closes the
     * dialog.
     */
    private ExactAlarmListener rtListener;

    public static ExactAlarmPermissionDialog newInstance() {
        ExactAlarmPermissionDialog frag = new ExactAlarmPermissionDialog();
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = View.inflate(mActivity, R.layout.exact_alarm_permission,null);

        ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).setDrawingCacheEnabled(true);
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).buildDrawingCache();
                // Snapshot of the panel as drawn, recolored with CalendarImages.changeColor and
                // topBackgroundColor, then set back as the panel's own background.
                Bitmap originalBitmap = ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).getDrawingCache();
                Drawable bgDrawable = new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(originalBitmap, CalendarSettings.topBackgroundColor));
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).setBackground(bgDrawable);
            }
        });

        ((TextView) view.findViewById(R.id.permission_title)).setTextColor(CalendarSettings.topTextColor);

        ((Button) view.findViewById(R.id.exact_alarm_setting_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rtListener != null) rtListener.runExactAlarmSetting();
                // Dismissal comes after the callback, so the host can act before the dialog goes
                // away.
                dismiss();
            }
        });

        ((Button) view.findViewById(R.id.detail_close_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is only ever written as true. An unticked box writes nothing, so an
                // earlier true stays.
                if(((CheckBox) view.findViewById(R.id.not_use_chk)).isChecked()) {
                    SharedPreferences.Editor editor = mActivity.getSharedPreferences("exact_alarm", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("not_use", true);
                    // apply saves in the background, so closeClick runs without waiting for the
                    // write.
                    editor.apply();
                }
                if(rtListener != null) rtListener.closeClick();
                dismiss();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.CustomDialogCalendarTheme)
                .setView(view)
                .create();

        // Touches outside do not close the dialog. The back key can still cancel it, and that path
        // calls neither callback.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;

    }

    /**
     * Must be called before the user clicks, or the click only dismisses.
     */
    public void setReturnListener(ExactAlarmListener listener) {
        this.rtListener = listener;
    }
}
