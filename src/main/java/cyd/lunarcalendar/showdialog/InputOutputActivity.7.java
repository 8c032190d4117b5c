package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

@SuppressWarnings("deprecation")
public class InputOutputActivity extends Activity implements cyd.lunarcalendar.config.n.w,
        cyd.lunarcalendar.config.o.h_2, l.c_2, k.c_2, j.e_2, m.e_2,
        g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2,
        i.d_2, f_2.n,
        cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.config.k.d_2,
        cyd.lunarcalendar.specialday.e_2.y2, h_2.c_2,
        cyd.lunarcalendar.specialday.a_2.e_2, c_2.c_3, b_2.c_2 {


    static dbData DB;
    LinearLayout workTimeLayout, workRepeatLayout, workAlarmLayout, workImageLayout;
    int Input_Output;

    RadioButton work_radioSolar, work_radioLunar;
    Button modifyBtn, deleteBtn, cancelBtn;
    Button OkBtn, CancelBtn;
    TextView workSelectedDay;
    CheckBox workImageOnOff;
    CheckBox workTimeOnOff;
    Button workRepeatBtn;
    CheckBox workRepeatOnOff;
    Button workAlarmTimeBtn;
    CheckBox workAlarmOnOff;
    Button timeBtn;
    EditText workScheduleContent;
    GridView attachFileWorkGrid;
    GridView attachImageWorkGrid;
    ImageView workIconTime, workIconRepeat, workIconAlarm, workIconImage, workIconColor;
    int Add_Modify;
    cyd.lunarcalendar.j sckeduleDB;
    ArrayList<cyd.lunarcalendar.c.a_2> attachFileArray;
    int selectedAttachFilePosition;

    float selectedDayTextSize;
    ArrayList<cyd.lunarcalendar.specialday.f_2> attachImageArray;
    private static int add_image_kind;// 이미지 추가 종류 번호
    private static int imageGridPosition;// 선택된 그리드뷰의 위치 번호
    private Drawable originalEditTextBackgroundDrawable;
    boolean isRepeatData;

    private void setWorkLayout() {
        // 양/음력 레이아웃
        if (!LunarcalendarActivity.useLunarWork) {
            ((LinearLayout) findViewById(R.id.work_solarORlunarLayout))
                    .setVisibility(View.GONE);
            // With lunar input turned off the radio group is hidden. Solar is forced so the date
            // reads below use year, month and day instead of the lunar fields.
            DB.solarORlunar = true;
        } else
            ((LinearLayout) findViewById(R.id.work_solarORlunarLayout))
                    .setVisibility(View.VISIBLE);
        RadioGroup GroupWork = (RadioGroup) findViewById(R.id.work_solarORlunar);
        work_radioSolar = (RadioButton) findViewById(R.id.work_solar);
        work_radioLunar = (RadioButton) findViewById(R.id.work_lunar);
        if (DB.solarORlunar) {
            work_radioSolar.setChecked(true);
            work_radioLunar.setChecked(false);
        } else {
            work_radioSolar.setChecked(false);
            work_radioLunar.setChecked(true);
        }
        workSelectedDay = (TextView) findViewById(R.id.workSelectedDay);
        workTimeOnOff = (CheckBox) findViewById(R.id.workTimeOnOff);
        timeBtn = (Button) findViewById(R.id.timeBtn);
        workScheduleContent = (EditText) findViewById(R.id.workSckeduleContent);// 업무일정 내용입력
        attachFileWorkGrid = (GridView) findViewById(R.id.attachedFileWork);// 첨부파일 목록
        workRepeatOnOff = (CheckBox) findViewById(R.id.workRepeatOnOff);// 반복 설정여부
        workRepeatBtn = (Button) findViewById(R.id.workRepeat);
        workAlarmOnOff = (CheckBox) findViewById(R.id.workAlarmOnOff);
        workAlarmTimeBtn = (Button) findViewById(R.id.workAlarmTime);
        workImageOnOff = (CheckBox) findViewById(R.id.workImageOnOff);
        attachImageWorkGrid = (GridView) findViewById(R.id.attachImageWork);
        //레이아웃
        workTimeLayout = (LinearLayout) findViewById(R.id.work_time_layout);
        workRepeatLayout = (LinearLayout) findViewById(R.id.work_repeat_layout);
        workAlarmLayout = (LinearLayout) findViewById(R.id.work_alarm_layout);
        workImageLayout = (LinearLayout) findViewById(R.id.work_image_layout);
        // 아이콘 클릭
        workIconTime = (ImageView) findViewById(R.id.work_icon_time);
        workIconRepeat = (ImageView) findViewById(R.id.work_icon_repeat);
        workIconAlarm = (ImageView) findViewById(R.id.work_icon_alarm);
        workIconImage = (ImageView) findViewById(R.id.work_icon_image);
        workIconColor = (ImageView) findViewById(R.id.work_icon_color);
        GroupWork.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 양/음력
                if (group.getId() == R.id.work_solarORlunar) {
                    // Any other id returns without calling setDate(), so the date text is only
                    // redrawn for a real solar or lunar switch.
                    switch (checkedId) {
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
        // Read before the first setDate() call, so it holds the size from the layout rather than
        // anything setDate() might apply.
        selectedDayTextSize=workSelectedDay.getTextSize();
        setDate();//날짜설정
        workSelectedDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//날자 클릭
                // The dialog gets the solar or the lunar date to match the current mode. The
                // leap-month flag is passed as 1 or 0.
                new d_2().showDialog(
                        InputOutputActivity.this, null, true, false,
                        DB.solarORlunar ? DB.year : DB.lunaryear,
                        DB.solarORlunar ? DB.month : DB.lunarmonth,
                        DB.solarORlunar ? DB.day : DB.lunarday,
                        DB.yundal ? 1 : 0, Input_Output, DB.solarORlunar);

            }
        });
        // 시간
        // 시간 아이콘 클릭
        workIconTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                workTimeOnOff.setChecked(true);// 설정 체크
                workTimeLayout.setVisibility(View.VISIBLE);
                workIconTime.setVisibility(View.GONE);// 아이콘숨김
                new i().showDialog(InputOutputActivity.this, DB);
            }
        });
        workTimeOnOff.setChecked(true);
        workTimeOnOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!workTimeOnOff.isChecked()) {
                    // 25 is the marker for "no time set". The modify branch tests hour == 25 to
                    // decide whether to show the time layout, so any real hour (0 to 23) must
                    // never be stored as 25.
                    DB.hour = 25;
                    workTimeLayout.setVisibility(View.GONE);// 레이아웃숨김
                    workIconTime.setVisibility(View.VISIBLE);// 아이콘보임
                }
            }
        });

        timeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new i().showDialog(
                        InputOutputActivity.this, DB);
            }
        });

        workScheduleContent.requestFocus();
        workScheduleContent.setText(DB.content);
        // 글자색표시
        if (DB.textColor != 1)
            workScheduleContent.setTextColor(DB.textColor);
        else
            workScheduleContent.setTextColor(cyd.lunarcalendar.config.a_2.workTextColor);
        // 배경색 표시
        originalEditTextBackgroundDrawable=workScheduleContent.getBackground();

        // The background is only overridden when the record's color differs from the configured
        // default, so default records keep the themed EditText drawable.
        if (DB.backgroundColor != cyd.lunarcalendar.config.a_2.defaultBackgroundColor)
            workScheduleContent.setBackgroundColor(DB.backgroundColor);
        // 글자크기 표시
        if (DB.textSize != 1)
            workScheduleContent.setTextSize(1, DB.textSize);
        else
            workScheduleContent.setTextSize(1, cyd.lunarcalendar.config.a_2.textSize);
        // 첨부파일
        attachFileWorkGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        MimeTypeMap mimMap = MimeTypeMap.getSingleton();
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                        String mime = null;
                        // The extension is taken with its first character dropped. If fileExt()
                        // returns an empty string, substring(1) throws, so an extensionless file
                        // shows the MIME error and nothing is launched.
                        try {
                            mime = mimMap
                                    .getMimeTypeFromExtension(fileExt(
                                            attachFileArray.get(position).filepath)
                                            .substring(1));
                        } catch (StringIndexOutOfBoundsException sie) {
                            Toast.makeText(InputOutputActivity.this,
                                    R.string.error_mime,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            i.setDataAndType(FileProvider.a(InputOutputActivity.this,"cyd.lunarcalendar.provider",new File(attachFileArray.get(position).filepath)),mime);
                        }catch(IllegalArgumentException iaie){
                            Toast.makeText(InputOutputActivity.this, R.string.cant_open_file, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The viewing app needs read permission on the content URI. Without this
                        // flag it cannot open the file.
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(InputOutputActivity.this,"No handler for this type of file.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        attachFileWorkGrid
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        selectedAttachFilePosition = position;
                        new l()
                                .showDialog(InputOutputActivity.this);
                        // Returning true consumes the long press, so the normal item click does
                        // not also open the file.
                        return true;
                    }
                });
        // 반복
        // 반복 클릭
        workRepeatBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new g_2().showDialog(InputOutputActivity.this,DB);
            }
        });
        // isRepeatData is set once here from the loaded flags and is not updated by the repeat
        // checkbox or icon. The modify and delete buttons choose their dialogs from it.
        if (DB.repeatYear || DB.repeatMonth || DB.repeatWeek
                || DB.repeatDay) {
            isRepeatData = true;
            workRepeatOnOff.setChecked(true);
            // Without any repeat flag the repeat button cannot be clicked. Repeat is then started
            // from the icon.
            workRepeatBtn.setClickable(true);
        } else {
            isRepeatData = false;
            workRepeatOnOff.setChecked(false);
            workRepeatBtn.setClickable(false);
        }
        // 반복아이콘 눌렀을 경우 초기화
        workIconRepeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                workRepeatOnOff.setChecked(true);// 설정 체크
                workRepeatLayout.setVisibility(View.VISIBLE);// 레이아웃 표시
                // 기본옵션초기화
                DB.repeatCycle = 1;
                DB.repeatKind = 1;
                DB.repeatYear = false;
                DB.repeatMonth = false;
                DB.repeatWeek = false;
                DB.repeatDay = false;
                workRepeatBtn.setClickable(true);
                new g_2().showDialog(InputOutputActivity.this, DB);
                workIconRepeat.setVisibility(View.GONE);// 아이콘 숨김
            }
        });
        // 반복설정
        workRepeatOnOff.setChecked(true);
        workRepeatOnOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the four period flags is what makes a save treat the schedule as
                // non-repeating, since repetition is tested as their OR. Cycle and kind are left
                // as they were.
                if (!workRepeatOnOff.isChecked()) {
                    DB.repeatYear = false;
                    DB.repeatMonth = false;
                    DB.repeatWeek = false;
                    DB.repeatDay = false;
                    workRepeatLayout.setVisibility(View.GONE);// 레이아웃 숨김
                    workIconRepeat.setVisibility(View.VISIBLE);// 아이콘 보임
                }
            }
        });

        // 알람
        // 초기화
        setBtnWorkAlarmData();
        // 알람 설정 체크
        workAlarmOnOff.setChecked(true);

        // 알람설정
        workAlarmOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!workAlarmOnOff.isChecked()) {
                    // Only unchecking is handled here. Checking again does not restore alarmOnOff;
                    // the alarm icon is the way back in.
                    DB.alarmOnOff = false;
                    workAlarmLayout.setVisibility(View.GONE);// 레이아웃 숨김
                    workIconAlarm.setVisibility(View.VISIBLE);// 아이콘 보임
                }
            }
        });
        // 알람 시간
        workAlarmTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new b_2().showDialog(InputOutputActivity.this, DB);
            }
        });
        // icon
        workIconAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new b_2().showDialog(InputOutputActivity.this, DB);
            }
        });

        // The image kind is static, so it is shared by every instance of this screen. It is reset
        // to 201 on each layout setup.
        add_image_kind = 201;
        // image클릭
        workIconImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 이미지 추가 클릭
                // The image list is emptied before the picker opens from the icon, so a new pick
                // starts without earlier images.
                attachImageArray.clear();
                new cyd.lunarcalendar.specialday.e_2().ShowDialog(
                        InputOutputActivity.this,
                        true,
                        true,
                        DB.year,
                        DB.month,
                        DB.day,
                        DB.lunaryear,
                        DB.lunarmonth,
                        DB.lunarday,
                        DB.yundal,
                        cyd.lunarcalendar.k.getJulgi(DB.solarORlunar,
                                DB.solarORlunar ? DB.year
                                        : DB.lunaryear,
                                DB.solarORlunar ? DB.month
                                        : DB.lunarmonth,
                                DB.solarORlunar ? DB.day
                                        : DB.lunarday), 0, DB.hour,
                        "", 0, 0, false, -1);
            }
        });
        workImageOnOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new c_2().showDialog(InputOutputActivity.this);
            }
        });

        // 이미지내용변경
        attachImageWorkGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // A position equal to the list size lies past the last stored image. That
                        // cell opens the add-image dialog instead of editing an entry, so
                        // get(position) is only reached for valid indexes.
                        if (position == attachImageArray.size()) {// 마지막 아이템이면
                            new cyd.lunarcalendar.specialday.e_2().ShowDialog(
                                    InputOutputActivity.this,
                                    true,
                                    true,
                                    DB.year,
                                    DB.month,
                                    DB.day,
                                    DB.lunaryear,
                                    DB.lunarmonth,
                                    DB.lunarday,
                                    DB.yundal,
                                    cyd.lunarcalendar.k.getJulgi(
                                            DB.solarORlunar,
                                            DB.solarORlunar ? DB.year
                                                    : DB.lunaryear,
                                            DB.solarORlunar ? DB.month
                                                    : DB.lunarmonth,
                                            DB.solarORlunar ? DB.day
                                                    : DB.lunarday), 0, DB.hour, "", 0,
                                    0, false, -1);
                        } else {
                            // The tapped position is kept in a static field so it outlives this
                            // handler.
                            imageGridPosition = position;
                            int selectedKind = attachImageArray.get(position).kind;
                            int image_or_day_color = attachImageArray.get(position).image_or_day_color;
                            int day_background = attachImageArray.get(position).day_background;
                            String customSpecialImagePath = attachImageArray.get(position).customSpecialImagePath;
                            // 이미지선택 팝업
                            switch (selectedKind) {
                                // Kinds 201 to 203 go to the dialog that also takes
                                // day_background. Every other kind uses the dialog without it.
                                case 201:
                                case 202:
                                case 203:
                                    new cyd.lunarcalendar.specialday.a_2()
                                            .showDialog(InputOutputActivity.this,
                                                    true, DB.id, DB.solarORlunar, DB.year,
                                                    DB.month, DB.day, DB.lunaryear,
                                                    DB.lunarmonth, DB.lunarday, DB.yundal,
                                                    selectedKind, image_or_day_color,
                                                    day_background,
                                                    customSpecialImagePath);
                                    break;

                                default:
                                    new cyd.lunarcalendar.specialday.b_2().showDialog(
                                            InputOutputActivity.this, true, DB.id,
                                            DB.solarORlunar, DB.year, DB.month, DB.day, DB.lunaryear,
                                            DB.lunarmonth, DB.lunarday, DB.yundal,
                                            selectedKind, image_or_day_color,
                                            customSpecialImagePath);
                                    break;
                            }
                        }
                    }
                });


        workIconColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //색상
                showColorDialog();
            }
        });

        // Codes 1 and 12 are new entry and 22 is modify or delete. Any other value leaves all four
        // sections as inflated and wires no buttons.
        switch (Input_Output) {
            case 1:// 신규입력
            case 12:// 신규입력
                // A new entry starts with only the alarm section open. Time, repeat and image are
                // collapsed to their icons.
                workTimeLayout.setVisibility(View.GONE);
                workRepeatLayout.setVisibility(View.GONE);
                workAlarmLayout.setVisibility(View.VISIBLE);
                workImageLayout.setVisibility(View.GONE);
                workIconTime.setVisibility(View.VISIBLE);
                workIconRepeat.setVisibility(View.VISIBLE);
                workIconAlarm.setVisibility(View.GONE);
                workIconImage.setVisibility(View.VISIBLE);
                workIconColor.setVisibility(View.VISIBLE);
                OkBtn = (Button) findViewById(R.id.OkBtn);
                CancelBtn = (Button) findViewById(R.id.CancelBtn);
                OkBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {//확인 눌렀을때
                        // If getWorkData() reports nothing to save, no write happens and the
                        // screen stays open with a toast.
                        boolean getDataResult = getWorkData();//데이터값 가져오기
                        if (getDataResult) {
                            saveSckedule();//DB 추가
                            finish();
                        } else {
                            Toast.makeText(InputOutputActivity.this,
                                    R.string.nosavedata, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
                // 취소
                CancelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;

            case 22:// 수정및삭제

                // An hour of 25 is the "no time" marker written when the time checkbox is cleared.
                if (DB.hour == 25) {// 시간이 없을경우
                    workTimeLayout.setVisibility(View.GONE);// 레이아웃숨김
                    workIconTime.setVisibility(View.VISIBLE);// 아이콘보임
                } else {
                    workTimeLayout.setVisibility(View.VISIBLE);// 레이아웃보임
                    workIconTime.setVisibility(View.GONE);// 아이콘숨김
                    setTimeBtn();
                }

                // 첨부파일
                showAttachFile(2);
                // 반복
                if (DB.repeatYear || DB.repeatMonth || DB.repeatWeek
                        || DB.repeatDay) {
                    workRepeatLayout.setVisibility(View.VISIBLE);// 레이아웃보임
                    workIconRepeat.setVisibility(View.GONE);// 아이콘 숨김
                } else {
                    workRepeatLayout.setVisibility(View.GONE);// 레이아웃 숨김
                    workIconRepeat.setVisibility(View.VISIBLE);// 아이콘 보임
                }
                // 알람
                if (DB.alarmOnOff) {
                    workAlarmLayout.setVisibility(View.VISIBLE);// 레이아웃
                    workIconAlarm.setVisibility(View.GONE);// 아이콘
                } else {
                    workAlarmLayout.setVisibility(View.GONE);// 레이아웃
                    workIconAlarm.setVisibility(View.VISIBLE);// 아이콘
                }
                // The repeat summary is built as HTML, so it is passed through Html.fromHtml
                // instead of set as plain text.
                workRepeatBtn.setText(Html.fromHtml(setRepeatBtnText()));
                // 이미지
                showAttachImage(2);

                // Modify
                modifyBtn = (Button) findViewById(R.id.OutputModifyBtn);
                // Delete
                deleteBtn = (Button) findViewById(R.id.OutputDeleteBtn);
                // cancel
                cancelBtn = (Button) findViewById(R.id.OutputCancelBtn);

                // 수정
                modifyBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // isRepeatData is copied before getWorkData() runs, so the branch below
                        // follows the repeat state the record had when loaded, even if
                        // getWorkData() updates the field.
                        boolean tempIsRepeatData = isRepeatData;
                        boolean isWorkData = getWorkData();
                        if (!tempIsRepeatData) {
                            // 기존 반복이 없을시
                            if (isWorkData) {
                                modifySckedule();
                                finish();
                            } else {
                                Toast.makeText(InputOutputActivity.this,
                                        R.string.nosavedata, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            // 기존 반복이 있을시
                            if (isWorkData) {
                                // A nonzero Add_Modify opens a follow-up dialog instead of saving.
                                // With zero, the record is written with mode 0, then attachments,
                                // messages and images are saved, and the caller gets RESULT_OK
                                // with "kind" 0.
                                if (Add_Modify != 0) {
                                    new m().showDialog(InputOutputActivity.this);
                                } else {
                                    sckeduleDB.accessSckeduleDBandSetAlarm(0, DB);
                                    saveAttachFile();
                                    saveSendMessage();
                                    saveAttachImage();
                                    Intent intent = new Intent();
                                    intent.putExtra("kind", 0);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                Toast.makeText(InputOutputActivity.this,
                                        R.string.nosavedata, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                });
                // 삭제
                deleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A record that repeated when loaded gets a different delete dialog than a
                        // single entry.
                        if (!isRepeatData)
                           new k()
                                    .showDialog(InputOutputActivity.this, 0);
                        else
                            new j()
                                    .showDialog(InputOutputActivity.this);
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
