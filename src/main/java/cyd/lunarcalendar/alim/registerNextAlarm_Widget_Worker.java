/*
 * WorkManager counterpart of the widget IntentService. It sets tomorrow's widget alarm, the next
 * notification alarm and all follow-up alarms in that order, stops silently at a
 * SecurityException, and always returns success.
 */
package cyd.lunarcalendar.alim;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class registerNextAlarm_Widget_Worker extends Worker {

    public registerNextAlarm_Widget_Worker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    @NonNull
    public Result doWork() {
        Context context = getApplicationContext();

        try {
            AlarmScheduler.setWidgetAlarm_tomorrow(context);

            AlarmScheduler scheduler = new AlarmScheduler(context);
            scheduler.setAlarm_Notification(context);
            scheduler.setAllAgainAlarmMessage();
        } catch (SecurityException e) {
        }

        return Result.success();
    }
}
