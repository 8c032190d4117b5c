/*
 * Tests the day-change alarm that placing a widget arms. dayChangeAlarm finds it among the shadow
 * AlarmManager's scheduled alarms by the receiver class its PendingIntent targets, and fails if it
 * is absent. In the first test the alarm is due tomorrow at 00:01. Firing it while the stored
 * widget date is still today rearms it about one hour later. In the second test the stored date is
 * set to yesterday first, so the same firing counts as a new day. The widget is redrawn with
 * today's schedule, the alarm is rearmed for tomorrow at 00:01, and the stored date becomes today.
 */
package app.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;

/** The day change: the alarm that AlarmScheduler.setWidgetAlarm_tomorrow arms when a widget is placed. */
@RunWith(RobolectricTestRunner.class)
public class receiverChangeDayWidgetTest {
    /**
     * One hour in milliseconds, 3,600,000; the L suffix makes the product a long.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private static ShadowAlarmManager alarms() {
        return shadowOf(WidgetHost.context().getSystemService(AlarmManager.class));
    }

    private static ScheduledAlarm dayChangeAlarm() {
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // getSavedIntent is the Intent wrapped in the alarm's PendingIntent, matched by its
            // target class name.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiverChangeDayWidget.class.getName())) {
                return alarm;
            }
        }
        throw new AssertionError("no day-change alarm");
    }

    private static long tomorrowAtOneMinutePastMidnight() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The time is rebuilt from the date fields rather than by adding to now, so seconds and
        // milliseconds are zero. For example, at 15:42:10 on the 3rd it gives the 4th at
        // 00:01:00.000. add(DATE, 1) carries over month and year ends, so Dec 31 gives Jan 1.
        return new GregorianCalendar(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE), 0, 1).getTimeInMillis();
    }

    @Test
    public void placingArmsTomorrowAndAnAlarmOnTheSameDayRearmsAnHourLater() {
        WidgetHost.place(LunarFourOneWidgetProvider.class, R.layout.widget41, 300, 80);
        ScheduledAlarm armed = dayChangeAlarm();
        assertEquals(tomorrowAtOneMinutePastMidnight(), armed.triggerAtTime);

        // before is read before firing, so the rearmed time must fall in [before + HOUR, now +
        // HOUR] whatever instant the receiver read its own clock.
        long before = System.currentTimeMillis();
        alarms().fireAlarm(armed);
        TestSupport.settle();
        long rearmed = dayChangeAlarm().triggerAtTime;
        assertTrue(rearmed >= before + HOUR && rearmed <= System.currentTimeMillis() + HOUR);
    }

    @Test
    public void aNewDayRedrawsTheWidgetsAndArmsTomorrow() {
        int id = WidgetHost.place(LunarFourOneWidgetProvider.class, R.layout.widget41, 300, 80);
        WidgetHost.scheduleToday("치과 예약");
        // The widget was last drawn yesterday.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The widget's last-drawn date is moved to yesterday; the month is passed zero-based, as
        // Calendar gives it.
        new WidgetPreferences(WidgetHost.context()).saveWidgetDate_all(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));

        alarms().fireAlarm(dayChangeAlarm());
        TestSupport.settle();
        TextView firstEntry = WidgetHost.view(id).findViewById(R.id.contenttxt1);
        assertTrue(firstEntry.getText().toString().startsWith("치과 예약"));
        assertEquals(tomorrowAtOneMinutePastMidnight(), dayChangeAlarm().triggerAtTime);
        // The stored widget date is compared with today's day of the month.
        assertEquals(Calendar.getInstance().get(Calendar.DATE), new WidgetPreferences(WidgetHost.context()).readWidgetDate_all());
    }
}
