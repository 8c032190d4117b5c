/*
 * On any broadcast it receives, enqueues a one-time WorkManager request for
 * registerNextAlarm_Widget_Worker. If WorkManager throws IllegalStateException, the failure is
 * logged as a workmanager_error event tagged with the intent's action.
 */
package cyd.lunarcalendar.alim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;

public class receiverBoot extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            OneTimeWorkRequest alimWork = new OneTimeWorkRequest.Builder(registerNextAlarm_Widget_Worker.class).build();
            WorkManager.getInstance(context).enqueue(alimWork);
        } catch (IllegalStateException e) {
            // With a null intent there is no action to tag, so nothing is logged.
            if (intent != null) {
                FirebaseAnalyticsHelper.saveLogToFirebase(context, "workmanager_error", "boot_IllegalStateException_" + intent.getAction());
            }
        }
    }
}
