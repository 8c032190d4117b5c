/*
 * Lets the user create a password in a themed dialog with two entry fields and its own complete
 * and cancel buttons. When both entries are equal and non-empty, Sha256PasswordHasher saves the
 * password, PasswordPreferences switches to the SHA-256 algorithm, and the listener gets
 * confirmMakePassword. If saving fails, the app lock preference is turned off and the listener
 * gets cancelMakePassword. The listener is set only through setReturnListener, so every callback
 * is null-checked. The dialog closes after any save attempt or cancel, and stays open on empty or
 * mismatched entries.
 */
package cyd.lunarcalendar.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class MakePasswordDialog extends DialogFragment {

    /**
     * Outcome callbacks: confirmMakePassword after a successful save, cancelMakePassword after a
     * failed save or the cancel button.
     */
    public interface MakePasswordListener {
        void confirmMakePassword();
        void cancelMakePassword();
    }

    private Activity mActivity;

    public static MakePasswordDialog newInstance(){
        return new MakePasswordDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();

        dialogView = View.inflate(mActivity, R.layout.make_or_change_password, null);

        ((LinearLayout)dialogView.findViewById(R.id.password_lockup_main_layout)).post(new Runnable() {
            // Runs after layout, when the view has a size, so the drawing cache holds the rendered
            // layout. CalendarImages.changeColor recolours that bitmap with
            // CalendarSettings.topBackgroundColor, and the result becomes the layout's own
            // background.
            @Override
            public void run() {
                ((LinearLayout)dialogView.findViewById(R.id.password_lockup_main_layout))
                        .setDrawingCacheEnabled(true);
                ((LinearLayout)dialogView.findViewById(R.id.password_lockup_main_layout)).buildDrawingCache();
                Bitmap tempBitmap = ((LinearLayout)dialogView.findViewById(R.id.password_lockup_main_layout)).getDrawingCache();
                ((LinearLayout)dialogView.findViewById(R.id.password_lockup_main_layout)).setBackground
                        (new BitmapDrawable(getDialogActivity(MakePasswordDialog.this).getResources(), CalendarImages.changeColor(tempBitmap, CalendarSettings.topBackgroundColor)));
            }
        });

        ((TextView)dialogView.findViewById(R.id.password_lockup_title)).setTextColor(CalendarSettings.topTextColor);

        // Kept as fields so the complete-button handler can read both entries.
        value1 = ((EditText)dialogView.findViewById(R.id.passwordChange_new_password_input));
        value2 = ((EditText)dialogView.findViewById(R.id.passwordChange_confirm_password_input));

        ((Button)dialogView.findViewById(R.id.password_lockup_setting_complete_button)).setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {

                String password1 = value1.getText().toString();
                String password2 = value2.getText().toString();

                // An empty first entry is rejected before comparing, so an empty pair is never
                // saved, and the dialog stays open.
                if (password1.isEmpty()){
                    Toast toast = Toast.makeText(getDialogActivity(MakePasswordDialog.this),
                            R.string.passwordChange_password_isEmpty, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.show();
                }
                else if (password1.equals(password2)) {

                    // Only the second entry is saved; at this point it equals the first.
                    boolean saveResult = Sha256PasswordHasher.savePassword(getDialogActivity(MakePasswordDialog.this), password2);


                    if (saveResult){
                        // The algorithm flag changes only after a successful save; from then on
                        // ConfirmPasswordDialog and lockActivity compare SHA-256 hex strings.
                        PasswordPreferences.changeAlgorithmSHA256(getDialogActivity(MakePasswordDialog.this));

                        if (rtListener != null){
                            rtListener.confirmMakePassword();
                        }
                    }
                    else {
                        // 비밀번호 생성 실패
                        Toast toast = Toast.makeText(getDialogActivity(MakePasswordDialog.this),
                                R.string.passwordLockup_password_make_fail, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0);
                        toast.show();

                        // On failure the app lock flag is saved as false, and the current widget
                        // flag is read and written back unchanged.
                        PasswordPreferences passwordPreferences = new PasswordPreferences(getDialogActivity(MakePasswordDialog.this));
                        passwordPreferences.saveLockUpSharedPreference(false, passwordPreferences.includeWidgetPasswordSharedPreference());

                        if (rtListener != null){
                            rtListener.cancelMakePassword();
                        }
                    }

                    // Reached after either save result, so a failed save also closes the dialog.
                    MakePasswordDialog.this.dismiss();
                }
                else {
                    // 비밀번호 일치 안 함
                    Toast toast = Toast.makeText(getDialogActivity(MakePasswordDialog.this),
                            R.string.passwordChange_different_password, Toast.LENGTH_SHORT);
                    // Mismatched entries only show a toast; the dialog stays open with both fields
                    // as typed.
                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.show();
                }
            }
        });

        ((Button)dialogView.findViewById(R.id.password_lockup_setting_cancel_button)).setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Cancel notifies the host before closing, so passwordLockUpActivity can set its
                // switch back to off.
                if (rtListener != null){
                    rtListener.cancelMakePassword();
                }

                MakePasswordDialog.this.dismiss();
            }
        });

        // No builder buttons are added; the layout's own buttons do the closing, and
        // PasswordDialogTheme styles the window.
        Dialog dialog = new AlertDialog.Builder(mActivity, R.style.PasswordDialogTheme)
                .setView(dialogView)
                .create();

        // 창 밖 터치해도 안사라짐
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if(window !=null){
            // Shows the keyboard with the dialog; getWindow can return null, hence the check.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        return dialog;
    }

    View dialogView;
    EditText value1;
    EditText value2;

    /**
     * Static accessors the anonymous listeners use to reach this fragment's activity and listener.
     */
    static Activity getDialogActivity(MakePasswordDialog passwordDialog){
        return passwordDialog.mActivity;
    }

    static MakePasswordListener getListener(MakePasswordDialog passwordDialog){
        return passwordDialog.rtListener;
    }

    private MakePasswordListener rtListener;

    /**
     * Accepts only the concrete passwordLockUpActivity; a dialog made by newInstance without this
     * call has a null rtListener and sends no callbacks.
     */
    public void setReturnListener(passwordLockUpActivity listener){
        rtListener = listener;
    }

}
