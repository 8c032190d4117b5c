/*
 * Asks whether to save unsaved changes before leaving and hands the answer to the host activity
 * through SaveOrNotListener. The dialog only builds the question and forwards the button that was
 * pressed. What saving or leaving means is left entirely to the activity.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

/**
 * Back with unsaved changes: save (saveOrNot(true)) or leave without saving (saveOrNot(false)).
 * Closing the dialog keeps the screen open.
 */
public class SaveConfirmDialog extends DialogFragment {

    public interface SaveOrNotListener {
        void saveOrNot(boolean isSave);
    }

    public static SaveConfirmDialog newInstance() {
        return new SaveConfirmDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement SaveOrNotListener. If it doesn't, this cast throws
        // ClassCastException as soon as the dialog is built.
        final SaveOrNotListener rtListener = (SaveOrNotListener) getActivity();
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.save_changes_question)
                .setPositiveButton(R.string.input_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rtListener.saveOrNot(true);
                    }
                })
                .setNegativeButton(R.string.input_not_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rtListener.saveOrNot(false);
                    }
                })
                .create();
    }
}
