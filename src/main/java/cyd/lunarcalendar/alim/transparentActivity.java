/*
 * Transparent host activity launched from the alarm notification's follow-up action. On creation
 * it cancels the pending auto-stop, stops the ringing, re-registers the next alarm, cancels the
 * notification, loads the schedule record by id and shows AgainAlarmDialogFragment over itself.
 * The dialog reports back through setAgainAlarm or cancelAgainAlarm, and both finish the activity.
 * setAgainAlarm turns the chosen option into a date and time, schedules the follow-up alarm,
 * stores it in the database and remembers the chosen kind.
 */
package cyd.lunarcalendar.alim;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.dbData;

import java.util.Calendar;

public class transparentActivity extends FragmentActivity implements AgainAlarmDialogFragment.AgainAlarmListener {
    /**
     * Both fields are filled in onCreate only when a record id other than -1 is present;
     * setAgainAlarm depends on both.
     */
    dbData scheduleData;
    ScheduleDbHelper scheduleDB;

    /**
     * Kind 1 schedules dday days from now at the current time, and kind 2 schedules hour hours
     * from now, keeping the current minute. Kind 3 schedules dday days before the record's own
     * date at the given hour and minute. Month values are Calendar's zero-based months.
     */
    @Override
    public void setAgainAlarm(int kind, int dday, int hour, int min) {
        int AlarmYear = 0;
        int AlarmMonth = 0;
        int AlarmDay = 0;
        int AlarmHour = 0;
        int AlarmMin = 0;

        Calendar calendar = Calendar.getInstance();

        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMin = calendar.get(Calendar.MINUTE);
        switch (kind) {
            case 1:
                calendar.add(Calendar.DATE, dday);
                AlarmYear = calendar.get(Calendar.YEAR);
                AlarmMonth = calendar.get(Calendar.MONTH);
                AlarmDay = calendar.get(Calendar.DAY_OF_MONTH);
                AlarmHour = nowHour;
                AlarmMin = nowMin;
                break;

            case 2:
                // Adding hours can roll the date: at 22:40 with hour 3, the result is the next day
                // at 01:40.
                calendar.add(Calendar.HOUR_OF_DAY, hour);

                AlarmYear = calendar.get(Calendar.YEAR);
                AlarmMonth = calendar.get(Calendar.MONTH);
                AlarmDay = calendar.get(Calendar.DAY_OF_MONTH);

                AlarmHour = calendar.get(Calendar.HOUR_OF_DAY);
                AlarmMin = nowMin;
                break;

            case 3:
                // Solar records use their stored date, while lunar records are first converted to
                // a solar date, passing the leap-month flag. Only the date fields matter here,
                // because hour and minute come from the arguments.
                if (scheduleData.solarORlunar) {
                    calendar.set(scheduleData.year, scheduleData.month, scheduleData.day);
                } else {
                    int[] LunarSolar = SolarLunarCalendar.searchLunarDate(this, scheduleData.lunaryear, scheduleData.lunarmonth, scheduleData.lunarday, scheduleData.yundal ? 1 : 0);
                    calendar.set(SolarLunarCalendar.getSolarYear(LunarSolar[0], LunarSolar[1]),
                            SolarLunarCalendar.getSolarMonth(LunarSolar[0], LunarSolar[1]),
                            SolarLunarCalendar.getSolarDate(LunarSolar[0], LunarSolar[1]));
                }

                calendar.add(Calendar.DATE, -dday);

                AlarmYear = calendar.get(Calendar.YEAR);
                AlarmMonth = calendar.get(Calendar.MONTH);
                AlarmDay = calendar.get(Calendar.DAY_OF_MONTH);

                AlarmHour = hour;
                AlarmMin = min;
                break;
        }
        // The new alarm is set, older follow-up alarms are pruned, and the new one is saved to the
        // database under the record id.
        AlarmScheduler scheduler = new AlarmScheduler(this);
        scheduler.setAgainAlarmMessage(this, scheduleData, AlarmYear, AlarmMonth, AlarmDay, AlarmHour, AlarmMin);
        scheduler.deleteOldAgainAlarmMessage();
        scheduleDB.insertAgainAlarm(scheduleData.id, AlarmYear, AlarmMonth, AlarmDay, AlarmHour, AlarmMin);

        // The chosen kind is kept in the again_alarm preferences.
        SharedPreferences sharedPref = getSharedPreferences("again_alarm", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("kind", kind);
        editor.apply();


        finish();
    }

    @Override
    public void cancelAgainAlarm() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transparent_layout);

        // The pending 60-second stop is removed before stopping now, so it can't fire later
        // against a newer alarm.
        Handler ringStopHandler = receiverScheduleAlarm.ringStopHandler;
        if (ringStopHandler != null) {
            ringStopHandler.removeCallbacks(receiverScheduleAlarm.alarmStopRunnable);
        }
        receiverScheduleAlarm.alarmStop();

        // The next upcoming alarm is registered again here.
        AlarmScheduler scheduler = new AlarmScheduler(this);
        scheduler.setAlarm_Notification(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The notification id comes from the intent; without the extra, id 0 is cancelled.
            int notifyNotificationNumber = intent.getIntExtra("noti_number", 0);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notifyNotificationNumber);
        }

        int dbId = -1;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dbId = extras.getInt("alim_db_id");
        } else {
            Toast.makeText(this, R.string.haveNotAlimData, Toast.LENGTH_SHORT).show();
            finish();
        }

        if (dbId != -1) {
            scheduleDB = new ScheduleDbHelper(this, "sckeduleDB.db", null, 21);
            scheduleData = scheduleDB.readDBFromID(dbId);

            // The dialog receives the record under the key DB. commitAllowingStateLoss lets the
            // transaction go ahead even if the activity's state was already saved.
            Fragment dialog = AgainAlarmDialogFragment.newInstance();
            Bundle args = new Bundle();
            args.putParcelable("DB", scheduleData);
            dialog.setArguments(args);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialog, "ShowDialogAgainAlarm")
                    .commitAllowingStateLoss();
        } else {
            Toast.makeText(this, R.string.haveNotAlimData, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
