/*
 * Shows a confirmation dialog with an anniversary text taken from the "my_anniversary" argument.
 * If the user confirms, it tells the hosting activity to delete that anniversary. The host
 * activity is cast to AnniversaryDeleteListener when the dialog is built, so any activity that
 * shows this dialog must implement it. OK calls okDelete() and then dismisses the dialog, while
 * Cancel only dismisses it.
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

public class AnniversaryDialogFragment extends DialogFragment {
	View outputView;
	Button OkBtn, CancelBtn;	
	private AnniversaryDeleteListener rtListener;
	private Activity mActivity;
	/**
	 * Static, so every instance shares it: when a dialog is created with no arguments, it shows
	 * the text left by the previous dialog, or null if none has been shown yet.
	 */
	private static String myAnniversary;

    public interface AnniversaryDeleteListener {
        abstract void okDelete();    
    }    
    
	public static AnniversaryDialogFragment newInstance() {
		AnniversaryDialogFragment f = new AnniversaryDialogFragment();
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mActivity = getActivity();
		
		Bundle args = getArguments();
		if (args != null) {
			myAnniversary = args.getString("my_anniversary");
		}

		// An unchecked cast, which throws ClassCastException if the host activity does not
		// implement AnniversaryDeleteListener.
		rtListener = (app.lunarcalendar.config.AnniversaryDialogFragment.AnniversaryDeleteListener) mActivity;
		
		outputView = View.inflate(mActivity, R.layout.dialog_view_anniversary_delete, null);
		TextView textViewMsg = outputView.findViewById(R.id.dialog_anniversary_infomation);
		// The listener is called before dismiss(), so the host runs its delete while the dialog is
		// still attached.
		textViewMsg.setText(myAnniversary);

		OkBtn = (Button) outputView.findViewById(R.id.btn_ok);
		OkBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (rtListener != null) {
					rtListener.okDelete();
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

		return new AlertDialog.Builder(mActivity,R.style.DialogCustomStyle).setView(
				outputView).create();
	}
}
