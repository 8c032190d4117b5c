/*
 * WorkManager job that registers the next notification alarm through AlarmScheduler with the
 * application context and always reports success; receiverScheduleAlarm enqueues it after each
 * alarm.
 */
package cyd.lunarcalendar.alim;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class registerNextAlarmWorker extends Worker {

    public registerNextAlarmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    @NonNull
    public Result doWork() {
        Context context = getApplicationContext();

        AlarmScheduler scheduler = new AlarmScheduler(context);
        scheduler.setAlarm_Notification(context);

        return Result.success();
    }
}
