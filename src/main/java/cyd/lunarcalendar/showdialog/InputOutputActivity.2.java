package cyd.lunarcalendar.showdialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cyd.lunarcalendar.LunarcalendarActivity;
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.dbData;
import java.util.ArrayList;

/**
 * Activity that enters, edits and shows one schedule entry held in DB, and saves its attachments,
 * message recipients and images alongside it.
 */
public class InputOutputActivity extends Activity implements cyd.lunarcalendar.config.n.w,
		cyd.lunarcalendar.config.o.h_2, l.c_2, k.c_2, j.e_2, m.e_2, g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2, i.d_2,
		f_2.n, cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.config.k.d_2,
		cyd.lunarcalendar.specialday.e_2.y2, h_2.c_2, cyd.lunarcalendar.specialday.a_2.e_2, c_2.c_3, b_2.c_2 {
	/**
	 * Static, so every instance and the anonymous listeners share this one record.
	 */
	static dbData DB;
	/** 일정 종류 */
	static int sckeduleKind;
	/** 일정 종류 선택 중 좌측 버튼 */
	TextView leftSckeduleKindText;
	/** 일정 종류 선택 중 우측 버튼 */
	TextView rightSckeduleKindText;
	cyd.lunarcalendar.j sckeduleDB;
	/** 일정 종류를 보여주는 텍스트뷰 */
	TextView sckeduleKindText;
	/** 첨부파일의 종류와 경로를 담은 배열 */
	ArrayList<cyd.lunarcalendar.c.a_2> attachFileArray;
	/** 메시지 발송할 사람의 이름, 전화번호를 담은 배열 */
	ArrayList<cyd.lunarcalendar.sendmessage.b_2> sendMessageArray;
	/** 출력될 이미지와 날짜 색깔, 배경에 대한 데이터를 담은 배열 */
	ArrayList<cyd.lunarcalendar.specialday.f_2> attachImageArray;
	int Add_Modify;

	private void inputMyAnniversary()
	{
		// The kind arrows are hidden because the kind is fixed on this screen.
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		setInputMyAnniversary();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.GONE);
	}

	private void inputSchedule()
	{
		leftSckeduleKindText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching kind resets repeat to kind 1 with every repeat flag off, so repeat
				// options from the previous kind do not carry over.
				DB.repeatKind = 1; DB.repeatYear = DB.repeatMonth = DB.repeatWeek = DB.repeatDay = false;
				if(sckeduleKind == 1)
					setInputWork();
				else if(sckeduleKind == 2 || sckeduleKind == 3)
					setInputAnniversary();
			}
		});
		rightSckeduleKindText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same reset as the left button, for the same reason.
				DB.repeatKind = 1; DB.repeatYear = DB.repeatMonth = DB.repeatWeek = DB.repeatDay = false;
				if(sckeduleKind == 1 || sckeduleKind == 2)
					setInputMemo();
				else if(sckeduleKind == 3)
					setInputWork();
			}
		});

		LinearLayout   input_anniversary_layout   = (LinearLayout) findViewById(R.id.input_anniversary_layout),
				input_work_layout        = (LinearLayout) findViewById(R.id.input_work_layout),
				input_memo_layout        = (LinearLayout) findViewById(R.id.input_memo_layout);

		input_anniversary_layout.setVisibility(View.VISIBLE);
		input_work_layout.setVisibility(View.INVISIBLE);
		input_memo_layout.setVisibility(View.INVISIBLE);

		// This local shadows the static sckeduleKind. The switch reads
		// LunarcalendarActivity.InputType, and the field itself is not changed here, while the
		// click listeners above read the field.
		int sckeduleKind = LunarcalendarActivity.InputType;

		switch(sckeduleKind)
		{
		case 1: // 기념일
			setInputAnniversary();
			break;

		case 2: // 업무
			setInputWork();
			break;

		case 3: // 메모
				setInputMemo();
			break;

		case 8:
			setInputWork();
			break;

		default:
			break;
		}

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.GONE);
	}

	private void inputWork()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		setInputWork();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.GONE);
	}

	private void modifySckedule()
	{
		// Add_Modify 0 uses mode 0, the same call saveSckedule makes. Any other value uses mode 2.
		if(Add_Modify == 0)
			sckeduleDB.accessSckeduleDBandSetAlarm(0, DB);
		else
			sckeduleDB.accessSckeduleDBandSetAlarm(2, DB);

		// The child records are written after the schedule call and keyed by DB.id as it stands at
		// that point.
		saveAttachFile();
		saveSendMessage();
		saveAttachImage();
		Intent intent = new Intent();
		// Only this path adds the "kind" extra; saveSckedule returns an empty intent.
		intent.putExtra("kind", 0);
		setResult(RESULT_OK, intent);

		// Kind 8 is never remembered. Other kinds are stored under "inputtype"/"type" and mirrored
		// into InputType, so the next input can start on the same kind.
		if(sckeduleKind != 8)
		{
			SharedPreferences mPrefs = getSharedPreferences("inputtype", 0);
			SharedPreferences.Editor ed = mPrefs.edit();
			ed.putInt("type", sckeduleKind);
			// commit() writes synchronously, so the value is stored before the result returns.
			ed.commit();
			LunarcalendarActivity.InputType = sckeduleKind;
		}
	}

	private void outputAnniversary()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		sckeduleKindText.setText(R.string.anniversarynoblank);
		setOutputAnniversary();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.VISIBLE);
	}

	private void outputMemo()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		sckeduleKindText.setText(R.string.memo);
		setOutputMemo();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.VISIBLE);
	}

	private void outputMyAnniversary()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		sckeduleKindText.setText(R.string.my_anniversary);
		setOutputMyAnniversary();
		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.VISIBLE);
	}

	private void outputWork()
	{
		leftSckeduleKindText.setVisibility(View.INVISIBLE);
		rightSckeduleKindText.setVisibility(View.INVISIBLE);
		((FrameLayout) findViewById(R.id.drawImageLayout)).setVisibility(View.INVISIBLE);
		sckeduleKindText.setText(R.string.work);
		setOutputWork();

		((LinearLayout) findViewById(R.id.inputBtnLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.outputBtnLayout)).setVisibility(View.VISIBLE);
	}
	
	private void requestPermissionSMS() {
		// Without SEND_SMS a request is made with code 111, which the permission result handler
		// must match. The toast is shown only when the system asks for a rationale. If the
		// permission is already granted, the message intent starts at once.
		if (androidx.core.content.a_2.a(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (androidx.core.app.a_2.a(this, Manifest.permission.SEND_SMS)) {
            	Toast.makeText(this, R.string.need_send_sms, Toast.LENGTH_SHORT).show();
                androidx.core.app.a_2.a(this, new String[]{Manifest.permission.SEND_SMS}, 111);
            } 
            else {
            	androidx.core.app.a_2.a(this, new String[]{Manifest.permission.SEND_SMS}, 111);
            }
        } 
		else 
			startSendMessageIntent();
	}

	/**
	 * Delete then insert replaces the whole set. An empty list leaves no attachments for this id.
	 */
	private void saveAttachFile()	{
		sckeduleDB.deleteAttachFileDB_workid(DB.id);
		for(int index = 0 ; index<attachFileArray.size() ; ++index)
			sckeduleDB.insertAttachFileDB(DB.id, attachFileArray.get(index).kind, attachFileArray.get(index).filepath);
	}

	private void saveAttachImage()
	{
		sckeduleDB.deleteAttachImageDB_workid(DB.id);
		for(int index = 0 ; index<attachImageArray.size() ; ++index)
			sckeduleDB.insertAttachImageDB(DB.id, attachImageArray.get(index).kind, attachImageArray.get(index).image_or_day_color, attachImageArray.get(index).day_background, attachImageArray.get(index).customSpecialImagePath);
	}

	private void saveSckedule()
	{
		sckeduleDB.accessSckeduleDBandSetAlarm(0, DB);
		saveAttachFile();
		saveSendMessage();
		saveAttachImage();
		setResult(RESULT_OK, new Intent());
		if(sckeduleKind != 8)
		{
			SharedPreferences mPrefs = getSharedPreferences("inputtype", 0);
			SharedPreferences.Editor ed = mPrefs.edit();
			ed.putInt("type", sckeduleKind);
			ed.commit();
			LunarcalendarActivity.InputType = sckeduleKind;
		}
	}

	private void saveSendMessage()
	{
		sckeduleDB.deleteSendMessageDB_workid(DB.id);
		for(int index = 0 ; index<sendMessageArray.size() ; ++index)
			sckeduleDB.insertSendMessageDB(DB.id, sendMessageArray.get(index).name, sendMessageArray.get(index).telnum);
	}

	private void setAnniveraryData() {
		LinearLayout   ganji_layout, holiday_layout;
		TextView       holiday, anniversary, ooday, lunar_holiday, julgi, ganji;

		// Kinds 2 and 8 share the work views, kind 3 uses the memo views, and every other kind
		// uses the input views.
		if(DB.kind == 2 || DB.kind == 8) {
			ganji_layout = (LinearLayout) findViewById(R.id.work_ganji_layout);
			holiday_layout = (LinearLayout) findViewById(R.id.work_holiday_layout);
			holiday = (TextView) findViewById(R.id.work_holiday);
			anniversary = (TextView) findViewById(R.id.work_anniversary);
			ooday = (TextView) findViewById(R.id.work_ooday);
			lunar_holiday = (TextView) findViewById(R.id.work_lunar_holiday);
			ganji = (TextView) findViewById(R.id.work_ganji);
			julgi = (TextView) findViewById(R.id.work_julgi);
		}
		else if(DB.kind == 3) {
			ganji_layout = (LinearLayout) findViewById(R.id.memo_ganji_layout);
			holiday_layout = (LinearLayout) findViewById(R.id.memo_holiday_layout);
			holiday = (TextView) findViewById(R.id.memo_holiday);
			anniversary = (TextView) findViewById(R.id.memo_anniversary);
			ooday = (TextView) findViewById(R.id.memo_ooday);
			lunar_holiday = (TextView) findViewById(R.id.memo_lunar_holiday);
			ganji = (TextView) findViewById(R.id.memo_ganji);
			julgi = (TextView) findViewById(R.id.memo_julgi);
		}
		else {
			ganji_layout = (LinearLayout) findViewById(R.id.input_ganji_layout);
			holiday_layout = (LinearLayout) findViewById(R.id.input_holiday_layout);
			holiday = (TextView) findViewById(R.id.input_holiday);
			anniversary = (TextView) findViewById(R.id.input_anniversary);
			ooday = (TextView) findViewById(R.id.input_ooday);
			lunar_holiday = (TextView) findViewById(R.id.input_lunar_holiday);
			ganji = (TextView) findViewById(R.id.input_ganji);
			julgi = (TextView) findViewById(R.id.input_julgi);
		}

		// Everything is made visible first so the branches below only need to hide. The views are
		// reused on every call, so a view hidden earlier would otherwise stay hidden.
		ganji_layout.setVisibility(View.VISIBLE);
		holiday_layout.setVisibility(View.VISIBLE);
		holiday.setVisibility(View.VISIBLE);
		anniversary.setVisibility(View.VISIBLE);
		ooday.setVisibility(View.VISIBLE);
		lunar_holiday.setVisibility(View.VISIBLE);
		ganji.setVisibility(View.VISIBLE);
		julgi.setVisibility(View.VISIBLE);

		String ot_anniversary = cyd.lunarcalendar.b_2.checkAnniversary(DB.year, DB.month, DB.day, DB.lunarmonth, DB.lunarday, DB.julgi, DB.yundal);

		// When true, holidays are shown and the ganji row is hidden. When false, the ganji row is
		// shown and the holiday row is hidden.
		if(DB.solarORlunar)
		{
			ganji_layout.setVisibility(View.GONE);
			String   lh = cyd.lunarcalendar.b_2.checkHoliday(this, DB.year, DB.month, DB.day, DB.lunarmonth, DB.lunarday);
			String   nh = cyd.lunarcalendar.b_2.checkNationMemorialDay(DB.year, DB.month, DB.day);
			String   oh = cyd.lunarcalendar.b_2.checkOtherMemorialDay(DB.year, DB.month, DB.day);
			String hdy = cyd.lunarcalendar.b_2.check00Day(DB.month, DB.day);
			// A two-space lh counts as no holiday for hiding the row, but if another item keeps
			// the row shown, the two spaces are still written into holiday below.
			if((lh.equals("") || lh.equals("  ")) && nh.equals("") && oh.equals("") && hdy.equals("") && ot_anniversary.equals(""))
				holiday_layout.setVisibility(View.GONE);
			else
			{
				holiday_layout.setVisibility(View.VISIBLE);
				if(!lh.equals("")) holiday.setText(lh);
				else holiday.setVisibility(View.GONE);
				if(!nh.equals("")) anniversary.setText(nh);
				else anniversary.setVisibility(View.GONE);
				// The parts are joined with "," between oh and hdy and ", " before ot_anniversary.
				// Example: oh "A", hdy "B", ot "C" gives "A,B, C"; only hdy and ot gives "B, C".
				if(!oh.equals("") || !hdy.equals("")) ooday.setText(oh + (oh.equals("") || hdy.equals("") ? "" : ",") + hdy + (ot_anniversary.equals("") ? "" : ", " + ot_anniversary));
				else if(!ot_anniversary.equals("")) ooday.setText(ot_anniversary);
				else ooday.setVisibility(View.GONE);
			}
		}
		else
		{
			holiday_layout.setVisibility(View.GONE);
			ganji_layout.setVisibility(View.VISIBLE);
			String	lh = cyd.lunarcalendar.b_2.checkHoliday(this, DB.year, DB.month, DB.day, DB.lunarmonth, DB.lunarday);
			// 양력 연초에 해당하는 음력 연말 날짜는 전년도 간지를 사용
			int	yearValue = DB.year;
			// Example: DB.year 2024, DB.month 1, DB.lunarmonth 12 gives yearValue 2023. Months 1
			// to 4 with lunar months 9 to 12 count as the lunar year before.
			if(DB.month < 5 && DB.lunarmonth > 8) --yearValue;

			// A fixed grey is used for the ganji text.
			ganji.setTextColor(0xff616161);

			// Only these two holiday strings are shown in the lunar row; any other value hides it.
			if(lh.equals("\uc124 \ub0a0") || lh.equals("\ucd94 \uc11d"))
				lunar_holiday.setText(lh);
			else  lunar_holiday.setVisibility(View.GONE);
			if(cyd.lunarcalendar.config.a_2.gabjaday_onlyhanja)
				ganji.setText(Html.fromHtml(cyd.lunarcalendar.a_2.yearGabjaOnlyHanja(yearValue)
						+ "<font color='#cccccc'>" + getResources().getString(R.string.yearhanja) + "</font>" + cyd.lunarcalendar.a_2.monthGabjaOnlyHanja(DB.lunaryear, DB.lunarmonth, DB.yundal) + (DB.yundal ? "" : "<font color='#cccccc'>" + getResources().getString(R.string.mondayhanja)) + "</font>" + cyd.lunarcalendar.a_2.dayGabjaOnlyHanja(DB.year, DB.month, DB.day) + "<font color='#cccccc'>" + getResources().getString(R.string.sundayhanja) + "</font>"
				));
			else {
				ganji.setText(Html.fromHtml(cyd.lunarcalendar.a_2.yearGabja(yearValue)
						+ "<font color='#cccccc'>" + getResources().getString(R.string.yearhanja) + "</font>" + cyd.lunarcalendar.a_2.monthGabja(DB.lunaryear, DB.lunarmonth, DB.yundal) + (DB.yundal ? "" : "<font color='#cccccc'>" + getResources().getString(R.string.mondayhanja)) + "</font>" + cyd.lunarcalendar.a_2.dayGabja(DB.year, DB.month, DB.day) + "<font color='#cccccc'>" + getResources().getString(R.string.sundayhanja) + "</font>"
				));
			}

			if(!ot_anniversary.equals("")) {
				julgi.setText(ot_anniversary);
			}
			else julgi.setVisibility(View.GONE);
		}
	}
}
