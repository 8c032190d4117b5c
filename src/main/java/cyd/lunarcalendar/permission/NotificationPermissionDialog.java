/*
 * Shows a dialog telling the user that notifications are not allowed. It offers a settings button
 * and a not_use_alim button. The content panel gets a recolored snapshot of itself as its
 * background, and the title uses topTextColor. Each button calls its own listener method and
 * dismisses. Nothing is written to preferences, and outside-touch cancelling is left at the
 * dialog's default.
 */
package cyd.lunarcalendar.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class NotificationPermissionDialog extends DialogFragment {
    /**
     * Host activity from getActivity, used for inflation and for resources in the posted runnable.
     */
    private Activity mActivity;

    public interface NotificationSettingListener {
        void runNotificationSetting();
        void notUseAlimClick();
    }

    /**
     * May be null; both clicks check it before calling.
     */
    private NotificationSettingListener rtListener;

    public static NotificationPermissionDialog newInstance() {
        NotificationPermissionDialog frag = new NotificationPermissionDialog();
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = View.inflate(mActivity, R.layout.not_allow_notification,null);

        ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).setDrawingCacheEnabled(true);
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).buildDrawingCache();
                Bitmap originalBitmap = ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).getDrawingCache();
                // changeColor receives the panel's own rendering plus topBackgroundColor, and its
                // bitmap becomes the new background.
                Drawable bgDrawable = new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(originalBitmap, CalendarSettings.topBackgroundColor));
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).setBackground(bgDrawable);
            }
        });

        ((TextView) view.findViewById(R.id.permission_title)).setTextColor(CalendarSettings.topTextColor);

        ((Button) view.findViewById(R.id.setting_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is told first, then the dialog closes.
                if(rtListener != null) rtListener.runNotificationSetting();
                dismiss();
            }
        });

        ((Button) view.findViewById(R.id.not_use_alim_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button reports through notUseAlimClick and stores nothing itself. Any
                // "don't use" state is up to the listener.
                if(rtListener != null) rtListener.notUseAlimClick();
                dismiss();
            }
        });

        // The builder result is returned with default cancel settings.
        return new AlertDialog.Builder(mActivity, R.style.CustomDialogCalendarTheme)
                .setView(view)
                .create();
    }

    /**
     * Set this before showing, or the buttons only dismiss.
     */
    public void setReturnListener(NotificationSettingListener listener) {
        this.rtListener = listener;
    }
}
