/*
 * Shows a full-screen reminder for one schedule entry taken from the launching intent's dbData
 * extra, holding a partial wake lock and keeping the screen on while the alarm rings. Each user
 * exit goes through workAfterAppStop, which stops the ring, cancels the one-minute timeout and
 * releases the wake lock: the close button, back, home or recents, tapping the text to open the
 * main calendar, or answering AgainAlarmDialogFragment through setAgainAlarm or cancelAgainAlarm.
 * If nobody acts within a minute, finishRunnable reposts the reminder as a status notification and
 * finishes. isRun_workAfterAppStop lets onDestroy run the cleanup only when no other path has done
 * it.
 */
package cyd.lunarcalendar.alim;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.HomeWatcher;

import java.util.Calendar;

public class alimActivity extends FragmentActivity implements AgainAlarmDialogFragment.AgainAlarmListener {
    dbData DB = null;
    public static String defaultSoundKind;
    public static int defaultVolumeValue;
    public static boolean defaultSoundOnOff;
    public static boolean defaultRepeatSound = true;
    public static boolean defaultSpeechOnOff;
    public static boolean defaultRepeatSpeech = true;
    public static int defaultVibrationCount;
    public static boolean defaultVibrationOnOff;
    public static final String DEFAULTSOUND = "default_alim_sound";
    HomeWatcher mHomeWatcher;
    /**
     * Set at the end of onCreate and cleared at the first window focus, so the launching
     * notification is cancelled once per creation.
     */
    boolean onCreated = false;
    /**
     * True once cleanup has run or the timeout has fired, so onDestroy does not repeat it.
     */
    boolean isRun_workAfterAppStop = false;
    /**
     * Set by the HomeWatcher listener and consumed in onPause, marking that the pause came from
     * the home or recents key.
     */
    boolean onHomeOrRecentPressed = false;
    private PowerManager.WakeLock wakeLock;
    /**
     * Id of the notification that launched this screen. It is cancelled on first focus and reused
     * when the timeout reposts the reminder, so the new notification replaces any one still
     * showing under that id.
     */
    private int notificationNumber;

    /**
     * Main-looper handler that runs finishRunnable one minute after creation unless
     * workAfterAppStop removes it first.
     */
    private final Handler oneMinuteHandler = new Handler(Looper.getMainLooper());

    OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Back leaves the screen the same way the close button does, stopping the ring before
            // finishing.
            workAfterAppStop();
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the receiver's pending alarmStopRunnable, if its handler exists, leaving the end
        // of the ring to this screen's buttons and its own timeout.
        if(receiverScheduleAlarm.ringStopHandler != null)
            receiverScheduleAlarm.ringStopHandler.removeCallbacks(receiverScheduleAlarm.alarmStopRunnable);

        PowerManager powerManager = ((PowerManager)getSystemService(Context.POWER_SERVICE));
        if (powerManager != null) {
            try {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "alim:alimactivity");
                // 1분 10초
                wakeLock.acquire(1000 * 60 + 10000);
            } catch (NullPointerException | SecurityException e) {
                // If the lock cannot be created or acquired, wakeLock stays null and every later
                // release is skipped by its null check.
                wakeLock = null;
            }
        }

        AppUtils.keepScreenOn(this);
        setContentView(R.layout.schedule_alim);

        String content = "";
        String date = "";
        Intent intent = null;
        intent = getIntent();

        if(intent!=null){
            // Defaults to 0 when the extra is absent. A missing bundle or parcelable leaves DB
            // null, which shows the cannot_read_sch text with an empty date and makes the snooze
            // button only silence the alarm.
            notificationNumber = intent.getIntExtra("noti_number",0);
            Bundle bundle = intent.getExtras();
            if (bundle != null)
                DB =  bundle.getParcelable("dbData");
            else
                DB = null;
        }

        if(DB != null){
            content = getAlarmContent(DB);
            date = getAlarmDate(DB);
        }
        else{
            content = getResources().getString(R.string.cannot_read_sch);
        }

        final LinearLayout alimWrapper = findViewById(R.id.alim_wrapper);
        alimWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(alimActivity.this, LunarcalendarActivity.class);
                // Opens the calendar in a fresh task, passing the entry id under alim_db_id only
                // when DB was read.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                if (DB != null)
                    intent.putExtra("alim_db_id", DB.id);
                startActivity(intent);
                workAfterAppStop();
                finish();
            }
        });
        Button again_alarm = findViewById(R.id.again_alarm);
        again_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ring stops before the dialog appears. With no DB nothing else happens and
                // the screen stays open.
                receiverScheduleAlarm.alarmStop();
                if (DB != null) {
                    Fragment dialogFragment = AgainAlarmDialogFragment.newInstance();
                    Bundle args = new Bundle();
                    args.putParcelable("DB", DB);
                    dialogFragment.setArguments(args);
                    // commitAllowingStateLoss avoids an exception if the activity state was
                    // already saved when the click arrives.
                    getSupportFragmentManager().beginTransaction()
                            .add(dialogFragment, "ShowDialogAgainAlarm")
                            .commitAllowingStateLoss();
                }
            }
        });

        Button close_alarm = findViewById(R.id.close_alarm);
        close_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workAfterAppStop();
                finish();
            }
        });

        final TextView alimDate = findViewById(R.id.alim_date);
        alimDate.setText(date);

        final TextView txt_content = findViewById(R.id.alim_text);
        txt_content.setText(content);

        // Starts the one-minute timeout. The wake lock was acquired for 70 seconds, ten more than
        // this delay.
        oneMinuteHandler.postDelayed(finishRunnable, 1000 * 60);

        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                onHomeOrRecentPressed = true;
            }

            @Override
            public void onRecentPressed() {
                onHomeOrRecentPressed = true;
            }
        });
        // Watching must be stopped in onDestroy, which does so when mHomeWatcher exists.
        mHomeWatcher.startWatch();
        onCreated = true;
        isRun_workAfterAppStop = false;
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a home or recents press runs the cleanup here, so other pauses leave the alarm
        // ringing.
        if(onHomeOrRecentPressed){
            workAfterAppStop();
            onHomeOrRecentPressed = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Fallback for destruction that no exit path handled, so the ring and wake lock are not
        // left running.
        if(!isRun_workAfterAppStop)
            workAfterAppStop();
        super.onDestroy();
        if(mHomeWatcher != null)
            mHomeWatcher.stopWatch();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus after onCreate dismisses the notification that launched this screen, now
        // that the full reminder is visible.
        if(hasFocus && onCreated){
            onCreated = false;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationNumber);
        }
    }
    /**
     * Builds the Korean date label. Solar entries use month and day, lunar ones are prefixed with
     * 음력, and yundal adds (윤). Months are stored zero-based, hence +1: month 2, day 5 with
     * solarORlunar true gives "3월 5일 ". A null DB yields three spaces.
     */
    public static String getAlarmDate(dbData DB){
        String date ="   ";

        if(DB == null)
            return date;

        switch (DB.kind) {
            default:
                if(DB.solarORlunar)
                    date = (DB.month + 1) + "월 " + DB.day + "일 ";
                else if (DB.yundal)
                    date = "음력 " + (DB.lunarmonth + 1) + "월 " + DB.lunarday + "일(윤) ";
                else
                    date = "음력 " + (DB.lunarmonth + 1) + "월 " + DB.lunarday + "일 ";
                break;
        }
        return date;
    }

    /**
     * Kinds 9, 10 and 22 show content alone. Every other kind appends the time when hour is not
     * 25, marked 오전 when amORpm is true and 오후 otherwise, and leaves out minutes when they are
     * zero. For example, content "회의", hour 3, minute 0 and amORpm false give "회의(오후 3시)". The
     * lunar and yundal branches build the same text as the solar one.
     */
    public static String getAlarmContent(dbData DB){
        String content ="";
        if (DB == null)
            return "일정 내용을 읽지 못했습니다.";
        switch (DB.kind) {
            case 9:
            case 10:
            case 22:
                content = DB.content;
                break;
            default:
                if(DB.solarORlunar){
                    if(DB.hour != 25){
                        if(DB.minute == 0)
                            content = DB.content + "("+(DB.amORpm ? "오전 ":"오후 ")+DB.hour+"시)";
                        else
                            content = DB.content + "("+(DB.amORpm ? "오전 ":"오후 ")+DB.hour+"시 " + DB.minute+"분)";
                    }
                    else
                        content = DB.content;
                }
                else{
                    if (DB.yundal){
                        if(DB.hour != 25){
                            if(DB.minute == 0)
                                content = DB.content +"("+(DB.amORpm ? "오전 ":"오후 ")+DB.hour+"시)";
                            else
                                content = DB.content +"("+(DB.amORpm ? "오전 ":"오후 ")+DB.hour+"시 "+DB.minute+"분)";
                        }
                        else
                            content = DB.content;
                    }
                    else{
                        if(DB.hour != 25){
                            if(DB.minute == 0)
                                content = DB.content +"("+(DB.amORpm ? "오전 ":"오후 ")+DB.hour+"시)";
                            else
                                content = DB.content +"("+(DB.amORpm ? "오전 ":"오후 ")+DB.hour+"시 "+DB.minute+"분)";
                        }
                        else
                            content = DB.content;
                    }
                }
                break;
        }
        return content;
    }
    /**
     * Runs when the minute passes with no user action. It turns the reminder into a status
     * notification, then does the same stop and release as workAfterAppStop, without removing its
     * own already-fired callback.
     */
    public final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // getAlarmContent supplies its own fallback text when DB is null.
            notifyMessage(getAlarmContent(DB));
            // Set before finish so that onDestroy skips a second cleanup.
            isRun_workAfterAppStop = true;

            receiverScheduleAlarm.alarmStop();
            if(wakeLock != null && wakeLock.isHeld()){
                try {
                    wakeLock.release();
                } catch (RuntimeException ignored) { }
            }
            finish();
        }
    };

    @SuppressLint("MissingPermission")
    private void notifyMessage(String content){
        Intent notificationIntent= new Intent(this, LunarcalendarActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions, and
        // FLAG_UPDATE_CURRENT refreshes any earlier one with the same request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String channelId = "lunar_noti";
        // From Android O a notification needs a channel. Creating one that already exists under
        // this id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, channelId);

            CharSequence channelName = getString(R.string.notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel(channelId, channelName, importance);
            nm.createNotificationChannel(mChannel);
        }
        else{
            builder = new NotificationCompat.Builder(this, channelId);
            // Only builds below O set an explicit title.
            builder.setContentTitle("음력달력");
        }

        builder.setSmallIcon(R.drawable.app_status_icon_white)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        nm.notify(notificationNumber, builder.build());
    }


    @Override
    public void setAgainAlarm(int type, int day, int hour, int minute){
        int y, m, d;
        Calendar calendar = Calendar.getInstance();
        int hour_before_hour = calendar.get(Calendar.HOUR_OF_DAY);
        int hour_before_minute = calendar.get(Calendar.MINUTE);
        switch (type){
            case 1:{
                // For example, at 14:30 on 31 January with day 1, the result is 1 February, 14:30,
                // because Calendar rolls the month over.
                calendar.add(Calendar.DAY_OF_MONTH,day);
                y = calendar.get(Calendar.YEAR);
                m = calendar.get(Calendar.MONTH);
                d = calendar.get(Calendar.DAY_OF_MONTH);
                hour = hour_before_hour;
                minute = hour_before_minute;
            }
            break;
            case 2:{
                // For example, at 23:10 with hour 2, the result is 01:10 on the next day. The date
                // fields follow the rollover and the minute stays at the current value.
                calendar.add(Calendar.HOUR_OF_DAY,hour);
                y = calendar.get(Calendar.YEAR);
                m = calendar.get(Calendar.MONTH);
                d = calendar.get(Calendar.DAY_OF_MONTH);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = hour_before_minute;
            }
            break;
            case 3:{
                // The entry's solar date is used directly, or its lunar date is converted through
                // SolarLunarCalendar. Then the rule steps back day days and keeps the hour and
                // minute passed in.
                if(DB.solarORlunar)
                    calendar.set(DB.year, DB.month, DB.day);
                else{
                    int result[] = SolarLunarCalendar.searchLunarDate(this, DB.lunaryear, DB.lunarmonth, DB.lunarday, (DB.yundal ? 1:0));
                    calendar.set(SolarLunarCalendar.getSolarYear(result[0], result[1]), SolarLunarCalendar.getSolarMonth(result[0], result[1]), SolarLunarCalendar.getSolarDate(result[0], result[1]));
                }
                calendar.add(Calendar.DAY_OF_MONTH,-day);
                y = calendar.get(Calendar.YEAR);
                m = calendar.get(Calendar.MONTH);
                d = calendar.get(Calendar.DAY_OF_MONTH);
            }
            break;
            default:{
                // An unknown type still reaches the scheduling below, using year, month and day 0.
                y = 0;
                m = 0;
                d = 0;
                hour=0;
                minute=0;
            }
        }

        AlarmScheduler alarmAdapter = new AlarmScheduler(this);
        // m is zero-based, as Calendar.MONTH returns it.
        alarmAdapter.setAgainAlarmMessage(this, DB, y, m, d, hour, minute);
        alarmAdapter.deleteOldAgainAlarmMessage();

        // Records the snooze target under the entry's id. Storing the chosen type in again_alarm
        // with apply writes it asynchronously.
        ScheduleDbHelper sckeduleDB = new ScheduleDbHelper(this,"sckeduleDB.db",null,21);
        sckeduleDB.insertAgainAlarm(DB.id, y, m, d, hour, minute);
        SharedPreferences againAlarmInfo = getSharedPreferences("again_alarm", MODE_PRIVATE);
        SharedPreferences.Editor againAlarmInfo_edit = againAlarmInfo.edit();
        againAlarmInfo_edit.putInt("kind", type);
        againAlarmInfo_edit.apply();
        workAfterAppStop();
        finish();
    }
    @Override
    public void cancelAgainAlarm() {
        workAfterAppStop();
        finish();
    }
    private void workAfterAppStop(){
        // The flag is set first so onDestroy skips its fallback. Removing the callback keeps the
        // timeout from posting a notification after the user has already acted.
        isRun_workAfterAppStop = true;
        oneMinuteHandler.removeCallbacks(finishRunnable);
        receiverScheduleAlarm.alarmStop();
        // The isHeld check keeps a lock that has already been released, or has timed out after 70
        // seconds, from being released again.
        if(wakeLock !=null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
