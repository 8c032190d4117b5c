/*
 * Shows a set of today-icon choices and sends the picked icon's numeric code to a listener,
 * closing the dialog on any choice. onCreateDialog resolves the listener, inflates the layout and
 * builds the AlertDialog. It then attaches one click handler per choice, each reporting a fixed
 * code.
 */
package app.lunarcalendar.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

public class TodayIconDialog extends DialogFragment {
    /**
     * Receiver of the chosen code; it stays null if setRtListener was never called and the
     * activity does not implement TodayIconListener.
     */
    TodayIconDialog.TodayIconListener rtListener;

    public static TodayIconDialog newInstance() {
        TodayIconDialog dialog = new TodayIconDialog();
        return dialog;
    }

    /**
     * Codes run in rows of three: radios 1, 3, 4 give 11–13; radios 5–7 give 21–23; radios 10–12
     * give 31–33. rtListener comes from setRtListener or, after recreation, from the activity;
     * every handler dereferences it.
     */
    private void setTodayIconListener(View v, Dialog dialog) {
        v.findViewById(R.id.todayIconRadio1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtListener.setSelectedTodayIcon(11);
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.todayIconRadio3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtListener.setSelectedTodayIcon(12);
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.todayIconRadio4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtListener.setSelectedTodayIcon(13);
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.todayIconRadio5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtListener.setSelectedTodayIcon(21);
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.todayIconRadio6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtListener.setSelectedTodayIcon(22);
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.todayIconRadio7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtListener.setSelectedTodayIcon(23);
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.todayIconRadio10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtListener.setSelectedTodayIcon(31);
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.todayIconRadio11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtListener.setSelectedTodayIcon(32);
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.todayIconRadio12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtListener.setSelectedTodayIcon(33);
                dialog.dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A listener set earlier through setRtListener wins; the activity is only a fallback when
        // it implements the interface.
        if (rtListener == null && getActivity() instanceof TodayIconDialog.TodayIconListener)
            rtListener = (TodayIconDialog.TodayIconListener) getActivity();
        // Inflated without a parent and handed to the builder as the whole dialog content.
        View v = View.inflate(getActivity(), R.layout.dialog_config_today_icon, null);
        Button button = v.findViewById(R.id.buttonClose);
        // Close dismisses without reporting any code to the listener.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TodayIconDialog.this.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(v);
        AlertDialog dialog = builder.create();

        // Handlers are wired after the AlertDialog exists because each one dismisses that dialog
        // object.
        setTodayIconListener(v, dialog);

        return dialog;
    }

    /**
     * The cast throws ClassCastException if the activity does not implement TodayIconListener;
     * unlike onCreateDialog, there is no instanceof check here.
     */
    public void setRtListener(Activity activity) {
        rtListener = (TodayIconDialog.TodayIconListener) activity;
    }

    /**
     * setSelectedTodayIcon receives one of the nine codes listed above; cancelSelectToday is part
     * of the contract the host must implement.
     */
    public interface TodayIconListener {
        public void setSelectedTodayIcon(int todayicon);
        public void cancelSelectToday();
    }
}
