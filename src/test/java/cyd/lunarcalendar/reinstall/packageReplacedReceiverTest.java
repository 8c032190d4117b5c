/*
 * Checks that the package-replaced broadcast sets alarms again. An entry's alarm is set, its
 * trigger time noted, and the alarm cancelled. After the broadcast, the entry's alarm must be back
 * at the same time, and the widget's day-change alarm must be set as well.
 */
package cyd.lunarcalendar.reinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import app.lunarcalendar.widget.receiverChangeDayWidget;
import cyd.lunarcalendar.alim.AlarmScheduler;
import cyd.lunarcalendar.alim.AlarmTestSupport;
import cyd.lunarcalendar.alim.receiverScheduleAlarm;

/** An update of the app drops its alarms: the package-replaced broadcast sets them again. */
@RunWith(RobolectricTestRunner.class)
public class packageReplacedReceiverTest {

    @Test
    public void reinstallSetsTheAlarmsAgain() {
        Application app = AlarmTestSupport.start();
        dbData entry = AlarmTestSupport.saveEntryWithAlarm(app, "치과 예약");
        // Alarms are keyed by the receiver's class name joined with an id, here the entry's.
        String entryAlarm = receiverScheduleAlarm.class.getName() + entry.id;
        long time = AlarmTestSupport.alarmsSet(app).get(entryAlarm);
        AlarmScheduler.cancelAlarmMessage(app, entry.id);
        // Once the entry's alarm is cancelled no alarm remains, so whatever appears after the
        // broadcast was set by it.
        assertTrue(AlarmTestSupport.alarmsSet(app).isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        TestSupport.settle();

        assertEquals(time, (long) AlarmTestSupport.alarmsSet(app).get(entryAlarm));
        // The widget's day-change alarm is expected under id 0.
        assertTrue(AlarmTestSupport.alarmsSet(app).containsKey(receiverChangeDayWidget.class.getName() + 0));
    }
}
