package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cyd.lunarcalendar.LunarcalendarActivity;
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.dbData;

import java.io.File;
import java.util.ArrayList;

/**
 * 입력 및 출력창을 생성하는 class 이다.
 */
public class InputOutputActivity extends Activity implements cyd.lunarcalendar.config.n.w,
		cyd.lunarcalendar.config.o.h_2, l.c_2, k.c_2, j.e_2, m.e_2, g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2, i.d_2,
		f_2.n, cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.config.k.d_2,
		cyd.lunarcalendar.specialday.e_2.y2, h_2.c_2, cyd.lunarcalendar.specialday.a_2.e_2, c_2.c_3, b_2.c_2 {

	/**
	 * Screen mode. 1 and 13 open the input screen and 23 opens the output screen, as read by
	 * setMemoLayout().
	 */
	int Input_Output;

	/**
	 * Static, so it is shared by every instance. The setInput methods keep it equal to DB.kind.
	 */
	static int sckeduleKind; // 일정 종류 설정.
								// 1 : 기념일 , 2 : 스케줄, 3 : 메모, 8: 나의기념일
	TextView sckeduleKindText; // 일정 종류 출력
	TextView leftSckeduleKindText; // 일정 종류 출력
	TextView rightSckeduleKindText; // 일정 종류 출력

	/**
	 * Indexed by grid position in the memo attachment click handlers.
	 */
	ArrayList<cyd.lunarcalendar.c.a_2> attachFileArray;
	int selectedAttachFilePosition;

	// 하단 버튼 표시 변수
	Button OkBtn, CancelBtn;
	Button modifyBtn, deleteBtn, cancelBtn;

	// 일정 내용
	EditText scheduleContent;

	// 알람
	Button anniversaryAlarmTimeBtn;
	Button workAlarmTimeBtn;

	/*
	 * 기념일입력
	 */
	Button anniversaryRepeatBtn;

	/*
	 * 스케쥴 입력
	 */
	EditText workScheduleContent;
	
	/*
	 * 메모 입력
	 */
	TextView memoSelectedDay;
	EditText memoScheduleContent;
	GridView attachFileMemoGrid; // 메모 첨부 파일 grid 이다.
	RadioButton memo_radioSolar;
	RadioButton memo_radioLunar;
	float selectedDayTextSize;
	private Drawable originalEditTextBackgroundDrawable; // 원래 edittext background.

	/*
	 * 데이터
	 */
	static dbData DB;

	private void setAnniversaryRepeatBtn() {
		anniversaryRepeatBtn.setTextColor(Color.BLACK);
		switch (DB.repeatKind) {
		case 11: // 매년
			anniversaryRepeatBtn.setText(R.string.everyyear);
			break;
		case 12: // 시작 연도부터
			// The same color value is repeated in every font tag in this class. All of them must
			// change together to keep the highlighted numbers matching.
			anniversaryRepeatBtn
					.setText(Html.fromHtml("<font color='"
							+ -11255852
							+ "'>" + DB.startYear + "</font>"
							+ getResources().getString(R.string.fromyear)));
			break;
		case 13: // 끝 연도까지
			anniversaryRepeatBtn
					.setText(Html.fromHtml("<font color='"
							+ -11255852
							+ "'>" + DB.endYear + "</font>"
							+ getResources().getString(R.string.toyear)));
			break;
		case 14: // 시작 연도 ~ 끝 연도
			anniversaryRepeatBtn
					.setText(Html.fromHtml("<font color='"
							+ -11255852
							+ "'>"
							+ DB.startYear
							+ "</font>"
							+ getResources().getString(R.string.year)
							+ " ~ "
							+ "<font color='"
							+ -11255852
							+ "'>" + DB.endYear + "</font>"
							+ getResources().getString(R.string.year)));
			break;
		default:
			// An unknown repeatKind is written back as 11 (every year), so DB and the button text
			// stay consistent.
			DB.repeatKind = 11;
			anniversaryRepeatBtn.setText(R.string.everyyear);
			break;
		}
	}

	/**
	 * Builds one line of highlighted numbers, each followed by its unit label. For example,
	 * alarmDay 1, alarmHour 9 and alarmMinute 30 give "1<iljeun> 9<hour> 30<minute>".
	 */
	private void setBtnAlarmDataDesign(Button btn) {
		String day = getResources().getString(R.string.iljeun);
		String hour = getResources().getString(R.string.hour);
		String minute = getResources().getString(R.string.minute);

		String designDay = "<font color='"
				+ -11255852 + "'>"
				+ Integer.valueOf((DB.alarmDay)).toString() + "</font>"
				+ "<font color='" + Color.BLACK + "'>" + day + " </font>";
		String designhour = "<font color='"
				+ -11255852 + "'>"
				+ Integer.valueOf((DB.alarmHour)).toString() + "</font>"
				+ "<font color='" + Color.BLACK + "'>" + hour + " </font>";
		String designMinute = "<font color='"
				+ -11255852 + "'>"
				+ Integer.valueOf((DB.alarmMinute)).toString() + "</font>"
				+ "<font color='" + Color.BLACK + "'>" + minute + "</font>";

		btn.setText(Html.fromHtml(designDay + designhour + designMinute));
	}

	private void setBtnAnniversaryAlarmData() {
		setBtnAlarmDataDesign(anniversaryAlarmTimeBtn);
	}

	private void setBtnWorkAlarmData() {
		setBtnAlarmDataDesign(workAlarmTimeBtn);
	}

	/**
	 * Picks the content EditText by DB.kind. Kinds 2 and 8 share the work EditText, and unknown
	 * kinds fall back to the anniversary one. A textColor or textSize of 1 means "use the
	 * configured default". The default color depends on solar or lunar, but the default size does
	 * not. This method always returns true.
	 */
	private boolean setDate() {
		EditText contentEditText;
		switch (DB.kind) {
		case 1:
			contentEditText = scheduleContent;
			break;
		case 3:
			contentEditText = memoScheduleContent;
			break;
		case 2:
			contentEditText = workScheduleContent;
			break;
		case 8:
			contentEditText = workScheduleContent;
			break;
		default:
			contentEditText = scheduleContent;
			break;
		}

		int textColor = DB.textColor;
		int textSize;
		if (DB.solarORlunar) {
			contentEditText
					.setTextColor(textColor == 1 ? cyd.lunarcalendar.config.a_2.solarTextColor
							: textColor);
			textSize = DB.textSize == 1 ? cyd.lunarcalendar.config.a_2.textSize
					: DB.textSize;
		} else {
			contentEditText
					.setTextColor(textColor == 1 ? cyd.lunarcalendar.config.a_2.lunarTextColor
							: textColor);
			textSize = DB.textSize == 1 ? cyd.lunarcalendar.config.a_2.textSize
					: DB.textSize;
		}
		contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

		setSelectedDayData();
		setAnniveraryData();
		return true;
	}

	// 입력창에 기념일 전환.
	private void setInputAnniversary() {
		sckeduleKindText.setText(R.string.anniversarynoblank);
		leftSckeduleKindText.setText(R.string.work);
		rightSckeduleKindText.setText(R.string.memo);

		LinearLayout typeSuperiorLayout = (LinearLayout) findViewById(R.id.input_anniversary_layout);
		LinearLayout typeBesidesLayout = (LinearLayout) findViewById(R.id.input_work_layout);
		LinearLayout typeSixinLayout = (LinearLayout) findViewById(R.id.input_memo_layout);

		typeSuperiorLayout.setVisibility(View.VISIBLE);
		typeBesidesLayout.setVisibility(View.INVISIBLE);
		typeSixinLayout.setVisibility(View.INVISIBLE);
		// Set DB.kind before the layout setup. That setup calls setDate(), which picks the
		// EditText from DB.kind.
		DB.kind = 1;
		sckeduleKind = 1;

		setAnniversaryLayout();
	}

	// 입력창에 메모 전환.
	private void setInputMemo() {
		sckeduleKindText.setText(R.string.memo);
		leftSckeduleKindText.setText(R.string.anniversarynoblank);
		rightSckeduleKindText.setText(R.string.work);

		LinearLayout typeSuperiorLayout = (LinearLayout) findViewById(R.id.input_anniversary_layout);
		LinearLayout typeBesidesLayout = (LinearLayout) findViewById(R.id.input_work_layout);
		LinearLayout typeSixinLayout = (LinearLayout) findViewById(R.id.input_memo_layout);

		typeSuperiorLayout.setVisibility(View.INVISIBLE);
		typeBesidesLayout.setVisibility(View.INVISIBLE);
		typeSixinLayout.setVisibility(View.VISIBLE);
		DB.kind = 3;
		sckeduleKind = 3;

		setMemoLayout();
	}

	// 입력창에 나의기념일 전환.
	private void setInputMyAnniversary() {
		sckeduleKindText.setText(R.string.my_anniversary);
		// This method hides the side kind labels. The other setInput methods only change their
		// text.
		leftSckeduleKindText.setVisibility(View.GONE);
		rightSckeduleKindText.setVisibility(View.GONE);

		LinearLayout typeSuperiorLayout = (LinearLayout) findViewById(R.id.input_anniversary_layout);
		LinearLayout typeBesidesLayout = (LinearLayout) findViewById(R.id.input_work_layout);
		LinearLayout typeSixinLayout = (LinearLayout) findViewById(R.id.input_memo_layout);

		typeSuperiorLayout.setVisibility(View.INVISIBLE);
		// My-anniversary (kind 8) reuses the work layout and its EditText.
		typeBesidesLayout.setVisibility(View.VISIBLE);
		typeSixinLayout.setVisibility(View.INVISIBLE);
		DB.kind = 8;
		sckeduleKind = 8;

		setMyAnniversaryLayout();
	}

	// 입력창에 스케줄 전환.
	private void setInputWork() {
		sckeduleKindText.setText(R.string.work);
		leftSckeduleKindText.setText(R.string.anniversarynoblank);
		rightSckeduleKindText.setText(R.string.memo);

		LinearLayout typeSuperiorLayout = (LinearLayout) findViewById(R.id.input_anniversary_layout);
		LinearLayout typeBesidesLayout = (LinearLayout) findViewById(R.id.input_work_layout);
		LinearLayout typeSixinLayout = (LinearLayout) findViewById(R.id.input_memo_layout);

		typeSuperiorLayout.setVisibility(View.INVISIBLE);
		typeBesidesLayout.setVisibility(View.VISIBLE);
		typeSixinLayout.setVisibility(View.INVISIBLE);
		DB.kind = 2;
		sckeduleKind = 2;

		setWorkLayout();
	}

	private void setMemoLayout() {

		// 음력 메모 기능 설정을 읽어서
		// 양력고정이면 숨겨 놓는다.
		// 양/음력을 변경하는 기능이면 보여준다.
		if (!LunarcalendarActivity.useLunarMemo) {
			// 양력 고정
			LinearLayout solarORlunarLayout = (LinearLayout) findViewById(R.id.memo_solarORlunarLayout);
			solarORlunarLayout.setVisibility(View.GONE);
			DB.solarORlunar = true;
		} else {
			// 양/음 변경
			LinearLayout solarORlunarLayout = (LinearLayout) findViewById(R.id.memo_solarORlunarLayout);
			solarORlunarLayout.setVisibility(View.VISIBLE);
		}

		RadioGroup radioG = (RadioGroup) findViewById(R.id.memo_solarORlunar);
		memo_radioSolar = (RadioButton) findViewById(R.id.memo_solar);
		memo_radioLunar = (RadioButton) findViewById(R.id.memo_lunar);

		if (DB.solarORlunar) {
			memo_radioSolar.setChecked(true);
			memo_radioLunar.setChecked(false);
		} else {
			memo_radioSolar.setChecked(false);
			memo_radioLunar.setChecked(true);
		}

		RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.getId() == R.id.memo_solarORlunar) {
					switch (checkedId) {
					case R.id.memo_solar:
						DB.solarORlunar = true;
						memo_radioSolar.setChecked(true);
						memo_radioLunar.setChecked(false);
						break;
					case R.id.memo_lunar:
						DB.solarORlunar = false;
						memo_radioSolar.setChecked(false);
						memo_radioLunar.setChecked(true);
						break;
					// Unknown ids return early. Only a real solar or lunar change re-runs
					// setDate() to apply the matching default color.
					default:
						return;
					}
					setDate();
				}
			}
		};
		radioG.setOnCheckedChangeListener(changeListener);

		memoSelectedDay = (TextView) findViewById(R.id.memoSelectedDay);

		memoScheduleContent = (EditText) findViewById(R.id.memoSckeduleContent);
		attachFileMemoGrid = (GridView) findViewById(R.id.attachedFileMemo);

		selectedDayTextSize = memoSelectedDay.getTextSize();
		setDate();
		memoSelectedDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 다이얼로그 실행.
				d_2 dial = new d_2();
				// In lunar mode the lunar date fields are passed instead of the solar ones. yundal
				// is passed as 1 or 0.
				dial.showDialog(InputOutputActivity.this, null, true, false,
						DB.solarORlunar ? DB.year : DB.lunaryear,
						DB.solarORlunar ? DB.month : DB.lunarmonth,
						DB.solarORlunar ? DB.day : DB.lunarday,
						DB.yundal ? 1 : 0, Input_Output, DB.solarORlunar);
			}
		});

		memoScheduleContent.requestFocus();
		memoScheduleContent.setText(DB.content);
		// A textColor of 1 means "use the configured memo color".
		if (DB.textColor != 1)
			memoScheduleContent.setTextColor(DB.textColor);
		else
			memoScheduleContent
					.setTextColor(cyd.lunarcalendar.config.a_2.memoTextColor);
		// Saved before any custom background color is applied, so it still holds the EditText's
		// own background.
		originalEditTextBackgroundDrawable = memoScheduleContent.getBackground();
		// The background is only overridden when it differs from the configured default.
		if (DB.backgroundColor != cyd.lunarcalendar.config.a_2.defaultBackgroundColor)
			memoScheduleContent.setBackgroundColor(DB.backgroundColor);
		if (DB.textSize != 1)
			memoScheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					DB.textSize);
		else
			memoScheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					cyd.lunarcalendar.config.a_2.textSize);

		attachFileMemoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// 첨부된 파일을 해당 파일의 앱설치가 있다면 실행하도록 한다.
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String type = null;
				try {
					String filePath = attachFileArray.get(position).filepath;

					// substring(1) drops the first character of the extension. If the extension
					// string is empty it throws StringIndexOutOfBoundsException, which is caught
					// below. The tap then ends with a toast and no intent is sent.
					type = mime.getMimeTypeFromExtension(fileExt(filePath)
							.substring(1));
				}
				// 확장자를 추출하지 못한 경우
				catch (java.lang.StringIndexOutOfBoundsException e) {
					Toast.makeText(InputOutputActivity.this,
							R.string.error_mime, Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					Uri filePathUri = FileProvider.a(
							InputOutputActivity.this,
							"cyd.lunarcalendar.provider",
							new File(attachFileArray.get(position).filepath));
					
					intent.setDataAndType(filePathUri, type); // 선택된 것을 실행할 수 있는 app을 선택하여야 함.
				}
				// 파일을 열 수 없는 경우 더 이상 진행하지 않는다.
				catch (IllegalArgumentException e) {
					Toast.makeText(InputOutputActivity.this,
							R.string.cant_open_file, Toast.LENGTH_SHORT).show();
					return;
				}
				// setFlags replaces every flag set so far, so it has to come before addFlags. In
				// the other order the read-permission grant would be lost.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 파일에 접근할
																		// 수 있도록
																		// flag
																		// 지정.
				try {
					startActivity(intent);
				}
				// 실행할 수 있는 앱이 없는 경우.
				catch (ActivityNotFoundException ex) {
					Toast.makeText(InputOutputActivity.this,
							"No handler for this type of file.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		attachFileMemoGrid
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent,
							View v, int position, long id) {
						// Kept in a field because the delete dialog reports back later, with no
						// position of its own.
						selectedAttachFilePosition = position; // 삭제할 첨부 파일 위치를 저장.
						l dial = new l();
						dial.showDialog(InputOutputActivity.this);
						// Returning true keeps the long press from also firing the item click that
						// opens the file.
						return true; // long click 이벤트를 소비 하였음을 알린다.
					}
				});

		// Input_Output 1 and 13 wire the input buttons, and 23 wires the output buttons. Any other
		// value leaves all buttons without listeners.
		switch (Input_Output) {
		// 입력 화면
		case 1:
		case 13:
			OkBtn = (Button) findViewById(R.id.OkBtn);
			CancelBtn = (Button) findViewById(R.id.CancelBtn);

			OkBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// When getMemoData() fails, the activity stays open so the user can correct
					// the memo.
					if (getMemoData()) {
						saveSckedule();
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this,
								R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}
				}
			});
			CancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			break;
		// 출력 화면
		case 23:
			showAttachFile(3);

			modifyBtn = (Button) findViewById(R.id.OutputModifyBtn);
			deleteBtn = (Button) findViewById(R.id.OutputDeleteBtn);
			cancelBtn = (Button) findViewById(R.id.OutputCancelBtn);

			modifyBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (getMemoData()) {
						modifySckedule();
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this,
								R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}
				}
			});
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					k dial = new k();
					dial.showDialog(InputOutputActivity.this, 0);
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			break;
		}
	}
	
	private void setMemoSelectedDayData() {

		String monthtext = "";
		String casttext = "";
		// DB.month is 0-based and shown as month + 1, so the zero pad applies while month < 9.
		// Month 8 shows as "09" and month 9 as "10". A day below 10 is padded the same way, so 5
		// becomes "05".
		if(DB.month < 9)
			monthtext = "0";
		if(DB.day < 10)
			casttext = "0";
		
		memoSelectedDay.setText(Html.fromHtml(
				Integer.valueOf(DB.year).toString() + "."
						+ monthtext + Integer.valueOf((DB.month + 1)).toString() + "." 
						+ casttext + Integer.valueOf(DB.day).toString()
						+ "(" + getdayoftheweek(DB.year, DB.month, DB.day)
						+ ")"));
	}
}
