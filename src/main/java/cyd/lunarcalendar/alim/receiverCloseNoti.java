/*
 * Stops the alarm from its notification. It cancels the pending alarmStopRunnable on the shared
 * handler, calls receiverScheduleAlarm.alarmStop, and removes the notification whose id is in the
 * noti_number extra, defaulting to 0.
 */
package cyd.lunarcalendar.alim;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class receiverCloseNoti extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent inIntent) {
        if(receiverScheduleAlarm.ringStopHandler != null) {
            receiverScheduleAlarm.ringStopHandler.removeCallbacks(receiverScheduleAlarm.alarmStopRunnable);
        }
        receiverScheduleAlarm.alarmStop();
        if (inIntent != null) {
            int notiNumber = inIntent.getIntExtra("noti_number", 0);
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notiNumber);
        }
    }
}
