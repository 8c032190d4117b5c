/*
 * Edits the text-message schedule of one dbData record that arrives in the "dbData" extra. A
 * toggle turns sending on or off. Date and time pickers fill the sendMessage date, hour and minute
 * fields. A contact picker fills the recipient list, and an edit box holds the message body. A
 * sendMessageYear or sendMessageHour of -1 means that part has not been chosen, and the date and
 * time listeners open each other's dialog until both are set. Save validates the input and returns
 * a copy of schedule plus the recipients as the result, while cancel returns RESULT_CANCELED.
 */
package cyd.lunarcalendar.sendmessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Telephony;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.lunarcalendar.R;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The toggle state drives both the checks on save and the colors of every summary text. Any code
 * that changes schedule or the recipient list needs to call the matching refresh method
 * afterwards.
 */
public class sendMessageActivity extends Activity {
	/**
	 * Working record that every picker writes into directly; save wraps it in a new dbData for the
	 * result.
	 */
	dbData schedule;
	/**
	 * Recipients shown in countText, sent to the picker and returned in the result. It is only
	 * ever cleared and refilled, never reassigned, so every listener sees the current contents.
	 */
	ArrayList<phoneNumber> selectedPhoneNumberArrayList = new ArrayList<phoneNumber>();

	ToggleButton toggleButton;
	ImageView dateImage;
	TextView dateText;
	ImageView timeImage;
	TextView timeText;
	ImageView personImage;
	TextView countText;
	EditText contentEdit;

	/**
	 * Stores the picked date, with the month zero-based as DatePicker gives it. If no time is set
	 * yet, it opens the time picker at once, at the current hour and minute 0. Once both parts are
	 * set it switches the toggle on; if the toggle was off, this fires the toggle listener, which
	 * redraws all summaries.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			schedule.sendMessageYear = year;
			schedule.sendMessageMonth = month;
			schedule.sendMessageDay = day;

			refreshDateText(sendMessageActivity.this);

			if (schedule.sendMessageHour == -1) {
				Calendar calendar = Calendar.getInstance();
				TimePickerDialog dialog = new TimePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), 0, false);
				dialog.setTitle(R.string.sendMessageTimeDialog);
				dialog.show();
			}

			if (schedule.sendMessageYear != -1 && schedule.sendMessageHour != -1) toggleButton.setChecked(true);
		}
	};

	/**
	 * Stores the hour (0–23) and minute. If no date exists yet, it opens the date picker at the
	 * schedule's own year, month and day, so choosing the time first still leads the user on to a
	 * date.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
			schedule.sendMessageHour = hour;
			schedule.sendMessageMinute = minute;

			refreshTimeText(sendMessageActivity.this);

			if (schedule.sendMessageYear == -1) {
				DatePickerDialog dialog = new DatePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, dateSetListener, schedule.year, schedule.month, schedule.day);
				dialog.setTitle(R.string.sendMessageDateDialog);
				dialog.show();
			}

			if (schedule.sendMessageYear != -1 && schedule.sendMessageHour != -1) toggleButton.setChecked(true);
		}
	};


	/**
	 * Acts when AppUtils.fromSDK(KITKAT) is true and another package is the default SMS app: it
	 * starts the system request to make this package the default. Nothing happens if this app is
	 * already the default or if getDefaultSmsPackage returns null. The NewApi suppression covers
	 * these Telephony calls.
	 */
	@SuppressLint("NewApi")
	private void changeDefaultSms() {
		if (AppUtils.fromSDK(Build.VERSION_CODES.KITKAT)) {
			String currentPackage = getPackageName();
			String currentSmsApp = Telephony.Sms.getDefaultSmsPackage(this);
			if (currentSmsApp != null && !currentSmsApp.equals(currentPackage)) {
				Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
				intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, currentPackage);
				startActivity(intent);
			}
		}
	}

	/**
	 * Shows a gray prompt while no date is chosen. Otherwise it formats "year. month.
	 * day(weekday)" with the month shifted from zero-based to one-based, so sendMessageMonth 0
	 * prints as 1. The Sunday and Saturday labels get HTML font colors only while the toggle is
	 * on, and the whole text is black when on, gray when off.
	 */
	private void setDateTextView() {
		if (schedule.sendMessageYear == -1) {
			dateText.setTextColor(Color.GRAY);
			dateText.setText(getResources().getString(R.string.sendMessageSelectDate));
		}
		else {
			int dayOfWeek;
			String str = "";

			Calendar calendar = Calendar.getInstance();
			// Calendar.set leaves the current time of day in place, which does not matter because
			// only the day of week is read.
			calendar.set(schedule.sendMessageYear, schedule.sendMessageMonth, schedule.sendMessageDay);
			dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), and each case maps one of those
			// values to its label.
			switch (dayOfWeek) {
				case 1: if (toggleButton.isChecked()) str = "<font color='#ff0000'>일</font>"; else str = "일"; break;
				case 2: str = "월"; break;
				case 3: str = "화"; break;
				case 4: str = "수"; break;
				case 5: str = "목"; break;
				case 6: str = "금"; break;
				case 7: if (toggleButton.isChecked()) str = "<font color='#0000ff'>토</font>"; else str = "토"; break;
			}

			if (toggleButton.isChecked()) dateText.setTextColor(Color.BLACK);
			else dateText.setTextColor(Color.GRAY);
			dateText.setText(Html.fromHtml(schedule.sendMessageYear + ". " + (schedule.sendMessageMonth + 1) + ". " + schedule.sendMessageDay + "(" + str + ")", Html.FROM_HTML_MODE_LEGACY));
		}
	}

	/**
	 * Package-level static accessors that return this instance's listeners or forward to its
	 * private text-refresh methods.
	 */
	static DatePickerDialog.OnDateSetListener getDateSetListener(sendMessageActivity m) {
		return m.dateSetListener;
	}

	static TimePickerDialog.OnTimeSetListener getTimeSetListener(sendMessageActivity m) {
		return m.timeSetListener;
	}

	static void refreshDateText(sendMessageActivity m) {
		m.setDateTextView();
	}

	/**
	 * Turns the 24-hour value into a 12-hour number with a label. Hours 12–23 use
	 * R.string.enableEndHour and subtract 12, hours 0–11 use R.string.enableBeginHour, and both 0
	 * and 12 print as 12. For example, hour 13 and minute 5 give the end label, "   1", the hour
	 * suffix, " 5" and the minute suffix. The labels are HTML-colored only while the toggle is on.
	 */
	private void setTimeTextView() {
		if (schedule.sendMessageHour == -1) {
			timeText.setTextColor(Color.GRAY);
			timeText.setText(getResources().getString(R.string.sendMessageSelectTime));
		}
		else {
			String str;

			if (toggleButton.isChecked()) {
				timeText.setTextColor(Color.BLACK);
				if (schedule.sendMessageHour > 11) {
					str = "<font color='#ff00ff'>" + getResources().getString(R.string.enableEndHour) + "</font>";
					if (schedule.sendMessageHour - 12 == 0) str = str + "   " + "12";
					else str = str + "   " + (schedule.sendMessageHour - 12);
				}
				else {
					str = "<font color='#808080'>" + getResources().getString(R.string.enableBeginHour) + "</font>";
					if (schedule.sendMessageHour == 0) str = str + "   " + "12";
					else str = str + "   " + schedule.sendMessageHour;
				}
			}
			else {
				timeText.setTextColor(Color.GRAY);
				if (schedule.sendMessageHour > 11) {
					str = getResources().getString(R.string.enableEndHour);
					if (schedule.sendMessageHour - 12 == 0) str = str + "   " + "12";
					else str = str + "   " + (schedule.sendMessageHour - 12);
				}
				else {
					str = getResources().getString(R.string.enableBeginHour);
					if (schedule.sendMessageHour == 0) str = str + "   " + "12";
					else str = str + "   " + schedule.sendMessageHour;
				}
			}

			// The minute is appended as a plain int with no zero padding, so minute 5 shows as 5.
			str = str + getResources().getString(R.string.setting2hour);
			str = str + " " + schedule.sendMessageMinute + getResources().getString(R.string.setting2minute);

			timeText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
		}
	}

	/**
	 * With no recipients it shows a gray prompt, and with one it shows that name. With more it
	 * shows the first name, R.string.and, the number of others and R.string.etc, so 3 recipients
	 * show the number 2. Names pass through Html.fromHtml, so any markup inside a name is
	 * interpreted.
	 */
	private void setCountTextView() {
		if (selectedPhoneNumberArrayList.size() == 0) {
			countText.setTextColor(Color.GRAY);
			countText.setText(getResources().getString(R.string.sendMessageSelectCount));
		}
		else if (selectedPhoneNumberArrayList.size() == 1) {
			if (toggleButton.isChecked()) {
				countText.setTextColor(Color.BLACK);
				countText.setText(Html.fromHtml("<font color='#0000ff'>" + selectedPhoneNumberArrayList.get(0).name + "</font> ", Html.FROM_HTML_MODE_LEGACY));
			}
			else {
				countText.setTextColor(Color.GRAY);
				countText.setText(Html.fromHtml(selectedPhoneNumberArrayList.get(0).name, Html.FROM_HTML_MODE_LEGACY));
			}
		}
		else {
			if (toggleButton.isChecked()) {
				countText.setTextColor(Color.BLACK);
				countText.setText(Html.fromHtml("<font color='#0000ff'>" + selectedPhoneNumberArrayList.get(0).name + "</font>  " + getResources().getString(R.string.and) + "  <font color='#0000ff'>" + (selectedPhoneNumberArrayList.size() - 1) + "</font>" + getResources().getString(R.string.etc), Html.FROM_HTML_MODE_LEGACY));
			}
			else {
				countText.setTextColor(Color.GRAY);
				countText.setText(Html.fromHtml(selectedPhoneNumberArrayList.get(0).name + "  " + getResources().getString(R.string.and) + "  " + (selectedPhoneNumberArrayList.size() - 1) + getResources().getString(R.string.etc), Html.FROM_HTML_MODE_LEGACY));
			}
		}
	}

	static void refreshTimeText(sendMessageActivity m) {
		m.setTimeTextView();
	}
	static void refreshCountText(sendMessageActivity m) {
		m.setCountTextView();
	}

	/**
	 * Handles the contact picker's reply, which uses request code 2 as started from personImage
	 * and countText. On RESULT_OK it rebuilds the recipient list from the returned "phone" list,
	 * copying id, number and name into new phoneNumber objects. If the extras bundle is missing,
	 * it returns at once and skips the redraw. On any other result the list is kept and only
	 * countText is redrawn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
				case 2:
					Bundle extras2 = intent.getExtras();
					if (extras2 == null) return;

					ArrayList<Parcelable> arrayList = extras2.getParcelableArrayList("phone");

					// The list is cleared even when the returned list is null, so an OK reply
					// without "phone" leaves no recipients.
					selectedPhoneNumberArrayList.clear();
					if (arrayList != null) {
						for (int i = 0; i < arrayList.size(); i++) {
							phoneNumber r = new phoneNumber();

							r.id = ((phoneNumber)arrayList.get(i)).id;
							r.number = ((phoneNumber)arrayList.get(i)).number;
							r.name = ((phoneNumber)arrayList.get(i)).name;

							selectedPhoneNumberArrayList.add(r);
						}
					}
					break;
			}
		}

		setCountTextView();

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Reads the record and any preselected recipients from the intent, then binds the views. It
	 * wires the toggle, picker and button listeners and draws each summary once. Last, it asks to
	 * become the default SMS app.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_message);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		ArrayList<Parcelable> inputData = null;
		// onCreate expects the launching intent to carry this record; everything after the view
		// binding reads schedule's fields.
		if (extras != null) {	// 여기서 추가로 넘어온 값으로 일정을 불러오기.
			schedule = (dbData)extras.getParcelable("dbData");
			inputData = extras.getParcelableArrayList("phone");		// 전화번호부 목록 읽어옴.
		}

		// These copies keep name and number and reset check to false. Unlike onActivityResult,
		// they do not copy id.
		selectedPhoneNumberArrayList.clear();
		if (inputData != null) {
			for (int i = 0; i < inputData.size(); i++) {
				phoneNumber r = new phoneNumber();

				r.check = false;
				r.name = ((phoneNumber)inputData.get(i)).name;
				r.number = ((phoneNumber)inputData.get(i)).number;

				selectedPhoneNumberArrayList.add(r);
			}
		}

		toggleButton = (ToggleButton) findViewById(R.id.message_toggle);
		dateImage = (ImageView) findViewById(R.id.message_date_image);
		dateText = (TextView) findViewById(R.id.message_date_text);
		timeImage = (ImageView) findViewById(R.id.message_time_image);
		timeText = (TextView) findViewById(R.id.message_time_text);
		personImage = (ImageView) findViewById(R.id.message_person_image);
		countText = (TextView) findViewById(R.id.message_count_text);
		contentEdit = (EditText) findViewById(R.id.sendMessageContent);

		// 문자 보내기 on/off
		toggleButton.setChecked(schedule.sendMessageOnOff);
		// The initial state is set before this listener is attached, so restoring a saved "on"
		// state opens no dialog.
		toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean onOff) {
				// Turning the toggle on opens only the first missing picker, and the date and time
				// listeners chain to the other one. Turning it off clears no values and only grays
				// the text. The three refresh calls run either way because every summary's colors
				// depend on the toggle.
				if (onOff) {
					if (schedule.sendMessageYear == -1) {
						Calendar calendar = Calendar.getInstance();
						DatePickerDialog dialog = new DatePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, dateSetListener, schedule.year, schedule.month, schedule.day);
						dialog.setTitle(R.string.sendMessageDateDialog);
						dialog.show();
					}
					else if (schedule.sendMessageHour == -1) {
						Calendar calendar = Calendar.getInstance();
						TimePickerDialog dialog = new TimePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), 0, false);
						dialog.setTitle(R.string.sendMessageTimeDialog);
						dialog.show();
					}

					contentEdit.setTextColor(Color.BLACK);
				}
				else {
					contentEdit.setTextColor(Color.GRAY);
				}
				refreshDateText(sendMessageActivity.this);
				refreshTimeText(sendMessageActivity.this);
				refreshCountText(sendMessageActivity.this);
			}
		});

		// 문자 보낼 날짜 설정
		dateImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog;
				// With no date yet, the picker starts at the schedule's own date; otherwise it
				// starts at the previously chosen send date. dateText below repeats this handler.
				if (schedule.sendMessageYear == -1) {
					Calendar calendar = Calendar.getInstance();
					dialog = new DatePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, dateSetListener, schedule.year, schedule.month, schedule.day);
					dialog.setTitle(R.string.sendMessageDateDialog);
					dialog.show();
				}
				else {
					dialog = new DatePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, dateSetListener, schedule.sendMessageYear, schedule.sendMessageMonth, schedule.sendMessageDay);
					dialog.setTitle(R.string.sendMessageDateDialog);
					dialog.show();
				}
			}
		});
		dateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog;
				if (schedule.sendMessageYear == -1) {
					Calendar calendar = Calendar.getInstance();
					dialog = new DatePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, dateSetListener, schedule.year, schedule.month, schedule.day);
					dialog.setTitle(R.string.sendMessageDateDialog);
					dialog.show();
				}
				else {
					dialog = new DatePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, dateSetListener, schedule.sendMessageYear, schedule.sendMessageMonth, schedule.sendMessageDay);
					dialog.setTitle(R.string.sendMessageDateDialog);
					dialog.show();
				}
			}
		});
		// Drawn only after the toggle has its initial state, because the colors read
		// toggleButton.isChecked().
		setDateTextView();

		// 문자 보낼 시간 설정
		timeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog dialog;
				// With no time yet, the picker opens at the current hour and minute 0; otherwise
				// it opens at the stored time. The final false selects 12-hour mode.
				if (schedule.sendMessageHour == -1) {
					Calendar calendar = Calendar.getInstance();
					dialog = new TimePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), 0, false);
					dialog.setTitle(R.string.sendMessageTimeDialog);
					dialog.show();
				}
				else {
					dialog = new TimePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, timeSetListener, schedule.sendMessageHour, schedule.sendMessageMinute, false);
					dialog.setTitle(R.string.sendMessageTimeDialog);
					dialog.show();
				}
			}
		});
		timeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog dialog;
				if (schedule.sendMessageHour == -1) {
					Calendar calendar = Calendar.getInstance();
					dialog = new TimePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), 0, false);
					dialog.setTitle(R.string.sendMessageTimeDialog);
					dialog.show();
				}
				else {
					dialog = new TimePickerDialog(sendMessageActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog, timeSetListener, schedule.sendMessageHour, schedule.sendMessageMinute, false);
					dialog.setTitle(R.string.sendMessageTimeDialog);
					dialog.show();
				}
			}
		});
		setTimeTextView();

		// 누가 문자를 받을지 선택.
		personImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			Intent intent = new Intent(sendMessageActivity.this, selectPhoneNumberActivity.class);

			intent.putParcelableArrayListExtra("phone", selectedPhoneNumberArrayList);
			// The current list goes out under "phone" and comes back under the same key in
			// onActivityResult with request code 2.
			startActivityForResult(intent, 2);
			}
		});
		countText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(sendMessageActivity.this, selectPhoneNumberActivity.class);

				intent.putParcelableArrayListExtra("phone", selectedPhoneNumberArrayList);
				startActivityForResult(intent, 2);
			}
		});
		setCountTextView();

		// 문자 내용 적는 부분
		if (toggleButton.isChecked()) contentEdit.setTextColor(Color.BLACK);
		else contentEdit.setTextColor(Color.GRAY);
		contentEdit.setText(schedule.sendMessageContent);

		Button buttonSave = findViewById(R.id.message_save_button);
		// With the toggle on, save checks in this order: both date and time chosen, a non-blank
		// body, a send moment later than now, and at least one recipient. The first failed check
		// shows a toast and keeps the screen open. Success sets sendMessageOnOff and returns a new
		// dbData copy plus the recipients under "selected". With the toggle off, the typed body is
		// not stored and the result carries sendMessageOnOff false.
		buttonSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (toggleButton.isChecked()) {
					schedule.sendMessageContent = contentEdit.getText().toString();
					schedule.sendMessageContent = schedule.sendMessageContent;

					// calendarThen is built from possibly -1 fields, but the two times are
					// compared only after the -1 checks pass.
					Calendar calendarNow = Calendar.getInstance();
					Calendar calendarThen = Calendar.getInstance();
					calendarThen.set(schedule.sendMessageYear, schedule.sendMessageMonth, schedule.sendMessageDay, schedule.sendMessageHour, schedule.sendMessageMinute);

					long millisecondCalendarNow = calendarNow.getTimeInMillis();
					long millisecondCalendarThen = calendarThen.getTimeInMillis();
					if (schedule.sendMessageYear != -1 && schedule.sendMessageHour != -1) {
						if (schedule.sendMessageContent.trim().equals("")) {
							Toast.makeText(sendMessageActivity.this, R.string.wrongInputSendMessageContent, Toast.LENGTH_LONG).show();
						}
						else if (millisecondCalendarThen <= millisecondCalendarNow) {
							Toast.makeText(sendMessageActivity.this, R.string.wrongInputSendMessageTime, Toast.LENGTH_LONG).show();
						}
						else if (selectedPhoneNumberArrayList.size() == 0) {
							Toast.makeText(sendMessageActivity.this, R.string.wrongInputSendMessageCount, Toast.LENGTH_LONG).show();
						}
						else {
							Intent intent = new Intent();

							schedule.sendMessageOnOff = true;
							intent.putExtra("dbData", new dbData(schedule));
							intent.putParcelableArrayListExtra("selected", selectedPhoneNumberArrayList);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
					else {
						Toast.makeText(sendMessageActivity.this, R.string.wrongInputSendMessage, Toast.LENGTH_LONG).show();
					}
				}
				else {
					Intent intent = new Intent();

					schedule.sendMessageOnOff = false;
					intent.putExtra("dbData", new dbData(schedule));
					intent.putParcelableArrayListExtra("selected", selectedPhoneNumberArrayList);
					setResult(RESULT_OK, intent);
					finish();		// 설정 저장하기.
				}
			}
		});

		// Returns RESULT_CANCELED with an empty intent, so nothing edited here is handed back.
		Button buttonCancel = findViewById(R.id.message_cancel_button);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();

				setResult(RESULT_CANCELED, intent);
				finish();		// Activity 종료.
			}
		});

		// Called on every creation, so the default-app prompt can appear each time this screen
		// opens while another app is the default.
		changeDefaultSms();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
