/*
 * Shows a confirmation dialog asking the user to turn on location. The host activity receives the
 * OK choice through GpsListener.gpsOn(); Cancel only closes the dialog.
 */
package cyd.lunarcalendar.sendschedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;

public class GpsDialogFragment extends DialogFragment {

    private GpsListener rtListener;

    public interface GpsListener {
        void gpsOn();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The host activity is cast to GpsListener, so any activity that shows this dialog must
        // implement that interface or this line throws ClassCastException.
        rtListener = (GpsListener) activity;

        View v = View.inflate(activity, R.layout.dialog_turn_on_location, null);
        Button cyd_ok = v.findViewById(R.id.cyd_ok);
        cyd_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed after the callback, so the host can start the location
                // settings screen before the dialog closes.
                if (rtListener!=null) rtListener.gpsOn();
                dismiss();
            }
        });

        Button cyd_cancel = v.findViewById(R.id.cyd_cancel);
        cyd_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The custom layout replaces the builder's own title and buttons, so both choices come
        // only from the two views wired above.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompateAlertDialogStyle);
        builder.setView(v);

        return builder.create();
    }

    public static GpsDialogFragment newInstance() {
        GpsDialogFragment gps = new GpsDialogFragment();
        return gps;
    }

}
