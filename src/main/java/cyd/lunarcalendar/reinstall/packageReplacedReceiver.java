/*
 * Queues one run of registerNextAlarm_Widget_Worker with WorkManager whenever this receiver gets a
 * broadcast, so the work runs outside the short receiver callback.
 */
package cyd.lunarcalendar.reinstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cyd.lunarcalendar.alim.registerNextAlarm_Widget_Worker;
import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;

public class packageReplacedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(registerNextAlarm_Widget_Worker.class)
                    .build();
            WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);
        } catch (IllegalStateException e) {
            // WorkManager.getInstance throws IllegalStateException when WorkManager is not
            // initialised; the failure is then logged with the broadcast's action, and a null
            // intent skips the log.
            if (intent != null)
                FirebaseAnalyticsHelper.saveLogToFirebase(context, "workmanager_error", "IllegalStateException_" + intent.getAction());
        }
    }
}
