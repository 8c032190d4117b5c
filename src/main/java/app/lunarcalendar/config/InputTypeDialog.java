/*
 * A settings dialog with three checkboxes that choose whether anniversaries, work entries and
 * memos are entered with lunar dates. The boxes start from the "inputtype" preferences, with
 * defaults of true, false and false. OK saves all three, copies them into static fields on
 * LunarcalendarActivity and then calls changeWorkLunar on the host. Once the view is laid out, the
 * header is tinted with CalendarSettings.topBackgroundColor.
 */
package app.lunarcalendar.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.image.CalendarImages;

public class InputTypeDialog extends DialogFragment {
	CheckBox useLunarAnniversaryCheckBox, useLunarWorkCheckBox, useLunarMemoCheckBox;
	private Activity mActivity;

	public static InputTypeDialog newInstance() {
		InputTypeDialog frag = new InputTypeDialog();
		return frag;
	}
	
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
        mActivity = getActivity();
		// The host activity is cast when the dialog is created. A host that does not implement
		// ConfigDialogListener therefore fails as the dialog opens, not when OK is pressed.
		final ConfigDialogListener rtListener = (ConfigDialogListener)mActivity;

		final View view = View.inflate(mActivity, R.layout.dialog_config_inputtype, null);
		// Once laid out, recolor the header from a snapshot of its own drawing
		view.findViewById(R.id.dialogTopLayout).post(new Runnable() {
			@Override
			public void run() {
				((LinearLayout)view.findViewById(R.id.dialogTopLayout)).setDrawingCacheEnabled(true);
				((LinearLayout)view.findViewById(R.id.dialogTopLayout)).buildDrawingCache();
				// The drawing cache must be enabled and built before getDrawingCache is called.
				// That is why this runs in post, after layout, when the header has a size to draw.
				Bitmap cashBmp = ((LinearLayout)view.findViewById(R.id.dialogTopLayout)).getDrawingCache();
				((LinearLayout)view.findViewById(R.id.dialogTopLayout)).setBackground(
						new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(cashBmp, CalendarSettings.topBackgroundColor)));
			}
		});
		((TextView)view.findViewById(R.id.InputTypeTV)).setTextColor(CalendarSettings.topTextColor);

		useLunarAnniversaryCheckBox = view.findViewById(R.id.anniversaryLunarCB);
		useLunarWorkCheckBox = view.findViewById(R.id.workLunarCB);
		useLunarMemoCheckBox = view.findViewById(R.id.memoLunarCB);
		
		final SharedPreferences preferences = mActivity.getSharedPreferences("inputtype", Context.MODE_PRIVATE);

		useLunarAnniversaryCheckBox.setChecked(preferences.getBoolean("useLunarAnniversary", true));
		useLunarWorkCheckBox.setChecked(preferences.getBoolean("useLunarWork", false));
		useLunarMemoCheckBox.setChecked(preferences.getBoolean("useLunarMemo", false));


		((Button)view.findViewById(R.id.iconConfigOKBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Editor editor = preferences.edit();
				editor.putBoolean("useLunarAnniversary", useLunarAnniversaryCheckBox.isChecked());
				editor.putBoolean("useLunarWork", useLunarWorkCheckBox.isChecked());
				editor.putBoolean("useLunarMemo", useLunarMemoCheckBox.isChecked());
				// commit writes synchronously, so the new values are stored before the activity
				// fields change and the listener runs.
				editor.commit();
				// The static fields are updated before changeWorkLunar is called, so code reading
				// them during that callback already sees the new choices.
				LunarcalendarActivity.useLunarAnniversary = useLunarAnniversaryCheckBox.isChecked();
				LunarcalendarActivity.useLunarWork = useLunarWorkCheckBox.isChecked();
				LunarcalendarActivity.useLunarMemo = useLunarMemoCheckBox.isChecked();
				rtListener.changeWorkLunar();
				dismiss();
			}
		});

		((Button)view.findViewById(R.id.iconConfigCancelBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		return new AlertDialog.Builder(mActivity, R.style.ConfigDialogTheme)
									.setView(view)
									.create();
	}

	@Override
	public void onStart() {   
		super.onStart();
	}

	/**
	 * The host activity must implement this interface. changeWorkLunar is called once, after each
	 * confirmed change.
	 */
	public interface ConfigDialogListener {
		void changeWorkLunar();
	}
}
