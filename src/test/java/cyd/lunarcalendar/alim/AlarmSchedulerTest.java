/*
 * Checks that saving a schedule entry through ScheduleDbHelper leaves exactly the AlarmManager
 * alarm expected for it. By default that is an inexact alarm allowed while idle; once exact alarms
 * are allowed and the entry is saved again, it becomes an alarm-clock alarm. Past alarm times and
 * memo entries must leave nothing scheduled. Each test starts from AlarmTestSupport.start, so the
 * alarm shadow can be read right after a save.
 */
package cyd.lunarcalendar.alim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;

/** Saving an entry with an alarm sets the AlarmManager alarm that will fire it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private Application app;

    @Before
    public void setUp() {
        app = AlarmTestSupport.start();
    }

    @Test
    public void savingAnEntryWithAnAlarmSetsItAtTheAlarmTime() {
        dbData d = AlarmTestSupport.saveEntryWithAlarm(app, "치과 예약");

        ShadowAlarmManager.ScheduledAlarm alarm = AlarmTestSupport.alarms(app).peekNextScheduledAlarm();
        Calendar expected = Calendar.getInstance();
        // The entry is two days ahead at 09:00 with alarmDay 1 and alarmHour 8, so the alarm is at
        // 08:00 the day before. For example, run on the 10th, the entry is on the 12th and the
        // alarm at 08:00 on the 11th. set keeps the current milliseconds, so both sides are cut to
        // whole seconds.
        expected.set(d.year, d.month, d.day, 8, 0, 0);
        expected.add(Calendar.DATE, -1);
        assertEquals(expected.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(receiverScheduleAlarm.class.getName(), intent.getComponent().getClassName());
        // The broadcast targets receiverScheduleAlarm and carries the entry id as its request
        // code.
        assertEquals(d.id, intent.getIntExtra("REQUEST CODE", 0));
        // Without the exact-alarm permission the alarm still comes, inexact.
        assertNull(alarm.getAlarmClockInfo());
        assertTrue(alarm.isAllowWhileIdle());

        // From here exact alarms are allowed, and the same entry is saved again with changed
        // content.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        d.content = "치과 예약 (변경)";
        // Saving again with 2 must replace the entry's alarm rather than add a second one. With
        // the permission now granted it becomes an alarm-clock alarm at the same trigger time.
        new ScheduleDbHelper(app, "sckeduleDB.db", null, 21).accessScheduleAndSetAlarm(app, 2, d);
        TestSupport.settle();
        assertEquals(1, AlarmTestSupport.alarms(app).getScheduledAlarms().size());
        alarm = AlarmTestSupport.alarms(app).peekNextScheduledAlarm();
        assertNotNull(alarm.getAlarmClockInfo());
        assertEquals(expected.getTimeInMillis() / 1000, alarm.getAlarmClockInfo().getTriggerTime() / 1000);
    }

    @Test
    public void pastAlarmTimesAndMemosSetNoAlarm() {
        dbData past = AlarmTestSupport.entryWithAlarm("지난 일정");
        // A year back puts the alarm time in the past.
        past.year -= 1;
        AlarmTestSupport.save(app, past);
        dbData memo = AlarmTestSupport.entryWithAlarm("메모");
        memo.kind = CalendarData.MEMO;
        AlarmTestSupport.save(app, memo);
        // Calling setAlarm_Notification again after both saves must still leave no alarm.
        new AlarmScheduler(app).setAlarm_Notification(app);
        TestSupport.settle();

        assertTrue(AlarmTestSupport.alarms(app).getScheduledAlarms().isEmpty());
    }
}
