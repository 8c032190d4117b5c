/*
 * Asks the user to confirm resetting a named item. The name from the "text" argument is shown in
 * red inside a question built as HTML. Unlike the other dialogs here, it gets its listener through
 * setReturnListener instead of casting the activity. If no listener has been set, OK simply
 * dismisses the dialog.
 */
package app.lunarcalendar.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;

public class ResetDialogFragment extends DialogFragment {
	private ResetListener rtListener;

    public interface ResetListener {
        abstract void okClick();    
    }
	
	public static ResetDialogFragment newInstance() {
		ResetDialogFragment f = new ResetDialogFragment();
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final FragmentActivity mActivity = getActivity();

		final View outputView = View.inflate(mActivity, R.layout.dialog_view_reset, null);
		
		String message = "";
		String displayText;
		Bundle b = getArguments();		
		// Without arguments, a single space is shown as the name; if the bundle has no "text" key,
		// getString returns null and the HTML shows "null".
		if (b != null)
			message = (String) b.getString("text");
		else
			message = " ";
		// The name is placed into the HTML as is, so any tags it contains are rendered as markup
		// too.
		displayText = "\"<font color='#ff0000'>" + message + "</font>\"을 초기화하시겠습니까?";
		TextView tv = outputView.findViewById(R.id.reset_contents);
		// Passing flag 0 to Html.fromHtml means legacy HTML mode; this overload needs API level 24
		// or later.
		tv.setText(Html.fromHtml(displayText, 0));

		Button okBtn = outputView.findViewById(R.id.reset_btn_ok);
		okBtn.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				if (rtListener != null) {
					rtListener.okClick();
				}
				
				dismiss();
			}
		});


		Button cancelBtn = outputView.findViewById(R.id.reset_btn_no);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		return new AlertDialog.Builder(mActivity,R.style.DialogCustomStyle).setView(outputView).create();
	}

	/**
	 * The listener must be set before the user taps OK, and each call replaces the previous one.
	 * It is a plain field, so a dialog rebuilt by the system has none.
	 */
	public void setReturnListener(ResetListener listener) {
		rtListener = listener;
	}
}
