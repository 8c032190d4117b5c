package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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

public class InputOutputActivity extends Activity
		implements cyd.lunarcalendar.config.n.w, cyd.lunarcalendar.config.o.h_2, l.c_2, k.c_2, j.e_2, m.e_2,
		g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2, i.d_2, f_2.n, cyd.lunarcalendar.specialday.b_2.e_2,
		cyd.lunarcalendar.config.k.d_2, cyd.lunarcalendar.specialday.e_2.y2, h_2.c_2,
		cyd.lunarcalendar.specialday.a_2.e_2, c_2.c_3, b_2.c_2 {

	/**
	 * Static and shared across instances, so it must be set before setAnniversaryLayout runs;
	 * every handler here reads and writes it directly.
	 */
	static dbData DB;
	int Input_Output;
	ArrayList<cyd.lunarcalendar.c.a_2> attachFileArray;

	EditText scheduleContent;
	Button cancelBtn, modifyBtn, deleteBtn, OkBtn, CancelBtn;
	TextView selectedDay;
	GridView attachFileAnniversaryGrid, attachImageAnniversaryGrid;
	LinearLayout anniversaryRepeatLayout, anniversaryAlarmLayout, anniversaryImageLayout;
	Button anniversaryRepeatBtn, anniversaryAlarmTimeBtn;
	CheckBox anniversaryRepeatOnOff, anniversaryAlarmOnOff, anniversaryImageOnOff;
	ImageView anniversaryIconRepeat, anniversaryIconAlarm, anniversaryIconImage, anniversaryIconColor;
	RadioButton radioSolar, radioLunar;
	int selectedAttachFilePosition;
	cyd.lunarcalendar.j sckeduleDB;
	ArrayList<cyd.lunarcalendar.specialday.f_2> attachImageArray;
	/**
	 * Static, so the tapped position outlives this instance until the next tap overwrites it.
	 */
	private static int imageGridPosition;
	private static int add_image_kind;
	float selectedDayTextSize;
	private Drawable originalEditTextBackgroundDrawable;

	private void setAnniversaryLayout() {
		// 기념일 레이아웃
		if (!LunarcalendarActivity.useLunarAnniversary) {
			LinearLayout l = findViewById(R.id.anniversary_solarORlunarLayout);
			l.setVisibility(View.GONE);
			DB.solarORlunar = true;
		} else {
			LinearLayout l = findViewById(R.id.anniversary_solarORlunarLayout);
			l.setVisibility(View.VISIBLE);
		}
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.solarORlunar);
		radioSolar = (RadioButton) findViewById(R.id.solar);
		radioLunar = (RadioButton) findViewById(R.id.lunar);
		if (DB.solarORlunar) {
			radioSolar.setChecked(true);
			radioLunar.setChecked(false);
		} else {
			radioSolar.setChecked(false);
			radioLunar.setChecked(true);
		}
		selectedDay = (TextView) findViewById(R.id.selectedday);
		scheduleContent = (EditText) findViewById(R.id.sckeduleContent);
		attachFileAnniversaryGrid = (GridView) findViewById(R.id.attachedFileAnniversary);
		anniversaryRepeatOnOff = (CheckBox) findViewById(R.id.anniversaryRepeatOnOff);
		anniversaryRepeatBtn = (Button) findViewById(R.id.periodBtn);
		anniversaryAlarmOnOff = (CheckBox) findViewById(R.id.anniversaryAlarmOnOff);
		anniversaryAlarmTimeBtn = (Button) findViewById(R.id.anniversaryAlarmTime);
		anniversaryImageOnOff = (CheckBox) findViewById(R.id.anniversaryImageOnOff);
		attachImageAnniversaryGrid = (GridView) findViewById(R.id.attachImageAnniversary);
		anniversaryRepeatLayout = (LinearLayout) findViewById(R.id.anniversary_repeat_layout);
		anniversaryAlarmLayout = (LinearLayout) findViewById(R.id.anniversary_alarm_layout);
		anniversaryImageLayout = (LinearLayout) findViewById(R.id.anniversary_image_layout);
		anniversaryIconRepeat = (ImageView) findViewById(R.id.anniversary_icon_repeat);
		anniversaryIconAlarm = (ImageView) findViewById(R.id.anniversary_icon_alarm);
		anniversaryIconImage = (ImageView) findViewById(R.id.anniversary_icon_image);
		anniversaryIconColor = (ImageView) findViewById(R.id.anniversary_icon_color);

		selectedDayTextSize = selectedDay.getTextSize();
		selectedDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The date passed is from the calendar the entry uses, and the leap-month flag is
				// passed as 1 or 0.
				new d_2().showDialog(InputOutputActivity.this, null, true, false,
						DB.solarORlunar ? DB.year : DB.lunaryear,
						DB.solarORlunar ? DB.month : DB.lunarmonth,
						DB.solarORlunar ? DB.day : DB.lunarday,
						DB.yundal ? 1 : 0,
						Input_Output, DB.solarORlunar);
			}
		});
		setDate();
		scheduleContent.requestFocus();

		scheduleContent.setText(DB.content);
		// A textColor of 1 means no custom color, so the default color for the current calendar
		// (solar or lunar) is used instead.
		if (DB.textColor != 1) {
			scheduleContent.setTextColor(DB.textColor);
		} else {
			if (DB.solarORlunar) {
				scheduleContent.setTextColor(cyd.lunarcalendar.config.a_2.solarTextColor);
			} else {
				// 음력으로 표시하는 경우
				scheduleContent.setTextColor(cyd.lunarcalendar.config.a_2.lunarTextColor);
			}
		}

		// Keep the original background before setBackgroundColor replaces it with a flat color,
		// which cannot be undone from the view alone.
		originalEditTextBackgroundDrawable = scheduleContent.getBackground();
		if (DB.backgroundColor != cyd.lunarcalendar.config.a_2.defaultBackgroundColor) {
			scheduleContent.setBackgroundColor(DB.backgroundColor);
		}
		// Same rule for size: 1 means no custom size, and the configured default in sp is applied.
		if (DB.textSize != 1) {
			scheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, DB.textSize);
		} else {
			scheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, cyd.lunarcalendar.config.a_2.textSize);
		}

		attachFileAnniversaryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent;
				String mimeType;

				MimeTypeMap myMime = MimeTypeMap.getSingleton();
				intent = new Intent(Intent.ACTION_VIEW);
				try {
					// substring(1) drops the first character of the extension; an empty result
					// makes it throw StringIndexOutOfBoundsException, which ends the click with a
					// toast.
					mimeType = myMime.getMimeTypeFromExtension(fileExt(attachFileArray.get(position).filepath).substring(1));
				} catch (StringIndexOutOfBoundsException e) {
					Toast.makeText(InputOutputActivity.this, R.string.error_mime, Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					intent.setDataAndType(FileProvider.a(InputOutputActivity.this, "cyd.lunarcalendar.provider", new File(attachFileArray.get(position).filepath)), mimeType);
				} catch (IllegalArgumentException iae) {
					Toast.makeText(InputOutputActivity.this, R.string.cant_open_file, Toast.LENGTH_SHORT).show();
					return;
				}

				// setFlags replaces every flag, so it must come before addFlags; in the other
				// order the read grant would be wiped and the viewer could not open the content
				// URI.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(InputOutputActivity.this, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		attachFileAnniversaryGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long arg3) {
				// Stored before the dialog opens, since the dialog is given only the activity and
				// not the position.
				selectedAttachFilePosition = position;
				new l().showDialog(InputOutputActivity.this);
				return true;
			}
		});

		anniversaryRepeatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new f_2().showDialog(InputOutputActivity.this, DB);
			}
		});
		anniversaryIconRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				anniversaryRepeatOnOff.setChecked(true);
				anniversaryRepeatLayout.setVisibility(View.VISIBLE);

				// Opening the repeat section starts from cycle 1, kind 1 and no repeat flags, so
				// the dialog never shows leftover settings.
				DB.repeatCycle = 1;
				DB.repeatKind = 1;
				DB.repeatYear = false;
				DB.repeatMonth = false;
				DB.repeatWeek = false;
				DB.repeatDay = false;
				anniversaryRepeatBtn.setClickable(true);

				new f_2().showDialog(InputOutputActivity.this, DB);
				anniversaryIconRepeat.setVisibility(View.GONE);
			}
		});
		// The checkbox starts checked and its listener only acts on uncheck; checking it again
		// does nothing, and the section comes back through the icon.
		anniversaryRepeatOnOff.setChecked(true);
		anniversaryRepeatOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!anniversaryRepeatOnOff.isChecked()) {
					DB.repeatYear = false;
					DB.repeatMonth = false;
					DB.repeatWeek = false;
					DB.repeatDay = false;
					anniversaryRepeatLayout.setVisibility(View.GONE);
					anniversaryIconRepeat.setVisibility(View.VISIBLE);
				}
			}
		});
		setBtnAnniversaryAlarmData();
		anniversaryAlarmTimeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new b_2().showDialog(InputOutputActivity.this, DB);
			}
		});
		anniversaryIconAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new b_2().showDialog(InputOutputActivity.this, DB);
			}
		});
		// Same pattern as repeat: unchecking clears alarmOnOff and hides the section, and only the
		// icon brings it back.
		anniversaryAlarmOnOff.setChecked(true);
		anniversaryAlarmOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!anniversaryAlarmOnOff.isChecked()) {
					DB.alarmOnOff = false;
					anniversaryAlarmLayout.setVisibility(View.GONE);
					anniversaryIconAlarm.setVisibility(View.VISIBLE);
				}
			}
		});
		add_image_kind = 202;
		anniversaryIconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The image list is emptied first, so a pick from this icon replaces earlier
				// images instead of adding to them.
				attachImageArray.clear();
				cyd.lunarcalendar.specialday.e_2 spwork = new cyd.lunarcalendar.specialday.e_2();
				spwork.ShowDialog(InputOutputActivity.this, true, true, DB.year, DB.month,
						DB.day, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, cyd.lunarcalendar.k.getJulgi(
								DB.solarORlunar, DB.solarORlunar ? DB.year : DB.lunaryear,
								DB.solarORlunar ? DB.month : DB.lunarmonth, DB.solarORlunar ? DB.day : DB.lunarday),
						0, DB.hour, "", 0, 0, false, -1);
			}
		});
		anniversaryImageOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new c_2().showDialog(InputOutputActivity.this);
			}
		});
		attachImageAnniversaryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The grid has one cell more than attachImageArray, and the last cell (position ==
				// size) opens the add dialog; any other position indexes the array.
				if (position == attachImageArray.size()) {
					cyd.lunarcalendar.specialday.e_2 spwork = new cyd.lunarcalendar.specialday.e_2();
					spwork.ShowDialog(InputOutputActivity.this, true, true, DB.year, DB.month, DB.day,
							DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal,
							cyd.lunarcalendar.k.getJulgi(DB.solarORlunar, DB.solarORlunar ? DB.year : DB.lunaryear,
									DB.solarORlunar ? DB.month : DB.lunarmonth,
									DB.solarORlunar ? DB.day : DB.lunarday),
							0, DB.hour, "", 0, 0, false, -1);
				} else {
					imageGridPosition = position;
					int kind = attachImageArray.get(position).kind;
					final int image_or_day_color = attachImageArray.get(position).image_or_day_color;
					final int day_background = attachImageArray.get(position).day_background;
					final String customSpecialImagePath = attachImageArray.get(position)
							.customSpecialImagePath;
					switch (kind) {
					// Kinds 201 to 203 go to one dialog and every other kind goes to the other;
					// the custom path is passed in both cases.
					case 201:
					case 202:
					case 203:
						final cyd.lunarcalendar.specialday.a_2 specialDayImageDialog = new cyd.lunarcalendar.specialday.a_2();
						specialDayImageDialog.showDialog(InputOutputActivity.this, true, DB.id, DB.solarORlunar, DB.year, DB.month, DB.day,
								DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, kind, image_or_day_color,
								day_background, customSpecialImagePath);
						break;
					default:
						final cyd.lunarcalendar.specialday.b_2 imageDialog = new cyd.lunarcalendar.specialday.b_2();
						imageDialog.showDialog(InputOutputActivity.this, true, DB.id, DB.solarORlunar, DB.year, DB.month, DB.day,
								DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, kind, image_or_day_color,
								customSpecialImagePath);
					}
				}
			}
		});
		anniversaryIconColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showColorDialog();
			}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the solar/lunar group is handled; an unknown id returns before setDate, so
				// the shown date stays unchanged.
				int chid = group.getId();
				if (chid == R.id.solarORlunar) {
					switch (checkedId) {
					case R.id.solar:
						DB.solarORlunar = true;
						radioSolar.setChecked(true);
						radioLunar.setChecked(false);
						break;
					case R.id.lunar:
						DB.solarORlunar = false;
						radioSolar.setChecked(false);
						radioLunar.setChecked(true);
						break;
					default:
						return;
					}
					// Redraw the date, since it now comes from the other set of year/month/day
					// fields.
					setDate();
				}
			}

		});

		// Only 1, 11 and 21 are handled; any other value leaves every button without a listener.
		switch (Input_Output) {
		case 1:
		case 11:// 새 일정 입력
			anniversaryRepeatLayout.setVisibility(View.GONE);
			anniversaryAlarmLayout.setVisibility(View.VISIBLE);
			anniversaryImageLayout.setVisibility(View.GONE);
			anniversaryIconRepeat.setVisibility(View.VISIBLE);
			anniversaryIconAlarm.setVisibility(View.GONE);
			anniversaryIconImage.setVisibility(View.VISIBLE);
			anniversaryIconColor.setVisibility(View.VISIBLE);
			OkBtn = (Button) findViewById(R.id.OkBtn);
			CancelBtn = (Button) findViewById(R.id.CancelBtn);
			OkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// If getAnniversaryData returns false, nothing is saved and the activity stays
					// open after the toast.
					if (getAnniversaryData()) {
						try {
							saveSckedule();
						} catch (SecurityException e) {
						}
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}
				}
			});
			CancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			break;
		case 21:// 기존 일정 보기(수정/삭제)
			showAttachFile(1);
			// The repeat section shows only when at least one repeat flag is set; otherwise the
			// icon offers to add one.
			if (DB.repeatYear || DB.repeatMonth || DB.repeatWeek || DB.repeatDay) {
				anniversaryRepeatLayout.setVisibility(View.VISIBLE);
				anniversaryIconRepeat.setVisibility(View.GONE);
				setAnniversaryRepeatBtn();
			} else {
				anniversaryRepeatLayout.setVisibility(View.GONE);
				anniversaryIconRepeat.setVisibility(View.VISIBLE);
			}
			if (DB.alarmOnOff) {
				anniversaryAlarmOnOff.setChecked(true);
				anniversaryAlarmLayout.setVisibility(View.VISIBLE);
				anniversaryIconAlarm.setVisibility(View.GONE);
			} else {
				anniversaryAlarmLayout.setVisibility(View.GONE);
				anniversaryIconAlarm.setVisibility(View.VISIBLE);
			}
			showAttachImage(1);
			modifyBtn = (Button) findViewById(R.id.OutputModifyBtn);
			deleteBtn = (Button) findViewById(R.id.OutputDeleteBtn);
			cancelBtn = (Button) findViewById(R.id.OutputCancelBtn);
			modifyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getAnniversaryData()) {
						try {
							modifySckedule();
						} catch (SecurityException e) {
						}
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}
				}
			});
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 삭제버튼 클릭시 동작 !
					new AlertDialog.Builder(InputOutputActivity.this)
							.setTitle("일정을 삭제하시겠습니까?")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// 첨부파일 삭제 후 DB에서 삭제하고 알람 재설정
									deleteAttachFile(DB.id);
									// After the files are removed, the first argument 1 is passed
									// with DB to remove the entry and reset alarms.
									sckeduleDB.accessSckeduleDBandSetAlarm(1, DB);
									Intent intent = new Intent();
									// Only deletion sets a result; kind 1 with RESULT_OK tells the
									// caller an entry was removed, while save and modify finish
									// without a result.
									intent.putExtra("kind", 1);
									setResult(RESULT_OK, intent);
									finish();
								}
							})
							.setNegativeButton("취소", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).show();
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			break;
		}
	}
}
