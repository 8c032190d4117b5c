/*
 * Builds a delete confirmation whose wording depends on an optional count, and reports the delete
 * choice to the host activity.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

/**
 * Confirmation dialog with delete and cancel. Delete notifies the host through
 * DeleteConfirmListener and then dismisses; cancel only dismisses. The optional argument "Count"
 * is the number of entries to delete and is shown in the question when it is more than one.
 */
public class DeleteConfirmDialog2 extends DialogFragment {

    public static DeleteConfirmDialog2 newInstance(){ return new DeleteConfirmDialog2(); }

    /**
     * Implemented by the host activity; okDelete is the only result reported.
     */
    public interface DeleteConfirmListener{
        void okDelete();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once here and kept by the click listener below.
        final Activity mActivity = getActivity();

        // The host Activity must implement DeleteConfirmListener, or this cast throws.
        final DeleteConfirmListener rtListener = (DeleteConfirmListener) mActivity;

        // With no arguments, or no "Count" key, a single entry is assumed.
        int count = 1;
        if (getArguments() != null) {
            count = getArguments().getInt("Count", 1);
        }

        // A count of 3 gives delete_confirm_count formatted with 3; a count of 1, 0 or less uses
        // the single-entry text.
        String message = (count > 1) ? getString(R.string.delete_confirm_count, count)
                : getString(R.string.delete_confirm_one);

        // Themed with R.style.CustomAlertDialog.
        return new AlertDialog.Builder(mActivity, R.style.CustomAlertDialog)
                .setMessage(message)
                .setPositiveButton(R.string.delete_confirm_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes by itself after this call returns.
                        if (rtListener != null) {
                            rtListener.okDelete();
                        }
                    }
                })
                .setNegativeButton(R.string.delete_confirm_cancel, null)
                .create();
    }
}
