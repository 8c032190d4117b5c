/*
 * Plays a full internet transfer between a sending and a receiving internetActivity, both in this
 * process, through a RelayServer bound for each test. The sender backs entries up into a folder of
 * its own and shows a six-digit room. connectAndSend types that room and a secret into the
 * receiver, waits until the sender sees the connection, sends, and switches the static download
 * folder back once the sender's folder is empty. internetActivity keeps its mode in one static
 * field, so waitFor sets that field before each main-looper message according to the activity
 * whose handler it targets. Other tests cover refused room numbers and a damaged schedule file.
 */
package cyd.lunarcalendar.sendschedule.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import cyd.lunarcalendar.sendschedule.fileSendActivity;
import lunarcalendar.backup.SelectBackupScheduleActivity;
import relay.RelayServer;

/**
 * Sending entries over the internet with both phones in one process. They meet on the relay
 * stand-in, started here on port 0 with "relay.host" pointed at it. The sender's download folder
 * (the static CalendarData path) is a folder of its own while it makes and sends its files, so
 * the receiver's files don't land on them.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetTransferTest {
    /**
     * Used with find(), so six digits anywhere in the status text count as the room.
     */
    private static final Pattern ROOM = Pattern.compile("\\d{6}");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The sender's download folder, created in setUp and switched in with useFolder whenever the
     * sender makes or sends files.
     */
    private final File senderFolder = new File(app.getCacheDir(), "sender");
    /**
     * The download path in use after ownDataFolder, kept so connectAndSend can switch back to it
     * once the sender is done.
     */
    private String receiverFolder;
    private RelayServer relay;
    /**
     * Both stay null until built; waitFor checks for null before matching a message's handler, so
     * it also works in tests that build only the receiver.
     */
    private internetActivity sender, receiver;

    @Before
    public void setUp() throws IOException {
        relay = new RelayServer(0);
        // getPort gives the port actually bound, which is passed on through relay.host.
        System.setProperty("relay.host", "127.0.0.1:" + relay.getPort());
        TestSupport.backgroundInline();
        senderFolder.mkdirs();
        TestSupport.ownDataFolder(app);
        receiverFolder = CalendarData.getDownloadPathString(app);
    }

    @After
    public void tearDown() throws IOException {
        relay.close();
        // System properties are shared by the whole JVM, so the property is cleared and the relay
        // closed after every test.
        System.clearProperty("relay.host");
    }

    @Test
    public void entriesSentFromTheMenuArriveInTheReceiversDatabase() throws Exception {
        ScheduleDbHelper db = new ScheduleDbHelper(app, "sckeduleDB.db", null, 21);
        dbData[] entries = {entry("치과 예약", 6), entry("엄마 생신", 20)};
        // Mode 0 stores both entries for the sender to back up.
        for (dbData d : entries) db.accessScheduleAndSetAlarm(app, 0, d);

        // Sender: menu, send, all entries picked for the internet (kind 4), backed up, sending screen.
        Intent select = shadowOf(methodScreen(false)).getNextStartedActivity();
        assertEquals(4, select.getIntExtra("kind", 0));
        SelectBackupScheduleActivity selectActivity = Robolectric.buildActivity(SelectBackupScheduleActivity.class, select).setup().get();
        ((CheckBox) selectActivity.findViewById(R.id.act_backupschedule_totalcheckbox)).setChecked(true);
        // Switched before the backup button so the backup file lands in senderFolder, as the check
        // below expects.
        useFolder(senderFolder.getPath());
        selectActivity.findViewById(R.id.act_backupschedule_backup_btn).performClick();
        TestSupport.settle();
        assertTrue(new File(senderFolder, "lunar_tmp.txt").length() > 0);
        Intent send = shadowOf(selectActivity).getNextStartedActivity();
        assertEquals(121, send.getIntExtra("sender_receiver", 0));
        startSender(send);
        // With the backup made, both entries go through mode 1 in the shared database before the
        // receiver restores; the checks at the end then look for them again.
        for (dbData d : entries) db.accessScheduleAndSetAlarm(app, 1, d);

        // Receiver: menu, receive, receiving screen.
        fileSendActivity method = methodScreen(true);
        Intent receive = shadowOf(method).getNextStartedActivityForResult().intent;
        assertEquals(122, receive.getIntExtra("sender_receiver", 0));
        receiver = Robolectric.buildActivity(internetActivity.class, receive).setup().get();
        connectAndSend();

        waitFor(() -> text(receiver).startsWith(receiver.getString(R.string.restore_end)));
        assertTrue(db.checkSameEvent(CalendarData.SCHEDULE, true, 2025, 9, 6, false, "치과 예약"));
        assertTrue(db.checkSameEvent(CalendarData.SCHEDULE, true, 2025, 9, 20, false, "엄마 생신"));
        // Once the transfer is over, the sender's status shows the sync command text.
        assertEquals(sender.getString(R.string.sync_command), text(sender));
        // The result passes on through the method screen to the main screen.
        assertEquals(Activity.RESULT_OK, shadowOf(receiver).getResultCode());
        // The receiver's result is handed back to the method screen by hand, and the method screen
        // must then finish with RESULT_OK itself.
        shadowOf(method).receiveResult(receive, Activity.RESULT_OK, null);
        assertTrue(method.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(method).getResultCode());
    }

    @Test
    public void roomNumbersNotOfSixDigitsOrNotOpenAreRefused() throws Exception {
        // A receiver alone, with no sender, so the relay has no open room.
        receiver = start(122);
        waitFor(() -> receiver.findViewById(R.id.inputRoomNumberLayout).getVisibility() == View.VISIBLE);
        // Five digits fail the six-digit rule; the next try has six characters with a letter. Both
        // must give the correction toast.
        enter("12345", "4321");
        assertEquals(receiver.getString(R.string.inform_to_correct_room_number), ShadowToast.getTextOfLatestToast());
        enter("12345a", "4321");
        assertEquals(receiver.getString(R.string.inform_to_correct_room_number), ShadowToast.getTextOfLatestToast());

        // Six digits pass the format check, but no sender opened this room, so the receiver ends
        // and hides its send button.
        enter("100000", "4321");
        waitFor(() -> text(receiver).equals(receiver.getString(R.string.inform_receiving_end)));
        assertEquals(View.GONE, receiver.sendButton.getVisibility());
    }

    @Test
    public void aDamagedScheduleFileIsNotRestoredAndBackClosesTheScreen() throws Exception {
        // Text that is not a schedule backup takes the place of the file the sender would send.
        try (FileOutputStream out = new FileOutputStream(new File(senderFolder, "lunar_tmp.txt"))) {
            out.write("손상된 일정 파일".getBytes(StandardCharsets.UTF_8));
        }
        useFolder(senderFolder.getPath());
        // The sender is started directly with mode 121, skipping the menu and the backup screen.
        startSender(new Intent().putExtra("sender_receiver", 121));
        receiver = start(122);
        connectAndSend();

        waitFor(() -> text(receiver).equals(receiver.getString(R.string.restore_error)));
        receiver.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(receiver.isFinishing());
    }

    /** The main screen's menu item for sending and receiving, then the method screen's next button twice. */
    private fileSendActivity methodScreen(boolean receive) {
        LunarcalendarActivity main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        TestSupport.settle();
        ((ListView) main.findViewById(R.id.main_drawer_list)).performItemClick(null, 11, 11);
        // The main screen starts the method screen for a result. Its intent builds that screen,
        // and in the first test it carries the receiver's result back.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        fileSendActivity method = Robolectric.buildActivity(fileSendActivity.class, intent).setup().get();
        method.findViewById(R.id.tv_fileSend_next).performClick();
        if (receive) method.findViewById(R.id.rb_fileSend_receive).performClick();
        method.findViewById(R.id.tv_fileSend_next).performClick();
        return method;
    }

    private internetActivity start(int mode) {
        return Robolectric.buildActivity(internetActivity.class, new Intent().putExtra("sender_receiver", mode)).setup().get();
    }

    /** The sending screen, once it shows its room (before the other phone's screen sets the mode). */
    private void startSender(Intent intent) throws InterruptedException {
        sender = Robolectric.buildActivity(internetActivity.class, intent).setup().get();
        waitFor(() -> ROOM.matcher(text(sender)).find());
    }

    /** The receiver enters the room the sender shows and a secret; the sender sees it and sends. */
    private void connectAndSend() throws InterruptedException {
        // The room input appears once the receiver is ready; only then is the room read from the
        // sender's status text.
        waitFor(() -> receiver.findViewById(R.id.inputRoomNumberLayout).getVisibility() == View.VISIBLE);
        Matcher shown = ROOM.matcher(text(sender));
        assertTrue(shown.find());
        enter(shown.group(), "4321");
        // The sender shows done_connect with the secret once the receiver has joined; only then is
        // its send button visible.
        waitFor(() -> text(sender).equals(sender.getString(R.string.done_connect, "4321")));
        assertEquals(View.VISIBLE, sender.sendButton.getVisibility());

        // The sender's folder and the send mode are set again just before the click, because the
        // receiver's steps left both on the receiving side.
        useFolder(senderFolder.getPath());
        internetActivity.ReadWrite = 121;
        sender.sendButton.performClick();
        // The sender deletes each file once sent; then the receiver's folder is the one in use.
        for (int i = 0; i < 500 && senderFolder.list().length > 0; i++) Thread.sleep(20);
        assertEquals(0, senderFolder.list().length);
        // From here on, files the receiver gets land in its own folder.
        useFolder(receiverFolder);
    }

    private void enter(String room, String secret) {
        ((EditText) receiver.findViewById(R.id.roomNumInput)).setText(room);
        ((EditText) receiver.findViewById(R.id.secret_text_edit)).setText(secret);
        // Set to receive just before the click, because the field is shared with the sender.
        internetActivity.ReadWrite = 122;
        receiver.sendButton.performClick();
    }

    private static void useFolder(String folder) {
        // Adds a trailing slash when it is missing, so ".../sender" becomes ".../sender/" before
        // it replaces the static field.
        ReflectionHelpers.setStaticField(CalendarData.class, "new_downloadPathString", folder.endsWith("/") ? folder : folder + "/");
    }

    private static String text(internetActivity activity) {
        return activity.statusText.getText().toString();
    }

    /**
     * A solar schedule entry in a fixed year and month at hour 9; only the content and the day
     * vary.
     */
    private static dbData entry(String content, int day) {
        dbData d = new dbData();
        d.kind = CalendarData.SCHEDULE;
        d.solarORlunar = true;
        d.year = 2025;
        d.month = 9;
        d.day = day;
        d.hour = 9;
        d.content = content;
        return d;
    }

    /**
     * Runs the main looper and the threads until the condition holds (10 s at most). internetActivity
     * keeps its mode (121 send, 122 receive) in one static field, one transfer a phone, so each
     * message is handled in the mode of the phone it is for.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Message head;
            // Reads the head of the main queue through its private mMessages field. It runs
            // messages only while the head is due, so delayed ones wait for a later pass.
            while ((head = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages")) != null
                    && head.getWhen() <= SystemClock.uptimeMillis()) {
                if (sender != null && head.getTarget() == sender.messageHandler) internetActivity.ReadWrite = 121;
                if (receiver != null && head.getTarget() == receiver.messageHandler) internetActivity.ReadWrite = 122;
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // The sleep between passes lets the relay and transfer threads make progress.
            Thread.sleep(20);
        }
        // On failure the message shows both status texts, with an empty side for an activity that
        // was never built.
        assertTrue((receiver == null ? "" : text(receiver)) + " / " + (sender == null ? "" : text(sender)), done.getAsBoolean());
    }
}
