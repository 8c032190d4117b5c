/*
 * Dialog that shows how many entries a restore brought in and how many were duplicates. It tells
 * the hosting activity through RestoreCompletedListener when the user closes it.
 */
package lunarcalendar.backup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

public class RestoreCompletedDialog extends DialogFragment {

	private RestoreCompletedListener rtListener;
	static RestoreCompletedListener getRestoreListener(RestoreCompletedDialog dialog) { return dialog.rtListener; }

	public interface RestoreCompletedListener {
		void closeDialogCompletedRestore();
	}

	public static RestoreCompletedDialog newInstance() {
		return new RestoreCompletedDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Without arguments the message stays a single space and both counts stay 0. With
		// arguments, a missing message falls back to the restoring_progress string.
		String ms = " ";
		int count = 0;
		int dup = 0;
		Bundle args = getArguments();
		if(args!=null) {
			count = args.getInt("count", 0);
			dup = args.getInt("duplication", 0);
			ms = args.getString("message", getString(R.string.restoring_progress));
		}
		// The hosting activity must implement RestoreCompletedListener, otherwise this cast throws
		// ClassCastException.
		rtListener = (RestoreCompletedListener)getActivity();
		@SuppressLint("InflateParams") View v = View.inflate(getActivity(), R.layout.show_dialog_completedrestore, null);
		((TextView)v.findViewById(R.id.textview_completed_restore)).setText(ms+"  "+count+"(중복 : "+dup+")건");
		((Button)v.findViewById(R.id.button_completed_restore)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getRestoreListener(RestoreCompletedDialog.this).closeDialogCompletedRestore();
				dismiss();
			}
		});

		return new AlertDialog.Builder(getActivity(), R.style.MessageDialog)
				.setView(v)
				.create();
	}
}
