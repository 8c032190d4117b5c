/*
 * Lets the user choose one of three gabja styles, saves the choice as an int in the private
 * preferences file gabjastyle and tells the host activity. onCreateDialog reads the style key,
 * which is 0 when absent, to preselect a radio button. The change listener tracks the current
 * choice in whichRadio, and the apply button writes whichRadio and calls changeGabja on the host.
 * Cancel closes the dialog without writing, so the stored style changes only through apply.
 */
package app.lunarcalendar.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

public class GabjaStyleDialog extends DialogFragment {
    private Activity mActivity;
    RadioGroup radiogroup;
    /**
     * Holds 0, 1 or 2 for the old, normal and simple buttons. This value is saved under style and
     * passed to changeGabja.
     */
    int whichRadio;

    public static GabjaStyleDialog newInstance() {
        GabjaStyleDialog theDialog = new GabjaStyleDialog();
        return theDialog;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Button button_dismiss;
        final Button button_apply;
        mActivity = getActivity();
        View view = View.inflate(mActivity, R.layout.dialog_gabjastyle, null);
        radiogroup = (RadioGroup)view.findViewById(R.id.radiogroup);
        SharedPreferences preferences = mActivity.getSharedPreferences("gabjastyle", Activity.MODE_PRIVATE);
        int styleValue = preferences.getInt("style", 0);
        // A stored value outside 0 to 2 matches no case. No button is then checked, and whichRadio
        // keeps its earlier value, 0 on a new instance, until the user picks one.
        switch (styleValue) {
            case 0:
                whichRadio = 0;
                radiogroup.check(R.id.old);
                break;
            case 1:
                whichRadio = 1;
                radiogroup.check(R.id.normal);
                break;
            case 2:
                whichRadio = 2;
                radiogroup.check(R.id.simple);
                break;
        }
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
                // The outer switch acts only when the group's id is R.id.radiogroup. checkedId
                // then maps back to the same 0 to 2 codes used for the preselection.
                switch (radiogroup.getId()) {
                    case R.id.radiogroup:
                        switch (checkedId) {
                            case R.id.old:
                                whichRadio = 0;
                                break;
                            case R.id.normal:
                                whichRadio = 1;
                                break;
                            case R.id.simple:
                                whichRadio = 2;
                                break;
                        }
                        break;
                }
            }
        });
        button_apply = (Button) view.findViewById(R.id.btn_apply);
        button_dismiss = (Button)view.findViewById(R.id.btn_cancel);
        button_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putInt("style", whichRadio);
                // apply() updates the in-memory preferences at once, so the host sees the new
                // style if it rereads them inside changeGabja. The host activity must implement
                // OnDesignChangeListener, or the cast that follows throws ClassCastException.
                prefEditor.apply();
                ((OnDesignChangeListener) getHostActivity(GabjaStyleDialog.this)).changeGabja(whichRadio);
                dismiss();
            }
        });
        button_dismiss.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity, R.style.BottomSheetDialogTheme)
                .setView(view);

        return mBuilder.create();
    }
    /**
     * Returns the activity captured in onCreateDialog, so it is null if called before the dialog
     * is built.
     */
    static Activity getHostActivity(GabjaStyleDialog gabjastyleDialog) {
        return gabjastyleDialog.mActivity;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
}
