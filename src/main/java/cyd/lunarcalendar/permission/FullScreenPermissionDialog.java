/*
 * Shows a modal dialog asking the user to allow the app's full-screen use. After layout, the
 * content panel's background is replaced with a recolored snapshot of itself, and the title takes
 * topTextColor. The setting button calls runUseFullScreenSetting. The close button calls
 * closeClick, after first saving "not_use" as true in the "use_full_screen" preferences when its
 * checkbox is ticked. Both buttons then dismiss.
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

public class FullScreenPermissionDialog extends DialogFragment {
    /**
     * Activity obtained in onCreateDialog; the click handlers and the posted runnable reuse it.
     */
    private Activity mActivity;

    public interface FullScreenListener {
        void runUseFullScreenSetting();
        void closeClick();
    }

    /**
     * Null-checked at every use, so the dialog works without a listener and simply closes.
     */
    private FullScreenListener rtListener;

    public static FullScreenPermissionDialog newInstance() {
        FullScreenPermissionDialog frag = new FullScreenPermissionDialog();
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = View.inflate(mActivity, R.layout.use_full_screen,null);

        ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).setDrawingCacheEnabled(true);
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).buildDrawingCache();
                Bitmap originalBitmap = ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).getDrawingCache();
                // The cached bitmap goes through CalendarImages.changeColor with
                // topBackgroundColor, and the result is wrapped for use as the panel background.
                Drawable bgDrawable = new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(originalBitmap, CalendarSettings.topBackgroundColor));
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).setBackground(bgDrawable);
            }
        });

        ((TextView) view.findViewById(R.id.permission_title)).setTextColor(CalendarSettings.topTextColor);

        ((Button) view.findViewById(R.id.setting_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rtListener != null) rtListener.runUseFullScreenSetting();
                dismiss();
            }
        });

        ((Button) view.findViewById(R.id.detail_close_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a ticked box stores the flag, and it stores only true. Nothing here clears
                // a value saved earlier.
                if(((CheckBox) view.findViewById(R.id.not_use_full_screen_chk)).isChecked()) {
                    SharedPreferences.Editor editor = mActivity.getSharedPreferences("use_full_screen", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("not_use", true);
                    // Asynchronous save, so the callback and dismiss below run at once.
                    editor.apply();
                }
                if(rtListener != null) rtListener.closeClick();
                dismiss();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.CustomDialogCalendarTheme)
                .setView(view)
                .create();

        // Taps outside the dialog are ignored. A back-key cancel closes it without calling the
        // listener.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;

    }

    /**
     * The listener is held only in this field and is not saved with the fragment's arguments.
     */
    public void setReturnListener(FullScreenListener listener) {
        this.rtListener = listener;
    }
}
