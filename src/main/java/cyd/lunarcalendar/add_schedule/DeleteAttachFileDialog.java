/*
 * Shows a delete-or-cancel question and, on delete, calls back into the host activity.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

/**
 * Asks whether the long-pressed attachment is removed from the entry. The host (which keeps the
 * pressed position) removes it in okDeleteAttachFile; cancel does nothing.
 */
public class DeleteAttachFileDialog extends DialogFragment {

    /**
     * Must be implemented by the activity that shows this dialog.
     */
    public interface DeleteAttachFileListener {
        void okDeleteAttachFile();
    }

    public static DeleteAttachFileDialog newInstance() {
        return new DeleteAttachFileDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A host that does not implement the listener throws ClassCastException here, when the
        // dialog is created.
        final DeleteAttachFileListener rtListener = (DeleteAttachFileListener) getActivity();
        // No argument bundle is read, so newInstance needs no arguments.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.delete_attach_file_question)
                .setPositiveButton(R.string.input_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No position is passed; the host decides which attachment to remove.
                        rtListener.okDeleteAttachFile();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
