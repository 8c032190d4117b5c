/*
 * Full-screen lock that asks for the password and hands the result to its caller through
 * setResult. Each exit path here sets a boolean extra "lock". It is true when the entry matches or
 * the stored value equals the fixed string tested in the confirm handler, and false on cancel or
 * back. The comparison follows ConfirmPasswordDialog: SHA-256 hex strings when PasswordPreferences
 * selects that algorithm, otherwise plain text from RsaPasswordStore. A wrong entry clears the
 * field and keeps the activity open.
 */
package cyd.lunarcalendar.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigInteger;

import app.lunarcalendar.R;

// 비밀번호 확인창
public class lockActivity extends Activity {

    @Override
    public void onBackPressed() {
        // Back counts as cancelling: the result is set before super.onBackPressed finishes the
        // activity, so the caller receives lock=false.
        Intent intent = new Intent();
        intent.putExtra("lock", false);
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.password_lockup_activity);

        value1 = (EditText) findViewById(R.id.password_check_input);

        findViewById(R.id.confirm_password_button).setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {
                String value1;
                String value2;

                // This local value1 shadows the EditText field of the same name; the text is read
                // straight from the view.
                value1 = ((EditText) findViewById(R.id.password_check_input)).getText().toString();
                if (PasswordPreferences.isAlgorithmSHA256(lockActivity.this)){

                    byte[] byteData = Sha256PasswordHasher.encrypt(value1);
                    if (byteData != null){
                        // Same space-padded %64x hex form as the stored hash below, so equal
                        // digests compare equal.
                        value1 = String.format("%64x", new BigInteger(1, byteData));
                    }
                    else {
                        ((EditText) findViewById(R.id.password_check_input)).setText("");
                        Toast toast = Toast.makeText(lockActivity.this,
                                R.string.passwordChange_fail, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0);
                        toast.show();
                        return;
                    }

                    byte[] byteData2 = Sha256PasswordHasher.readPassword(lockActivity.this);
                    if (byteData2 != null) {
                        value2 = String.format("%64x", new BigInteger(1, byteData2));
                    }
                    else {
                        ((EditText) findViewById(R.id.password_check_input)).setText("");
                        Toast toast = Toast.makeText(lockActivity.this,
                                R.string.passwordChange_fail, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0);
                        toast.show();
                        // Unlike the dialog, a missing hash does not return here. value2 becomes
                        // empty, and since value1 is at least 64 characters, the mismatch branch
                        // also runs: it clears the field again and shows a second failure toast.
                        value2 = "";
                    }
                }
                else {
                    value2 = new RsaPasswordStore(lockActivity.this).readPassword(lockActivity.this);
                }

                // A match ends the lock with lock=true.
                if (value2.equals(value1)) {
                    // Lock 끝내고 다시 작동하게 함
                    Intent intent = new Intent();
                    intent.putExtra("lock", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else if(value2.equals("^@&%!(*;+^")){
                    // The fixed string also yields lock=true, after a long decode-error toast.
                    Toast toast = Toast.makeText(lockActivity.this,
                            R.string.passwordLockup_decode_error, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.show();
                    Intent intent = new Intent();
                    intent.putExtra("lock", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    // 비밀번호 불일치
                    ((EditText) findViewById(R.id.password_check_input)).setText("");
                    Toast toast = Toast.makeText(lockActivity.this,
                            R.string.passwordChange_fail, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.show();
                }
            }
        });

        findViewById(R.id.cancel_password_button).setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Cancel returns lock=false, the same as the back key.
                Intent intent = new Intent();
                intent.putExtra("lock", false);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Opens the keyboard with the activity so the field can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    EditText value1;
}
