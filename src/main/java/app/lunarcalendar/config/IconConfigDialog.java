/*
 * A settings dialog for choosing the icon code of one slot. onCreateDialog reads the slot from the
 * "which" argument and shows only the radio groups that fit that slot. It preselects the saved
 * code through setRadioButton. Each radio click goes back through setRadioButton, which keeps
 * exactly one button checked and records the code in whichRadio. OK writes whichRadio under the
 * slot's key and reports it. Both whichIcon and whichRadio are static, so their values carry over
 * from one dialog instance to the next.
 */
package app.lunarcalendar.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;

/**
 * Lets the user pick one of six icon codes for icon slot 21, 22 or 23. The pick is saved as
 * "icon1", "icon2" or "icon3" in the "icon" preferences and then passed to the hosting activity,
 * which must implement OnDesignChangeListener.
 */
public class IconConfigDialog extends DialogFragment {
	/**
	 * whichIcon holds the slot (21, 22 or 23) and whichRadio holds the code last chosen. Because
	 * both are static, a dialog created without arguments keeps the slot used by the previous one.
	 */
	static int whichIcon, whichRadio;
	RadioButton Radio0, Radio1, Radio2, Radio3, Radio4, Radio5;
	private Activity mActivity;


	public static IconConfigDialog newInstance() {
		IconConfigDialog frag = new IconConfigDialog();
		return frag;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();

 		Bundle mArgs = getArguments();
		if(mArgs != null)
			whichIcon = mArgs.getInt("which", 21);

		// Radio0 to Radio3 stand for codes 10, 14, 15 and 13, and Radio4 and Radio5 stand for 103
		// and 104. These pairings are fixed by the click listeners below and by setRadioButton.
		View view = View.inflate(mActivity, R.layout.dialog_config_icon, null);
        Radio0 = view.findViewById(R.id.redIconRadio0);
        Radio1 = view.findViewById(R.id.redIconRadio1);
        Radio2 = view.findViewById(R.id.redIconRadio2);
        Radio3 = view.findViewById(R.id.redIconRadio3);
        Radio4 = view.findViewById(R.id.blubIconRadio0);
        Radio5 = view.findViewById(R.id.blubIconRadio1);

		final SharedPreferences preferences = mActivity.getSharedPreferences("icon", Context.MODE_PRIVATE);
		// Each slot hides different groups and has its own default code when nothing is saved.
		// Slot 21 hides the blueIcon group and defaults to 103. Slot 22 hides redIcon and defaults
		// to 104. Slot 23 hides the blankIcon, redIcon and blueIcon groups and defaults to 14.
		switch(whichIcon) {
			case 21:
				((LinearLayout)view.findViewById(R.id.blueIcon)).setVisibility(View.GONE);
				setRadioButton(preferences.getInt("icon1", 103));
				break;
			case 22:
				((LinearLayout)view.findViewById(R.id.redIcon)).setVisibility(View.GONE);
				setRadioButton(preferences.getInt("icon2", 104));
				break;
			case 23:
				((LinearLayout)view.findViewById(R.id.blankIcon)).setVisibility(View.GONE);
				((LinearLayout)view.findViewById(R.id.redIcon)).setVisibility(View.GONE);
				((LinearLayout)view.findViewById(R.id.blueIcon)).setVisibility(View.GONE);
				setRadioButton(preferences.getInt("icon3", 14));
				break;
			// For a slot outside 21 to 23, no dialog is built and onCreateDialog returns null.
			default:
				return null;
		}

        // The buttons are not checked or unchecked here directly. Each listener passes its code to
        // setRadioButton, which updates all six buttons and whichRadio together.
        Radio0.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				setRadioButton(10);
            }
        });

        Radio1.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				setRadioButton(14);
            }
        });

        Radio2.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				setRadioButton(15);
            }
        });

        Radio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioButton(13);
            }
        });

        Radio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioButton(103);
            }
        });

        Radio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioButton(104);
            }
        });

		((Button)view.findViewById(R.id.iconConfigOKBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Editor editor = preferences.edit();
				// Slot 21 is saved as icon1, 22 as icon2 and 23 as icon3. For example, choosing
				// Radio2 in slot 22 stores icon2 = 15. commit writes synchronously, so the value
				// is on disk before the activity is told.
				switch(whichIcon) {
					case 21:
						editor.putInt("icon1", whichRadio);
						editor.commit();
						break;
					case 22:
						editor.putInt("icon2", whichRadio);
						editor.commit();
						break;
					case 23:
						editor.putInt("icon3", whichRadio);
						editor.commit();
						break;
					default:
						break;
				}
				((OnDesignChangeListener)mActivity).changeIcon(whichIcon, whichRadio);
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

	// Checks only the radio button matching the icon code and remembers that code
	private void setRadioButton(int which) {
		// A code outside the six handled values matches no case, so all buttons and whichRadio
		// stay as they were.
		switch(which) {
            case 10:
                Radio0.setChecked(true);
                Radio1.setChecked(false);
                Radio2.setChecked(false);
                Radio3.setChecked(false);
                Radio4.setChecked(false);
                Radio5.setChecked(false);
                whichRadio = 10;
                break;
			case 13:
                Radio0.setChecked(false);
                Radio1.setChecked(false);
                Radio2.setChecked(false);
                Radio3.setChecked(true);
                Radio4.setChecked(false);
                Radio5.setChecked(false);
				whichRadio = 13;
				break;
			case 14:
				Radio0.setChecked(false);
				Radio1.setChecked(true);
				Radio2.setChecked(false);
				Radio3.setChecked(false);
                Radio4.setChecked(false);
                Radio5.setChecked(false);
				whichRadio = 14;
				break;
			case 15:
				Radio0.setChecked(false);
				Radio1.setChecked(false);
				Radio2.setChecked(true);
				Radio3.setChecked(false);
                Radio4.setChecked(false);
                Radio5.setChecked(false);
				whichRadio = 15;
				break;
            case 103:
                Radio0.setChecked(false);
                Radio1.setChecked(false);
                Radio2.setChecked(false);
                Radio3.setChecked(false);
                Radio4.setChecked(true);
                Radio5.setChecked(false);
                whichRadio = 103;
                break;
            case 104:
                Radio0.setChecked(false);
                Radio1.setChecked(false);
                Radio2.setChecked(false);
                Radio3.setChecked(false);
                Radio4.setChecked(false);
                Radio5.setChecked(true);
                whichRadio = 104;
                break;
		}
	}

	@Override
	public void onStart() {   
		super.onStart();
	}

}
