/*
 * Asks how far a change to a repeating entry reaches and reports the answer to the host activity
 * through ModifyListener.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

/**
 * For a repeating entry: change only this occurrence (okOneModify) or the whole series
 * (okAllModify). The companion of DeleteConfirmDialog; cancel does nothing.
 */
public class ModifyConfirmDialog extends DialogFragment {

    /**
     * Implemented by the host activity; each method matches one button.
     */
    public interface ModifyListener {
        void okOneModify();
        void okAllModify();
    }

    public static ModifyConfirmDialog newInstance() {
        return new ModifyConfirmDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws ClassCastException when the dialog is created if the host does not implement
        // ModifyListener.
        final ModifyListener rtListener = (ModifyListener) getActivity();
        // Three buttons: positive for this occurrence, neutral for all of them, and negative to
        // close with no callback.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.modify_repeat_question)
                .setPositiveButton(R.string.modify_this_only, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rtListener.okOneModify();
                    }
                })
                .setNeutralButton(R.string.modify_all, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Back or an outside touch also closes the dialog with no callback.
                        rtListener.okAllModify();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
