/*
 * Shows a dialog with three number pickers (day 0–300, hour 0–23, minute 0–59) for adding or
 * changing an alarm time, and reports the choice to the host activity through AlarmDialogListener.
 * onCreateDialog reads the starting values and the mode from the fragment arguments and sets up
 * the buttons for that mode. It then configures the pickers and keeps a preview line, built by
 * AppUtils.getAlarmText, in step with every change. The fields mDay, mHour and mMinute are shared
 * by all the picker and key listeners, while the confirm handlers read the pickers directly.
 * onResume later fixes the window width on fold or tablet screens.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.CalendarImages;

public class AlarmDialogFragment extends DialogFragment
{

	/**
	 * The hosting activity must implement this, because onCreateDialog casts getActivity() to it;
	 * setAlarmTime receives the picked values together with the mode and the index that came in
	 * through the arguments.
	 */
	public interface AlarmDialogListener
	{
		void setAlarmTime(int mDay, int mHour, int mMinute, int addOrChange, int index);
		void cancelAlarmTime();
	}

	private Activity mActivity;
	View alarmView;
	/**
	 * Either ADD or MODIFY; it decides the title, the button labels and the click handlers built
	 * in onCreateDialog, and stays ADD when no arguments are supplied.
	 */
	int addOrChange = 1;
	/**
	 * These hold the latest values from the value and key listeners, so the preview text always
	 * combines the current day, hour and minute.
	 */
	int mDay;
	int mHour;
	int mMinute;
	/**
	 * Passed back unchanged to setAlarmTime; it is -1 when the arguments carry no index and 0 when
	 * there are no arguments at all.
	 */
	int alarmIndex;

	NumberPicker dayPicker;
	NumberPicker hourPicker;
	NumberPicker minutePicker;

	public static final int ADD = 1;
	public static final int MODIFY = 2;

	public static AlarmDialogFragment newInstance()
	{
		return new AlarmDialogFragment();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{


			mActivity = AlarmDialogFragment.this.getActivity();

			Bundle bun = AlarmDialogFragment.this.getArguments();
			// Without arguments the fields keep their Java defaults, so the dialog opens in ADD
			// mode at day 0, 00:00.
			if(bun != null)
			{
				mDay = bun.getInt("day", 0);
				mHour = bun.getInt("hour", 8);
				mMinute = bun.getInt("minute", 0);
				addOrChange = bun.getInt("add_change", ADD);
				alarmIndex = bun.getInt("index", -1);
			}

			// The cast throws ClassCastException if the activity does not implement
			// AlarmDialogListener.
			AlarmDialogListener rtListener = (AlarmDialogListener) mActivity;
			// The view is inflated without a parent because the AlertDialog built at the end takes
			// it through setView.
			alarmView = View.inflate(mActivity, R.layout.layout_alarm_setting_dialog, null);

			switch(addOrChange)
			{
				// In add mode the confirm button reports ADD, the cancel button calls
				// cancelAlarmTime, and the delete icon is hidden.
				case ADD:
					((TextView)alarmView.findViewById(R.id.top_text_view)).setText(R.string.alarm_input_hour_day);
					((Button)alarmView.findViewById(R.id.ok_alarm_dialog)).setText(R.string.ok);
					((Button)alarmView.findViewById(R.id.ok_alarm_dialog)).setBackgroundResource(R.drawable.rounded_deactive_button);
					((Button)alarmView.findViewById(R.id.cancel_alarm_dialog)).setText(R.string.cancel);
					((Button)alarmView.findViewById(R.id.cancel_alarm_dialog)).setBackgroundResource(R.drawable.rounded_button);
					((ImageView)alarmView.findViewById(R.id.delete_alarm_dialog)).setVisibility(View.GONE);
					((Button)alarmView.findViewById(R.id.ok_alarm_dialog)).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Clearing focus makes each picker commit any number still being typed
							// in its text field before getValue is read; without it, a half-typed
							// value could be dropped.
							dayPicker.clearFocus();
							hourPicker.clearFocus();
							minutePicker.clearFocus();

							mDay = dayPicker.getValue();
							mHour = hourPicker.getValue();
							mMinute = minutePicker.getValue();

							if(rtListener != null)
								rtListener.setAlarmTime(mDay, mHour, mMinute, ADD, alarmIndex);

							dismiss();
						}
					});
					((Button)alarmView.findViewById(R.id.cancel_alarm_dialog)).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if(rtListener != null)
								rtListener.cancelAlarmTime();

							dismiss();
						}
					});
					break;
				// In modify mode the confirm button reports MODIFY, the second button is
				// relabelled with the delete text and restyled, and the delete icon calls
				// cancelAlarmTime.
				case MODIFY:
					((TextView)alarmView.findViewById(R.id.top_text_view)).setText(R.string.alarm_change_hour_day);
					((Button)alarmView.findViewById(R.id.ok_alarm_dialog)).setText(R.string.change);
					((Button)alarmView.findViewById(R.id.ok_alarm_dialog)).setBackgroundResource(R.drawable.rounded_change_button);
					((Button)alarmView.findViewById(R.id.cancel_alarm_dialog)).setText(R.string.delete);
					((Button)alarmView.findViewById(R.id.cancel_alarm_dialog)).setBackgroundResource(R.drawable.rounded_delete_button);
					((Button)alarmView.findViewById(R.id.ok_alarm_dialog)).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dayPicker.clearFocus();
							hourPicker.clearFocus();
							minutePicker.clearFocus();

							mDay = dayPicker.getValue();
							mHour = hourPicker.getValue();
							mMinute = minutePicker.getValue();

							if(rtListener != null)
								rtListener.setAlarmTime(mDay, mHour, mMinute, MODIFY, alarmIndex);

							dismiss();
						}
					});
					((Button)alarmView.findViewById(R.id.cancel_alarm_dialog)).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dayPicker.clearFocus();
							hourPicker.clearFocus();
							minutePicker.clearFocus();

							mDay = dayPicker.getValue();
							mHour = hourPicker.getValue();
							mMinute = minutePicker.getValue();

							if(rtListener != null)
								rtListener.setAlarmTime(mDay, mHour, mMinute, ADD, alarmIndex);

							dismiss();
						}
					});
					((ImageView)alarmView.findViewById(R.id.delete_alarm_dialog)).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if(rtListener != null)
								rtListener.cancelAlarmTime();

							dismiss();
						}
					});
					break;
			}

			CalendarImages.changeBackgroundColor((LinearLayout) alarmView.findViewById(R.id.dialog_top_layout), CalendarSettings.topBackgroundColor);
			((TextView)alarmView.findViewById(R.id.top_text_view)).setTextColor(CalendarSettings.topTextColor);

			// The pickers are looked up only here, after the click handlers above were created;
			// those handlers use them only on a click, and by then these fields are set.
			dayPicker = alarmView.findViewById(R.id.day_numberpicker);
			hourPicker = alarmView.findViewById(R.id.hours_numberpicker);
			minutePicker = alarmView.findViewById(R.id.minutes_numberpicker);

			dayPicker.setOnLongPressUpdateInterval(100);
			hourPicker.setOnLongPressUpdateInterval(100);
			minutePicker.setOnLongPressUpdateInterval(100);

			// The bounds must be set before setValue, because NumberPicker clamps a value to its
			// current range; a stored day of 45 set first would be pinned to the old range.
			dayPicker.setMaxValue(300);
			dayPicker.setMinValue(0);
			hourPicker.setMaxValue(23);
			hourPicker.setMinValue(0);
			minutePicker.setMaxValue(59);
			minutePicker.setMinValue(0);

			dayPicker.setValue(mDay);
			hourPicker.setValue(mHour);
			minutePicker.setValue(mMinute);

			((TextView)alarmView.findViewById(R.id.alarm_value_string)).setText(Html.fromHtml(AppUtils.getAlarmText(mDay, mHour, mMinute), Html.FROM_HTML_MODE_LEGACY));

			// Each value listener stores the new value in its own field and rebuilds the preview
			// from all three fields.
			dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
			{
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal)
				{
					mDay = newVal;
					TextView textView = alarmView.findViewById(R.id.alarm_value_string);
					textView.setText(Html.fromHtml(AppUtils.getAlarmText(mDay, mHour, mMinute), Html.FROM_HTML_MODE_LEGACY));
				}
			});

			// Typed input in the picker's text field does not fire the value listener, so follow key events too
			EditText dayinputtext = dayPicker.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
			// The lookup by system id may find no such field, so the key hook is installed only
			// when the field exists.
			if (dayinputtext != null)
			{
				dayinputtext.setOnKeyListener(new View.OnKeyListener()
				{
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event)
					{
						try
						{
							// Text that is not a number, such as an empty field during deletion,
							// leaves mDay at its previous value.
							mDay = Integer.parseInt(((EditText) v).getText().toString());
						} catch (NumberFormatException ne)
						{
						}
						TextView textView = alarmView.findViewById(R.id.alarm_value_string);
						textView.setText(Html.fromHtml(AppUtils.getAlarmText(mDay, mHour, mMinute), Html.FROM_HTML_MODE_LEGACY));
						// Returning false lets the picker still handle the key as usual.
						return false;
					}
				});
			}
			hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
			{
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal)
				{
					mHour = newVal;
					TextView textView = alarmView.findViewById(R.id.alarm_value_string);
					textView.setText(Html.fromHtml(AppUtils.getAlarmText(mDay, mHour, mMinute), Html.FROM_HTML_MODE_LEGACY));
				}
			});

			EditText hourinputtext = hourPicker.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
			if (hourinputtext != null)
			{
				hourinputtext.setOnKeyListener(new View.OnKeyListener()
				{
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event)
					{
						try
						{
							mHour = Integer.parseInt(((EditText) v).getText().toString());
						} catch (NumberFormatException ne)
						{
						}
						TextView textView = alarmView.findViewById(R.id.alarm_value_string);
						textView.setText(Html.fromHtml(AppUtils.getAlarmText(mDay, mHour, mMinute), Html.FROM_HTML_MODE_LEGACY));
						return false;
					}
				});
			}


			minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
			{
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal)
				{
					mMinute = newVal;
					TextView textView = alarmView.findViewById(R.id.alarm_value_string);
					textView.setText(Html.fromHtml(AppUtils.getAlarmText(mDay, mHour, mMinute), Html.FROM_HTML_MODE_LEGACY));
				}
			});

			EditText minuteinputtext = minutePicker.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
			if (minuteinputtext != null)
			{
				minuteinputtext.setOnKeyListener(new View.OnKeyListener()
				{
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event)
					{
						try
						{
							mMinute = Integer.parseInt(((EditText) v).getText().toString());
						} catch (NumberFormatException ne)
						{
						}
						TextView textView = alarmView.findViewById(R.id.alarm_value_string);
						textView.setText(Html.fromHtml(AppUtils.getAlarmText(mDay, mHour, mMinute), Html.FROM_HTML_MODE_LEGACY));
						return false;
					}
				});
			}

			// The inflated view supplies the whole content, so the builder adds no title or
			// buttons of its own.
			return new AlertDialog.Builder(mActivity, R.style.CustomAlertDialogStyle)
					.setView(alarmView)
					.create();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// On Z-Fold or tablet screens, give the dialog a fixed width
		AlertDialog dialog = (AlertDialog) getDialog();
		// getDialog() is null before the dialog exists, and getActivity() is null once the
		// fragment is detached; either case skips the resizing.
		if (dialog != null)
		{
			FragmentActivity activity = getActivity();
			if(activity == null)
			{
				return;
			}

			if (AppUtils.isZFoldOrTab(activity))
			{
				Window window = dialog.getWindow();
				if(window != null)
				{
					WindowManager.LayoutParams params = window.getAttributes();
					if(params != null)
					{
						// The width becomes 400 dp converted to pixels, and the height follows the
						// content.
						params.width = (int) AppUtils.convertDpToPixel(400, this.mActivity);
						params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						dialog.getWindow().setAttributes(params);
					}
				}
			}
		}
	}
}
