/*
 * Drives a snooze from start to end in the state of a fresh process. An entry with an alarm is
 * saved, its alarm fires a notification, and the activity is launched from the intent saved in
 * that notification's first action. The test then checks three things: the notification is gone,
 * and the snooze dialog tagged "ShowDialogAgainAlarm" got colours that are not transparent.
 * Choosing alarm_rb_2 and then OK must leave exactly one alarm one hour ahead and finish the
 * screen.
 */
package cyd.lunarcalendar.alim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.config.CalendarSettings;

/** Snooze from the notification's action, with no screen of the app opened before. */
@RunWith(RobolectricTestRunner.class)
public class transparentActivityTest {

    @Test
    public void notificationSnoozeSetsTheAlarmAgainHoursLater() throws Exception {
        Application app = AlarmTestSupport.start();
        CalendarSettings.topTextColor = 0; // as in a new process: no screen has loaded the settings
        AlarmTestSupport.saveEntryWithAlarm(app, "치과 예약");
        Notification n = AlarmTestSupport.fireNextAlarm(app);
        // Launches the activity with the very intent the notification action would deliver, so no
        // other screen of the app runs first.
        transparentActivity screen = Robolectric.buildActivity(transparentActivity.class,
                shadowOf(n.actions[0].actionIntent).getSavedIntent()).setup().get();
        TestSupport.settle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Opening from the action is expected to have cancelled the notification posted under
        // FIRST_NOTIFICATION_NUMBER.
        assertNull(shadowOf(manager).getNotification(receiverScheduleAlarm.FIRST_NOTIFICATION_NUMBER));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShowDialogAgainAlarm");
        // The dialog's colours come from the settings even though the main screen never loaded them.
        assertNotEquals(0, Color.alpha(((TextView) dialog.getDialog().findViewById(R.id.alarm_title)).getCurrentTextColor()));
        dialog.getDialog().findViewById(R.id.alarm_rb_2).performClick();
        // The clock is read on both sides of the OK click, so the check still passes if the minute
        // turns during it: clicked at 10:59:59.9 and done at 11:00:00.1, either 11:59 or 12:00 is
        // accepted.
        Calendar before = Calendar.getInstance();
        dialog.getDialog().findViewById(R.id.again_alarm_ok_button).performClick();
        Calendar after = Calendar.getInstance();

        assertEquals(1, AlarmTestSupport.alarms(app).getScheduledAlarms().size());
        // The trigger time and both bounds are cut to whole minutes before comparing, so seconds
        // never decide the result.
        long minute = AlarmTestSupport.alarms(app).peekNextScheduledAlarm().getTriggerAtMs() / 60000;
        before.add(Calendar.HOUR_OF_DAY, 1);
        after.add(Calendar.HOUR_OF_DAY, 1);
        assertTrue(minute == before.getTimeInMillis() / 60000 || minute == after.getTimeInMillis() / 60000);
        assertTrue(screen.isFinishing());
    }
}
