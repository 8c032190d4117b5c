/*
 * Asks for the existing password in a dialog and reports the outcome to the hosting activity,
 * which must implement PasswordConfirmListener. onCreateDialog builds the AlertDialog around the
 * inflated input layout. onStart runs after the dialog is shown and replaces the positive button's
 * click handler, so a wrong entry keeps the dialog open. PasswordPreferences picks how the entry
 * is compared: as a SHA-256 hex string against the stored hash, or as plain text against the value
 * RsaPasswordStore returns. Confirming, the negative button and the back key each dismiss the
 * dialog and call a listener method.
 */
package cyd.lunarcalendar.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.math.BigInteger;

import app.lunarcalendar.R;

public class ConfirmPasswordDialog extends DialogFragment {

    /**
     * Callbacks to the host. confirmPassword follows a matching entry, or a stored value equal to
     * the fixed string tested in onStart. noPassword follows the negative button or the back key.
     */
    public interface PasswordConfirmListener {
        void confirmPassword();
        void noPassword();
    }

    private Activity mActivity;
    private PasswordConfirmListener rtListener;

    public static ConfirmPasswordDialog newInstance(){
        return new ConfirmPasswordDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        // The host activity must implement PasswordConfirmListener; any other host makes this cast
        // throw ClassCastException when the dialog is created.
        rtListener = (PasswordConfirmListener) mActivity;

        dialogView = View.inflate(mActivity, R.layout.confirm_password_input, null);

        Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(dialogView)
                .setPositiveButton(R.string.dialog_confirm_yes, new DialogInterface.OnClickListener() {
                    // Empty here because onStart replaces the button's click listener. A listener
                    // set through the builder is followed by an automatic dismiss, which would
                    // close the dialog even after a wrong password.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .setNegativeButton(R.string.dialog_confirm_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses first, then tells the host the user declined;
                        // lockForWidgetActivity, for example, saves the widget lock as false and
                        // finishes.
                        ConfirmPasswordDialog.this.dismiss();

                        rtListener.noPassword();
                    }
                })
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            // The buttons exist only once the dialog is shown, so their layout is adjusted here.
            // Both get wrap-content size and the same weight of 2.0, so they share the row's spare
            // width equally.
            @Override
            public void onShow(DialogInterface dialogs) {
                AlertDialog dialog = (AlertDialog) dialogs;

                Button buttonBelow = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button buttonAbove = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        2.0f
                );

                buttonBelow.setLayoutParams(layoutParams);
                buttonAbove.setLayoutParams(layoutParams);

                buttonBelow.invalidate();
                buttonAbove.invalidate();

            }
        });

        Window window = dialog.getWindow();
        if(window !=null){
            // Opens the soft keyboard with the dialog so the field can be typed into at once;
            // getWindow can return null, hence the check.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // DialogFragment shows its dialog inside super.onStart, so getButton returns real buttons
        // only after that call. A View.OnClickListener set directly on the button bypasses
        // AlertDialog's dismiss-after-click, which leaves closing to the branches below.
        AlertDialog dialog = (AlertDialog)getDialog();
        if(dialog != null)
        {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 비밀번호 확인

                    String value1;
                    String value2;

                    value1 = ((EditText) dialog.findViewById(R.id.password_check_input)).getText().toString();
                    // With SHA-256, both the entry and the stored hash become hex strings.
                    // Otherwise the raw entry is compared with RsaPasswordStore's string.
                    if (PasswordPreferences.isAlgorithmSHA256(getDialogActivity(ConfirmPasswordDialog.this))){
                        byte[] byteData = Sha256PasswordHasher.encrypt(value1);
                        if (byteData != null){
                            // %64x pads the unsigned hex to 64 characters with leading spaces, not
                            // zeros; a digest whose first byte is 0x0a gives 63 digits plus one
                            // space. The stored hash below uses the same format, so equal digests
                            // give equal strings.
                            value1 = String.format("%64x", new BigInteger(1, byteData));
                        }
                        else{
                            ((EditText) dialog.findViewById(R.id.password_check_input)).setText("");
                            // Without a hash of the entry there is nothing to compare: the field
                            // is cleared, the failure toast shown, and the dialog stays open.
                            Toast toast = Toast.makeText(getDialogActivity(ConfirmPasswordDialog.this),
                                    R.string.passwordChange_fail, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0,0);
                            toast.show();
                            return;
                        }

                        // If the stored hash cannot be read, the same failure toast is shown and
                        // the handler returns, so a missing hash never counts as a match.
                        byte[] byteData2 = Sha256PasswordHasher.readPassword(getDialogActivity(ConfirmPasswordDialog.this));
                        if (byteData2 != null) {
                            value2 = String.format("%64x", new BigInteger(1, byteData2));
                        }
                        else {
                            ((EditText) dialog.findViewById(R.id.password_check_input)).setText("");
                            Toast toast = Toast.makeText(getDialogActivity(ConfirmPasswordDialog.this),
                                    R.string.passwordChange_fail, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0,0);
                            toast.show();
                            return;
                        }
                    }
                    else {
                        value2 = new RsaPasswordStore(getDialogActivity(ConfirmPasswordDialog.this)).readPassword(getDialogActivity(ConfirmPasswordDialog.this));
                    }

                    // On a match the host is notified before the dismiss, the reverse of the
                    // negative button's order.
                    if (value2.equals(value1)) {
                        rtListener.confirmPassword();

                        ConfirmPasswordDialog.this.dismiss();
                    }
                    else if(value2.equals("^@&%!(*;+^")){
                        Toast toast = Toast.makeText(getDialogActivity(ConfirmPasswordDialog.this),
                                R.string.passwordLockup_decode_error, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0);
                        toast.show();
                        rtListener.confirmPassword();
                        ConfirmPasswordDialog.this.dismiss();
                    }
                    else {
                        // 비밀번호 불일치
                        ((EditText) dialog.findViewById(R.id.password_check_input)).setText("");
                        // Wrong password: the field is cleared and nothing dismisses the dialog,
                        // so the user can try again.
                        Toast toast = Toast.makeText(getDialogActivity(ConfirmPasswordDialog.this),
                                R.string.passwordChange_fail, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0);
                        toast.show();
                    }
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // The back key counts as declining: the host gets noPassword and the dialog is
                    // dismissed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {      //뒤로가기 버튼 클릭
                        rtListener.noPassword();
                        dialogInterface.dismiss();
                    }
                    // Returning false leaves the key unconsumed, so the dialog's default back
                    // handling still runs afterwards.
                    return false;
                }
            });

            // Touches outside are ignored, so the user closes the dialog only through its buttons
            // or the back key.
            dialog.setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Inflated confirm_password_input view, set in onCreateDialog.
     */
    View dialogView;

    /**
     * Static accessors that the anonymous listeners use to reach this fragment's host activity and
     * listener.
     */
    static Activity getDialogActivity(ConfirmPasswordDialog passwordinputDialog){
        return passwordinputDialog.mActivity;
    }

    static PasswordConfirmListener getListener(ConfirmPasswordDialog passwordinputDialog){
        return passwordinputDialog.rtListener;
    }
}
