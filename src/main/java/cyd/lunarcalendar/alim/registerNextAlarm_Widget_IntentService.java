/*
 * Foreground IntentService that refreshes widget and alarm scheduling. It shows a progress
 * notification, asks AlarmScheduler to set tomorrow's widget alarm, the next notification alarm
 * and all follow-up alarms, then removes the notification. It shares its channel id and
 * notification id with registerNextAlarmIntentService, so both post into one channel and one
 * notification slot.
 */
package cyd.lunarcalendar.alim;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;

public class registerNextAlarm_Widget_IntentService extends IntentService {
    final int NOTIFICATION_ID = 111;
    final String CHANNEL_ID = "lunar_alarm_channel_id";

    public registerNextAlarm_Widget_IntentService() {
        super("alimIntentService");
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "알람 등록",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            if(manager != null) manager.createNotificationChannel(serviceChannel);
        }
    }

    private Notification getNotification() {
        createNotificationChannel();

        Intent i = new Intent(this, LunarcalendarActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.small_flag2)
                .setContentText("음력 달력 알람 등록 중...")
                .setContentIntent(contentIntent)
                .build();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();

        // Foreground state is entered before the scheduling calls, which run in order: the widget
        // alarm first, then the next notification alarm, then every follow-up alarm.
        startForeground(NOTIFICATION_ID, getNotification());

        // A SecurityException from any of the three calls skips the remaining ones and is ignored,
        // so the service still leaves the foreground below.
        try {
            AlarmScheduler.setWidgetAlarm_tomorrow(context);

            AlarmScheduler scheduler = new AlarmScheduler(context);
            scheduler.setAlarm_Notification(context);
            scheduler.setAllAgainAlarmMessage();
        } catch (SecurityException e) {
        }

        stopForeground(STOP_FOREGROUND_REMOVE);
    }
}
