package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.alim.alimActivity;
import cyd.lunarcalendar.dbData;

/**
 * Screen for entering or editing one schedule entry. It receives the results of its setting
 * dialogs through the callback methods below and writes them into the shared DB record. It also
 * updates the matching input views.
 */
public class InputOutputActivity  extends Activity
        implements cyd.lunarcalendar.config.n.w,
        cyd.lunarcalendar.config.o.h_2,
        l.c_2, k.c_2,
        j.e_2, m.e_2,
        g_2.i, d_2.j, cyd.lunarcalendar.alim.d_2.h_2, i.d_2,
        f_2.n, cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.config.k.d_2,
        cyd.lunarcalendar.specialday.e_2.y2, h_2.c_2, cyd.lunarcalendar.specialday.a_2.e_2, c_2.c_3,
        b_2.c_2 {
    EditText scheduleContent;
    CheckBox workAlarmOnOff;
    LinearLayout workAlarmLayout;
    Button workAlarmTimeBtn;
    ImageView workIconAlarm;
    EditText memoScheduleContent;
    EditText workScheduleContent;
    Button workRepeatBtn;
    CheckBox anniversaryAlarmOnOff;
    LinearLayout anniversaryAlarmLayout;
    Button anniversaryAlarmTimeBtn;
    ImageView anniversaryIconAlarm;
    LinearLayout anniversaryRepeatLayout;
    ImageView anniversaryIconRepeat;
    int Input_Output; // 1, 11~14: 일정 입력, 21~24: 일정 수정
    private BannerAdView adView;
    private AdView adMobView;
    /**
     * Static, so every instance of this activity and the menu listener work on the same record. A
     * second instance overwrites the first one's values.
     */
    static dbData DB;
    private DrawerLayout mDrawerLayout;
    private Drawable originalEditTextBackgroundDrawable;
    cyd.lunarcalendar.alim.d_2 alimDialog;
    /**
     * Selects which views a callback updates. Kind 1 uses scheduleContent and the anniversary
     * widgets, kinds 2 and 8 share the work widgets, and kind 3 uses the memo field. Other kinds
     * change only DB.
     */
    static int sckeduleKind;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code starts its own follow-up. Code 1 chains into the SMS permission
        // request instead of acting directly.
        switch (requestCode) {
            case 1:
                // An empty result array means the request was interrupted, and 0 is
                // PERMISSION_GRANTED. Only the first entry is checked. For codes 112 and 113 that
                // entry is READ_EXTERNAL_STORAGE, which the menu lists first.
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, R.string.need_contacts, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    requestPermissionSMS();
                    return;
                }
            case 111:
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, R.string.need_send_sms, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startSendMessageIntent();
                    return;
                }
            case 112:
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, R.string.need_write_storage_for_photo, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startReadPhotoIntent();
                    return;
                }
            case 113:
                if (grantResults.length <= 0 || grantResults[0] != 0) {
                    Toast.makeText(this, R.string.need_write_storage_for_file, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startReadFileIntent();
                    return;
                }
            default:
                return;
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Either ad view may be null, so each one is resumed only if it exists.
        if (this.adView != null) {
            this.adView.resume();
        }
        if (this.adMobView != null) {
            this.adMobView.resume();
        }
    }

    @Override
    public void saveOrNot(boolean isSave) {
        if (isSave) {
            // Codes 1 and 11–14 insert a new entry, and 21–24 update an existing one. Any other
            // code saves nothing.
            switch (this.Input_Output) {
                case 1:
                    saveSckedule();
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                    saveSckedule();
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                    modifySckedule();
                    break;
            }
        }
        // Runs on both paths, so declining to save discards the edits and closes the screen.
        finish();
    }

    @Override
    public void selectColorConfirmClick(int textColor, int backgroundColor, int colorTab) {
        // Tab 3 applies only the text color, tab 4 only the background, and tab 5 both. Any other
        // tab changes nothing.
        switch (colorTab) {
            case 3:
                // Stored before the kind check, so DB keeps the color even when no view matches
                // the current kind.
                DB.textColor = textColor;
                switch (sckeduleKind) {
                    case 1:
                        this.scheduleContent.setTextColor(textColor);
                        break;
                    case 2:
                    case 8:
                        this.workScheduleContent.setTextColor(textColor);
                        break;
                    case 3:
                        this.memoScheduleContent.setTextColor(textColor);
                        break;
                }
                return;
            case 4:
                DB.backgroundColor = backgroundColor;
                switch (sckeduleKind) {
                    case 1:
                        // The default color puts back the EditText's own background drawable
                        // instead of painting a flat color, so the field keeps its stock look.
                        if (backgroundColor == cyd.lunarcalendar.config.a_2.defaultBackgroundColor) {
                            this.scheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.scheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    case 2:
                    case 8:
                        if (backgroundColor == cyd.lunarcalendar.config.a_2.defaultBackgroundColor) {
                            this.workScheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.workScheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    case 3:
                        if (backgroundColor == cyd.lunarcalendar.config.a_2.defaultBackgroundColor) {
                            this.memoScheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.memoScheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    default:
                        return;
                }
            case 5:
                DB.textColor = textColor;
                switch (sckeduleKind) {
                    case 1:
                        this.scheduleContent.setTextColor(textColor);
                        break;
                    case 2:
                    case 8:
                        this.workScheduleContent.setTextColor(textColor);
                        break;
                    case 3:
                        this.memoScheduleContent.setTextColor(textColor);
                        break;
                }
                DB.backgroundColor = backgroundColor;
                switch (sckeduleKind) {
                    case 1:
                        if (backgroundColor == cyd.lunarcalendar.config.a_2.defaultBackgroundColor) {
                            this.scheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.scheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    case 2:
                    case 8:
                        if (backgroundColor == cyd.lunarcalendar.config.a_2.defaultBackgroundColor) {
                            this.workScheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.workScheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    case 3:
                        if (backgroundColor == cyd.lunarcalendar.config.a_2.defaultBackgroundColor) {
                            this.memoScheduleContent.setBackground(this.originalEditTextBackgroundDrawable);
                            return;
                        } else {
                            this.memoScheduleContent.setBackgroundColor(backgroundColor);
                            return;
                        }
                    default:
                        return;
                }
            default:
                return;
        }
    }

    @Override
    public void setAlarmTime(int workAlarmDay, int workAlarmHour, int workAlarmMinute) {
        // Choosing a time also turns the alarm on, even if it was switched off before.
        DB.alarmOnOff = true;
        DB.alarmDay = workAlarmDay;
        DB.alarmHour = workAlarmHour;
        DB.alarmMinute = workAlarmMinute;
        switch (sckeduleKind) {
            case 1:
                this.anniversaryAlarmOnOff.setChecked(true);
                // 0 is View.VISIBLE and 8 is View.GONE. The alarm icon is hidden once the time row
                // is shown.
                this.anniversaryAlarmLayout.setVisibility(0);
                // -16777216 is 0xFF000000, opaque black, which marks the time button as active.
                this.anniversaryAlarmTimeBtn.setTextColor(-16777216);
                this.anniversaryAlarmTimeBtn.setClickable(true);
                setBtnAnniversaryAlarmData();
                this.anniversaryIconAlarm.setVisibility(8);
                return;
            case 2:
            case 8:
                this.workAlarmOnOff.setChecked(true);
                this.workAlarmLayout.setVisibility(0);
                this.workAlarmTimeBtn.setTextColor(-16777216);
                this.workAlarmTimeBtn.setClickable(true);
                setBtnWorkAlarmData();
                this.workIconAlarm.setVisibility(8);
                return;
            default:
                return;
        }
    }

    @Override // cyd.lunarcalendar.alim.d_2.h_2
    public void setAlimValue(boolean isSoundOnOff, String alimSound, boolean isVibrationOnOff, int vibrationCount, boolean isThisSchedule) {
        // Per-schedule values are stored in DB as 1/0 ints. Otherwise they become the app-wide
        // defaults and are written to shared preferences, and DB is left untouched.
        if (isThisSchedule) {
            DB.soundOnOff = isSoundOnOff ? 1 : 0;
            DB.alimSound = alimSound;
            DB.vibrationOnOff = isVibrationOnOff ? 1 : 0;
            DB.vibrationCount = vibrationCount;
            return;
        }
        alimActivity.defaultSoundOnOff = isSoundOnOff;
        alimActivity.defaultSoundKind = alimSound;
        alimActivity.defaultVibrationOnOff = isVibrationOnOff;
        alimActivity.defaultVibrationCount = vibrationCount;
        new cyd.lunarcalendar.alim.b_2(this).saveAlimSharedPreference(alimActivity.defaultSoundOnOff, alimActivity.defaultSoundKind, alimActivity.defaultVibrationOnOff, alimActivity.defaultVibrationCount);
    }

    @Override
    public void setPeriodCancel() {
        // The year-repeat row is hidden only if no period was set before. Cancelling after
        // setPeriodValue leaves the row visible.
        if (!DB.repeatYear) {
            this.anniversaryRepeatLayout.setVisibility(8);
            this.anniversaryIconRepeat.setVisibility(0);
        }
    }

    @Override
    public void setPeriodValue(int repeatKind, int sYear, int eYear) {
        DB.repeatYear = true;
        DB.repeatKind = repeatKind;
        DB.startYear = sYear;
        DB.endYear = eYear;
        setAnniversaryRepeatBtn();
    }

    public String setRepeatBtnText() {
        String repeatText;
        // Only the first true flag counts, in the order year, month, week, day. For example,
        // repeatCycle 2 with repeatWeek gives "2", then the weekrepeat string, then
        // getRepeatCycle().
        if (DB.repeatYear) {
            repeatText = "<font color='-11255852'>" + DB.repeatCycle + "</font><font color='#000000'>" + getResources().getString(R.string.yearrepeat) + "</font>" + getRepeatCycle();
        } else if (DB.repeatMonth) {
            repeatText = "<font color='-11255852'>" + DB.repeatCycle + "</font><font color='#000000'>" + getResources().getString(R.string.monthrepeat) + "</font>" + getRepeatCycle();
        } else if (DB.repeatWeek) {
            repeatText = "<font color='-11255852'>" + DB.repeatCycle + "</font><font color='#000000'>" + getResources().getString(R.string.weekrepeat) + "</font>" + getRepeatCycle();
        } else if (DB.repeatDay) {
            repeatText = "<font color='-11255852'>" + DB.repeatCycle + "</font><font color='#000000'>" + getResources().getString(R.string.dayrepeat) + "</font>" + getRepeatCycle();
        } else {
            repeatText = getResources().getString(R.string.none);
            // Only this no-repeat branch changes the button's text color.
            this.workRepeatBtn.setTextColor(-10395295);
        }
        return repeatText;
    }

    @Override
    public void setRepeatValue(int sYear, int sMonth, int sDay, int eYear, int eMonth, int eDay, boolean repeatYear, boolean repeatMonth, boolean repeatWeek, boolean repeatDay, int repeatCycle, int repeatKind, int repeatWeekNum, int repeatYoil, int repeatNthNum, boolean repeatYoilOnOff) {
        DB.startYear = sYear;
        DB.startMonth = sMonth;
        DB.startDay = sDay;
        DB.endYear = eYear;
        DB.endMonth = eMonth;
        DB.endDay = eDay;
        DB.repeatYear = repeatYear;
        DB.repeatMonth = repeatMonth;
        DB.repeatWeek = repeatWeek;
        DB.repeatDay = repeatDay;
        DB.repeatCycle = repeatCycle;
        DB.repeatKind = repeatKind;
        DB.repeatWeekNum = repeatWeekNum;
        DB.repeatYoil = repeatYoil;
        DB.repeatNthNum = repeatNthNum;
        // When solarORlunar is false and the repeat is monthly, repeatYoil stores 1 or 0 from
        // repeatYoilOnOff in place of the repeatYoil argument.
        if (!DB.solarORlunar && DB.repeatMonth) {
            DB.repeatYoil = repeatYoilOnOff ? 1 : 0;
        }
        this.workRepeatBtn.setText(Html.fromHtml(setRepeatBtnText()));
    }

    @Override
    public void setTimeValue(boolean amORpm, int hour, int minute) {
        DB.amORpm = amORpm;
        DB.hour = hour;
        DB.minute = minute;
        setTimeBtn();
    }

    @Override
    public void textSizeConfirmClick(int fontSize) {
        DB.textSize = fontSize;
        switch (sckeduleKind) {
            case 1:
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The size is therefore in dp and does not
                // follow the system font scale.
                this.scheduleContent.setTextSize(1, fontSize);
                return;
            case 2:
                this.workScheduleContent.setTextSize(1, fontSize);
                return;
            case 3:
                this.memoScheduleContent.setTextSize(1, fontSize);
                return;
            case 8:
                this.workScheduleContent.setTextSize(1, fontSize);
                return;
            default:
                return;
        }
    }

    private class MenuItemClickListener implements AdapterView.OnItemClickListener {
        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the drawer menu order: 0 a config dialog, 1 colors, 2 text size, 3
            // photo, 4 file, 5 alarm sound and vibration.
            switch (position) {
                case 0:
                    new cyd.lunarcalendar.config.k().showDialog(InputOutputActivity.this);
                    break;
                case 1:
                    InputOutputActivity.this.showColorDialog();
                    break;
                case 2:
                    // A stored textSize of 1 is treated as unset, so the dialog opens with the
                    // default from cyd.lunarcalendar.config.a_2.
                    new cyd.lunarcalendar.config.o().showDialog(InputOutputActivity.this, InputOutputActivity.DB.textSize == 1 ? cyd.lunarcalendar.config.a_2.textSize : InputOutputActivity.DB.textSize);
                    break;
                case 3:
                    // Below API 23 storage permissions are granted at install time, so the picker
                    // opens directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(InputOutputActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || InputOutputActivity.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                            // The rationale toast appears only when the system says it should. The
                            // permission request is sent in either case.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(InputOutputActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(InputOutputActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                Toast.makeText(InputOutputActivity.this, R.string.need_write_storage_for_photo, 0).show();
                            }
                            // The answer arrives in onRequestPermissionsResult under code 112,
                            // which then opens the photo picker.
                            ActivityCompat.requestPermissions(InputOutputActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
                            break;
                        } else {
                            InputOutputActivity.this.startReadPhotoIntent();
                            break;
                        }
                    } else {
                        InputOutputActivity.this.startReadPhotoIntent();
                        break;
                    }
                case 4:
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(InputOutputActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || InputOutputActivity.this.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(InputOutputActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(InputOutputActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                Toast.makeText(InputOutputActivity.this, R.string.need_write_storage_for_file, 0).show();
                            }
                            // The answer arrives in onRequestPermissionsResult under code 113,
                            // which then opens the file picker.
                            ActivityCompat.requestPermissions(InputOutputActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 113);
                            break;
                        } else {
                            InputOutputActivity.this.startReadFileIntent();
                            break;
                        }
                    } else {
                        InputOutputActivity.this.startReadFileIntent();
                        break;
                    }
                case 5:
                    InputOutputActivity.this.alimDialog = new cyd.lunarcalendar.alim.d_2();
                    String alimSound;
                    boolean isSoundOnOff;
                    boolean isVibrationOnOff;
                    int vibrationCount;
                    // -1 in both fields means the entry has no own setting, so the saved defaults
                    // are shown. If only one field is -1, the entry's values are used and that -1
                    // reads as off.
                    if (InputOutputActivity.DB.soundOnOff == -1 && InputOutputActivity.DB.vibrationOnOff == -1) {
                        cyd.lunarcalendar.alim.b_2 sPref = new cyd.lunarcalendar.alim.b_2(InputOutputActivity.this);
                        isSoundOnOff = sPref.readSoundSharedPreference();
                        alimSound = sPref.readSoundKindSharedPreference();
                        isVibrationOnOff = sPref.readVibrationSharedPreference();
                        vibrationCount = sPref.readVibrationCountSharedPreference();
                    } else {
                        isSoundOnOff = InputOutputActivity.DB.soundOnOff == 1;
                        alimSound = InputOutputActivity.DB.alimSound;
                        isVibrationOnOff = InputOutputActivity.DB.vibrationOnOff == 1;
                        vibrationCount = InputOutputActivity.DB.vibrationCount;
                    }
                    Uri ringtoneUri;
                    // "default_alim_sound" is a marker, not a URI. Any other value is parsed as a
                    // sound URI.
                    if (alimSound.equals("default_alim_sound")) {
                        // fall back to the default notification sound, then the default ringtone
                        ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(InputOutputActivity.this, 4);
                        // RingtoneManager type 4 is TYPE_ALARM and type 2 is TYPE_NOTIFICATION.
                        // The chain tries the user's alarm sound, then the default alarm URI, then
                        // the default notification URI.
                        if (ringtoneUri == null) {
                            ringtoneUri = RingtoneManager.getDefaultUri(4);
                            if (ringtoneUri == null) {
                                ringtoneUri = RingtoneManager.getDefaultUri(2);
                            }
                        }
                    } else {
                        ringtoneUri = Uri.parse(alimSound);
                    }
                    InputOutputActivity.this.alimDialog.showDialog(InputOutputActivity.this, ringtoneUri, vibrationCount, isSoundOnOff, isVibrationOnOff, true);
                    break;
            }
            // Runs for every position, including ones with no action, so the drawer always closes
            // after a tap.
            InputOutputActivity.this.mDrawerLayout.closeDrawers();
        }
    }
}
