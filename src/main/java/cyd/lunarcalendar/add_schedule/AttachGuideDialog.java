/*
 * Shows the attach guide with a "don't show again" check box and saves that choice when OK is
 * pressed.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

/**
 * Guide shown before a photo or file is picked, until "don't show again" is checked; that choice
 * is kept as "noAgain" in the "notinclude" preferences, which InputOutputActivity reads.
 */
public class AttachGuideDialog extends DialogFragment {

    public static AttachGuideDialog newInstance() {
        return new AttachGuideDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built in code and handed to the dialog; the click listener reads its state when OK is
        // pressed, so it must be final.
        final CheckBox noAgain = new CheckBox(getActivity());
        noAgain.setText(R.string.do_not_show_again);
        // Closing with back or an outside touch saves nothing.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.attach_guide)
                .setView(noAgain)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving the box unchecked writes nothing, so a true value saved earlier
                        // is never reset here.
                        if (noAgain.isChecked()) {
                            // Mode 0 is MODE_PRIVATE; apply writes in the background and does not
                            // block the click.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("notinclude", 0).edit();
                            editor.putBoolean("noAgain", true);
                            editor.apply();
                        }
                    }
                })
                .create();
    }
}
