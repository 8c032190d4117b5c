/*
 * Handles the send-message alarm. It reads the schedule again by id, checks that sending is still
 * on and due, splits the text into SMS parts and sends them to every stored recipient. It then
 * opens sendMessageAlimActivity with the recipient count, the part count, the failure count and
 * the text. A failure with one recipient is counted and the loop goes on to the next.
 */
package cyd.lunarcalendar.sendmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.dbData;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Sends a schedule's text message when its send time comes. AlarmScheduler.setSendMessageAlarm
 * sets the alarm (extra "REQUEST CODE" = schedule id). The schedule and its recipients are read
 * again here, so a message turned off, moved later or deleted since then is not sent. After the
 * sends, sendMessageAlimActivity reports them.
 */
public class receiverSendMessage extends BroadcastReceiver {

    // 보낼 시각 (sendMessageMonth 는 0부터). Seconds and milliseconds are zero, so the scheduler and
    // this receiver compute the same instant.
    public static long getSendTime(dbData data) {
        Calendar calendar = Calendar.getInstance();
        // The month is passed unchanged because Calendar months also start at 0. Calendar.set
        // leaves the current millisecond in place, so the next line clears it.
        calendar.set(data.sendMessageYear, data.sendMessageMonth, data.sendMessageDay, data.sendMessageHour, data.sendMessageMinute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1.
        int id = intent.getIntExtra("REQUEST CODE", -1);
        // The file name and version 21 must match the rest of the app, or this helper would open a
        // different database or start a version change.
        ScheduleDbHelper scheduleDB = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
        dbData data = scheduleDB.readDBFromID(id);
        // If sending was turned off, or the send time has been moved into the future, the
        // broadcast ends without sending or reporting anything.
        if (!data.sendMessageOnOff || getSendTime(data) > System.currentTimeMillis()) return;

        ArrayList<PhoneContact> recipients = scheduleDB.getSendMessageDB(id);
        // With no recipients, nothing is sent and no report screen opens.
        if (recipients.isEmpty()) return;

        // A long text goes as a multipart message, so each recipient gets parts.size() messages.
        // The manager is bound to the default SMS subscription's id (-1 when none is set, which
        // leaves the choice to the system).
        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId());
        // divideMessage splits the text at the SMS length limit. A short text gives one part, so
        // "divide" is 1.
        ArrayList<String> parts = smsManager.divideMessage(data.sendMessageContent);
        int failure = 0;
        for (PhoneContact recipient : recipients) {
            try {
                // No sent or delivery intents are passed, so only exceptions thrown right here
                // count as failures.
                smsManager.sendMultipartTextMessage(recipient.telnum, null, parts, null, null);
            } catch (RuntimeException e) {
                // No SEND_SMS permission, or an empty or invalid number.
                failure++;
            }
        }

        Intent reportIntent = new Intent(context, sendMessageAlimActivity.class);
        reportIntent.putExtra("count", recipients.size());
        reportIntent.putExtra("divide", parts.size());
        reportIntent.putExtra("failure", failure);
        reportIntent.putExtra("content", data.sendMessageContent);
        // An activity started from a receiver's Context needs FLAG_ACTIVITY_NEW_TASK.
        reportIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(reportIntent);
    }
}
