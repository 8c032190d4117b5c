/*
 * Shows a number picker limited to 1–30 for the vibration count, starting from the "count"
 * argument or, without arguments, from the last static value. On confirm it passes the picked
 * number to the listener set by setOnConfirmClick and dismisses; cancel dismisses with no
 * callback.
 */
package cyd.lunarcalendar.alim;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

public class VibrationCountDialog extends DialogFragment {
    private Activity mActivity;
    private VibrationCountListener rtListener;
    /**
     * Static, so the last confirmed value is shared by every instance and reused when no arguments
     * arrive.
     */
    static int Count;

    public interface VibrationCountListener {
        void setVibrationCount(int count);
    }

    public static VibrationCountDialog newInstance() {
        VibrationCountDialog frag = new VibrationCountDialog();
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mActivity = getActivity();
        Bundle bundle = getArguments();
        if(bundle != null){
            Count = bundle.getInt("count");
        }
        View view = View.inflate(mActivity, R.layout.dialog_vibration_count,null);
        final NumberPicker numberPicker = view.findViewById(R.id.vibrationCountNumberPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(30);
        numberPicker.setValue(Count);

        Button confirmBtn = view.findViewById(R.id.vibrationCountConfirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus first commits any number typed into the picker's text field, so
                // getValue returns it.
                numberPicker.clearFocus();
                Count = numberPicker.getValue();
                // setOnConfirmClick must have been called before this click.
                rtListener.setVibrationCount(Count);
                dismiss();
            }
        });
        Button cancelBtn = view.findViewById(R.id.vibrationCountCancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return new AlertDialog.Builder(mActivity, R.style.dialog_theme).setView(view).create();
    }
    public void setOnConfirmClick(VibrationCountListener rtListener) {
        this.rtListener = rtListener;
    }
}
