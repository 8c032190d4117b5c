/*
 * Reproduces a reboot. An entry alarm, a pending snooze and an already-past snooze are stored,
 * every alarm is cleared, and ACTION_BOOT_COMPLETED is broadcast. The boot receiver must then set
 * the entry alarm at its old time, the future snooze, and the widget's day-change alarm. It must
 * also delete the past snooze row.
 */
package cyd.lunarcalendar.alim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import app.lunarcalendar.widget.receiverChangeDayWidget;

/** After a reboot the system has no alarms of the app: the boot broadcast sets them again. */
@RunWith(RobolectricTestRunner.class)
public class receiverBootTest {

    @Test
    public void bootSetsTheEntryAlarmsSnoozesAndDayChangeAgain() {
        Application app = AlarmTestSupport.start();
        dbData entry = AlarmTestSupport.saveEntryWithAlarm(app, "치과 예약");
        // Recorded before clearing so the alarm set after boot can be compared with it.
        long entryAlarm = AlarmTestSupport.alarmsSet(app).get(receiverScheduleAlarm.class.getName() + entry.id);
        dbData snoozed = AlarmTestSupport.entryWithAlarm("약 먹기");
        // With alarmCount 0 this entry sets no alarm of its own, so any alarm under its id after
        // boot comes from the snooze.
        snoozed.alarmCount = 0;
        AlarmTestSupport.save(app, snoozed);
        Calendar snooze = Calendar.getInstance();
        snooze.add(Calendar.HOUR_OF_DAY, 3);
        ScheduleDbHelper db = new ScheduleDbHelper(app, "sckeduleDB.db", null, 21);
        db.insertAgainAlarm(snoozed.id, snooze.get(Calendar.YEAR), snooze.get(Calendar.MONTH), snooze.get(Calendar.DATE),
                snooze.get(Calendar.HOUR_OF_DAY), snooze.get(Calendar.MINUTE));
        // A snooze in 2020 is already past and must not be set again.
        db.insertAgainAlarm(snoozed.id, 2020, 0, 1, 8, 0);
        AlarmScheduler.cancelAlarmMessage(app, entry.id);
        // Inserting snooze rows sets no alarm, so cancelling the entry alarm leaves none.
        assertTrue(AlarmTestSupport.alarmsSet(app).isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.settle();

        Map<String, Long> set = AlarmTestSupport.alarmsSet(app);
        // Three alarms: the entry, the future snooze and the day change.
        assertEquals(3, set.size());
        assertEquals(entryAlarm, (long) set.get(receiverScheduleAlarm.class.getName() + entry.id));
        // A snooze stores only hour and minute, so seconds are zeroed here; milliseconds go in the
        // division.
        snooze.set(Calendar.SECOND, 0);
        assertEquals(snooze.getTimeInMillis() / 1000, (long) set.get(receiverScheduleAlarm.class.getName() + snoozed.id));
        Calendar dayChange = Calendar.getInstance();
        dayChange.add(Calendar.DATE, 1);
        // The day-change alarm is expected at 00:01 tomorrow under request code 0; run on the
        // 10th, that is 00:01 on the 11th.
        dayChange.set(dayChange.get(Calendar.YEAR), dayChange.get(Calendar.MONTH), dayChange.get(Calendar.DATE), 0, 1, 0);
        assertEquals(dayChange.getTimeInMillis() / 1000, (long) set.get(receiverChangeDayWidget.class.getName() + 0));
        // The snooze that had passed is dropped.
        assertEquals(1, DatabaseUtils.queryNumEntries(ScheduleDbHelper.sqLiteDatabase, "again_alarm"));
    }
}
