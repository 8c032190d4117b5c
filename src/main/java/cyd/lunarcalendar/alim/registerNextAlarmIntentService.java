/*
 * Registers the next scheduled notification alarm from a background IntentService. Each handled
 * intent first enters the foreground with a progress notification on its own default-importance
 * channel. It then calls AlarmScheduler.setAlarm_Notification, and finally leaves the foreground
 * and removes that notification.
 */
package cyd.lunarcalendar.alim;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;

public class registerNextAlarmIntentService extends IntentService {
    /**
     * Notification id and channel are used only for the foreground progress notice;
     * registerNextAlarm_Widget_IntentService uses the same values.
     */
    final int NOTIFICATION_ID = 111;
    final String CHANNEL_ID = "lunar_alarm_channel_id";

    public registerNextAlarmIntentService() {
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
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @SuppressLint("NewApi")
    private Notification getNotification(String msg) {
        // The channel is created on every call before building, since on API 26 and later a
        // notification on a missing channel isn't shown.
        createNotificationChannel();

        Intent i = new Intent(this, LunarcalendarActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.small_flag2)
                .setContentText(msg)
                .setContentIntent(contentIntent)
                .build();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Entering the foreground comes before any scheduling. Passing STOP_FOREGROUND_REMOVE
        // afterwards takes the progress notice down once setAlarm_Notification returns.
        startForeground(NOTIFICATION_ID, getNotification("음력 달력 알람 등록 중..."));

        AlarmScheduler scheduler = new AlarmScheduler(this);
        scheduler.setAlarm_Notification(this);
        stopForeground(STOP_FOREGROUND_REMOVE);
    }
}
