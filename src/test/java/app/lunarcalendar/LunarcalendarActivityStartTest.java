/*
 * Checks with Robolectric what the main activity does as it starts. When a password is switched on
 * and saved, it first starts a lock screen for a result. Then it shows permission dialog fragments
 * one at a time, each found by its tag. Each scenario starts a fresh activity with start(), clicks
 * dialog buttons with press() and reads the remaining dialogs with dialogs(). Preference files and
 * the files folder decide which path a start takes.
 */
package app.lunarcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

import cyd.lunarcalendar.password.lockActivity;

/** What the main screen does as it starts: the lock and the permission dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class LunarcalendarActivityStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LunarcalendarActivity start() {
        // setup() carries the activity through create, start, resume and visible before settle
        // runs, so the checks see the state after startup.
        LunarcalendarActivity activity = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static String dialogs(LunarcalendarActivity activity) {
        StringBuilder tags = new StringBuilder();
        // Joins every fragment's tag with spaces, so an empty string means no dialog fragment is
        // present and two at once show as two tags.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) tags.append(f.getTag()).append(' ');
        return tags.toString().trim();
    }

    private static void press(LunarcalendarActivity activity, String dialog, int button) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialog)).getDialog().findViewById(button).performClick();
        TestSupport.settle();
    }

    @Test
    public void lockScreenComesFirstWhenAPasswordIsSet() throws Exception {
        // Both the switch and the password file are set up. The last part shows that, with the
        // switch still on, deleting the file is enough to skip the lock.
        app.getSharedPreferences("password", 0).edit().putBoolean("OnOff", true).commit();
        assertTrue(new File(app.getFilesDir(), "password.txt").createNewFile());

        LunarcalendarActivity unlocked = start();
        Intent lock = shadowOf(unlocked).getNextStartedActivityForResult().intent;
        assertEquals(lockActivity.class.getName(), lock.getComponent().getClassName());
        // No permission dialog appears until the lock screen answers.
        assertEquals("", dialogs(unlocked));
        shadowOf(unlocked).receiveResult(lock, Activity.RESULT_OK, new Intent().putExtra("lock", true));
        TestSupport.settle();
        assertFalse(unlocked.isFinishing());
        assertEquals("showDialogNotification", dialogs(unlocked));

        // Cancel on the lock screen quits.
        LunarcalendarActivity cancelled = start();
        lock = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        shadowOf(cancelled).receiveResult(lock, Activity.RESULT_OK, new Intent().putExtra("lock", false));
        // A false lock extra finishes the activity; no settle is needed to see it.
        assertTrue(cancelled.isFinishing());

        // The lock is on but no password was ever made: no lock screen.
        assertTrue(new File(app.getFilesDir(), "password.txt").delete());
        assertNull(shadowOf(start()).getNextStartedActivityForResult());
    }

    @Test
    public void missingPermissionsAskInTurnAndLeadToTheirSettings() {
        LunarcalendarActivity activity = start();
        assertEquals("showDialogNotification", dialogs(activity));
        press(activity, "showDialogNotification", R.id.setting_button);
        // While no rationale is due, the setting button requests the permission itself, and a
        // denial moves on to the next dialog.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_DENIED});
        TestSupport.settle();

        assertEquals("showDialogExactAlarm", dialogs(activity));
        // Clears earlier started intents so getNextStartedActivity returns the one this press
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        press(activity, "showDialogExactAlarm", R.id.exact_alarm_setting_button);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

        assertEquals("showDialogFullScreen", dialogs(activity));
        press(activity, "showDialogFullScreen", R.id.setting_button);
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("", dialogs(activity));

        // Turned down before: the notification settings open instead of asking again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        activity = start();
        press(activity, "showDialogNotification", R.id.setting_button);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("showDialogExactAlarm", dialogs(activity));
    }

    @Test
    public void noPermissionDialogWhenGrantedOrTurnedOffForGood() {
        LunarcalendarActivity activity = start();
        // The notification dialog closes on its opt-out button alone, while the other two need the
        // check box and then the close button.
        press(activity, "showDialogNotification", R.id.not_use_alim_button);
        press(activity, "showDialogExactAlarm", R.id.not_use_chk);
        press(activity, "showDialogExactAlarm", R.id.detail_close_button);
        press(activity, "showDialogFullScreen", R.id.not_use_full_screen_chk);
        press(activity, "showDialogFullScreen", R.id.detail_close_button);
        assertEquals("", dialogs(activity));

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With the permission granted and both other dialogs turned off, a new start shows
        // nothing.
        assertEquals("", dialogs(start()));

        // Clearing the exact_alarm preferences brings back only the exact alarm dialog, so its
        // opt-out lives there and the full-screen choice survives.
        app.getSharedPreferences("exact_alarm", 0).edit().clear().commit();
        assertEquals("showDialogExactAlarm", dialogs(start()));
        // Once exact alarms can be scheduled, that dialog stays away even without the stored
        // opt-out.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertEquals("", dialogs(start()));
    }
}
