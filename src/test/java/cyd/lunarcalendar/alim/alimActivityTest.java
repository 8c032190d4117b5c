/*
 * Drives the full-screen alarm screen, alimActivity, the way a notification opens it. Each test
 * saves an entry with an alarm, fires it, and starts the activity from the posted notification's
 * saved full-screen intent, so the screen gets exactly the extras the receiver put there. The
 * tests cover what the screen shows, closing it, tapping through to the main screen, and the
 * one-minute timeout. They also cover snoozing through its dialog, and how starting
 * LunarcalendarActivity loads stored alarm defaults into alimActivity's static fields.
 */
package cyd.lunarcalendar.alim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;

/** The full-screen alarm an entry's notification opens, its snooze, and the defaults it keeps. */
@RunWith(RobolectricTestRunner.class)
public class alimActivityTest {
    private Application app;
    private dbData entry;
    private alimActivity screen;

    @Before
    public void setUp() throws Exception {
        app = AlarmTestSupport.start();
        entry = AlarmTestSupport.saveEntryWithAlarm(app, "치과 예약");
        Notification n = AlarmTestSupport.fireNextAlarm(app);
        // setup runs create, start and resume, so the screen is showing when each test begins.
        screen = Robolectric.buildActivity(alimActivity.class, shadowOf(n.fullScreenIntent).getSavedIntent()).setup().get();
    }

    @Test
    public void fullScreenAlarmShowsTheEntryAndCloses() {
        assertEquals(alimActivity.getAlarmDate(entry), ((TextView) screen.findViewById(R.id.alim_date)).getText().toString());
        // The text is the entry content followed by its time in parentheses.
        assertEquals("치과 예약(오전 9시)", ((TextView) screen.findViewById(R.id.alim_text)).getText().toString());

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        screen.findViewById(R.id.close_alarm).performClick();
        // Closing must stop the vibration that began when the alarm fired, not only finish the
        // screen.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingTheAlarmOpensTheAppAtTheEntry() {
        screen.findViewById(R.id.alim_wrapper).performClick();

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(LunarcalendarActivity.class.getName(), opened.getComponent().getClassName());
        // The main screen is told which entry to show by its id under "alim_db_id".
        assertEquals(entry.id, opened.getIntExtra("alim_db_id", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void untouchedForAMinuteItLeavesANotificationAndCloses() {
        // Sixty seconds on the main looper runs the screen's timeout without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        assertTrue(screen.isFinishing());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The timed-out screen posts under FIRST_NOTIFICATION_NUMBER, the same id the firing
        // notification used. It uses channel lunar_noti instead of alim_noti, so it takes that
        // notification's place.
        Notification n = shadowOf(manager).getNotification(receiverScheduleAlarm.FIRST_NOTIFICATION_NUMBER);
        assertEquals("lunar_noti", n.getChannelId());
        assertEquals("치과 예약(오전 9시)", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void snoozeSetsTheAlarmAgainDaysLater() {
        screen.findViewById(R.id.again_alarm).performClick();
        // Settled so the dialog the button shows is attached before it is looked up by its tag.
        TestSupport.settle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShowDialogAgainAlarm");
        // A single press of day_after_plus before OK is expected to give a snooze two days later.
        dialog.getDialog().findViewById(R.id.day_after_plus).performClick();
        Calendar before = Calendar.getInstance();
        dialog.getDialog().findViewById(R.id.again_alarm_ok_button).performClick();
        // before and after bracket the OK press, and the trigger may match either one to the
        // minute. That way a minute boundary crossed during the press cannot fail the check.
        Calendar after = Calendar.getInstance();

        long minute = AlarmTestSupport.alarms(app).peekNextScheduledAlarm().getTriggerAtMs() / 60000;
        before.add(Calendar.DATE, 2);
        after.add(Calendar.DATE, 2);
        assertTrue(minute == before.getTimeInMillis() / 60000 || minute == after.getTimeInMillis() / 60000);
        // The snooze is also stored as an again_alarm row, the table the boot broadcast reads back
        // to set snoozes again.
        Cursor row = ScheduleDbHelper.sqLiteDatabase.rawQuery("SELECT schedule_id, day FROM again_alarm", null);
        assertTrue(row.moveToFirst());
        assertEquals(entry.id, row.getInt(0));
        // The stored day is compared with after, the later of the two clock readings.
        assertEquals(after.get(Calendar.DATE), row.getInt(1));
        row.close();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainScreenStartLoadsTheAlarmDefaults() {
        // In order: sound on, the sound, vibration off, vibration count 9, speech on, volume 80,
        // no repeated sound, no repeated speech. Each maps onto one static default asserted below.
        new AlimPreferences(app).saveAlimSharedPreference(true, "content://media/alarm/7", false, 9, true, 80, false, false);
        Robolectric.buildActivity(LunarcalendarActivity.class).setup();

        assertTrue(alimActivity.defaultSoundOnOff);
        assertEquals("content://media/alarm/7", alimActivity.defaultSoundKind);
        assertFalse(alimActivity.defaultVibrationOnOff);
        assertEquals(9, alimActivity.defaultVibrationCount);
        assertTrue(alimActivity.defaultSpeechOnOff);
        assertEquals(80, alimActivity.defaultVolumeValue);
        assertFalse(alimActivity.defaultRepeatSound);
        assertFalse(alimActivity.defaultRepeatSpeech);
    }
}
