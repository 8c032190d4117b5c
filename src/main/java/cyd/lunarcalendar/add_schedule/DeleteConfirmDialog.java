/*
 * Asks the user to confirm deleting a schedule, offering to delete one entry, delete all, or
 * cancel. The choice goes to the host activity through DeleteListener. The inflated view's
 * background is recolored after layout, as in the date picker dialog, and the view is wrapped in
 * an AlertDialog with a custom style.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class DeleteConfirmDialog extends DialogFragment {

    public static DeleteConfirmDialog newInstance(){ return new DeleteConfirmDialog(); }

    View outputView;
    Button oneBtn, allBtn;

    /**
     * The host activity must implement this; onCreateDialog casts it, and the cast throws
     * ClassCastException otherwise.
     */
    public interface DeleteListener{
        void okOneDelete();
        void okAllDelete();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity mActivity = getActivity();

        final DeleteListener rtListener = (DeleteListener) mActivity;

        outputView = View.inflate(mActivity, R.layout.fragment_delete_confirm, null);

        final LinearLayout dialog = outputView.findViewById(R.id.linearLayout_date_picker_dialog);
        // Runs after layout, when the drawing cache holds a real image. That image is recolored
        // with the configured top background color and set as the layout's background.
        dialog.post(new Runnable() {
            @Override
            public void run() {
                dialog.setDrawingCacheEnabled(true);
                dialog.buildDrawingCache();
                Bitmap bitmap = outputView.findViewById(R.id.linearLayout_date_picker_dialog).getDrawingCache();
                outputView.findViewById(R.id.linearLayout_date_picker_dialog).setBackground(
                        new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(bitmap, CalendarSettings.topBackgroundColor)));
            }
        });

        final TextView title = outputView.findViewById(R.id.date_picker_title);
        title.setTextColor(CalendarSettings.topTextColor);

        title.setText("일정을 삭제하시겠습니까?");

        oneBtn = outputView.findViewById(R.id.delete_one);
        allBtn = outputView.findViewById(R.id.delete_all);
        oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each delete button calls its listener method and then closes the dialog; cancel
                // only closes it.
                if(rtListener != null){
                    rtListener.okOneDelete();
                }
                dismiss();
            }
        });
        allBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(rtListener != null){
                    rtListener.okAllDelete();
                }
                dismiss();
            }
        });
        final Button cancelBtn = outputView.findViewById(R.id.dialog_date_picker_btnCancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.CustomAlertDialog).setView(outputView).create();

        // AlertDialog's own buttons can be fetched only once it is shown. So here the negative
        // button gets wrap-content size with a layout weight of 2.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        2);
                button.setLayoutParams(layoutParams);
                button.invalidate();
            }
        });
        return alertDialog;
    }
}
