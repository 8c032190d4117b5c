/*
 * Helpers shared by the alarm tests build a schedule entry whose alarm falls one day before it.
 * They save it through ScheduleDbHelper as the editor does, then read or fire what ended up in the
 * AlarmManager shadow. start must run first in each test: it gives the app its own data folder,
 * makes background work and WorkManager run inline, and grants notification permission. After
 * that, a save followed by TestSupport.settle leaves its alarm visible at once.
 */
package cyd.lunarcalendar.alim;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;

/** Shared by the alarm tests: an entry with an alarm, and the alarm going off. */
public final class AlarmTestSupport {
    private AlarmTestSupport() {
    }

    /** The app as an alarm finds it: notifications allowed, WorkManager started. */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.ownDataFolder(app);
        TestSupport.backgroundInline();
        TestSupport.workManagerInline(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return app;
    }

    public static ShadowAlarmManager alarms(Context context) {
        // Every alarm the app sets goes through this AlarmManager, so its shadow lists them all.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarms set, as trigger seconds by receiver class name and request code. */
    public static Map<String, Long> alarmsSet(Context context) {
        Map<String, Long> set = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(context).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The key joins receiver class name and request code; a receiverScheduleAlarm alarm
            // for entry 5 ends in "5". Two alarms with the same key keep only the last one read.
            // Milliseconds are dropped so values compare with second-exact expectations.
            set.put(intent.getComponent().getClassName() + intent.getIntExtra("REQUEST CODE", 0), alarm.getTriggerAtMs() / 1000);
        }
        return set;
    }

    /** A 09:00 entry two days ahead with its alarm one day before at 08:00. */
    public static dbData entryWithAlarm(String content) {
        Calendar date = Calendar.getInstance();
        // Two days ahead keeps the alarm, which falls a day before the entry at 08:00, in the
        // future whatever the time of day now.
        date.add(Calendar.DATE, 2);
        dbData d = new dbData();
        d.kind = CalendarData.SCHEDULE;
        d.solarORlunar = true;
        d.year = date.get(Calendar.YEAR);
        d.month = date.get(Calendar.MONTH);
        d.day = date.get(Calendar.DATE);
        d.amORpm = true;
        d.hour = 9;
        d.content = content;
        d.endYear = 9999;
        // alarmCount 1 with alarmDay 1 and alarmHour 8 gives a single alarm at 08:00 the day
        // before. Hour 9 with amORpm true is the morning time that appears in the expected
        // notification texts.
        d.alarmCount = 1;
        d.alarmDay = 1;
        d.alarmHour = 8;
        return d;
    }

    /** Saves the entry as the editor saves it. */
    public static dbData save(Context context, dbData d) {
        new ScheduleDbHelper(context, "sckeduleDB.db", null, 21).accessScheduleAndSetAlarm(context, 0, d);
        // Settled so the alarm the save sets exists before the caller looks for it.
        TestSupport.settle();
        return d;
    }

    /** Fires the next alarm as AlarmManager does and returns the notification it posts. */
    public static dbData saveEntryWithAlarm(Context context, String content) {
        return save(context, entryWithAlarm(content));
    }

    public static Notification fireNextAlarm(Context context) throws Exception {
        receiverScheduleAlarm.alarmStop(); // sound, vibration and speech are process-wide: none left from an earlier test
        // getNextScheduledAlarm takes the earliest alarm off the shadow's list, so afterwards only
        // alarms set later remain. Sending its PendingIntent delivers the broadcast as the system
        // would.
        alarms(context).getNextScheduledAlarm().operation.send();
        TestSupport.settle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification posted is returned.
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
