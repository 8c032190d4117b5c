/*
 * Fires an entry's alarm through its real PendingIntent and checks what receiverScheduleAlarm does
 * with it. It must post one notification with a full-screen intent to alimActivity and two
 * actions, vibrate in the entry's pattern, speak the content, and register the next alarm through
 * WorkManager. Other tests close the notification through its second action, or let a minute pass
 * unanswered. fire saves a fresh entry per test. speechReady must come after fire, since it uses
 * the last speech engine created, and firing creates it.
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
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;

import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;

/** An entry's alarm going off: the notification, the full-screen alarm, ring, vibration, speech. */
@RunWith(RobolectricTestRunner.class)
public class receiverScheduleAlarmTest {
    private Application app;
    private dbData entry;

    @Before
    public void setUp() {
        app = AlarmTestSupport.start();
    }

    /** Saves an entry that rings, vibrates twice and speaks (1 repeating, 0 silent), and fires its alarm. */
    private Notification fire(int speech) throws Exception {
        dbData d = AlarmTestSupport.entryWithAlarm("치과 예약");
        d.soundOnOff = 1;
        d.vibrationOnOff = 1;
        d.vibrationCount = 2;
        d.speechOnOff = speech;
        // Kept so each test can compare ids and texts with the saved entry.
        entry = AlarmTestSupport.save(app, d);
        return AlarmTestSupport.fireNextAlarm(app);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Vibrator vibrator() {
        return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** The speech engine's start-up finishing, which speaks the entry. */
    private static ShadowTextToSpeech speechReady() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine does not report its start-up by itself; calling onInit with SUCCESS is
        // what lets the receiver speak.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void firingPostsTheNotificationAndTheFullScreenAlarmAndRings() throws Exception {
        Notification n = fire(1);

        assertEquals("alim_noti", n.getChannelId());
        assertEquals(n, shadowOf(notifications()).getNotification(receiverScheduleAlarm.FIRST_NOTIFICATION_NUMBER));
        assertEquals(alimActivity.getAlarmDate(entry), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("치과 예약(오전 9시)", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent fullScreen = shadowOf(n.fullScreenIntent).getSavedIntent();
        assertEquals(alimActivity.class.getName(), fullScreen.getComponent().getClassName());
        // The full-screen intent carries the whole entry as a parcelable under "dbData".
        assertEquals(entry.id, ((dbData) fullScreen.getParcelableExtra("dbData")).id);
        // The first action opens transparentActivity and the second goes to receiverCloseNoti; the
        // close test depends on this order.
        assertEquals(transparentActivity.class.getName(), shadowOf(n.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(receiverCloseNoti.class.getName(), shadowOf(n.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());

        assertTrue(shadowOf(vibrator()).isVibrating());
        // vibrationCount 2 gives a pattern that starts at once, then two 1000 ms pulses, each
        // followed by a 1000 ms pause.
        assertTrue(Arrays.equals(new long[]{0, 1000, 1000, 1000, 1000}, shadowOf(vibrator()).getPattern()));
        // Only the content is spoken, without the time that the notification text adds.
        assertEquals(Arrays.asList("치과 예약"), speechReady().getSpokenTextList());

        // The next alarm is registered through WorkManager.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app)
                .getWorkInfosByTag(registerNextAlarmWorker.class.getName()).get().get(0).getState());
        // The fired alarm was taken off the list by getNextScheduledAlarm, so the single alarm
        // left was set after firing.
        assertEquals(1, AlarmTestSupport.alarms(app).getScheduledAlarms().size());
    }

    @Test
    public void closeRemovesTheNotificationAndStopsTheRing() throws Exception {
        Notification n = fire(1);
        ShadowTextToSpeech tts = speechReady();
        // The speech repeats after each reading; closing comes while it does.

        n.actions[1].actionIntent.send();
        // Settled so the close broadcast, sent while speech repeats, has been handled; it must
        // shut the engine down, not just stop one reading.
        TestSupport.settle();

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertTrue(tts.isShutdown());
    }

    @Test
    public void unansweredAlarmStopsRingingAfterAMinute() throws Exception {
        // With speech 0 nothing speaks, so only ringing and vibration are left for the timeout to
        // stop.
        fire(0);
        assertTrue(shadowOf(vibrator()).isVibrating());

        // A minute on the main looper runs the receiver's stop timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        assertFalse(shadowOf(vibrator()).isVibrating());
        // Ringing stops, but the notification stays.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }
}
