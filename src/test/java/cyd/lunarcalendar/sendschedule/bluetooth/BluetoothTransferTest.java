/*
 * Runs a whole Bluetooth transfer inside one Robolectric process. setUp enables the adapter,
 * grants the permissions, pairs one named phone and stores Bluetooth as the chosen send method.
 * The test then plays the sender and captures the bytes bluetoothActivity writes to its socket.
 * Afterwards it plays the receiver and feeds those bytes to the socket that the receiving
 * service's server socket hands out. Both halves read private fields of the activity and its
 * BluetoothChatService by reflection, and they wait on the status text through waitFor.
 */
package cyd.lunarcalendar.sendschedule.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.sendschedule.fileSendActivity;
import lunarcalendar.backup.SelectBackupScheduleActivity;

/**
 * Bluetooth transfer on Robolectric's adapter (the host's device): the sender picks a paired
 * phone and writes its files to the socket; what it wrote reaches the receiving screen in a
 * single read, as a fast link delivers it, and is restored into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTransferTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A shadow device with a fixed address; setUp names it and makes it the only bonded device, so
     * it is item 0 of the device list.
     */
    private final BluetoothDevice phone = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");

    @Before
    public void setUp() {
        TestSupport.backgroundInline();
        TestSupport.ownDataFolder(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(phone).setName("민수폰");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(phone));
        // Stores Bluetooth as the send method before any screen is built, so methodScreen needs no
        // spinner step.
        app.getSharedPreferences("sendMethod", Context.MODE_PRIVATE).edit().putInt("method", fileSendActivity.BLUETOOTH).commit();
    }

    @Test
    public void anEntryAndItsAttachmentReachThePairedPhoneWholeFromOneRead() throws Exception {
        // Opens the schedule database by its file name and version 21, the same arguments every
        // test here passes, so both halves work on one database.
        ScheduleDbHelper db = new ScheduleDbHelper(app, "sckeduleDB.db", null, 21);
        dbData entry = new dbData();
        entry.kind = CalendarData.SCHEDULE;
        entry.solarORlunar = true;
        entry.year = 2025;
        entry.month = 9;
        entry.day = 6;
        entry.content = "치과 예약";
        // Mode 0 stores the entry and returns its id, which the attachment row below is linked to.
        int id = db.accessScheduleAndSetAlarm(app, 0, entry);
        File note = new File(app.getFilesDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("오전 10시".getBytes(StandardCharsets.UTF_8));
        }
        // The attachment points at a file with known text, which the last assertion reads back
        // from the restored copy.
        db.insertAttachFileDB(id, 1, note.getPath(), null);

        // Sender: Bluetooth, send, all entries picked (kind 2) and backed up, a paired phone picked.
        Intent select = shadowOf(methodScreen(false)).getNextStartedActivity();
        assertEquals(2, select.getIntExtra("kind", 0));
        SelectBackupScheduleActivity selectActivity = Robolectric.buildActivity(SelectBackupScheduleActivity.class, select).setup().get();
        ((CheckBox) selectActivity.findViewById(R.id.act_backupschedule_totalcheckbox)).setChecked(true);
        selectActivity.findViewById(R.id.act_backupschedule_backup_btn).performClick();
        TestSupport.settle();
        Intent send = shadowOf(selectActivity).getNextStartedActivity();
        // 121 marks the sending side of bluetoothActivity; the receiving intent below carries 122.
        assertEquals(121, send.getIntExtra("sender_receiver", 0));
        bluetoothActivity sender = Robolectric.buildActivity(bluetoothActivity.class, send).setup().get();
        ListView devices = sender.findViewById(R.id.deviceList);
        assertEquals(View.VISIBLE, devices.getVisibility());
        // Each bonded device is listed as its name, a newline, then its address.
        assertEquals("민수폰\n00:11:22:33:44:55", devices.getAdapter().getItem(0));
        // Robolectric's socket made from a device doesn't name it; the platform's does.
        ReflectionHelpers.setField(phone.createRfcommSocketToServiceRecord(null), "mDevice", phone);
        // Clicking item 0 connects to the only bonded phone, and the status then names it.
        devices.performItemClick(null, 0, 0);
        waitFor(() -> status(sender).equals(sender.getString(R.string.bluetooth_connected, "민수폰")));
        sender.findViewById(R.id.sendButton).performClick();
        waitFor(() -> status(sender).equals(sender.getString(R.string.done_send)));
        // The sending service keeps its socket in mSocket; the shadow's output sink holds
        // everything written to that socket.
        InputStream written = shadowOf((BluetoothSocket) ReflectionHelpers.getField(service(sender), "mSocket")).getOutputStreamSink();
        // Everything available is taken at once, so the whole stream can be replayed to the
        // receiver in one write.
        byte[] stream = written.readNBytes(written.available());
        assertTrue(stream.length < 1024); // one read of the receiver's buffer
        // Sender and receiver share this one database. The entry goes through mode 1 before the
        // receiving half, and the restore check below then expects exactly one row.
        db.accessScheduleAndSetAlarm(app, 1, entry);

        // Receiver: Bluetooth, receive; it waits, the sending phone connects and its bytes arrive at once.
        fileSendActivity method = methodScreen(true);
        Intent receive = shadowOf(method).getNextStartedActivityForResult().intent;
        assertEquals(122, receive.getIntExtra("sender_receiver", 0));
        bluetoothActivity receiver = Robolectric.buildActivity(bluetoothActivity.class, receive).setup().get();
        // Waits for the server socket as well as the waiting status, because deviceConnected below
        // needs the socket the service listens on.
        waitFor(() -> status(receiver).equals(receiver.getString(R.string.bluetooth_wait_connect)) && ReflectionHelpers.getField(service(receiver), "mServerSocket") != null);
        // deviceConnected hands the phone's connection to the shadow server socket and returns the
        // socket made for it.
        BluetoothSocket incoming = shadowOf((BluetoothServerSocket) ReflectionHelpers.getField(service(receiver), "mServerSocket")).deviceConnected(phone);
        waitFor(() -> status(receiver).equals(receiver.getString(R.string.bluetooth_connected, "민수폰")));
        // The captured bytes go into the receiving socket's input in a single write, so the
        // receiver gets them all from one read.
        shadowOf(incoming).getInputStreamFeeder().write(stream);

        // startsWith leaves room for whatever follows the restore-end text.
        waitFor(() -> status(receiver).startsWith(receiver.getString(R.string.restore_end)));
        ArrayList<dbData> restored = db.selectBackupData_Except_ShiftWork();
        assertEquals(1, restored.size());
        assertEquals("치과 예약", restored.get(0).content);
        assertEquals(6, restored.get(0).day);
        // The restored row has its own id; its first attachment must point at a file that holds
        // the original text.
        AttachedFile attached = db.getAttachFileDB(restored.get(0).id).get(0);
        assertEquals("오전 10시", new String(Files.readAllBytes(new File(attached.filepath).toPath()), StandardCharsets.UTF_8));
    }

    /** The send and receive screen with Bluetooth chosen: its next button twice. */
    private fileSendActivity methodScreen(boolean receive) {
        fileSendActivity method = Robolectric.buildActivity(fileSendActivity.class).setup().get();
        method.findViewById(R.id.tv_fileSend_next).performClick();
        if (receive) method.findViewById(R.id.rb_fileSend_receive).performClick();
        method.findViewById(R.id.tv_fileSend_next).performClick();
        return method;
    }

    private static BluetoothChatService service(bluetoothActivity activity) {
        // chatService is private to the activity, so it is read by reflection.
        return ReflectionHelpers.getField(activity, "chatService");
    }

    private static String status(bluetoothActivity activity) {
        return ((TextView) activity.findViewById(R.id.statusText)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        // Runs up to 50 settle passes and stops early once the condition holds; the assertion
        // fails the test if it never did.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) TestSupport.settle();
        assertTrue(done.getAsBoolean());
    }
}
