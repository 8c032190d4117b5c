/*
 * Two-button dialog that reports the user's choice to the hosting activity: OK calls okLogin and
 * cancel calls cancelLogin, each followed by dismissal.
 */
package lunarcalendar.backup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

public class LoginDialog extends DialogFragment {

	private LoginListener rtListener;

	static LoginListener getLoginListener(LoginDialog dialog) {
		return dialog.rtListener;
	}

	public interface LoginListener {
		void okLogin();
		void cancelLogin();
	}

	public static LoginDialog newInstance() {
		return new LoginDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The hosting activity must implement LoginListener, otherwise this cast throws
		// ClassCastException.
		rtListener = (LoginListener)getActivity();
		@SuppressLint("InflateParams") View v = View.inflate(getActivity(), R.layout.activity_login_inf, null);
		Button ok = v.findViewById(R.id.login_button_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is called before dismiss, so it runs while the dialog is still
				// showing.
				getLoginListener(LoginDialog.this).okLogin();
				dismiss();
			}
		});

		Button cancel = v.findViewById(R.id.login_button_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getLoginListener(LoginDialog.this).cancelLogin();
				dismiss();
			}
		});

		return new AlertDialog.Builder(getActivity(), R.style.MessageDialog)
				.setView(v)
				.create();
	}
}
