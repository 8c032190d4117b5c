/*
 * Shows a confirmation dialog for deleting a schedule entry, identified by a "position" argument.
 * When the user confirms, it calls the host activity's okDelete with that position and then
 * dismisses. The host activity is cast to DeleteListener when the dialog is built, so it must
 * implement that interface. The title is fixed to the schedule delete text, and the layout's
 * empty-title view is hidden.
 */
package app.lunarcalendar.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

public class DeleteDialogFragment extends DialogFragment {
	View outputView;
	Button OkBtn, CancelBtn;
	/**
	 * Static, so all instances share it. A missing "position" key resets it to 0, but when
	 * arguments are null it keeps the last dialog's value.
	 */
	static int Position = 0;
	private DeleteListener rtListener;
	private Activity mActivity;

    public interface DeleteListener {
        abstract void okDelete(int position);    
    }
    
	public static DeleteDialogFragment newInstance() {
		DeleteDialogFragment f = new DeleteDialogFragment();
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mActivity = getActivity();

		Bundle args = getArguments();
		if (args != null) {
			Position = args.getInt("position", 0);
		}

		// An unchecked cast, which throws ClassCastException if the host activity does not
		// implement DeleteListener.
		rtListener = (DeleteDialogFragment.DeleteListener) mActivity;
		
		outputView = View.inflate(mActivity, R.layout.dialog_view_delete, null);
		TextView textViewMsg = outputView.findViewById(R.id.dialog_title);
		textViewMsg.setText(R.string.dialog_view_schedule_delete_title);

		TextView textViewEmpty = outputView.findViewById(R.id.dialog_title_empty);
		// Hidden so that only the title above shows in this layout.
		textViewEmpty.setVisibility(View.GONE);

		OkBtn = (Button) outputView.findViewById(R.id.btn_ok);
		OkBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (rtListener != null) {
					// Passes the position captured when the dialog was built, so the host deletes
					// that entry.
					rtListener.okDelete(Position);
				}

				dismiss();
			}
		});

		CancelBtn = (Button) outputView.findViewById(R.id.btn_cancel);
		CancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		return new AlertDialog.Builder(mActivity,R.style.DialogCustomStyle).setView(outputView).create();
	}
}
