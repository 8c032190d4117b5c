/*
 * Changes the lock password. The user types the old password, a new one and a confirmation, and OK
 * checks the old one against whichever store is active before saving the new one. With the SHA-256
 * flag set, the typed text is hashed and compared with the saved hash; otherwise it is compared
 * with the plaintext recovered from the RSA store. A new password is always saved in SHA-256 form
 * and the flag is then switched on, so after one successful change the RSA store is no longer
 * consulted.
 */
package cyd.lunarcalendar.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import java.math.BigInteger;

public class PasswordChangeDialog extends DialogFragment {
	private Activity mActivity;
	EditText value1;
	EditText value2;
	EditText value3;

	public static PasswordChangeDialog newInstance() {
		return new PasswordChangeDialog();
	}

	@Override
	public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
		// Kept in a field because the click handlers and the posted background runnable need the
		// activity after onCreateDialog returns.
		mActivity = getActivity();
		AlertDialog.Builder dialog;

		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View view = inflater.inflate(R.layout.change_password_dialog, null);

		LinearLayout dialog_layout = view.findViewById(R.id.name_dialog);
		// Posted so the layout has its size when its drawing cache is captured and recolored into
		// the background.
		dialog_layout.post(new Runnable() {
			@Override
			public void run() {
				LinearLayout dialog_layout = view.findViewById(R.id.name_dialog);
				dialog_layout.setDrawingCacheEnabled(true);
				dialog_layout.buildDrawingCache();
				Bitmap backgroundBitmap = dialog_layout.getDrawingCache();
				dialog_layout.setBackground(new BitmapDrawable(
						getCurrentActivity().getResources(),
						CalendarImages.changeColor(backgroundBitmap, CalendarSettings.topBackgroundColor)));
			}
		});

		TextView title = view.findViewById(R.id.dialog_title);
		title.setTextColor(CalendarSettings.topTextColor);

		// In order, these are the old password, the new password and its confirmation.
		value1 = view.findViewById(R.id.new_password_2);
		value2 = view.findViewById(R.id.new_password_3);
		value3 = view.findViewById(R.id.new_password_4);

		Button ok = view.findViewById(R.id.change_password_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pw = value1.getText().toString();
				String pwnew = value2.getText().toString();
				String pwconfirm = value3.getText().toString();

				if (PasswordPreferences.isAlgorithmSHA256(getCurrentActivity())) {
					byte[] encode = Sha256PasswordHasher.encrypt(pw);
					if (encode != null) {
						// Both the fresh hash and the stored bytes pass through the same
						// BigInteger and format step, so the two strings are equal only when the
						// hashes match.
						String encodeHex = String.format("%64x", new BigInteger(1, encode));
						byte[] passwordByte = Sha256PasswordHasher.readPassword(getCurrentActivity());
						String password;
						if (passwordByte == null) {
							password = "";
						} else {
							BigInteger bigInt = new BigInteger(1, passwordByte);
							password = String.format("%64x", bigInt);
						}

						if (!password.equals(encodeHex)) {
							Toast toast = Toast.makeText(getCurrentActivity(), R.string.not_old_password, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
					} else {
						// encrypt returns null for an empty old password as well as for a missing
						// SHA-256 digest, so an empty entry ends up here.
						Toast toast = Toast.makeText(getCurrentActivity(), R.string.creation_failure_encrypted_password, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}

				} else {
					RsaPasswordStore rsaPasswordStore = new RsaPasswordStore(getCurrentActivity());
					// readPassword returns a marker string instead of null on failure, so this
					// comparison never sees null.
					String oldPassword = rsaPasswordStore.readPassword(getCurrentActivity());

					if (!oldPassword.equals(pw)) {
						Toast toast = Toast.makeText(getCurrentActivity(), R.string.not_old_password, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
				}

				// An empty new password keeps the dialog open so the user can try again.
				if (pwnew.isEmpty()) {
					Toast toast = Toast.makeText(getCurrentActivity(), R.string.you_did_not_enter_new_password, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (pwnew.equals(pwconfirm)) {
					// The hash is written before the flag is switched, so a failed write leaves
					// the old algorithm and password in effect.
					if (Sha256PasswordHasher.savePassword(getCurrentActivity(), pwnew)) {
						PasswordPreferences.changeAlgorithmSHA256(getCurrentActivity());
						Toast toast = Toast.makeText(getCurrentActivity(), R.string.new_password_saved, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						Toast toast = Toast.makeText(getCurrentActivity(), R.string.creation_failure_encrypted_password, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					// The dialog closes after any save attempt, whether or not it succeeded.
					PasswordChangeDialog.this.dismiss();
				} else {
					// A mismatched confirmation keeps the dialog open with the entries intact.
					Toast toast = Toast.makeText(getCurrentActivity(), R.string.confirmation_input_incorrect, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		Button cancel = view.findViewById(R.id.change_password_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PasswordChangeDialog.this.dismiss();
			}
		});

		dialog = new AlertDialog.Builder(mActivity, R.style.MyAlertDialogTheme)
				.setView(view);

		Dialog changePwDialog = dialog.create();

		Window changePwDialogWindow = changePwDialog.getWindow();
		// Asks for the soft keyboard to be shown when the dialog window opens.
		if (changePwDialogWindow != null)
			changePwDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		return changePwDialog;
	}

	private Activity getCurrentActivity() {
		return mActivity;
	}
}
