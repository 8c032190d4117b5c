/*
 * Confirms removing every attached image and reports either answer back to the host activity, so
 * the host can restore a check box that was cleared.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

/**
 * Opened when an image section's check box is cleared: confirms removing all attached images.
 * Cancel, or closing the dialog, reports cancelDeleteImage so the host checks the box again.
 */
public class DeleteImageDialog extends DialogFragment {

    public static DeleteImageDialog newInstance() {
        return new DeleteImageDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host must implement DeleteImageListener, or this cast throws when the dialog is
        // created.
        final DeleteImageListener rtListener = (DeleteImageListener) getActivity();
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.delete_all_image_question)
                .setPositiveButton(R.string.input_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rtListener.okDeleteImage();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button reports here; back or an outside touch reports in
                        // onCancel.
                        rtListener.cancelDeleteImage();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs only when the dialog is cancelled, not after either button, because the buttons
        // dismiss rather than cancel, so cancelDeleteImage is never reported twice.
        super.onCancel(dialog);
        ((DeleteImageListener) getActivity()).cancelDeleteImage();
    }
}
