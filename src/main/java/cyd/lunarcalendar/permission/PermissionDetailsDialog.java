/*
 * Shows a dialog explaining a denied permission and offering the app's settings. The "kind"
 * argument picks the title, menu texts and close-button label, and "message_res" can replace the
 * body text. The allow button calls runApplicationDetails and the close button calls closeClick,
 * each followed by dismiss. After layout, the panel background is replaced with a recolored
 * snapshot of itself.
 */
package cyd.lunarcalendar.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

public class PermissionDetailsDialog extends DialogFragment {
    /**
     * Values accepted in the "kind" argument. Any other value matches no case in the switch, so
     * the layout's own texts stay.
     */
    public static final int PHOTO = 11;
    public static final int LOCATION = 12;
    /**
     * Set from getActivity in onCreateDialog, for inflation, resources and the builder.
     */
    private Context mContext;

    public interface ApplicationDetailsListener {
        void runApplicationDetails();
        void closeClick();
    }

    /**
     * Package-private and may be null; each click checks it.
     */
    ApplicationDetailsListener rtListener;

    public static PermissionDetailsDialog newInstance() {
        PermissionDetailsDialog frag = new PermissionDetailsDialog();
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        View view = View.inflate(mContext, R.layout.permission_details,null);
        Bundle args = getArguments();
        int dialog_kind;
        int message;
        // Example: arguments with kind 12 and a message id select LOCATION and set that message.
        // No arguments give PHOTO and -1, and so does a bundle without these keys.
        if (args != null) {
            dialog_kind = args.getInt("kind", PHOTO);
            // -1 is the sentinel meaning "keep the layout's own message text".
            message = args.getInt("message_res", -1);
        }else{
            dialog_kind = PHOTO;
            message = -1;
        }

        switch (dialog_kind) {
            case PHOTO:
                ((TextView) view.findViewById(R.id.permission_title)).setText("사진 읽기 권한");
                // The int overload of setText treats message as a string resource id.
                if(message != -1) ((TextView) view.findViewById(R.id.permission_message)).setText(message);
                ((TextView) view.findViewById(R.id.menu1)).setText("사진 읽기 권한 변경");
                ((TextView) view.findViewById(R.id.menu1_antion)).setText(R.string.permission_photo_details);
                ((TextView) view.findViewById(R.id.detail_close_button)).setText("사진 읽기 권한 허용 안함");
                break;
            case LOCATION:
                ((TextView) view.findViewById(R.id.permission_title)).setText("위치 액세스 권한");
                if(message != -1) ((TextView) view.findViewById(R.id.permission_message)).setText(message);
                ((TextView) view.findViewById(R.id.menu1)).setText("위치 액세스 권한 변경");
                ((TextView) view.findViewById(R.id.menu1_antion)).setText(R.string.permission_location_details);
                ((TextView) view.findViewById(R.id.detail_close_button)).setText("위치 액세스 권한 허용 안함");
                break;
        }

        ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).post(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).setDrawingCacheEnabled(true);
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).buildDrawingCache();
                Bitmap originalBitmap = ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).getDrawingCache();
                // The snapshot is recolored with topBackgroundColor and used as the background.
                Drawable bgDrawable = new BitmapDrawable(mContext.getResources(), CalendarImages.changeColor(originalBitmap, CalendarSettings.topBackgroundColor));
                ((LinearLayout)view.findViewById(R.id.dialog_content_ll)).setBackground(bgDrawable);
            }
        });

        ((TextView) view.findViewById(R.id.permission_title)).setTextColor(CalendarSettings.topTextColor);

        ((Button) view.findViewById(R.id.allow_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host gets the callback, then the dialog closes.
                if(rtListener != null) rtListener.runApplicationDetails();
                dismiss();
            }
        });

        ((Button) view.findViewById(R.id.detail_close_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rtListener != null) rtListener.closeClick();
                dismiss();
            }
        });

        // Returned with default cancel settings. A back-key cancel calls no listener method.
        return new AlertDialog.Builder(mContext, R.style.CustomDialogCalendarTheme)
                    .setView(view)
                    .create();
    }

    /**
     * Call before the dialog is shown so that the clicks reach the host.
     */
    public void setReturnListener(ApplicationDetailsListener listener) {
        this.rtListener = listener;
    }
}
