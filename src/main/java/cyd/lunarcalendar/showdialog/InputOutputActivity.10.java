package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.dbData;
import cyd.lunarcalendar.sendmessage.phoneNumber;
import java.util.ArrayList;

/**
 * Screen that both creates and shows calendar entries. Input_Output 1 is a new entry of kind
 * sckeduleKind; 11-14 are new entries and 21-24 are existing ones, for anniversary, work, memo and
 * my-anniversary in that order.
 */
public class InputOutputActivity extends Activity implements cyd.lunarcalendar.config.n.w,
				cyd.lunarcalendar.config.o.h_2, l.c_2, k.c_2, j.e_2, m.e_2, g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2, i.d_2,
				f_2.n, cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.config.k.d_2,
				cyd.lunarcalendar.specialday.e_2.y2, h_2.c_2, cyd.lunarcalendar.specialday.a_2.e_2, c_2.c_3, b_2.c_2 {
	
	/**
	 * Static, so every instance shares one entry. oldDB is a snapshot taken in onCreate;
	 * onBackPressed compares DB against it for modes 21-24.
	 */
	static dbData oldDB, DB;
	int Input_Output;
	static int sckeduleKind;	//일정, 일기, 할일등
	cyd.lunarcalendar.alim.d_2 alimDialog;
	cyd.lunarcalendar.j sckeduleDB;
	
	//첨부파일 목록
	ArrayList<cyd.lunarcalendar.c.a_2> attachFileArray;

	//메시지 발송
	ArrayList<cyd.lunarcalendar.sendmessage.b_2> sendMessageArray;

	//발송정보
	ArrayList<phoneNumber> phoneNumberArray;
	//첨부이미지
	ArrayList<cyd.lunarcalendar.specialday.f_2> attachImageArray;
	/**
	 * Fetched by its own query rather than assigned from attachImageArray. equalAttachImageArray()
	 * compares against it on back.
	 */
	ArrayList<cyd.lunarcalendar.specialday.f_2> oldAttachImageArray;
	
	ImageView drawImage;

	TextView daycolor;
	
	//구글 애드몹
	private AdView adMobView;
	
	//카카오 애드핏
	private BannerAdView adView;

	//일정 카테고리를 보여줄 텍스트 표시
	TextView sckeduleKindText;
	TextView leftSckeduleKindText;
	TextView rightSckeduleKindText;

	/**
	 * Static. Set to 200 when the special-day image is tapped.
	 */
	private static int add_image_kind;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// Only successful results are handled. super.onActivityResult runs for every result.
		if (resultCode == RESULT_OK) {
			String errorMessage;
			switch (requestCode) {
			//이미지 첨부파일
			case 1 : {
				String str;
				try {
					Uri uri = data.getData();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						str = cyd.lunarcalendar.c.b_2.getRealPathFromURI_KITKAT(InputOutputActivity.this, uri);
					} else {
						str = cyd.lunarcalendar.c.b_2.getRealPathFromURI(InputOutputActivity.this, uri);
					}	
				}
				catch(Exception e) {
					errorMessage = "사진을 읽지 못하였습니다.";
					Toast.makeText(InputOutputActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
					break;
				}
					
				cyd.lunarcalendar.c.a_2 attachFile = new cyd.lunarcalendar.c.a_2();
				attachFile.kind = 1;
				attachFile.filepath = str;
					
				attachFileArray.add(attachFile);

				// The list is redrawn only for kinds 1, 2, 3 and 8. For other kinds the file is
				// still added but not shown.
				switch (sckeduleKind) {
				case 1:
					showAttachFile(1);
				break;
				case 2:
					showAttachFile(2);
				break;
				case 3:
					showAttachFile(3);
				break;
				case 8:
					showAttachFile(8);
				break;
				}
			}
			break;	
			//파일 첨부파일
			case 2 : {
				String str;
				try {
					Uri uri = data.getData();
					// Unlike images, file paths are taken straight from the URI path, with no
					// real-path lookup.
					str = uri.getPath();
				} catch(Exception e) {
					errorMessage = "파일을 읽지 못하였습니다.";
					Toast.makeText(InputOutputActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
					break;
				}
				
				cyd.lunarcalendar.c.a_2 attachFile = new cyd.lunarcalendar.c.a_2();
				attachFile.kind = 2;
				attachFile.filepath = str;

				attachFileArray.add(attachFile);

				switch (sckeduleKind) {
				case 1:
					showAttachFile(1);
				break;
				case 2:
					showAttachFile(2);
				break;
				case 3:
					showAttachFile(3);
				break;
				case 8:
					showAttachFile(8);
				break;
				}
			}
			break;
			//수신자 선택
			case 3 :
				//입력한 메시지 발송 정보를 먼저 가져와서 DB에 넣는다.
				dbData mDB = data.getParcelableExtra("dbData");	
				
				// The message schedule and content are copied into DB before the recipients are
				// replaced.
				DB.sendMessageOnOff = mDB.sendMessageOnOff;
				DB.sendMessageYear = mDB.sendMessageYear;
				DB.sendMessageMonth = mDB.sendMessageMonth;
				DB.sendMessageDay = mDB.sendMessageDay;
				DB.sendMessageHour = mDB.sendMessageHour;
				DB.sendMessageMinute = mDB.sendMessageMinute;
				DB.sendMessageContent = mDB.sendMessageContent;

				ArrayList<phoneNumber> arPlayer = data.getParcelableArrayListExtra("selected");
				//선택한 폰번호 목록
				phoneNumberArray.clear();
				for (int i=0 ; i < arPlayer.size() ; i ++) {
					phoneNumber h = new phoneNumber();
					h.check = false;
					h.name = arPlayer.get(i).name;	
					h.number = arPlayer.get(i).number;
					phoneNumberArray.add(h);
				}
				//최종선택한 수신인 리스트
				sendMessageArray.clear();
				for (int i=0 ; i < arPlayer.size() ; i ++) {
					cyd.lunarcalendar.sendmessage.b_2 h = new cyd.lunarcalendar.sendmessage.b_2();
					h.name = arPlayer.get(i).name;	
					h.telnum = arPlayer.get(i).number;
					sendMessageArray.add(h);
				}
			break;
			case 101:
				if(resultCode==RESULT_OK) {
					//선택한 알림음
					Uri uri2 = (Uri)data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					// Relies on alimDialog having been set before the ringtone picker was opened.
					Ringtone ringtone = RingtoneManager.getRingtone(this,uri2);
					String name = ringtone.getTitle(this);
					alimDialog.setSoundKindBtn(uri2, name);
				}
			break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);	
	}

	//핸드폰 Back 버튼 처리
	//입력 내용을 가져온 뒤 변경이 있으면 확인 창을 보여준다
	@Override
	public void onBackPressed() {
		// First pull the form's current values into DB. Mode 1 picks the reader by sckeduleKind
		// (1, 2, 3, 8).
		switch (Input_Output) {
		case 1:
			switch (sckeduleKind) {
			case 1:
				getAnniversaryData();
				break;
			case 2:
				getWorkData();
				break;
			case 3:
				getMemoData();
				break;
			case 8:
				getMyAnniversaryData();
				break;
			}
			break;	
		case 11:
		case 21:
			getAnniversaryData();
			break;	
		case 12:
		case 22:
			getWorkData();
			break;	
		case 13:
		case 23:
			getMemoData();
			break;	
		case 14:
		case 24:
			getMyAnniversaryData();
			break;	
		}	

		// A new entry with empty content closes without asking. An existing entry closes only if
		// neither DB nor the attached images changed. Otherwise the h_2 dialog asks first.
		switch (Input_Output) {
		case 1:
		case 11:
		case 12:
		case 13:
		case 14:
			if (DB.content.equals("")) finish();
			else {
				h_2 confirmDialog = new h_2();
				confirmDialog.showDialog(InputOutputActivity.this);
			}
		break;
		case 21:
		case 22:
		case 23:
		case 24:
			if (dbData.equalDB(DB, oldDB) && equalAttachImageArray()) finish();
			else {
				h_2 confirmDialog = new h_2();
				confirmDialog.showDialog(InputOutputActivity.this);
			}
		break;

		default:
		finish();
		break;
		} 	 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_output);
		
		// Database version 14.
		sckeduleDB = new cyd.lunarcalendar.j(this, "sckeduleDB.db", null, 14);
		sckeduleDB.dbReadOpen();
		
		((RelativeLayout)findViewById(R.id.top_layout)).setBackgroundColor(cyd.lunarcalendar.config.a_2.topBackgroundColor);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			DB = (dbData)extras.getParcelable("dbData");
			// The snapshot is taken before the new-entry defaults below are applied. New modes
			// compare only content on back, so this does not matter there.
			oldDB = new dbData(DB);
			Input_Output = extras.getInt("kind");
		} else {
			cyd.lunarcalendar.g.a_2.saveLogToFirebase("input", "bundle null");
			DB = new dbData();
			oldDB = new dbData(DB);
			Input_Output = 1;
		}
		
		//조회일 때만 저장된 첨부파일, 수신자, 첨부이미지를 읽어온다
		if (Input_Output != 1 && Input_Output != 11 && Input_Output != 12 && Input_Output != 13 && Input_Output != 14) {
			attachFileArray = sckeduleDB.getAttachFileDB(DB.id);
			sendMessageArray = sckeduleDB.getSendMessageDB(DB.id);
			phoneNumberArray.clear();
			for (int i=0 ; i < sendMessageArray.size() ; i ++) {
				phoneNumber h = new phoneNumber();
				h.check = false;
				h.name = sendMessageArray.get(i).name;
				h.number = sendMessageArray.get(i).telnum;
				phoneNumberArray.add(h);
			}
			attachImageArray = sckeduleDB.getAttachImageDB(DB.id);
			oldAttachImageArray = sckeduleDB.getAttachImageDB(DB.id);
		}
		
		//맨처음 실행 도움말
		if (getSharedPreferences("input_output_help", MODE_PRIVATE).getBoolean("help_on", true)) {
			findViewById(R.id.helpImage).setVisibility(View.VISIBLE);
			findViewById(R.id.helpImage).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SharedPreferences.Editor editor = getSharedPreferences("input_output_help", MODE_PRIVATE).edit();
					editor.putBoolean("help_on", false);
					editor.commit();
					findViewById(R.id.helpImage).setVisibility(View.GONE);
				}
			});
		} else {
			findViewById(R.id.helpImage).setVisibility(View.GONE);
		}
		
		setSlideImage();
		
		sckeduleKindText = (TextView)findViewById(R.id.sckeduleKindText);
		leftSckeduleKindText = (TextView)findViewById(R.id.leftSckeduleKindText);
		rightSckeduleKindText = (TextView)findViewById(R.id.rightSckeduleKindText);
		drawImage = (ImageView)findViewById(R.id.drawImage);
		daycolor = (TextView)findViewById(R.id.daycolor);
		
		//특별한 날 이미지 표시
		if (sckeduleDB.haveSpecialDayImage(DB)) {
			ArrayList<dbData> specialImageDB = sckeduleDB.getSpecialImageDB(DB);
			if (specialImageDB != null) {
				daycolor.setText("");
				daycolor.setBackgroundResource(R.drawable.bg);
				drawImage.setImageBitmap(null);
				for (int i=0 ; i < specialImageDB.size() ; i ++) {
					int hour = specialImageDB.get(i).hour;
					int minute = specialImageDB.get(i).minute;
					String customSpecialImage = specialImageDB.get(i).customSpecialImage;
					// Hours 201-203 mark day-colour rows, whose minute holds the text colour.
					// Every other row draws an image. Rows are applied in order, so later rows
					// overwrite earlier ones.
					switch (hour) {
					case 201:
					case 202:
					case 203:
						//날짜 글자색
						daycolor.setText("" + specialImageDB.get(i).day);
						daycolor.setTextColor(specialImageDB.get(i).minute);
					break;
					default:
						cyd.lunarcalendar.specialday.k.setSpecialDayImage(this, drawImage, hour, minute, customSpecialImage);
					break;
					}
				}
			}
		} else {
			drawImage.setImageResource(R.drawable.specialheart_w);
			drawImage.setBackgroundResource(R.drawable.transparent);
		}
		
		drawImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				add_image_kind = 200;
				cyd.lunarcalendar.specialday.e_2 imageDialog = new cyd.lunarcalendar.specialday.e_2();
				// The solar-term lookup uses the solar date when solarORlunar is true, else the
				// lunar date.
				int julgiYear = DB.solarORlunar ? DB.year : DB.lunaryear;
				int julgiMonth = DB.solarORlunar ? DB.month : DB.lunarmonth;
				int julgiDay = DB.solarORlunar ? DB.day : DB.lunarday;
				imageDialog.ShowDialog(InputOutputActivity.this, false, true, DB.year, DB.month, DB.day,
						DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal,
						cyd.lunarcalendar.k.getJulgi(DB.solarORlunar, julgiYear, julgiMonth, julgiDay),
						0, DB.hour, "", 0, 0, false, -1);
			}
		});
		
		initAdam();
		initAdMob();
		// AdMob is the banner shown. The Adfit banner is created but kept invisible.
		adMobView.setVisibility(View.VISIBLE);
		adMobView.bringToFront();
		adView.setVisibility(View.INVISIBLE);
		
		//입력일 때 기본값 설정, 조회일 때 저장된 내용 표시
		switch (Input_Output) {
		// New-entry defaults. The modes differ only in that mode 1 also forces solar, 11 and 13
		// end on the start date while 1, 12 and 14 use end year 9999, and 13 starts with the alarm
		// off.
		case 1:
			DB.solarORlunar = true;
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			DB.endYear = 9999;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			DB.alarmOnOff = true;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			// Mode 1 uses inputSchedule(). The other new modes call their own input method.
			inputSchedule();
		break;
		case 11:
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			DB.endYear = DB.startYear;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			DB.alarmOnOff = true;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			inputAnniversary();
		break;
		case 12:
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			DB.endYear = 9999;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			DB.alarmOnOff = true;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			inputWork();
		break;
		case 13:
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			DB.endYear = DB.startYear;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			DB.alarmOnOff = false;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			inputMemo();
		break;
		case 14:
			DB.amORpm = true;
			DB.hour = 25;
			DB.minute = 0;
			DB.content = "";
			DB.startYear = DB.year;
			DB.startMonth = DB.month;
			DB.startDay = DB.day;
			DB.endYear = 9999;
			DB.endMonth = DB.startMonth;
			DB.endDay = DB.startDay;
			DB.repeatCycle = 1;
			DB.repeatKind = 1;
			DB.repeatYear = false;
			DB.repeatMonth = false;
			DB.repeatWeek = false;
			DB.repeatDay = false;
			DB.alarmOnOff = true;
			DB.alarmDay = 0;
			DB.alarmHour = 8;
			DB.alarmMinute = 0;
			DB.textColor = 1;
			DB.textSize = 1;
			DB.sendMessageOnOff = false;
			DB.sendMessageYear = -1;
			DB.sendMessageHour = -1;
			DB.sendMessageContent = "";
			inputMyAnniversary();
		break;
		case 21:
			outputAnniversary();
		break;
		case 22:
			outputWork();
		break;
		case 23:
			outputMemo();
		break;
		case 24:
			outputMyAnniversary();
		break;
		}
		
		// Pan the window rather than resize it when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void onDestroy() {
		// The AdMob banner is released before super and the Adfit banner after it. Only the Adfit
		// reference is cleared.
		if (adMobView != null) {
			adMobView.destroy();
		}
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	@Override
	protected void onPause() {
		if (adMobView != null) {
			adMobView.pause();
		}
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}
}
