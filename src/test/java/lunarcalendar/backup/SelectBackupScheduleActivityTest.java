/*
 * Robolectric tests that open SelectBackupScheduleActivity with a "kind" extra choosing the backup
 * method, then drive its list. They cover backing up every entry by mail or for network sending,
 * day backgrounds in recycled rows, and filtering by kind. Entries come from
 * BackupTestData.fillEveryKind or are written through ScheduleDbHelper. The network test restores
 * the written files into an emptied database with BackupRestorer and compares BackupTestData.dump
 * before and after. TestSupport.settle is called after each action whose work must finish before
 * the checks.
 */
package lunarcalendar.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static lunarcalendar.backup.BackupTestData.dump;
import static lunarcalendar.backup.BackupTestData.emptyDatabaseAndFiles;
import static lunarcalendar.backup.BackupTestData.fillEveryKind;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import cyd.lunarcalendar.sendschedule.internet.internetActivity;
import cyd.lunarcalendar.sync.ShadowGoogleApiAvailability;

/** The list of entries to back up, as the backup screen and the send screen open it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SelectBackupScheduleActivityTest {
    private Application context;


    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.backgroundInline();
        TestSupport.ownDataFolder(context);
    }

    /** Checks every entry and presses the backup button of the list opened with this method. */
    private SelectBackupScheduleActivity backUpAll(int method) {
        Intent intent = new Intent(context, SelectBackupScheduleActivity.class)
                .putExtra("kind", method).putExtra("attachfile", true);
        SelectBackupScheduleActivity screen = Robolectric.buildActivity(SelectBackupScheduleActivity.class, intent).setup().get();
        screen.findViewById(R.id.act_backupschedule_backup_btn).performClick();     // nothing checked yet
        assertEquals("저장할 일정이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The total checkbox checks every listed entry, so the second press backs them all up.
        // settle lets that work finish before the caller inspects the started activity.
        screen.findViewById(R.id.act_backupschedule_totalcheckbox).performClick();
        screen.findViewById(R.id.act_backupschedule_backup_btn).performClick();
        TestSupport.settle();
        return screen;
    }

    @Test
    public void emailBackupHandsTheFilesToTheMailChooser() throws Exception {
        fillEveryKind(context, true);
        SelectBackupScheduleActivity screen = backUpAll(SelectBackupScheduleActivity.EMAIL);
        assertEquals("이메일로 보내기", ((Button) screen.findViewById(R.id.act_backupschedule_backup_btn)).getText().toString());

        // The chooser wraps the send intent, so the SEND_MULTIPLE intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<String> names = new ArrayList<>();
        // Each file is offered through the app's content provider authority rather than as a path;
        // only the last segment, the file name, is compared.
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            assertEquals("cyd.lunarcalendar.provider", uri.getAuthority());
            names.add(uri.getLastPathSegment());
        }
        assertEquals(List.of("lunar_mail.txt", "lunar_mail.zip", "lunar_mail.mrk"), names);
        // The first stream, lunar_mail.txt, is read back through the content resolver, and only
        // its opening is checked.
        try (InputStream in = context.getContentResolver().openInputStream(send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("62 "));
        }

        // back from the mail app, the list closes and leaves the mail files to be deleted
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertTrue(SelectBackupScheduleActivity.deleteEmailBackupFile);
    }

    @Test
    public void sentBackupIsRestoredFromItsPathsIntoAnEmptyDatabase() throws Exception {
        fillEveryKind(context, true);
        // Taken before the backup so it can be compared with the database rebuilt from the sent
        // files.
        List<String> before = dump(context);
        SelectBackupScheduleActivity screen = backUpAll(SelectBackupScheduleActivity.NETWORK);
        Intent transfer = shadowOf(screen).getNextStartedActivity();
        assertEquals(internetActivity.class.getName(), transfer.getComponent().getClassName());
        // The transfer screen must be started with this sender_receiver value, and the list closes
        // itself.
        assertEquals(121, transfer.getIntExtra("sender_receiver", 0));
        assertTrue(screen.isFinishing());

        // the receiving side restores the lunar_tmp files the way the transfer screens do
        emptyDatabaseAndFiles(context);
        String folder = CalendarData.getDownloadPathString(context);
        BackupRestoreActivity listener = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        // The text file is passed as content, while the zip and mark files are passed by path in
        // the download folder where the network backup left them. IS_RESTORING says the work has
        // started, and settle waits for it to end.
        int started = new BackupRestorer(listener).addBackupDataToDB(listener, AppUtils.readFromFile(folder + "lunar_tmp.txt"),
                folder + "lunar_tmp.zip", true, folder + "lunar_tmp.mrk");
        assertEquals(BackupRestorer.IS_RESTORING, started);
        TestSupport.settle();
        // dump leaves out ids and compares attachments by content, so the rebuilt rows must match
        // the old ones field for field.
        assertEquals(before, dump(context));
    }

    @Test
    public void recycledDayNumberRowClearsTheBackgroundOfTheOtherMark() {
        ScheduleDbHelper db = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
        int[][] marks = {{202, 3, 0xFFFFCC00}, {201, 4, 0}};  // image kind, day, day background
        for (int[] mark : marks) {
            dbData d = new dbData();
            d.kind = CalendarData.IMAGE_ON_DAY;
            d.year = 2025;
            d.month = 0;
            d.day = mark[1];
            d.imageKind = mark[0];
            d.imageOrDayColor = Color.RED;
            // textColor carries the mark's day background here; the second mark's 0 is expected to
            // show as transparent.
            d.textColor = mark[2];
            db.accessScheduleAndSetAlarm(context, 0, d);
        }
        Intent intent = new Intent(context, SelectBackupScheduleActivity.class).putExtra("kind", SelectBackupScheduleActivity.SDCARD);
        SelectBackupScheduleActivity screen = Robolectric.buildActivity(SelectBackupScheduleActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.act_backupschedule_list);
        ListAdapter adapter = list.getAdapter();

        // Row 0 is drawn fresh and shows the first mark's background.
        View row = adapter.getView(0, null, list);
        TextView content = row.findViewById(R.id.item_content_2_list_contenttext);
        assertEquals(0xFFFFCC00, ((ColorDrawable) content.getBackground()).getColor());
        // Reusing row 0's view for row 1 must show day 4 and reset the background to transparent
        // rather than keep the previous colour.
        TextView recycled = adapter.getView(1, row, list).findViewById(R.id.item_content_2_list_contenttext);
        assertEquals("4", recycled.getText().toString());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) recycled.getBackground()).getColor());
    }

    @Test
    public void scheduleImageFilterListsAndChecksTheScheduleImages() throws Exception {
        // fillEveryKind makes exactly one kind 21 entry, hence a count of 1 after filtering.
        fillEveryKind(context, false);
        Intent intent = new Intent(context, SelectBackupScheduleActivity.class).putExtra("kind", SelectBackupScheduleActivity.SDCARD);
        SelectBackupScheduleActivity screen = Robolectric.buildActivity(SelectBackupScheduleActivity.class, intent).setup().get();
        // the sixth entry of the kind spinner: schedule images (kind 21)
        ((Spinner) screen.findViewById(R.id.act_backupschedule_spinner_appointmentlist1)).setSelection(5);
        // settle lets the new spinner selection reload the list before it is counted.
        TestSupport.settle();
        ListView list = screen.findViewById(R.id.act_backupschedule_list);
        assertEquals(1, list.getAdapter().getCount());
        // The total checkbox works on the filtered list, so its one row comes back checked.
        screen.findViewById(R.id.act_backupschedule_totalcheckbox).performClick();
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((CheckBox) row.findViewById(R.id.item_schedelecheck_list_checkbox)).isChecked());
    }
}
