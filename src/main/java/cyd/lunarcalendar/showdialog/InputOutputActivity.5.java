package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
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
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.dbData;

import java.io.File;
import java.util.ArrayList;

public class InputOutputActivity extends Activity implements cyd.lunarcalendar.config.n.w, cyd.lunarcalendar.config.o.h_2,
		l.c_2, k.c_2, j.e_2, m.e_2,
		g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2, i.d_2, f_2.n, cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.config.k.d_2, cyd.lunarcalendar.specialday.e_2.y2,
		h_2.c_2, cyd.lunarcalendar.specialday.a_2.e_2,
		c_2.c_3, b_2.c_2 {
	Button OkBtn;
	Button CancelBtn;
	int Add_Modify;
	TextView workSelectedDay;
	EditText workScheduleContent;
	GridView attachFileWorkGrid;
	GridView attachImageWorkGrid;
	Button modifyBtn, deleteBtn, cancelBtn;
    Button timeBtn;
	Button workRepeatBtn;
	RadioButton work_radioSolar,work_radioLunar;
	CheckBox workTimeOnOff, workRepeatOnOff, workAlarmOnOff, workImageOnOff;
	Button workAlarmTimeBtn;
	private static int add_image_kind;
	int Input_Output;
	static dbData DB;
	ImageView workIconTime;
	ImageView workIconRepeat;
	ImageView workIconAlarm;
	ImageView workIconImage;
	ImageView workIconColor;
	boolean isRepeatData;
	int selectedAttachFilePosition;
	cyd.lunarcalendar.j sckeduleDB;
	float selectedDayTextSize;
	LinearLayout workTimeLayout, workRepeatLayout, workAlarmLayout, workImageLayout;
	ArrayList<cyd.lunarcalendar.c.a_2> attachFileArray;
	ArrayList<cyd.lunarcalendar.specialday.f_2> attachImageArray;
	private Drawable originalEditTextBackgroundDrawable;

	private static int imageGridPosition;
	/**
	 * ***********************************************
	 * 
	 * 내 기념일 
	 *
     **************************************************/
	/**
	 * 기념일 Layout을 설정하고, 기념일 Data(기존 작성된 데이터) 및
	 * 상세 데이터 입력버튼 등 설정함
	 */
	private void setMyAnniversaryLayout() {
		LinearLayout workSS_L_group;
		workSS_L_group = (LinearLayout)findViewById(R.id.work_solarORlunarLayout);
		workSS_L_group.setVisibility(View.VISIBLE);
		RadioGroup radioSSLg  = (RadioGroup)findViewById(R.id.work_solarORlunar);
		work_radioSolar = (RadioButton)findViewById(R.id.work_solar);
		work_radioLunar = (RadioButton)findViewById(R.id.work_lunar);
		// The radio pair mirrors DB.solarORlunar on entry.
		if(DB.solarORlunar)
		{
			work_radioSolar.setChecked(true);
			work_radioLunar.setChecked(false);
		}
		else
		{
			work_radioSolar.setChecked(false);
			work_radioLunar.setChecked(true);
		}

			workSelectedDay = (TextView)findViewById(R.id.workSelectedDay);
			workTimeOnOff = (CheckBox)findViewById(R.id.workTimeOnOff);
			timeBtn = (Button)findViewById(R.id.timeBtn);
			workScheduleContent = (EditText)findViewById(R.id.workSckeduleContent);
			attachFileWorkGrid = (GridView)findViewById(R.id.attachedFileWork);
			workRepeatOnOff = (CheckBox)findViewById(R.id.workRepeatOnOff);
			workRepeatBtn = (Button)findViewById(R.id.workRepeat);
			workAlarmOnOff = (CheckBox)findViewById(R.id.workAlarmOnOff);
			workAlarmTimeBtn = (Button)findViewById(R.id.workAlarmTime);
			workImageOnOff = (CheckBox)findViewById(R.id.workImageOnOff);
			attachImageWorkGrid = (GridView)findViewById(R.id.attachImageWork);
			workTimeLayout = (LinearLayout)findViewById(R.id.work_time_layout);
			workRepeatLayout = (LinearLayout)findViewById(R.id.work_repeat_layout);
			workAlarmLayout = (LinearLayout)findViewById(R.id.work_alarm_layout);
			workImageLayout = (LinearLayout)findViewById(R.id.work_image_layout);
			
			workIconTime = (ImageView)findViewById(R.id.work_icon_time);
			workIconRepeat = (ImageView)findViewById(R.id.work_icon_repeat);
			workIconAlarm = (ImageView)findViewById(R.id.work_icon_alarm);
			workIconImage = (ImageView)findViewById(R.id.work_icon_image);
			workIconColor = (ImageView)findViewById(R.id.work_icon_color); 

		radioSSLg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Any other checked id returns early, so setDate only runs after a real solar or
				// lunar switch.
				if (arg0.getId() == R.id.work_solarORlunar) {
                    switch (arg1) {
                        case R.id.work_solar:
                            DB.solarORlunar = true;
                            work_radioSolar.setChecked(true);
                            work_radioLunar.setChecked(false);
                            break;
                        case R.id.work_lunar:
                            DB.solarORlunar = false;
                            work_radioSolar.setChecked(false);
                            work_radioLunar.setChecked(true);
                            break;
                        default:
                            return;
                    }
                    setDate();
				}
			}
		});

			selectedDayTextSize = workSelectedDay.getTextSize();
		setDate();	//날짜 설정

		workSelectedDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				d_2 dialog3 = new d_2();	//날짜입력 Dialog 호출
				int year=0, month=0, day=0;
				// The date dialog gets the date in the current mode, with yundal passed as 1 or 0.
				boolean solarOrlunar = DB.solarORlunar;
				if(solarOrlunar) {
					year = DB.year;
					month = DB.month;
					day = DB.day;
				}
				else {
					year = DB.lunaryear;
					month = DB.lunarmonth;
					day = DB.lunarday;
				}
				boolean yundal = DB.yundal;
				dialog3.showDialog(InputOutputActivity.this, null, true, false, year, month, day, yundal?1:0, Input_Output,solarOrlunar);
			}
		});
		
		workTimeLayout.setVisibility(View.GONE);
		workIconTime.setVisibility(View.GONE);

			workScheduleContent.requestFocus();	//내용입력
			workScheduleContent.setText(DB.content);

		// A stored 1 means unset, so the config default is used. The same rule applies to textSize
		// below.
		if(DB.textColor != 1)
			workScheduleContent.setTextColor(DB.textColor);		//글자색상
		else
			workScheduleContent.setTextColor(cyd.lunarcalendar.config.a_2.workTextColor);
		// Taken before a custom background colour can replace it, so the layout's own background
		// is still held.
		originalEditTextBackgroundDrawable = workScheduleContent.getBackground();
		// The default colour is left alone so the EditText keeps its original background.
		if(DB.backgroundColor != cyd.lunarcalendar.config.a_2.defaultBackgroundColor)
			workScheduleContent.setBackgroundColor(DB.backgroundColor);	//배경색상
		if(DB.textSize !=1)
			workScheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DB.textSize);
		else
			workScheduleContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cyd.lunarcalendar.config.a_2.textSize);

		attachFileWorkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				MimeTypeMap myMime = MimeTypeMap.getSingleton();
				Intent newIntent = new Intent(android.content.Intent.ACTION_VIEW);
				String mimeType = null;
				try {
					// substring(1) drops the first character of what fileExt returns. An empty
					// result makes it throw StringIndexOutOfBoundsException, which becomes the
					// error_mime toast instead of a crash.
					mimeType = myMime.getMimeTypeFromExtension(fileExt(attachFileArray.get(arg2).filepath).substring(1));
				} catch (StringIndexOutOfBoundsException e) {
					Toast.makeText(InputOutputActivity.this, R.string.error_mime, Toast.LENGTH_SHORT).show();
					return;
				}

				try {
                    File file = new File(attachFileArray.get(arg2).filepath);
					// If this throws IllegalArgumentException, no viewer is started and the user
					// sees cant_open_file.
					Uri contentUri = FileProvider.a(InputOutputActivity.this, "cyd.lunarcalendar.provider", file);
					newIntent.setDataAndType(contentUri, mimeType);
				} catch (IllegalArgumentException e) {
					Toast.makeText(InputOutputActivity.this, R.string.cant_open_file, Toast.LENGTH_SHORT).show();
					return;
				}
				// setFlags replaces every flag already set, so it must come before addFlags.
				// Swapping the two would drop the read grant.
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The viewing app gets a content Uri, not a path, and needs this grant to read it.
				newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {
					// Thrown when no installed app handles this MIME type.
					Toast.makeText(InputOutputActivity.this, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		attachFileWorkGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The l dialog receives only the activity, so the pressed position is kept in a
				// field.
				selectedAttachFilePosition = arg2;
				new l().showDialog(InputOutputActivity.this);
				return true;
			}
		});

		/*반복周期 선택*/
		workRepeatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new g_2().showDialog(InputOutputActivity.this, DB);
			}
		});

		// Set once from the four repeat flags. The modify and delete buttons later choose their
		// path from it.
		boolean repeatData = DB.repeatYear||DB.repeatMonth||DB.repeatWeek||DB.repeatDay;
		if(repeatData) {
			isRepeatData = true;
			workRepeatOnOff.setChecked(true);
			workRepeatBtn.setClickable(true);

		}
		else {
			isRepeatData = false;
			workRepeatOnOff.setChecked(false);
			workRepeatBtn.setClickable(false);
		}
		workIconRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				workRepeatOnOff.setChecked(true);
				workRepeatLayout.setVisibility(View.VISIBLE);
				// A fresh repeat starts at cycle 1, kind 1, with no period flag set, before the
				// g_2 dialog fills it in.
				DB.repeatCycle = 1;
				DB.repeatKind = 1;
				DB.repeatYear = false;
				DB.repeatMonth = false;
				DB.repeatWeek = false;
				DB.repeatDay = false;
				workRepeatBtn.setClickable(true);
				
				new g_2().showDialog(InputOutputActivity.this, DB);
				workIconRepeat.setVisibility(View.GONE);
			}
		});
		// The box starts checked whatever was set just above. Visibility of workRepeatLayout shows
		// the real repeat state (see case 24).
		workRepeatOnOff.setChecked(true);
		workRepeatOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only unchecking has an effect: all four repeat flags are cleared and the layout
				// is swapped for the icon. Repeat is turned back on through workIconRepeat.
				if(!workRepeatOnOff.isChecked()) {
					DB.repeatYear = false;
					DB.repeatMonth = false;
					DB.repeatWeek = false;
					DB.repeatDay = false;
					workRepeatLayout.setVisibility(View.GONE);
					workIconRepeat.setVisibility(View.VISIBLE);
				}
			}
		});

		
		/*Alarm*/
		setBtnWorkAlarmData();	//Button 상세정보

		workAlarmOnOff.setChecked(true);
		workAlarmOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only unchecking acts here too: alarmOnOff is cleared and the icon takes the
				// layout's place.
				if(!workAlarmOnOff.isChecked()) {
					DB.alarmOnOff = false;
					workAlarmLayout.setVisibility(View.GONE);
					workIconAlarm.setVisibility(View.VISIBLE);
				}
			}
		});

		workAlarmTimeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new b_2().showDialog(InputOutputActivity.this, DB);
			}
		});

		workIconAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new b_2().showDialog(InputOutputActivity.this, DB);
			}
		});
		//attachImage

		add_image_kind = 201;
		workIconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is emptied before the picker opens, so it starts from no attached
				// images.
				attachImageArray.clear();
				cyd.lunarcalendar.specialday.e_2 dialog2 = new cyd.lunarcalendar.specialday.e_2();
				int year = DB.year;
				int month = DB.month;
				int day = DB.day;
				int lunaryear = DB.lunaryear;
				int lunarmonth = DB.lunarmonth;
				int lunarday = DB.lunarday;
				boolean yundal = DB.yundal;
				boolean solarORlunar = DB.solarORlunar;
				int julgi;
				// julgi is computed from the solar or the lunar date, whichever mode
				// DB.solarORlunar is in.
				julgi = cyd.lunarcalendar.k.getJulgi(solarORlunar, DB.solarORlunar?year:lunaryear, DB.solarORlunar?month:DB.lunarmonth, DB.solarORlunar?day:DB.lunarday);
				dialog2.ShowDialog(InputOutputActivity.this, true, true, year, month, day, lunaryear, lunarmonth, lunarday, yundal, julgi, 0, DB.hour, "",
						0, 0, false, -1);
			}
		});

		workImageOnOff.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) { 	
				 new c_2().showDialog(InputOutputActivity.this); 				
			} 
		});


		attachImageWorkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A position equal to the list size is past the last attached image. It opens the
				// same picker as workIconImage instead of editing an entry.
				if(arg2 == attachImageArray.size())	{
					cyd.lunarcalendar.specialday.e_2 dialog2 = new cyd.lunarcalendar.specialday.e_2();
					int year = DB.year;
					int month = DB.month;
					int day = DB.day;
					int lunaryear = DB.lunaryear;
					int lunarmonth = DB.lunarmonth;
					int lunarday = DB.lunarday;
					boolean yundal = DB.yundal;
					boolean solarORlunar = DB.solarORlunar;
					int julgi;
					julgi = cyd.lunarcalendar.k.getJulgi(solarORlunar, DB.solarORlunar?year:lunaryear, DB.solarORlunar?month:DB.lunarmonth, DB.solarORlunar?day:DB.lunarday);
					dialog2.ShowDialog(InputOutputActivity.this, true, true, year, month, day, lunaryear, lunarmonth, lunarday, yundal, julgi, 0, DB.hour, "",
							0, 0, false, -1);
				}
				else {
					// Kept in a static field because the dialogs below are not given the position.
					imageGridPosition = arg2;

					int kind = attachImageArray.get(arg2).kind;
					int image_or_day_color = attachImageArray.get(arg2).image_or_day_color;
					int day_background = attachImageArray.get(arg2).day_background;
					String customSpecialImagePath
							= attachImageArray.get(arg2).customSpecialImagePath;
					// Kinds 201 to 203 open a_2, which also gets day_background. Every other kind
					// opens b_2 without it.
					switch(kind) {
						case 201:
						case 202:
						case 203:
							cyd.lunarcalendar.specialday.a_2 dialog3 = new cyd.lunarcalendar.specialday.a_2();
							dialog3.showDialog(InputOutputActivity.this, true, DB.id, DB.solarORlunar,
									DB.year, DB.month, DB.day, DB.lunaryear,DB.lunarmonth,DB.lunarday, DB.yundal, kind,
									image_or_day_color, day_background, customSpecialImagePath);
							break;
						default:
							cyd.lunarcalendar.specialday.b_2 dialog2 = new cyd.lunarcalendar.specialday.b_2();
							dialog2.showDialog(InputOutputActivity.this, true, DB.id,
									DB.solarORlunar, DB.year, DB.month, DB.day,
									DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, kind, image_or_day_color,
									customSpecialImagePath);
					}
				}
			}
		});
		
		workIconColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showColorDialog();
			}
		});
		
		// Values 1 and 14 show only the content with OK and Cancel. 24 shows stored files, repeat,
		// alarm and images with modify, delete and cancel. Any other value attaches no button
		// handlers.
		switch (Input_Output) {
		case 1:
		case 14:
			workRepeatLayout.setVisibility(View.GONE);
			workAlarmLayout.setVisibility(View.GONE);
			workImageLayout.setVisibility(View.GONE);
			OkBtn = (Button) findViewById(R.id.OkBtn);
			CancelBtn = (Button) findViewById(R.id.CancelBtn);

			OkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing is saved and the activity stays open unless getMyAnniversaryData
					// returns true.
					if (getMyAnniversaryData()) {
						saveSckedule();
						finish();
					} else {
						Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
					}

				}
			});

			CancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		case 24:
			showAttachFile(2);
			// A section is shown only when its data is set; otherwise its icon is shown so the
			// user can add it.
			if (DB.repeatYear || DB.repeatMonth || DB.repeatWeek || DB.repeatDay) {
				workRepeatLayout.setVisibility(View.VISIBLE);
				workIconRepeat.setVisibility(View.GONE);
			} else {
				workRepeatLayout.setVisibility(View.GONE);				
				workIconRepeat.setVisibility(View.VISIBLE);				
			}

			if(DB.alarmOnOff) {
				workAlarmLayout.setVisibility(View.VISIBLE);
				workIconAlarm.setVisibility(View.GONE);
			}
			else {
				workAlarmLayout.setVisibility(View.GONE);
				workIconAlarm.setVisibility(View.VISIBLE);
			}

			
        	workRepeatBtn.setText(Html.fromHtml(setRepeatBtnText()));

       		showAttachImage(2);

			modifyBtn = (Button) findViewById(R.id.OutputModifyBtn);
			deleteBtn = (Button) findViewById(R.id.OutputDeleteBtn);
			cancelBtn = (Button) findViewById(R.id.OutputCancelBtn);
			/*수정 Button*/
			modifyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 반복 여부는 입력 Data를 읽기 전의 값으로 판단
					boolean wasRepeatData = isRepeatData;
					boolean isMyanniversaryData = getMyAnniversaryData();
					if(!wasRepeatData) {
						if(isMyanniversaryData) {
							modifySckedule();
							finish();
						}
						else {
							Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
						}
					}
					else {
						if (isMyanniversaryData) {
							// Repeating data with Add_Modify not 0 goes through the m dialog. With
							// 0 it is written right away with mode 0, then files, messages and
							// images are saved, and the caller gets RESULT_OK with kind 0.
							if (Add_Modify != 0) {
								new m().showDialog(InputOutputActivity.this);
							} else {
								sckeduleDB.accessSckeduleDBandSetAlarm(0, DB);
								saveAttachFile();
								saveSendMessage();
								saveAttachImage();
								Intent open = new Intent();
								open.putExtra("kind", 0);
								setResult(RESULT_OK, open);
								finish();
							}
						}
						else {
							Toast.makeText(InputOutputActivity.this, R.string.nosavedata, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			deleteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Single entries confirm through k with 0; repeating ones go through j.
					if (!isRepeatData) {
						new k().showDialog(InputOutputActivity.this, 0);
					} else {
						new j().showDialog(InputOutputActivity.this);
					}
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		default:
			break;
		}

	}
}
