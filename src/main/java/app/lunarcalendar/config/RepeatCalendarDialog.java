/*
 * A dialog for choosing how an entry repeats. Kind 11 means every month, kind 12 means a month
 * picked on repeatMonthSpinner, and kind 13 means a year and month picked on YearSpinner and
 * MonthSpinner. The choice lives in the static fields repeatKind, Year and Month, which are seeded
 * from the "repeat_kind", "year" and "month" arguments when these are given. Radio listeners and
 * spinner touch listeners keep exactly one radio checked and keep repeatKind in step with it. On
 * OK, the spinner positions are copied into Year and Month for the chosen kind. The result is then
 * passed to the static RepeatListener that was registered through onFinished, so onFinished must
 * be called before the user confirms.
 */
package app.lunarcalendar.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.image.CalendarImages;

public class RepeatCalendarDialog extends DialogFragment {
	RadioButton everyMonthRadioBtn, repeatMonthRadioBtn, YearMonthRadioBtn;
	Spinner YearSpinner, MonthSpinner, repeatMonthSpinner;
	/**
	 * repeatKind takes the values 11, 12 or 13, as set by the radios. With 0, the default argument
	 * value, no radio starts checked.
	 */
	private static int repeatKind = 0; 
	/**
	 * Year holds the full year, and YearSpinner shows it at position Year - 2000. For example,
	 * 2025 appears at position 25.
	 */
	private static int Year = 0; 
	/**
	 * Month holds a spinner position from 0 to 11, not the month number. Month 2 shows "3".
	 */
	private static int Month = 0;

	/**
	 * The listener is static, so it is shared by every instance, and each call to onFinished
	 * replaces it.
	 */
	private static RepeatListener repeatListener;
	// Years 2000 to 2050; the position is the year minus 2000
	private class YearAdapter extends BaseAdapter {
		int spinnerValue[];
		LayoutInflater Inflater;

		public YearAdapter(Context context) {
			// The list has 51 entries, 2000 through 2050 inclusive.
			spinnerValue = new int[51];
			Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for(int i = 0; i < 51; i++)
				spinnerValue[i] = 2000 + i;
		}

		@Override
		public int getCount() {
			return spinnerValue.length;
		}

		@Override
		public Object getItem(int position) {
			return spinnerValue[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = Inflater.inflate(R.layout.selected_spinner_item, null);
			}
			((TextView)convertView.findViewById(R.id.selected_item)).setText(spinnerValue[position]+"");

			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = Inflater.inflate(R.layout.dropdown_spinner_item, parent, false);
			}
			((TextView)convertView.findViewById(R.id.selected_item)).setText(spinnerValue[position]+"");

			return convertView;
		}

	}

	/**
	 * The list holds months 1 to 12, so the position is always the month number minus 1. Both
	 * month spinners use this adapter.
	 */
	private class MonthAdapter extends BaseAdapter {
		int spinnerValue[];
		LayoutInflater Inflater;

		public MonthAdapter(Context context) {
			spinnerValue = new int[]{1,2,3,4,5,6,7,8,9,10,11,12};
			Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return spinnerValue.length;
		}

		@Override
		public Object getItem(int position) {
			return spinnerValue[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = Inflater.inflate(R.layout.selected_spinner_item, null);
			}
			((TextView)convertView.findViewById(R.id.selected_item)).setText(spinnerValue[position]+"");

			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = Inflater.inflate(R.layout.dropdown_spinner_item, parent, false);
			}
			((TextView)convertView.findViewById(R.id.selected_item)).setText(spinnerValue[position]+"");

			return convertView;
		}

	}
	
	/**
	 * These static accessors work on the shared state. The OK handler reads and writes Year, Month
	 * and repeatKind through them.
	 */
	static RepeatListener getRepeatListener() {
		return repeatListener;
	}
	
	static void setRepeatKind(int newRepeatKind) {
		repeatKind = newRepeatKind;
	}
	
	static int getMonth() {
			return Month;
	}

	static int getYear() {
			return Year;
	}
	static int getRepeatKind() {
			return repeatKind;
	}

	static void setYear(int newYear) {
			Year = newYear;
	}

	static void setMonth(int newMonth) {
			Month = newMonth;
	}

	public static RepeatCalendarDialog newInstance() {
		RepeatCalendarDialog frag = new RepeatCalendarDialog();
		return frag;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity mActivity = getActivity();
		Bundle mArgs = getArguments();
		// Without arguments, the static values from the previous dialog are kept.
		if(mArgs != null) {
			repeatKind = mArgs.getInt("repeat_kind", 0);
			Year = mArgs.getInt("year", 0);
			Month = mArgs.getInt("month", 0);
		}

		final View view = View.inflate(mActivity, R.layout.dialog_repeat_calendar, null);
		// After layout, the header's own drawing is cached, recolored with
		// CalendarSettings.topBackgroundColor and set as its background.
		view.findViewById(R.id.dialogTopLayout).post(new Runnable() {
			@Override
			public void run() {
				((LinearLayout)view.findViewById(R.id.dialogTopLayout)).setDrawingCacheEnabled(true);
				((LinearLayout)view.findViewById(R.id.dialogTopLayout)).buildDrawingCache();
				Bitmap cashBmp = ((LinearLayout)view.findViewById(R.id.dialogTopLayout)).getDrawingCache();
				((LinearLayout)view.findViewById(R.id.dialogTopLayout)).setBackground(
						new BitmapDrawable(mActivity.getResources(), CalendarImages.changeColor(cashBmp, CalendarSettings.topBackgroundColor)));

			}
		});
		((TextView)view.findViewById(R.id.InputTypeTV)).setTextColor(CalendarSettings.topTextColor);

		everyMonthRadioBtn = view.findViewById(R.id.everyMonthRepeatRdBtn);
		repeatMonthRadioBtn = view.findViewById(R.id.repeatMonthRadioBtn);
		YearMonthRadioBtn = view.findViewById(R.id.yearMonthRdBtn);

		// Each radio's listener unchecks the other two when it becomes checked. Events with
		// isChecked false are ignored, so those setChecked(false) calls do not trigger further
		// changes.
		everyMonthRadioBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked == true) {
					repeatKind = 11;
					repeatMonthRadioBtn.setChecked(false);
					YearMonthRadioBtn.setChecked(false);
				}
			}
		});

		repeatMonthRadioBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked == true) {
					repeatKind = 12;
					everyMonthRadioBtn.setChecked(false);
					YearMonthRadioBtn.setChecked(false);
				}
			}
		});

		YearMonthRadioBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked == true) {
					repeatKind = 13;
					everyMonthRadioBtn.setChecked(false);
					repeatMonthRadioBtn.setChecked(false);
				}
			}
		});
		
		repeatMonthSpinner = (Spinner)view.findViewById(R.id.repeatMonthSpinner);
		MonthAdapter repeatMonthAdapter = new MonthAdapter(mActivity);
		repeatMonthSpinner.setAdapter(repeatMonthAdapter);
		// Lifting a finger on a spinner selects the radio for that spinner's kind. Returning false
		// lets the spinner still handle the touch and open its list.
		repeatMonthSpinner.setOnTouchListener(new OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_UP:
					repeatKind = 12;
					everyMonthRadioBtn.setChecked(false);
					repeatMonthRadioBtn.setChecked(true);
					YearMonthRadioBtn.setChecked(false);
					break;
				}
				return false;
			}
		});

		// A touch on either the year spinner or its month spinner means kind 13.
		YearSpinner = (Spinner)view.findViewById(R.id.YearSpinner);
		YearAdapter yearAdapter = new YearAdapter(mActivity);
		YearSpinner.setAdapter(yearAdapter);
		YearSpinner.setOnTouchListener(new OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_UP:
					repeatKind = 13;
					everyMonthRadioBtn.setChecked(false);
					repeatMonthRadioBtn.setChecked(false);
					YearMonthRadioBtn.setChecked(true);
					break;
				}
				return false;
			}
		});

		MonthSpinner = view.findViewById(R.id.yearMonthSpinner);
		MonthAdapter monthAdapter = new MonthAdapter(mActivity);
		MonthSpinner.setAdapter(monthAdapter);
		MonthSpinner.setOnTouchListener(new OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_UP:
					repeatKind = 13;
					everyMonthRadioBtn.setChecked(false);
					repeatMonthRadioBtn.setChecked(false);
					YearMonthRadioBtn.setChecked(true);
					break;
				}
				return false;
			}
		});

		// Checking a radio here fires its listener, which sets repeatKind to the value it already
		// has. For any kind other than 11, 12 or 13, no radio is checked.
		switch(repeatKind) {
		case 11:
			everyMonthRadioBtn.setChecked(true);
			repeatMonthRadioBtn.setChecked(false);
			YearMonthRadioBtn.setChecked(false);
			break;
		case 12:
			everyMonthRadioBtn.setChecked(false);
			repeatMonthRadioBtn.setChecked(true);
			YearMonthRadioBtn.setChecked(false);
			break;
		case 13:
			everyMonthRadioBtn.setChecked(false);
			repeatMonthRadioBtn.setChecked(false);
			YearMonthRadioBtn.setChecked(true);
			break;
		}
		// Month is used directly as the position on both month spinners, and Year is turned back
		// into a position by subtracting 2000.
		repeatMonthSpinner.setSelection(Month);
		YearSpinner.setSelection(Year - 2000);
		MonthSpinner.setSelection(Month);

		((Button)view.findViewById(R.id.iconConfigOKBtn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For kind 11, the spinners are not read, so Year and Month are sent as they were
				// seeded. For kind 12, only Month changes.
				switch(getRepeatKind()) {
				case 12:
					setMonth(repeatMonthSpinner.getSelectedItemPosition());
					break;
				case 13:
					setYear(YearSpinner.getSelectedItemPosition() + 2000);
					setMonth(MonthSpinner.getSelectedItemPosition());
					break;
				default:
					break;
				}
				// The listener registered through onFinished is called with the final kind, full
				// year and month position.
				repeatListener.getRepeatValue(getRepeatKind(), getYear(), getMonth());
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

	/**
	 * onFinished stores the listener in the static field that the OK handler reads, replacing any
	 * earlier listener.
	 */
	public void onFinished(RepeatListener newRepeatListener) {
		repeatListener = newRepeatListener;
	}

	@Override
	public void onStart() {   
		super.onStart();
	}
	
	public interface RepeatListener {
		void getRepeatValue(int repeatKind, int year, int month);
	}
}
