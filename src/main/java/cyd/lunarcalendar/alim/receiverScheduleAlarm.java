/*
 * Handles an alarm broadcast whose extra holds a marshalled schedule record. The record is rebuilt
 * and, when its content is non-empty, a high-priority reminder notification is posted with a
 * full-screen intent and action buttons. Alert settings come from stored preferences when the
 * record's sound, vibration and speech codes are all -1, and otherwise from the record itself.
 * After posting, a one-time worker is queued to register the next alarm, then vibration, ringtone
 * and speech start. The ringtone, vibrator, stop handler and stop runnable are static so other
 * components can end the alert early, and a 60-second delayed call to alarmStop ends it otherwise.
 */
package cyd.lunarcalendar.alim;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.dbData;
import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;
import cyd.lunarcalendar.sound.SoundPlayer;

public class receiverScheduleAlarm extends BroadcastReceiver {
    public static final String channelID = "alim_noti";
    public static final String DEFAULTSOUND = "default_alim_sound";
    public static final int FIRST_NOTIFICATION_NUMBER = 30001;
    /**
     * Shared main-looper handler that holds the 60-second auto-stop. A component that stops the
     * alarm itself should first remove alarmStopRunnable from it, or the pending callback still
     * fires later and stops whatever ringtone or vibration is active at that moment.
     */
    public static Handler ringStopHandler = new Handler(Looper.getMainLooper());
    public static final Runnable alarmStopRunnable = new Runnable() {
        @Override
        public void run() {
            alarmStop();
        }
    };

    /**
     * Static so alarmStop can reach it from any class. alarmStart only creates a ringtone while
     * this is null, so a ringtone still held from an earlier alarm keeps a new alarm silent until
     * alarmStop clears it.
     */
    private static Ringtone mRingtone;
    private static Vibrator mVibrator;
    private String soundKind;
    private boolean soundOnOff;
    private boolean vibrationOnOff;
    private boolean speechOnOff;
    private boolean repeatSound;
    private boolean repeatSpeech;
    private int vibrationCount;
    private int volumeValue;
    /**
     * Used both as the notification id and as the noti_number extra of the action intents, so the
     * close receiver and transparentActivity cancel this exact notification.
     */
    private int notificationNumber = FIRST_NOTIFICATION_NUMBER;

    /**
     * Stops and drops both the ringtone and the vibrator, then resets the volume through
     * SoundPlayer. The null checks mean a repeated call only resets the volume again, and clearing
     * mRingtone lets the next alarmStart create a fresh one.
     */
    public static void alarmStop() {
        if (mRingtone != null) {
            mRingtone.stop();
            mRingtone = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
        SoundPlayer.resetVolume();
    }

    /**
     * Builds a channel with gray lights enabled and registers it. It is called before each
     * notification on API 26 and later, and because the id is the constant channelID, every alarm
     * notification shares one channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String channelId, int importance, int nameResId, int descriptionResId) {
        CharSequence name = context.getString(nameResId);
        String description = context.getString(descriptionResId);
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setDescription(description);
        channel.setLightColor(Color.GRAY);
        channel.enableLights(true);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    private void notifyMessage_new(Context context, dbData dbData) {
        if (dbData == null) {
            return;
        }

        // Each alarm takes the next id from a stored counter so reminders don't replace each
        // other: with a stored count of 4 the id becomes 30005 and 5 is written back.
        int notiNumToday = AlimPreferences.getNotiNumber(context);
        notificationNumber = FIRST_NOTIFICATION_NUMBER + notiNumToday;
        AlimPreferences.putNotiNumber(context, notiNumToday + 1);

        // All three codes at -1 means the record carries no settings of its own and the global
        // preferences apply. If only some of them are -1, the record's codes are still used.
        if (dbData.soundOnOff == -1 && dbData.vibrationOnOff == -1 && dbData.speechOnOff == -1) {
            AlimPreferences preferences = new AlimPreferences(context);
            soundOnOff = preferences.readSoundSharedPreference();
            soundKind = preferences.readSoundKindSharedPreference();
            vibrationOnOff = preferences.readVibrationSharedPreference();
            vibrationCount = preferences.readVibrationCountSharedPreference();
            speechOnOff = preferences.readSpeechSharedPreference();
            volumeValue = preferences.readVolumeSharedPreference();
            repeatSound = preferences.readRepeatSoundSharedPreference();
            repeatSpeech = preferences.readRepeatSpeechSharedPreference();
        } else {
            // Code 1 means on and repeating, 2 means on once, and 0 means off; any other value
            // leaves soundOnOff and repeatSound as they were. Speech below uses the same coding.
            switch (dbData.soundOnOff) {
                case 1 -> {
                    soundOnOff = true;
                    repeatSound = true;
                }
                case 2 -> {
                    soundOnOff = true;
                    repeatSound = false;
                }
                case 0 -> {
                    soundOnOff = false;
                    repeatSound = true;
                }
            }
            soundKind = dbData.alimSound;

            // Only code 1 enables vibration; the count is range-checked later in alarmStart.
            vibrationOnOff = dbData.vibrationOnOff == 1;
            vibrationCount = dbData.vibrationCount;

            switch (dbData.speechOnOff) {
                case 1 -> {
                    speechOnOff = true;
                    repeatSpeech = true;
                }
                case 2 -> {
                    speechOnOff = true;
                    repeatSpeech = false;
                }
                case 0 -> {
                    speechOnOff = false;
                    repeatSpeech = true;
                }
            }
            volumeValue = dbData.volumeValue;
        }

        Intent alimIntent = new Intent(context, alimActivity.class);
        // The full-screen activity receives a copy of the record and the notification id, so it
        // can show the alarm and cancel this notification.
        alimIntent.putExtra("dbData", new dbData(dbData));
        alimIntent.putExtra("noti_number", notificationNumber);

        alimIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // All four pending intents use the record id as request code. FLAG_CANCEL_CURRENT replaces
        // an earlier matching pending intent, so a repeated alarm for the same record carries
        // fresh extras.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, dbData.id, alimIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Tapping the notification body opens the main activity with the record id.
        Intent contentIntent = new Intent(context, LunarcalendarActivity.class);
        contentIntent.putExtra("alim_db_id", dbData.id);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, dbData.id, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent transparentIntent = new Intent(context, transparentActivity.class);
        transparentIntent.putExtra("alim_db_id", dbData.id);
        transparentIntent.putExtra("noti_number", notificationNumber);
        transparentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, dbData.id, transparentIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // This action opens transparentActivity, which stops the alert and offers to set a
        // follow-up alarm.
        NotificationCompat.Action action = new NotificationCompat.Action(null, context.getString(R.string.note_alim_again), pendingIntent2);
        // The second action and the delete intent share this broadcast, so pressing the button or
        // swiping the notification away both reach receiverCloseNoti with the notification number.
        Intent receiverCancelIntent = new Intent(context, receiverCloseNoti.class);
        receiverCancelIntent.putExtra("noti_number", notificationNumber);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, dbData.id, receiverCancelIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action againAction = new NotificationCompat.Action(null, context.getString(R.string.noti_close), pendingIntent);
        String alimContent = context.getString(R.string.alim_noti_content, alimActivity.getAlarmContent(dbData));

        RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.alim_notification_schedule_collapsed);
        collapsedView.setTextViewText(R.id.collapsedDate, alimActivity.getAlarmDate(dbData));
        collapsedView.setTextViewText(R.id.collapsedContent, alimContent);

        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.alim_notification_schedule_expanded);
        expandedView.setTextViewText(R.id.collapsedDate, alimActivity.getAlarmDate(dbData));
        expandedView.setTextViewText(R.id.collapsedContent, alimContent);

        // High priority, the reminder category and the full-screen intent with its high-priority
        // flag let the system launch alimActivity directly, for instance on a locked screen,
        // instead of only showing a heads-up. Auto-cancel removes the notification once it is
        // tapped.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelID)
                .setSmallIcon(R.drawable.small_flag2)
                .setWhen(System.currentTimeMillis())
                .addAction(action)
                .addAction(againAction)
                .setAutoCancel(true)
                .setContentTitle(alimActivity.getAlarmDate(dbData))
                .setContentText(alimContent)
                .setCustomContentView(expandedView)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setDeleteIntent(pendingIntent)
                .setContentIntent(contentPendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setFullScreenIntent(fullScreenPendingIntent, true);

        // On API 26 and later the channel must exist before notify or the notification isn't
        // shown; older versions use the app name as the title instead of the date.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, channelID, NotificationManager.IMPORTANCE_HIGH, R.string.alimSchedule, R.string.alimSchedule);
        } else {
            notification.setContentTitle(context.getString(R.string.app_name));
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Without notification permission nothing is posted, but the next-alarm registration,
        // sound, vibration and speech below still run.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(notificationNumber, notification.build());
        }


        // WorkManager.getInstance throws IllegalStateException when WorkManager isn't initialized.
        // The failure is only logged to analytics, so the alarm still plays.
        try {
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(registerNextAlarmWorker.class).build();
            WorkManager.getInstance(context).enqueue(workRequest);
        } catch (IllegalStateException e) {
            FirebaseAnalyticsHelper.saveLogToFirebase(context, "workmanager_error", "receiverScheduleAlarm_IllegalStateException");
        }

        // Sound starts after the notification is posted, and the stop is scheduled 60 seconds out
        // on the shared handler.
        alarmStart(context, dbData);
        ringStopHandler.postDelayed(alarmStopRunnable, 60 * 1000);
    }

    /**
     * Reads the settings fields filled by notifyMessage_new, so it has to run after that method
     * for the same record.
     */
    public void alarmStart(Context context, dbData dbData) {
        if (vibrationOnOff) {
            // Counts outside 1..30 fall back to 3. The pattern starts with a 0 ms delay, then
            // alternates 1000 ms on and 1000 ms off. A count of 3 gives seven entries, meaning
            // three one-second pulses, and -1 plays the pattern once without repeating.
            if ((vibrationCount > 30) || (vibrationCount < 1)) {
                vibrationCount = 3;
            }
            long[] pattern = new long[vibrationCount * 2 + 1];
            pattern[0] = 0;
            for (int i = 1; i <= (vibrationCount * 2); i++) {
                pattern[i] = 1000;
            }

            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (null != mVibrator) {
                // From API 29 the vibration is tagged as alarm usage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build();

                    mVibrator.vibrate(VibrationEffect.createWaveform(pattern, -1), audioAttributes);
                } else {
                    mVibrator.vibrate(pattern, -1);
                }
            }
        }
        if (soundOnOff) {
            if (mRingtone == null) {
                Uri tone;
                // The default choice tries the user's alarm sound, then the system default alarm
                // URI, then the default notification URI.
                if (soundKind.equals(DEFAULTSOUND)) {
                    tone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
                    if (tone == null) {
                        tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                        if (tone == null) {
                            tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        }
                    }
                } else {
                    // A custom sound is stored as a URI string; a NullPointerException from
                    // parsing falls back through the same chain.
                    try {
                        tone = Uri.parse(soundKind);
                    } catch (NullPointerException e) {
                        tone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
                        if (tone == null) {
                            tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                            if (tone == null) {
                                tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            }
                        }
                    }
                }

                // Any failure while fetching or playing the ringtone is swallowed, leaving the
                // alarm with vibration and speech but no sound.
                try {
                    mRingtone = RingtoneManager.getRingtone(context, tone);
                    if (mRingtone != null) {
                        // With repeat off on API 28 and later, the ringtone uses notification
                        // usage and looping is turned off. Otherwise it plays with the attributes
                        // getRingtone returned.
                        if (!repeatSound) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                mRingtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                                mRingtone.setLooping(false);
                            }
                        }
                        mRingtone.play();
                    }
                } catch (Exception e) {
                }
            }
        }
        // Speech reads the record's content at the chosen volume, repeating when repeatSpeech is
        // set.
        if (speechOnOff) {
            SoundPlayer.speech(context, dbData.content, volumeValue, repeatSpeech);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getIntExtra("REQUEST CODE", 1);
        // The record arrives as a byte array and is unmarshalled into a Parcel, and a null result
        // aborts. A record with null or empty content produces no notification or sound.
        Parcel alimParcel = ParcelUtils.unmarshall(intent.getByteArrayExtra("dbData"));
        if (alimParcel == null) return;
        dbData dbData = new dbData(alimParcel);

        if (dbData.content != null && !dbData.content.isEmpty())
            notifyMessage_new(context, dbData);
    }
}
