/*
 * Covers an entry's scheduled text message, from saving to the report. saveMessage() stores an
 * entry whose message is set five minutes ahead, adds its recipients and asks AlarmScheduler to
 * set the alarm. sendTimeComes() moves the stored minute back by five so the receiver, which reads
 * the real clock, finds the time reached. It then fires the alarm's PendingIntent. The sent text
 * is read from the shadow SMS manager, and the report activity is built from the intent the
 * receiver started.
 */
package cyd.lunarcalendar.sendmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.Calendar;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import cyd.lunarcalendar.alim.AlarmScheduler;
import cyd.lunarcalendar.alim.AlarmTestSupport;

/** An entry's text message: sent to its recipients at its time, then reported. */
@RunWith(RobolectricTestRunner.class)
public class receiverSendMessageTest {
    private Application app;
    private ScheduleDbHelper db;
    private dbData entry;

    @Before
    public void setUp() {
        app = AlarmTestSupport.start();
        // Opens the helper on "sckeduleDB.db", version 21; its static sqLiteDatabase is later used
        // for a direct update.
        db = new ScheduleDbHelper(app, "sckeduleDB.db", null, 21);
    }

    /** Saves, as the editor does, an entry whose message goes five minutes from now to the given numbers. */
    private ShadowAlarmManager.ScheduledAlarm saveMessage(String content, String... numbers) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 5);
        entry = AlarmTestSupport.entryWithAlarm("회의");
        entry.alarmCount = 0;
        entry.sendMessageOnOff = true;
        entry.sendMessageYear = at.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, and it is stored that way.
        entry.sendMessageMonth = at.get(Calendar.MONTH);
        entry.sendMessageDay = at.get(Calendar.DATE);
        entry.sendMessageHour = at.get(Calendar.HOUR_OF_DAY);
        entry.sendMessageMinute = at.get(Calendar.MINUTE);
        entry.sendMessageContent = content;
        db.accessScheduleAndSetAlarm(app, 0, entry);
        // Recipients are added after the save, under the entry's id.
        for (String number : numbers) db.insertSendMessageDB(entry.id, "받는 사람", number);
        // The send alarm is set once the recipients exist.
        new AlarmScheduler(app).setSendMessageAlarm(app);
        TestSupport.settle();
        return AlarmTestSupport.alarms(app).getNextScheduledAlarm();
    }

    /** The send time comes (the stored time moves back, as the receiver reads the real clock) and the alarm fires. */
    private void sendTimeComes(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Only the stored minute changes; the alarm is fired directly rather than waited for.
        ScheduleDbHelper.sqLiteDatabase.execSQL("UPDATE sckedule SET sendMessageMinute = sendMessageMinute - 5 WHERE _id = ?",
                new Object[]{entry.id});
        alarm.operation.send();
        TestSupport.settle();
    }

    private static ShadowSmsManager sms() {
        // Messages the receiver sends are recorded on the manager of the default subscription.
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()));
    }

    private static String text(Activity report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    @Test
    public void entryWithAMessageSendsItAtItsTimeAndShowsTheReport() throws Exception {
        StringBuilder content = new StringBuilder();
        // Ten repeats make the text long enough to be split into several parts.
        for (int i = 0; i < 10; i++) content.append("회의는 3층 대회의실에서 합니다. ");
        ShadowAlarmManager.ScheduledAlarm alarm = saveMessage(content.toString(), "010-1234-5678", "010-2222-3333");
        // The alarm time and the computed send time agree to the second.
        assertEquals(receiverSendMessage.getSendTime(entry) / 1000, alarm.getTriggerAtMs() / 1000);
        assertEquals(receiverSendMessage.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        sendTimeComes(alarm);

        ShadowSmsManager.TextMultipartParams sent = sms().getLastSentMultipartTextMessageParams();
        // The last message sent went to the second number, the last one added.
        assertEquals("010-2222-3333", sent.getDestinationAddress());
        assertEquals(content.toString(), String.join("", sent.getParts()));
        int parts = sent.getParts().size();
        Intent reportIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(sendMessageAlimActivity.class.getName(), reportIntent.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(sendMessageAlimActivity.class, reportIntent).setup().get();
        assertEquals("2", text(report, R.id.sendMessageNumber));
        // The total counts parts: each of the 2 recipients receives every part.
        assertEquals(String.valueOf(2 * parts), text(report, R.id.sendMessageTotalNumber));
        // With no failure, the failure label stays hidden.
        assertEquals(View.GONE, report.findViewById(R.id.sendMessageFailureNumber).getVisibility());
        assertEquals(content.toString(), text(report, R.id.sendMessageContent));
    }

    @Test
    public void failedSendIsCountedInTheReport() throws Exception {
        // An empty second number is expected to fail, so the report counts 2 recipients and shows
        // one failure.
        sendTimeComes(saveMessage("회의 취소", "010-1234-5678", ""));

        Activity report = Robolectric.buildActivity(sendMessageAlimActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("2", text(report, R.id.sendMessageNumber));
        assertEquals("(실패 1회)", text(report, R.id.sendMessageFailureNumber));
    }

    @Test
    public void messageTurnedOffSinceIsNotSent() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = saveMessage("회의 취소", "010-1234-5678");
        entry.sendMessageOnOff = false;
        // The entry is saved again with the message off before its time, so firing the earlier
        // alarm must send nothing and open no report.
        db.accessScheduleAndSetAlarm(app, 2, entry);

        sendTimeComes(alarm);

        assertNull(sms().getLastSentMultipartTextMessageParams());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
