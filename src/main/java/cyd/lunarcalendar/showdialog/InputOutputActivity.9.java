package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cyd.lunarcalendar.LunarcalendarActivity;
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.dbData;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class InputOutputActivity extends Activity implements cyd.lunarcalendar.config.n.w
		,cyd.lunarcalendar.config.o.h_2 ,l.c_2 ,k.c_2 ,j.e_2 ,m.e_2 ,g_2.i ,d_2.j ,cyd.lunarcalendar.alim.d_2.h_2 ,i.d_2
		,f_2.n ,cyd.lunarcalendar.specialday.b_2.e_2 ,cyd.lunarcalendar.config.k.d_2
		,cyd.lunarcalendar.specialday.e_2.y2 ,h_2.c_2 ,cyd.lunarcalendar.specialday.a_2.e_2 ,c_2.c_3 ,b_2.c_2 {

	static dbData DB;
	static dbData oldDB;
	cyd.lunarcalendar.j sckeduleDB;

	static int sckeduleKind;
	int Input_Output;

	int Add_Modify;
	int selectedAttachFilePosition; // 첨부파일 관련

	/**
	 * These static fields are shared by every instance of this screen.
	 */
	private static int add_image_kind;
	private static int imageGridPosition;

	ImageView anniversaryIconImage;
	LinearLayout anniversaryImageLayout;
	GridView attachImageAnniversaryGrid;
	GridView attachImageWorkGrid;
	Button modifyBtn;
	ImageView workIconImage;
	LinearLayout workImageLayout;
	ArrayList<cyd.lunarcalendar.c.a_2> attachFileArray;
	ArrayList<cyd.lunarcalendar.specialday.f_2> attachImageArray;

/* 일정 반복 관련 */
    Button workRepeatBtn;
    CheckBox workRepeatOnOff;

	// 양력 또는 음력 날짜를 받아 DB의 양력/음력 날짜를 함께 맞추고 화면을 갱신한다
	@Override
	public void changeDate(boolean bySolarOrLunar,
							int year, int month, int day, int add_modify) {
		if(bySolarOrLunar) {
			DB.year = year;
			DB.month = month;
			DB.day = day;

			int mDateNumber = cyd.lunarcalendar.k.searchSolarDate(InputOutputActivity.this, year, month, day);
			// -1 means the solar date was not found, and the lunar fields keep their old values.
			if(mDateNumber != -1) {
				DB.lunaryear = cyd.lunarcalendar.k.getLunarYear(mDateNumber);
				DB.lunarmonth = cyd.lunarcalendar.k.getLunarMonth(mDateNumber);
				DB.lunarday = cyd.lunarcalendar.k.getLunarDate(mDateNumber);
			}
		}
		else {
			// The leap-month flag is passed to the lookup as 1 or 0.
			int mDateNumber = cyd.lunarcalendar.k.searchLunarDate(InputOutputActivity.this,
					year, month, day, (DB.yundal == true?1:0));
			if(mDateNumber != -1) {
		       DB.year = cyd.lunarcalendar.k.getSolarYear(mDateNumber);
		       DB.month = cyd.lunarcalendar.k.getSolarMonth(mDateNumber);
		       DB.day = cyd.lunarcalendar.k.getSolarDate(mDateNumber);
			}
			// The lunar date is always stored, even when no matching solar date was found.
			DB.lunaryear = year;
			DB.lunarmonth = month;
			DB.lunarday = day;
		}

		switch (DB.kind) {
		case 1:
			setSelectedDayData();
			setAnniveraryData();

			break;
		case 3:
			setSelectedDayData();
			setAnniveraryData();
			break;
		case 2:
		case 8:
			setSelectedDayData();
			setAnniveraryData();

			if(DB.repeatYear||DB.repeatMonth||DB.repeatWeek||DB.repeatDay) { // 기간반복여부 검사
				GregorianCalendar cal = new GregorianCalendar();
				GregorianCalendar startCal = new GregorianCalendar();
				GregorianCalendar endCal = new GregorianCalendar();
				// Calendar months are zero-based, so the month values are used as Calendar month
				// fields here.
				cal.set(year, month, day);
				startCal.set(DB.startYear, DB.startMonth, DB.startDay);
				endCal.set(DB.endYear, DB.endMonth, DB.endDay);
				long cal_time = cal.getTimeInMillis();
				long startCal_time = startCal.getTimeInMillis();
				long endCal_time = endCal.getTimeInMillis();
				// A date outside the repeat period only shows a warning. The new date is still
				// kept.
				if(cal_time < startCal_time
						|| cal_time > endCal_time) {
					Toast toast = Toast.makeText(InputOutputActivity.this,
							R.string.modifyrepeatperiod, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER,0,0);
					toast.show();
				}

				// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
				DB.repeatYoil = cal.get(Calendar.DAY_OF_WEEK);

				Calendar dayCheckcal = new GregorianCalendar();
				if(DB.repeatMonth|| DB.repeatYear) {
					if(DB.repeatKind == 2) {
						int count = 1;
						// Week number of the month, with weeks starting on Sunday: day 1 is week
						// 1, and each later Sunday up to DB.day starts a new week. If the 1st is a
						// Friday and DB.day is 10, the Sundays 3 and 10 give week 3.
						for(int i=2;i<=DB.day;i++) {
							dayCheckcal.set(DB.year, DB.month, i);
							if(dayCheckcal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) count++;
						}
						DB.repeatWeekNum = count;
					}
					else if(DB.repeatKind == 12) {
						if(DB.day <= 7) DB.repeatKind = 3;
						else DB.repeatNthNum = (DB.day - 1) / 7 + 1;
					}
					else if(DB.repeatKind == 4) {
						// The last day of the month is found as the first of the next month minus
						// one day, so month lengths and leap years come from Calendar.
						dayCheckcal.set(DB.year, DB.month, 1);
						dayCheckcal.add(Calendar.MONTH, 1);
						dayCheckcal.add(Calendar.DAY_OF_MONTH, -1);
						// The date must fall in the last seven days of the month or monthly and
						// yearly repeat is switched off. In a 31-day month, day 25 leaves 6 and is
						// kept, while day 24 leaves 7 and is dropped.
						if(dayCheckcal.get(Calendar.DATE) - DB.day >= 7) {
				        	DB.repeatMonth = false;
				        	DB.repeatYear = false;
				        	workRepeatOnOff.setChecked(false);
						}
					}
					else if(DB.repeatKind == 11) {
						// This kind only works on the month's last day, so any other day turns the
						// repeat off.
						if(cyd.lunarcalendar.b_2.getLastDay(DB.year, DB.month) != DB.day) {
				        	DB.repeatMonth = false;
				        	DB.repeatYear = false;
				        	workRepeatOnOff.setChecked(false);
						}
					}
					else if(DB.repeatKind == 3) {
						// This kind only covers days 1 to 7.
						if(DB.day >= 8) {
				        	DB.repeatMonth = false;
				        	DB.repeatYear = false;
				        	workRepeatOnOff.setChecked(false);
						}
					}
				}

				workRepeatBtn.setText(Html.fromHtml(setRepeatBtnText()));
			}
			break;
		default:
			break;
		}

		// For modes 1 and 11 to 14, the button text and Add_Modify are left unchanged. An
		// add_modify other than 0 or 1 keeps the button text but is still stored.
		switch(Input_Output) {
		case 1:
		case 11:
		case 12:
		case 13:
		case 14:
			break;
		default:
			switch(add_modify) {
				case 0:
					modifyBtn.setText(R.string.add);
					break;
				case 1:
					modifyBtn.setText(R.string.modify);
					break;
			}
			Add_Modify = add_modify;
			break;
		}
	}

	@Override
	public void changeWorkLunar() {
		switch(sckeduleKind) {
		case 1:
			if(LunarcalendarActivity.useLunarAnniversary == false) {
				LinearLayout solarlunarLayout = (LinearLayout)findViewById(R.id.anniversary_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.GONE);
			}
			else {
				LinearLayout solarlunarLayout = (LinearLayout)findViewById(R.id.anniversary_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.VISIBLE);
			}
			break;
		case 2:
			if(LunarcalendarActivity.useLunarWork  == false) {
				LinearLayout solarlunarLayout = (LinearLayout)findViewById(R.id.work_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.GONE);
			}
			else {
				LinearLayout solarlunarLayout = (LinearLayout)findViewById(R.id.work_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.VISIBLE);
			}
			break;
		case 3:
			if(LunarcalendarActivity.useLunarMemo  == false) {
				LinearLayout solarlunarLayout = (LinearLayout)findViewById(R.id.memo_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.GONE);
			}
			else {
				LinearLayout solarlunarLayout = (LinearLayout)findViewById(R.id.memo_solarORlunarLayout);
				solarlunarLayout.setVisibility(LinearLayout.VISIBLE);
			}
			break;
		default:
			break;
		}

		// A change of calendar type resets the repeat settings to none, with kind 1, before the
		// input screen is rebuilt.
		DB.repeatYear = DB.repeatMonth = DB.repeatWeek = DB.repeatDay = false;
		DB.repeatKind = 1;

		switch(sckeduleKind) {
		case 1:
			setInputAnniversary();
			break;
		case 2:
			setInputWork();
			break;
		case 3:
			setInputMemo();
			break;
		default:
			break;
		}
	}

//// interface 에 의한 수신
	@Override
	public void okDelete() {
		sckeduleDB.accessSckeduleDBandSetAlarm(1, DB);
		deleteAttachFile(DB.id);

		Intent intent = new Intent();
		// The result kind tells the caller what happened: 4 for a delete, 3 for a modify.
		intent.putExtra("kind", 4);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void okAllDelete() {
		sckeduleDB.accessSckeduleDBandSetAlarm(1, DB);
		deleteAttachFile(DB.id);

		Intent intent = new Intent();
		intent.putExtra("kind", 4);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

    @Override
    public void okOneDelete() {
    	// Only this one occurrence is recorded as deleted. The series and its attachments stay.
    	sckeduleDB.addDeleteWorkIdandSetAlarm(DB);

		Intent intent = new Intent();
		intent.putExtra("kind", 4);
		setResult(Activity.RESULT_OK, intent);
		finish();
    }

    @Override
    public void okAllModify() {
		sckeduleDB.accessSckeduleDBandSetAlarm(2, DB);
		saveAttachFile();
		saveSendMessage();
		saveAttachImage();

		Intent intent = new Intent();
		intent.putExtra("kind", 3);
		setResult(Activity.RESULT_OK, intent);
		finish();
    }

    @Override
    public void okOneModify() {
		// The old occurrence is removed from its series first, and DB is then inserted as a new
		// entry. When Add_Modify is -1, that new entry is saved with no repeat.
		sckeduleDB.addDeleteWorkIdandSetAlarm(oldDB);
		if(Add_Modify == -1) {
	        DB.repeatYear = false;
	        DB.repeatMonth = false;
	        DB.repeatWeek = false;
	        DB.repeatDay = false;
		}

		sckeduleDB.accessSckeduleDBandSetAlarm(0, DB);

		saveAttachFile();
		saveSendMessage();
		saveAttachImage();

		Intent intent = new Intent();
		intent.putExtra("kind", 3);
		setResult(Activity.RESULT_OK, intent);
		finish();
    }

   @Override
   public void okDeleteAttachFile() {
	// 첨부된 파일 삭제(단지 list에서 제거)
	attachFileArray.remove(selectedAttachFilePosition);
	showAttachFile(sckeduleKind);
   }

//// 이미지 관련 Interface 수신
	@Override
	public void deleteDayColor() {
		// When the last image is removed, the grid is hidden, the icon is shown and imageOnOff is
		// cleared. Code 202 uses the anniversary grid and 201 the work grid.
		attachImageArray.remove(imageGridPosition);

		Calendar co = new GregorianCalendar(DB.year, DB.month, DB.day);
		int yoil = co.get(Calendar.DAY_OF_WEEK);

		switch (add_image_kind) {
		case 202:
			if (attachImageArray.size() == 0) {
				DB.imageOnOff = false;
				anniversaryImageLayout.setVisibility(LinearLayout.GONE);
				anniversaryIconImage.setVisibility(ImageView.VISIBLE);
			} else {
				o gridview = new o(
						InputOutputActivity.this, attachImageArray, DB.day, yoil);
				attachImageAnniversaryGrid.setAdapter(gridview);
			}
			break;
		case 201:
			if (attachImageArray.size() == 0) {
				DB.imageOnOff = false;
				workImageLayout.setVisibility(LinearLayout.GONE);
				workIconImage.setVisibility(ImageView.VISIBLE);
			} else {
				o gridview = new o(
						InputOutputActivity.this, attachImageArray, DB.day, yoil);
				attachImageWorkGrid.setAdapter(gridview);
			}
			break;
		}
	}

	@Override
	public void modifyDayColor(int kind, int image_or_day_color, int dayColor) {
		Calendar co = new GregorianCalendar(DB.year, DB.month, DB.day);
		int yoil = co.get(Calendar.DAY_OF_WEEK);

		switch (add_image_kind) {
		case 202:
			attachImageArray.get(imageGridPosition).kind = kind;
			// The string "day color" marks this entry as a day colour instead of an image path.
			attachImageArray.get(imageGridPosition).customSpecialImagePath = "day color";
			attachImageArray.get(imageGridPosition).image_or_day_color = image_or_day_color;
			attachImageArray.get(imageGridPosition).day_background = dayColor;
			
			o gridview = new o(
					InputOutputActivity.this, attachImageArray, DB.day, yoil);
			attachImageAnniversaryGrid.setAdapter(gridview);
			break;
		case 201:
			attachImageArray.get(imageGridPosition).kind = kind;
			attachImageArray.get(imageGridPosition).customSpecialImagePath = "day color";
			attachImageArray.get(imageGridPosition).image_or_day_color = image_or_day_color;
			attachImageArray.get(imageGridPosition).day_background = dayColor;
			
			o gridview2 = new o(
					InputOutputActivity.this, attachImageArray, DB.day, yoil);
			attachImageWorkGrid.setAdapter(gridview2);
			break;
		// In mode 200 nothing is edited, and the screen closes with RESULT_OK.
		case 200:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}
	
	@Override
	public void modifyImage(int kind, int drawable_custom, String filePath) {
		Calendar co = new GregorianCalendar(DB.year, DB.month, DB.day);
		int yoil = co.get(Calendar.DAY_OF_WEEK);

		switch (add_image_kind) {
		case 202:
			try {
				attachImageArray.get(imageGridPosition).kind = kind;
				attachImageArray.get(imageGridPosition).image_or_day_color = drawable_custom;
				// An image replaces any day colour, so the background is reset to 0.
				attachImageArray.get(imageGridPosition).day_background = 0;
				attachImageArray.get(imageGridPosition).customSpecialImagePath = filePath;

				o gridview = new o(
						InputOutputActivity.this, attachImageArray, DB.day, yoil);
				attachImageAnniversaryGrid.setAdapter(gridview);
			}
			catch (IndexOutOfBoundsException e) {}
			break;
		case 201:
			try {
				attachImageArray.get(imageGridPosition).kind = kind;
				attachImageArray.get(imageGridPosition).image_or_day_color = drawable_custom;
				attachImageArray.get(imageGridPosition).day_background = 0;
				attachImageArray.get(imageGridPosition).customSpecialImagePath = filePath;
				
				o gridview2 = new o(
						InputOutputActivity.this, attachImageArray, DB.day, yoil);
				attachImageWorkGrid.setAdapter(gridview2);
			}
			catch (IndexOutOfBoundsException e) {}
			break;
		case 200:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}
	
	@Override
	public void deleteImage() {
		Calendar co = new GregorianCalendar(DB.year, DB.month, DB.day);
		int yoil = co.get(Calendar.DAY_OF_WEEK);

		switch (add_image_kind) {
		case 202:
			try {
				attachImageArray.remove(imageGridPosition);
				if (attachImageArray.size() == 0) {
					DB.imageOnOff = false;
					anniversaryImageLayout.setVisibility(LinearLayout.GONE);
					anniversaryIconImage.setVisibility(ImageView.VISIBLE);
				} else {
					o gridview = new o(
							InputOutputActivity.this, attachImageArray, DB.day, yoil);
					attachImageAnniversaryGrid.setAdapter(gridview);
				}
			}
			catch (IndexOutOfBoundsException e) {}
			break;
		case 201:
			try 
			{
				attachImageArray.remove(imageGridPosition);
				if (attachImageArray.size() == 0) {
					DB.imageOnOff = false;
					workImageLayout.setVisibility(LinearLayout.GONE);
					workIconImage.setVisibility(ImageView.VISIBLE);
				}
				else {
					o gridview = new o(
							InputOutputActivity.this, attachImageArray, DB.day, yoil);
					attachImageWorkGrid.setAdapter(gridview);
				}
			}
			catch (IndexOutOfBoundsException e) {}
			break;
		case 200:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}

	@Override
	public void okDeleteImage() {
		// All images are removed at once. Only the grid that matches add_image_kind is hidden.
		attachImageArray.clear();

		switch (add_image_kind) {
		case 202:
			anniversaryImageLayout.setVisibility(LinearLayout.GONE);
			anniversaryIconImage.setVisibility(ImageView.VISIBLE);
			break;
		case 201:
			workImageLayout.setVisibility(LinearLayout.GONE);
			workIconImage.setVisibility(ImageView.VISIBLE);
			break;
		}
	}

}
