/*
 * Drives the backup and restore screen end to end under Robolectric, reaching it as a user does:
 * each test opens the main calendar screen, taps the drawer entry, and works the spinners,
 * checkboxes, buttons and dialogs that follow. Backups go either to a folder handed back through a
 * faked document-tree pick or to cloud storage after a sign-in. Restores read them back and are
 * checked against a full database dump or single stored entries. Older text formats, a cancelled
 * restore, damaged files and an attachment path leading out of the folder are each checked against
 * the dialog or toast text. The helpers share the context and the controller of the last opened
 * screen, so pickFolder must be given the controller of whichever screen started the picker.
 */
package lunarcalendar.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static lunarcalendar.backup.BackupTestData.dump;
import static lunarcalendar.backup.BackupTestData.emptyDatabaseAndFiles;
import static lunarcalendar.backup.BackupTestData.fillEveryKind;
import static lunarcalendar.backup.BackupTestData.read;
import static lunarcalendar.backup.BackupTestData.rowsOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import cyd.lunarcalendar.sync.ShadowGoogleApiAvailability;

/**
 * Backup and restore, started from the main screen's drawer menu as the user starts it, on a phone
 * with Play services (without the shadow the screen's start check answers 9, SERVICE_INVALID, and
 * the offer to install them fails quietly).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class BackupRestoreActivityTest {
    /**
     * The Robolectric application, fetched anew before each test and passed to the data helpers.
     */
    private Application context;
    /**
     * Controller of the backup screen most recently opened by openFromMainScreen; it is
     * overwritten on every open, and pickFolder needs it to pause and resume that screen around
     * the picker result.
     */
    private ActivityController<BackupRestoreActivity> screenController;


    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Granted up front so every test runs as if the user had already allowed reading images.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestSupport.backgroundInline();
        TestSupport.ownDataFolder(context);
        // Each test starts signed out, which is why the first cloud backup meets the login dialog;
        // the older cloud test sets its own user.
        FirebaseAuth.getInstance().signOut();
        // Runs every AsyncTask on the calling thread, so a restore is finished before the next
        // step; the cancel test swaps this executor for a queue and back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);  // the older versions' restore tasks
    }

    @Test
    public void folderBackupRestoresEveryKindWithMarksAndAttachment() throws Exception {
        // Fills the database, and the snapshot on the next line is compared with the database
        // after the restore.
        fillEveryKind(context, true);
        List<String> before = dump(context);
        // The cache folder becomes a document tree; the backup is written there, and the restore
        // later reads the same folder.
        Uri tree = FolderDocumentsProvider.register(new File(context.getCacheDir(), "picked"));
        BackupRestoreActivity screen = openFromMainScreen();
        // Position 1 chooses the folder method; the SDCARD kind asserted below confirms the
        // choice.
        select(screen, R.id.backup_method_spinner, 1);
        // Ticked so the photo attachments go into the backup and can be compared after the
        // restore.
        screen.findViewById(R.id.attach_photo_checkBox).performClick();
        screen.findViewById(R.id.select_backup_button).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        // A default of -1 makes a missing kind extra fail the assertion rather than match.
        assertEquals(SelectBackupScheduleActivity.SDCARD, list.getIntExtra("kind", -1));

        ActivityController<SelectBackupScheduleActivity> selectController =
                Robolectric.buildActivity(SelectBackupScheduleActivity.class, list).setup();
        SelectBackupScheduleActivity select = selectController.get();
        // The total checkbox selects every listed entry, so the whole database is backed up.
        select.findViewById(R.id.act_backupschedule_totalcheckbox).performClick();
        select.findViewById(R.id.act_backupschedule_backup_btn).performClick();
        // The picker was started by the list screen, not the backup screen, so its controller
        // receives the result.
        pickFolder(selectController, tree);
        assertEquals("백업을 완료하였습니다.", dialogText(select, "ShowDialogBackupResult", R.id.textview_backup_result));
        // Two seconds on the main looper let the delayed close of the success dialog run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the success dialog closes the list by itself
        assertTrue(select.isFinishing());

        emptyDatabaseAndFiles(context);
        // Photos are ticked again on restore; without that the attachment would not come back and
        // the dump would differ.
        screen = restoreFromFolder(new File(context.getCacheDir(), "picked"), true);
        // The database was emptied first, so all eight entries count as new and none as
        // duplicates.
        assertEquals("복원을 마쳤습니다.  8(중복 : 0)건",
                dialogText(screen, "ShowDialogCompletedRestore", R.id.textview_completed_restore));
        assertEquals(before, dump(context));
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShowDialogCompletedRestore"))
                .getDialog().findViewById(R.id.button_completed_restore).performClick();
        // The result code returned to the main screen once the completion dialog's button is
        // pressed.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());   // the calendar is drawn again
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cloudBackupAfterSignInRestoresAndRemovesTheCloudCopy() throws Exception {
        fillEveryKind(context, false);
        List<String> before = dump(context);

        BackupRestoreActivity screen = openFromMainScreen();
        // With no user signed in, the backup button shows the login dialog instead of starting the
        // list screen.
        screen.findViewById(R.id.select_backup_button).performClick();
        TestSupport.settle();
        DialogFragment login = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShowDialogFirebaseLogInOrNot");
        login.getDialog().findViewById(R.id.login_button_ok).performClick();
        // The sign-in result is handed back to the backup screen, which then starts the list
        // screen checked below.
        signIn(screen, "user@example.com");
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectBackupScheduleActivity.FIREBASE_STORAGE, list.getIntExtra("kind", -1));

        // No folder pick follows here; the backup goes to storage, and settle waits for it.
        SelectBackupScheduleActivity select = Robolectric.buildActivity(SelectBackupScheduleActivity.class, list).setup().get();
        select.findViewById(R.id.act_backupschedule_totalcheckbox).performClick();
        select.findViewById(R.id.act_backupschedule_backup_btn).performClick();
        TestSupport.settle();
        assertEquals("백업을 완료하였습니다.", dialogText(select, "ShowDialogBackupResult", R.id.textview_backup_result));

        emptyDatabaseAndFiles(context);
        screen = openFromMainScreen();
        // The restore spinner is left as it is, unlike in restoreFromFolder, so the screen's own
        // default method is used, and here that reaches the cloud copy without any picker.
        screen.findViewById(R.id.restore_tab_textView).performClick();
        screen.findViewById(R.id.select_backup_file_andrestore_button).performClick();
        TestSupport.settle();
        assertEquals("복원을 마쳤습니다.  9(중복 : 0)건",
                dialogText(screen, "ShowDialogCompletedRestore", R.id.textview_completed_restore));
        assertEquals(before, dump(context));

        // the restore removed the cloud copy (the box is checked), so a second one finds none
        screen = openFromMainScreen();
        screen.findViewById(R.id.restore_tab_textView).performClick();
        screen.findViewById(R.id.select_backup_file_andrestore_button).performClick();
        TestSupport.settle();
        // The label on the restore tab now reports that no backup file was found.
        assertEquals("백업 파일이 없습니다.", ((TextView) screen.findViewById(R.id.restore_textView)).getText().toString());
    }

    @Test
    public void olderTextsRestoreThroughTheVersionChain() throws Exception {
        File folder = new File(context.getCacheDir(), "old");
        folder.mkdirs();
        // 54: RestoreTask hands it on from the 55 parser; attachment names end at a space; a quote
        // in the text is stored as it is
        write(new File(folder, "lunar54.txt"), "54 n w 양력 2024년 5월 6일 0 0 0 0 (알람: 1일전 7시 30분)  (시간: 오후 3시 15분) "
                + "2024 4 6 9999 0 0 0 0 0 0 1 1 0 Mom's 일정 54┙ 0 -1 0 0 -1 0 ┙ default_alim_sound┙ 11┙ -1 -1 3┙\n"
                + "54 a 1 photo54.jpg \n");
        // The zip beside the text holds the file named on the 54 text's attachment line, with
        // known contents to compare later.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "lunar54.zip")))) {
            zip.putNextEntry(new ZipEntry("photo54.jpg"));
            zip.write("사진 54".getBytes(StandardCharsets.UTF_8));
        }
        // 56: RestoreTask2, with the message recipient and a deleted day
        write(new File(folder, "lunar56.txt"), "56 n w 양력 2024년 7월 8일 0 0 0 0 (알람: -일전 -시 -분)  (시간: 오전 9시 5분) "
                + "2024 6 8 9999 0 0 0 0 0 0 1 1 0 옛 일정 56┙ 1 2024 6 8 9 0 생일 축하┙ default_alim_sound┙ 11┙ -1 -1 3 16777215 -1 0 0 -1┙\n"
                + "56 m 홍길동┙ 010-1234-5678┙\n56 d 2024년 8월 1일 \n");
        // 61: RestoreTask5, a lunar yearly entry with a second alarm
        write(new File(folder, "lunar61.txt"), "61 n a 음력 2024년 9월 10일 1 0 0 0 (알람: 0일전 8시 0분) 1  (시간: 오전 10시 0분) "
                + "0 0 0 0 0 0 1 1 0 0 1 1 0 옛 일정 61┙ 0 -1 0 0 -1 0 ┙ default_alim_sound┙ 11┙ -1 -1 3 16777215 -1 0 0 -1 -1 35┙\n"
                + "61 1 1 18 30 \n");

        // Restoring from a folder that holds several texts opens the file list dialog; lunar54.txt
        // is chosen from it first.
        BackupRestoreActivity screen = restoreFromFolder(folder, true);
        // After the first file, the list is gone, so the restore button and a fresh folder pick
        // open it again for each later file.
        for (String name : new String[]{"lunar54.txt", "lunar56.txt", "lunar61.txt"}) {
            if (!name.equals("lunar54.txt")) {
                screen.findViewById(R.id.select_backup_file_andrestore_button).performClick();
                pickFolder(screenController, FolderDocumentsProvider.register(folder));
            }
            chooseFile(screen, name);
        }
        // Fields come from entry(): the text's 5월 is stored as month 4, the 1-day, 7:30 alarm as
        // 1/7:30, and the bracket holds attachment kind 1 with the zipped photo's contents.
        assertEquals("2 1 2024 4 6 0 0 3 15 1/7:30 0 -1 0 0 -1 [1 사진 54 ;][][]", entry("Mom's 일정 54"));
        // The off alarm shows as '-', the recipient line fills the second bracket, and the deleted
        // day 8월 1일 is stored as 2024 7 1.
        assertEquals("2 1 2024 6 8 0 1 9 5 - 1 2024 6 8 9 [][홍길동 010-1234-5678 ;][2024 7 1 ;]", entry("옛 일정 56"));
        // The lunar 9월 10일 is stored as month 8, day 10, and its alarm as 0/8:0.
        assertEquals("22 0 2024 8 10 1 1 10 0 0/8:0 0 -1 0 0 -1 [][][]", entry("옛 일정 61"));
        // The extra "61 1 1 18 30" line becomes a row of multiple_alarm for that entry, with day
        // 1, hour 18 and minute 30.
        assertEquals("[1 18 30 ;]", rowsOf(ScheduleDbHelper.sqLiteDatabase, "SELECT day, hour, minute FROM multiple_alarm "
                + "WHERE schedule_id = (SELECT _id FROM sckedule WHERE content = ?)", "옛 일정 61"));
    }

    @Test
    public void texts47And51GoOnPastAnAttachmentWhenPhotosAreLeftOut() throws Exception {
        File folder = new File(context.getCacheDir(), "nophotos");
        folder.mkdirs();
        // Template arguments are the version, the day of March, and the trailing fields that the
        // version needs after the content.
        String record = "%1$s n w 양력 2024년 3월 %2$d일 반복없음 반복없음 반복없음 반복없음 (알람: -일전 -시 -분)  (시간: 오전 9시 5분) "
                + "2024 2 %2$d 9999 0 0 0 0 0 0 1 1 0 일정 %1$s-%2$d┙%3$s\n";
        write(new File(folder, "lunar47.txt"), String.format(record, "47", 4, "")
                + "47 a 1 photo47.jpg \n" + String.format(record, "47", 5, ""));
        // Only the 51 records carry these trailing fields; the 47 records end right after the
        // content.
        String noMessage = " 0 -1 0 0 -1 0 ┙";   // version 51 adds the message fields
        write(new File(folder, "lunar51.txt"), String.format(record, "51", 6, noMessage)
                + "51 a 1 photo51.jpg \n" + String.format(record, "51", 7, noMessage));

        // Photos are not ticked, so the attachment lines must be stepped over; the entries on days
        // 5 and 7, written after those lines, prove that reading goes on past them.
        BackupRestoreActivity screen = restoreFromFolder(folder, false);
        chooseFile(screen, "lunar47.txt");
        // Reopening the list for the second file needs the restore button and a new folder pick,
        // as in the version chain test.
        screen.findViewById(R.id.select_backup_file_andrestore_button).performClick();
        pickFolder(screenController, FolderDocumentsProvider.register(folder));
        chooseFile(screen, "lunar51.txt");
        // 3월 is stored as month 2 and day 5, the record written after the attachment line.
        assertEquals("2 1 2024 2 5 0 1 9 5 - 0 -1 0 0 -1 [][][]", entry("일정 47-5"));
        assertEquals("2 1 2024 2 7 0 1 9 5 - 0 -1 0 0 -1 [][][]", entry("일정 51-7"));
    }

    @Test
    public void anOlderTextRestoresAfterTheUserCancelledARestore() throws Exception {
        File folder = new File(context.getCacheDir(), "again");
        folder.mkdirs();
        write(new File(folder, "lunar54.txt"), "54 n w 양력 2024년 5월 6일 0 0 0 0 (알람: 1일전 7시 30분)  (시간: 오후 3시 15분) "
                + "2024 4 6 9999 0 0 0 0 0 0 1 1 0 다시 54┙ 0 -1 0 0 -1 0 ┙ default_alim_sound┙ 11┙ -1 -1 3┙\n");
        // the only text in the folder is restored at once; its task waits for a worker thread, and
        // meanwhile the user taps back
        List<Runnable> waiting = new ArrayList<>();
        // Tasks are queued instead of run, so the restore is still pending when back is tapped.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        BackupRestoreActivity screen = restoreFromFolder(folder, false);
        // Back is tapped while the queued restore has not started yet.
        screen.findViewById(R.id.backImageButton).performClick();
        // The queued task runs on its own thread as a worker would; join waits for it, and settle
        // delivers its result to the main thread.
        Thread worker = new Thread(waiting.get(0));
        worker.start();
        worker.join();
        TestSupport.settle();
        assertEquals("복원을 취소하였습니다.", ShadowToast.getTextOfLatestToast());
        // An empty string from entry() means no row was stored, so the cancelled restore wrote
        // nothing.
        assertEquals("", entry("다시 54"));

        // With inline tasks again, the same folder restores in full, showing the cancel left
        // nothing that blocks a later restore.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        restoreFromFolder(folder, false);
        assertEquals("2 1 2024 4 6 0 0 3 15 1/7:30 0 -1 0 0 -1 [][][]", entry("다시 54"));
    }

    @Test
    public void olderCloudTextRestoresAndAPathOutsideTheFolderIsReported() throws Exception {
        // A signed-in user lets restoreFromCloud go straight to the restore; the uid picks the
        // storage path used by upload.
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("old-uid", "old@example.com"));
        String record = "58 n w 양력 2023년 1월 %d일 0 0 0 0 (알람: -일전 -시 -분)  (시간: 오전 9시 0분) "
                + "0 0 0 0 0 0 0 0 0 0 1 1 0 클라우드 %d┙ 0 -1 0 0 -1 0 ┙ default_alim_sound┙ 11┙ -1 -1 3 16777215 -1 0 0 -1 -1 35┙\n";
        // An attachment line sits between the two records; with photos not ticked, both records
        // still restore, so the count is 2.
        upload("old-uid", String.format(record, 2, 2) + "58 a 1 photo.jpg┙ ┙\n" + String.format(record, 3, 3));
        BackupRestoreActivity screen = restoreFromCloud();
        assertEquals("복원을 마쳤습니다.  2(중복 : 0)건",
                dialogText(screen, "ShowDialogCompletedRestore", R.id.textview_completed_restore));
        // 1월 is stored as month 0.
        assertEquals("2 1 2023 0 2 0 1 9 0 - 0 -1 0 0 -1 [][][]", entry("클라우드 2"));
        assertEquals("2 1 2023 0 3 0 1 9 0 - 0 -1 0 0 -1 [][][]", entry("클라우드 3"));

        // This attachment path climbs out of the folder; the restore reports an error after one
        // entry and never stores the record written after it.
        upload("old-uid", String.format(record, 4, 4) + "58 a 1 ../../photo.jpg┙ ┙\n" + String.format(record, 5, 5));
        screen = restoreFromCloud();
        assertEquals("백업 파일에 오류가 있습니다.  1(중복 : 0)건",
                dialogText(screen, "ShowDialogCompletedRestore", R.id.textview_completed_restore));
        assertEquals("", entry("클라우드 5"));
    }

    @Test
    public void damagedFilesAreReported() throws Exception {
        File folder = new File(context.getCacheDir(), "damaged");
        folder.mkdirs();
        // The text does not start with a version number the restore accepts, so it is reported as
        // damaged.
        write(new File(folder, "lunar.txt"), "xx 손상된 파일");
        BackupRestoreActivity screen = restoreFromFolder(folder, false);
        assertEquals("일정파일이 손상되었습니다...", ShadowToast.getTextOfLatestToast());
        // No entry is stored, so the error message carries a count of 0.
        assertEquals("백업 파일에 오류가 있습니다.  0(중복 : 0)건",
                dialogText(screen, "ShowDialogCompletedRestore", R.id.textview_completed_restore));

        // a text of the current version that breaks off after its first entry
        write(new File(folder, "lunar.txt"), "62 n w 양력 2024년 1월 2일 0 0 0 0 (알람: -일전 -시 -분) 0  (시간: 오전 9시 0분) "
                + "0 0 0 0 0 0 0 0 0 0 1 1 0 첫 일정┙ 0 -1 0 0 -1 0 ┙ default_alim_sound┙ 11┙ -1 -1 3 16777215 -1 0 0 -1 -1 35┙\n"
                + "62 n w 양력 2024년 1월");
        // The first entry is stored and the second, cut off mid-date, stops the restore, so the
        // count is 1.
        screen = restoreFromFolder(folder, false);
        assertEquals("복원을 중지하였습니다.  1(중복 : 0)건",
                dialogText(screen, "ShowDialogCompletedRestore", R.id.textview_completed_restore));
    }

    private static void write(File file, String text) throws Exception {
        // Written as UTF-8 so the Korean fields and the ┙ separators reach the restore unchanged.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Puts a backup text where a cloud backup of the user lies. */
    private void upload(String uid, String text) throws Exception {
        // The text is staged in the cache and put at uid/cloudbackup.txt, where the restore tests
        // expect a user's cloud backup.
        File file = new File(context.getCacheDir(), "upload.txt");
        write(file, text);
        FirebaseStorage.getInstance().getReference().child(uid + "/cloudbackup.txt").putFile(Uri.fromFile(file));
    }

    /**
     * Opens the restore tab with its default method and presses the restore button; it expects a
     * signed-in user, and settle waits for the storage download and the restore.
     */
    private BackupRestoreActivity restoreFromCloud() {
        BackupRestoreActivity screen = openFromMainScreen();
        screen.findViewById(R.id.restore_tab_textView).performClick();
        screen.findViewById(R.id.select_backup_file_andrestore_button).performClick();
        TestSupport.settle();
        return screen;
    }

    /** Taps the file in the list of backup files in the picked folder. */
    private static void chooseFile(FragmentActivity screen, String name) {
        // Only rows the RecyclerView has laid out are searched; a missing name throws an
        // AssertionError naming the file.
        DialogFragment list = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShowDialogSelectBackupFile");
        RecyclerView files = list.getDialog().findViewById(R.id.backup_file_list);
        for (int i = 0; i < files.getChildCount(); i++) {
            View row = files.getChildAt(i);
            if (((TextView) row.findViewById(R.id.backupFileListRecyclerViewTitle)).getText().toString().equals(name)) {
                View container = row.findViewById(R.id.backupFileListRecyclerViewContainer);
                // A touch down and up at (0, 0) are dispatched to the row's container to tap it.
                container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The stored fields of the entry with this content, with its attachments, recipients and deleted days. */
    private static String entry(String content) {
        // Columns 1 onward are joined, each followed by a space; column 0 is the id that links the
        // attachment, recipient and deleted-day tables. With no matching row, "" is returned.
        SQLiteDatabase sql = ScheduleDbHelper.sqLiteDatabase;
        // The CASE gives '-' for an alarm that is off; otherwise day/hour:minute, as in 1/7:30.
        try (Cursor c = sql.rawQuery("SELECT _id, kind, solarORlunar, year, month, day, repeatYear, amORpm, hour, minute, "
                + "CASE alarmOnOff WHEN 0 THEN '-' ELSE alarmDay || '/' || alarmHour || ':' || alarmMinute END, sendMessageOnOff, sendMessageYear, sendMessageMonth, "
                + "sendMessageDay, sendMessageHour FROM sckedule WHERE content = ?", new String[]{content})) {
            if (!c.moveToFirst()) return "";
            StringBuilder row = new StringBuilder();
            for (int i = 1; i < c.getColumnCount(); i++) row.append(c.getString(i)).append(' ');
            String id = c.getString(0);
            StringBuilder files = new StringBuilder("[");
            try (Cursor a = sql.rawQuery("SELECT kind, filepath FROM attachfile WHERE workid = ?", new String[]{id})) {
                while (a.moveToNext()) files.append(a.getInt(0)).append(' ').append(read(new File(a.getString(1)))).append(" ;");
            }
            return row.append(files).append(']')
                    .append(rowsOf(sql, "SELECT name, telnum FROM sendmessage WHERE workid = ?", id))
                    .append(rowsOf(sql, "SELECT year, month, day FROM deleteworkid WHERE workid = ?", id)).toString();
        }
    }

    /** The sign-in screen the app opened: the user enters an address and signs in. */
    private static void signIn(Activity screen, String email) {
        // The intent the screen started for sign-in is replayed into a real sign-in activity, and
        // its result is later fed back to the screen under the same intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent(intent)).setup().get();
        // The first child of the content view is taken as the form; every EditText in it gets the
        // address, and only the first Button is pressed.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof EditText) ((EditText) form.getChildAt(i)).setText(email);
        }
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof Button) {
                form.getChildAt(i).performClick();
                break;
            }
        }
        shadowOf(screen).receiveResult(intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        TestSupport.settle();
    }

    private BackupRestoreActivity openFromMainScreen() {
        // Settling lets the main screen finish its start work before the drawer is tapped.
        LunarcalendarActivity main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        TestSupport.settle();
        ListView drawer = main.findViewById(R.id.main_drawer_list);
        // The item at position 10 with id 10 starts the backup screen, whose intent is taken on
        // the next line.
        drawer.performItemClick(null, 10, 10);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The controller is kept in screenController for pickFolder.
        screenController = Robolectric.buildActivity(BackupRestoreActivity.class, intent).setup();
        TestSupport.settle();
        return screenController.get();
    }

    /** Opens the restore tab of the screen and restores from the picked folder. */
    private BackupRestoreActivity restoreFromFolder(File folder, boolean photos) {
        // Registered before the screen opens, so the Uri is ready when the picker result is
        // delivered.
        Uri tree = FolderDocumentsProvider.register(folder);
        BackupRestoreActivity screen = openFromMainScreen();
        screen.findViewById(R.id.restore_tab_textView).performClick();
        TestSupport.settle();
        // Position 0 chooses the folder method, which starts the folder picker on the restore
        // button.
        select(screen, R.id.restore_method_spinner, 0);
        // The checkbox is toggled only when photos are asked for; left alone, attachments are not
        // restored.
        if (photos) screen.findViewById(R.id.attach_photo_checkBox).performClick();
        screen.findViewById(R.id.select_backup_file_andrestore_button).performClick();
        pickFolder(screenController, tree);
        return screen;
    }

    private static void select(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        TestSupport.settle();
    }

    /** The folder picker the screen opened comes to the front, and returns the picked folder. */
    private static void pickFolder(ActivityController<? extends Activity> screen, Uri tree) {
        // Fails unless the screen's next started activity is a document-tree pick.
        Intent picker = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The screen is paused and stopped as if the picker covered it, so the result arrives in
        // the order a real return gives.
        screen.pause().stop();
        // The registered tree Uri is returned as the result data with RESULT_OK.
        shadowOf(screen.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        screen.restart().start().resume();
        TestSupport.settle();
    }

    private static String dialogText(FragmentActivity screen, String tag, int textId) {
        // A missing dialog with this tag makes the chained call throw a NullPointerException and
        // fail the test.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) dialog.getDialog().findViewById(textId)).getText().toString();
    }
}
