/*
 * Robolectric tests that drive the entry editor and the day list through the main screen's add
 * buttons, taps on a grid cell, the drawer, the search screen and the screens the editor starts.
 * Robolectric does not chain activities, so startNext builds each child from the intent its caller
 * recorded and remembers that intent in startedBy. returnTo then passes the child's result back to
 * the caller once the child has finished. Results are checked in the database through db, in the
 * main screen's per-day id lists, in attachment files and in the alarms AlarmManager holds.
 */
package cyd.lunarcalendar.add_schedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLinearLayout;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.customNumberPicker;
import app.lunarcalendar.search.searchScheduleActivity;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.repeat.RepeatWorkActivity;
import cyd.lunarcalendar.sendmessage.PhoneContact;
import cyd.lunarcalendar.sendmessage.phoneBookActivity;
import cyd.lunarcalendar.sendmessage.selectPhoneNumberActivity;
import cyd.lunarcalendar.sendmessage.sendMessageActivity;

/**
 * The entry editor and the day list as the main screen reaches them: its add buttons, and the
 * selected day tapped again. The calendar is first moved to June 2030 (the 1st selected) through
 * the year screen's result, so no test depends on today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class InputOutputActivityTest {
    /** The main screen's add buttons for anniversary, schedule, memo and my anniversary. */
    private static final int[] ADD_BUTTONS = {R.id.main_add_anniversary_btn, R.id.main_add_schedule_btn,
            R.id.main_add_memo_btn, R.id.main_add_my_anniversary_btn};
    /** Their content fields, and the kinds they are stored under. */
    private static final int[] CONTENT_FIELDS = {R.id.sckeduleContent, R.id.workSckeduleContent,
            R.id.memoSckeduleContent, R.id.workSckeduleContent};
    /**
     * The schedule and my-anniversary buttons share one content field but store different kinds (2
     * and 8); the order follows ADD_BUTTONS.
     */
    private static final int[] STORED_KINDS = {CalendarData.ANNIVERSARY, 2, 3, 8};

    private LunarcalendarActivity main;
    /**
     * Opened on the app's database file at version 21 after the main screen is ready, and used
     * only to read rows back.
     */
    private ScheduleDbHelper db;

    @Before
    public void startOnJune2030() {
        // Set before any activity is built, so every screen in the test runs under it from the
        // start.
        TestSupport.backgroundInline();
        TestSupport.ownDataFolder(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        // The title opens the year screen for a result, whose answer moves the calendar.
        main.findViewById(R.id.main_title_layout).performClick();
        IntentForResult year = shadowOf(main).getNextStartedActivityForResult();
        // Month 5 is June because months count from 0, as in java.util.Calendar; stored rows carry
        // month 5, and May 31 is written as month 4 in the alarm checks.
        shadowOf(main).receiveResult(year.intent, Activity.RESULT_OK, new Intent().putExtra("year", 2030).putExtra("month", 5));
        TestSupport.settle();
        // Opened after settle, once the main screen's start-up work has run.
        db = new ScheduleDbHelper(main, "sckeduleDB.db", null, 21);
    }

    /** Starts what caller has just started for a result. */
    private static <T extends Activity> T startNext(Activity caller, Class<T> type) {
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The class check fails the test at once if a different screen was started.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // setup() does not give the window focus, so windowFocusChanged(true) is also delivered
        // before the child is used.
        T child = Robolectric.buildActivity(type, started.intent).setup().windowFocusChanged(true).get();
        TestSupport.settle();
        // The request intent is kept per child instance, so returnTo can deliver the child's
        // result under the same request.
        startedBy.put(child, started);
        return child;
    }

    /** The intent that started each child, for handing its result back. */
    private static final Map<Activity, IntentForResult> startedBy = new HashMap<>();

    /** Hands child's result back to caller, as the system does when child finishes. */
    private static void returnTo(Activity caller, Activity child) {
        // A child counts as done only once it has finished itself, e.g. through OK, close or
        // delete.
        assertTrue(child.isFinishing());
        // receiveResult delivers the child's code and intent to the caller's onActivityResult for
        // the request that started the child.
        shadowOf(caller).receiveResult(startedBy.get(child).intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestSupport.settle();
    }

    private InputOutputActivity add(int buttonId) {
        main.findViewById(buttonId).performClick();
        return startNext(main, InputOutputActivity.class);
    }

    private static ArrayList<Integer> idsOfDay(int position) {
        // Ids of the entries shown on cell position of the centre month, recomputed at each call.
        return CalendarManager.getDayDataForMonth(CalendarData.CENTER)[position].idArray;
    }

    private CalendarData.DayData selectedDay() {
        return CalendarManager.getDayDataForMonth(CalendarData.CENTER)[CalendarData.selectedDayPosition];
    }

    /** The selected day's stored row with that content (its text, trimmed), or null. */
    private dbData rowOfSelectedDay(String content) {
        // Entries are found by the content the editor stored, which is trimmed: a field typed as "
        // 항목 0 " is found as "항목 0".
        for (int id : selectedDay().idArray) {
            dbData row = db.readDBFromID(id);
            if (content.equals(row.content)) return row;
        }
        return null;
    }

    /** A tap on the selected day's cell, through the main screen's touch handling. */
    private void tapSelectedDay() {
        tapDay(CalendarData.selectedDayPosition);
    }

    private void tapDay(int position) {
        GridView grid = CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView.findViewById(R.id.calendar_gridview);
        // GridView numbers its children from the first visible position, so the cell's position is
        // offset by it.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // The centre of the cell in window coordinates, where the main screen's touch handling
        // expects the event.
        float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
        // a second before, so that two taps on one day are not one double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a single tap.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.settle();
    }

    /** Taps the first-day list's row of that kind and starts the editor it opens. */
    private static InputOutputActivity openRow(WorkListActivity list, int kind) {
        ListView rows = list.findViewById(R.id.workListView1);
        // Goes through the adapter's rows in order and opens the first row of that kind.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            dbData row = (dbData) rows.getAdapter().getItem(i);
            if (row != null && row.kind == kind) {
                // The shadow's performItemClick clicks position i, which starts the editor for
                // that row.
                shadowOf(rows).performItemClick(i);
                return startNext(list, InputOutputActivity.class);
            }
        }
        throw new AssertionError("no row of kind " + kind);
    }

    /** The first day's stored row of that kind, as the list has just reloaded it. */
    private dbData storedRow(WorkListActivity list, int kind) {
        // idArray1 holds the ids of the first day's entries as the list last loaded them.
        for (int id : list.idArray1) {
            dbData row = db.readDBFromID(id);
            if (row.kind == kind) return row;
        }
        return null;
    }

    private static void confirmLatestDialog() {
        // Lets the dialog show first; the settle afterwards lets the positive button's action
        // complete.
        TestSupport.settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    private static void type(Activity editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    /** Adds entry i of ADD_BUTTONS with that content through the editor's OK button. */
    private void addEntry(int i, String content) {
        InputOutputActivity editor = add(ADD_BUTTONS[i]);
        type(editor, CONTENT_FIELDS[i], content);
        // OK saves and finishes the editor, so returnTo can hand its result to the main screen.
        editor.findViewById(R.id.OkBtn).performClick();
        returnTo(main, editor);
    }

    /** A new schedule with that content, repeating weekly through the repeat screen; not saved yet. */
    private InputOutputActivity weeklySchedule(String content) {
        InputOutputActivity editor = add(R.id.main_add_schedule_btn);
        type(editor, R.id.workSckeduleContent, content);
        // The repeat icon starts the repeat screen for a result, and its OK sends the chosen
        // weekly repeat back to the editor.
        editor.findViewById(R.id.work_icon_repeat).performClick();
        RepeatWorkActivity repeat = startNext(editor, RepeatWorkActivity.class);
        repeat.findViewById(R.id.repeatCycleWeek).performClick();
        repeat.findViewById(R.id.ok_btn).performClick();
        returnTo(editor, repeat);
        return editor;
    }

    /** Whether an alarm is set for that minute. */
    private boolean alarmSetAt(GregorianCalendar at) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Trigger times are compared in whole minutes (ms / 60000), so the seconds and
            // milliseconds of the alarm do not matter: 9:30:00.000 and 9:30:45 both count as 9:30.
            if (a.getTriggerAtMs() / 60000 == at.getTimeInMillis() / 60000) return true;
        }
        return false;
    }

    @Test
    public void eachAddButtonStoresItsKindAndTheGridShowsIt() {
        for (int i = 0; i < ADD_BUTTONS.length; i++) {
            // The content is padded with spaces and looked up trimmed, so the editor's trimming is
            // covered for every kind.
            addEntry(i, "  엄마's 항목 " + i + " ");
            dbData row = rowOfSelectedDay("엄마's 항목 " + i);
            assertEquals(STORED_KINDS[i], row.kind);
            assertEquals(2030, row.year);
            assertEquals(5, row.month);
            assertEquals(1, row.day);
        }
        // The main screen's content view lists the selected day's entries, including the
        // anniversary just added.
        assertTrue(main.contentView.getText().toString().contains("엄마's 항목 0"));
        // Each of the four kinds sets its own record flag on the day's cell data.
        assertTrue(selectedDay().solarAnniversaryRecord && selectedDay().solarScheduleRecord
                && selectedDay().solarMemoRecord && selectedDay().myanniversaryRecord);

        InputOutputActivity shift = add(R.id.main_add_shift_work_btn);
        // Shift work and specific-day work are saved with the editor's defaults, with no content
        // typed.
        shift.findViewById(R.id.OkBtn).performClick();
        returnTo(main, shift);
        assertTrue(selectedDay().shiftWorkRecord);
        InputOutputActivity dayWork = add(R.id.main_add_day_work_btn);
        dayWork.findViewById(R.id.OkBtn).performClick();
        returnTo(main, dayWork);
        assertTrue(selectedDay().specificDayWorkRecord);
        // Four entries from the add buttons plus shift work and specific-day work make six ids on
        // the day.
        assertEquals(6, selectedDay().idArray.size());
    }

    @Test
    public void eachKindOpensFromTheDayListAndIsChangedThenDeleted() {
        // Adds one entry of each kind to June 1.
        for (int i = 0; i < ADD_BUTTONS.length; i++) addEntry(i, "항목 " + i);

        // A tap on the already selected day opens its day list.
        tapSelectedDay();
        WorkListActivity list = startNext(main, WorkListActivity.class);
        for (int i = 0; i < ADD_BUTTONS.length; i++) {
            InputOutputActivity editor = openRow(list, STORED_KINDS[i]);
            // An existing entry opens with kind 21 to 24, in ADD_BUTTONS order; for example, my
            // anniversary at i = 3 gives 24, as in theSearchReachesTheEditor.
            assertEquals(21 + i, editor.getIntent().getIntExtra("kind", 0));
            assertEquals("항목 " + i, ((EditText) editor.findViewById(CONTENT_FIELDS[i])).getText().toString());
            type(editor, CONTENT_FIELDS[i], "바뀐 항목 " + i);
            // The modify button stores the new text, and the row is opened again to check it.
            editor.findViewById(R.id.OutputModifyBtn).performClick();
            returnTo(list, editor);

            editor = openRow(list, STORED_KINDS[i]);
            assertEquals("바뀐 항목 " + i, ((EditText) editor.findViewById(CONTENT_FIELDS[i])).getText().toString());
            editor.findViewById(R.id.OutputDeleteBtn).performClick();
            // Delete asks first, and confirming the AlertDialog removes the entry.
            confirmLatestDialog();
            returnTo(list, editor);
        }
        list.findViewById(R.id.closeBtn).performClick();
        returnTo(main, list);
        // Once the list closes and returns, the main screen's selected day has no entries left.
        assertTrue(selectedDay().idArray.isEmpty());
    }

    @Test
    public void shiftWorkAndDayWorkOpenFromTheDayListAndAreChangedThenDeleted() {
        // Both kinds are saved with the editor's defaults.
        for (int button : new int[]{R.id.main_add_shift_work_btn, R.id.main_add_day_work_btn}) {
            InputOutputActivity editor = add(button);
            editor.findViewById(R.id.OkBtn).performClick();
            returnTo(main, editor);
        }
        tapSelectedDay();
        WorkListActivity list = startNext(main, WorkListActivity.class);

        // shift work: the first day's item gets a new label
        InputOutputActivity editor = openRow(list, 9);
        assertEquals(26, editor.getIntent().getIntExtra("kind", 0));
        GridView items = editor.findViewById(R.id.shift_work_items);
        // Position 0 is the first day's shift item; clicking it opens the item dialog under the
        // tag "shiftWorkItem".
        shadowOf(items).performItemClick(0);
        TestSupport.settle();
        Dialog itemDialog = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("shiftWorkItem")).getDialog();
        ((EditText) itemDialog.findViewById(R.id.ShiftWorkDialog_ShapeEdit)).setText("근");
        itemDialog.findViewById(R.id.Dialog_AddSchedule_AddID).performClick();
        editor.findViewById(R.id.OutputModifyBtn).performClick();
        returnTo(list, editor);
        dbData first = storedRow(list, 9);
        assertEquals("근", first.sendMessageContent);
        // The row's imageNumber holds the id of its shift-work record and items, checked after the
        // delete.
        int shiftId = first.imageNumber;

        editor = openRow(list, 9);
        editor.findViewById(R.id.OutputDeleteBtn).performClick();
        confirmLatestDialog();
        returnTo(list, editor);
        // Deleting the entry also removes its shift-work record and every item of it.
        assertEquals(null, db.selectShiftWork(shiftId));
        assertTrue(db.selectShiftWorkItemIdArray(shiftId).isEmpty());

        // specific-day work: its repeat is switched on
        editor = openRow(list, 10);
        assertEquals(27, editor.getIntent().getIntExtra("kind", 0));
        // The repeat control is switched on, and the row then stores repeatDay as true.
        editor.findViewById(R.id.shift_work_repeat).performClick();
        editor.findViewById(R.id.OutputModifyBtn).performClick();
        returnTo(list, editor);
        assertTrue(storedRow(list, 10).repeatDay);

        editor = openRow(list, 10);
        editor.findViewById(R.id.OutputDeleteBtn).performClick();
        confirmLatestDialog();
        returnTo(list, editor);
        list.findViewById(R.id.closeBtn).performClick();
        returnTo(main, list);
        assertTrue(selectedDay().idArray.isEmpty());
    }

    @Test
    public void weeklyRepeatAndAlarmAreSavedWithASchedule() {
        InputOutputActivity editor = weeklySchedule("주간 회의");

        // The time icon opens an AlertDialog, which is confirmed as it stands.
        editor.findViewById(R.id.work_icon_time).performClick();
        confirmLatestDialog();
        editor.findViewById(R.id.workAlarmTime).performClick();
        // Lets the alarm dialog fragment be added before it is looked up by its tag.
        TestSupport.settle();
        Dialog alarm = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("alarmTime")).getDialog();
        ((NumberPicker) alarm.findViewById(R.id.day_numberpicker)).setValue(1);
        ((NumberPicker) alarm.findViewById(R.id.hours_numberpicker)).setValue(9);
        ((NumberPicker) alarm.findViewById(R.id.minutes_numberpicker)).setValue(30);
        alarm.findViewById(R.id.ok_alarm_dialog).performClick();
        editor.findViewById(R.id.OkBtn).performClick();
        returnTo(main, editor);

        dbData row = rowOfSelectedDay("주간 회의");
        // Only a range is checked, because the hour comes from the time dialog as it stands; the
        // stored hour lies between 1 and 12.
        assertTrue(row.hour >= 1 && row.hour <= 12);
        assertTrue(row.repeatWeek);
        // A weekly repeat chosen on the repeat screen stores cycle 1.
        assertEquals(1, row.repeatCycle);
        assertEquals(1, row.alarmCount);
        assertEquals(1, row.alarmDay);
        assertEquals(9, row.alarmHour);
        assertEquals(30, row.alarmMinute);
        // the next Saturday carries it too, and the alarm is set for the day before the first one
        assertTrue(idsOfDay(CalendarData.selectedDayPosition + 7).contains(row.id));
        // One day before June 1 2030 is May 31, month 4 for GregorianCalendar, with the alarm at
        // 9:30.
        assertTrue(alarmSetAt(new GregorianCalendar(2030, 4, 31, 9, 30)));
    }

    /** Opens the editor's drawer and taps its row (3 photo, 4 file); returns what that started. */
    private static IntentForResult drawerRow(InputOutputActivity editor, int row) {
        editor.findViewById(R.id.slideBtn).performClick();
        // Rows are clicked by position in the editor's drawer list.
        shadowOf((ListView) editor.findViewById(R.id.left_drawer)).performItemClick(row);
        TestSupport.settle();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    @Config(qualifiers = "w740dp-h360dp")
    public void aPressOnTheRepeatCyclePlusThatBecomesAScrollStepsItOnce() {
        InputOutputActivity editor = add(R.id.main_add_schedule_btn);
        editor.findViewById(R.id.work_icon_repeat).performClick();
        RepeatWorkActivity repeat = startNext(editor, RepeatWorkActivity.class);
        customNumberPicker cycle = repeat.findViewById(R.id.repeatCycleNumber);
        View plus = cycle.findViewById(R.id.npPlusBtn);
        int[] at = new int[2];
        plus.getLocationInWindow(at);
        float x = at[0] + plus.getWidth() / 2f, y = at[1] + plus.getHeight() / 2f;
        // in landscape the repeat screen scrolls: the finger lands on plus, rests, then drags the
        // screen up, and the scroll takes the touch over (plus gets a cancel, not a release)
        long now = SystemClock.uptimeMillis();
        repeat.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The plus button steps the cycle on the press itself, from 1 to 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cycle.getValue());
        // A 200 px drag passes the touch slop, so the scroll takes the gesture over.
        repeat.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        repeat.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
        // Three seconds would let any held-button repeat fire; the value must still be 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, cycle.getValue());
        // The picker's text field shows the same value as the picker.
        assertEquals("2", ((EditText) cycle.findViewById(R.id.npValueText)).getText().toString());
    }

    @Test
    public void photoAndFileAreAttachedOpenedThroughTheFileProviderAndSaved() throws Exception {
        // FileProvider keeps each authority's folders in a static map: this test's folders replace
        // an earlier test's
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        InputOutputActivity editor = add(R.id.main_add_schedule_btn);
        type(editor, R.id.workSckeduleContent, "첨부 일정");

        IntentForResult photoPick = drawerRow(editor, 3);
        assertEquals(Intent.ACTION_GET_CONTENT, photoPick.intent.getAction());
        assertEquals("image/*", photoPick.intent.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns these 3 bytes for the photo's Uri, which the editor copies.
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(editor).receiveResult(photoPick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        // The file is placed in the app's attachment folder, so viewing it later goes through the
        // FileProvider.
        File report = new File(AttachedFile.getNewSavePath(main), "report.pdf");
        // mkdirs returns false when the folder already exists, so an existing folder is also
        // accepted.
        assertTrue(report.getParentFile().mkdirs() || report.getParentFile().isDirectory());
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write(1);
        }
        IntentForResult filePick = drawerRow(editor, 4);
        assertEquals("file/*", filePick.intent.getType());
        shadowOf(editor).receiveResult(filePick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        TestSupport.settle();

        GridView files = editor.findViewById(R.id.attachedFileWork);
        assertEquals(2, files.getAdapter().getCount());
        // Clears earlier starts, so the next started activity is the one the attachment click
        // opens.
        shadowOf(editor).clearNextStartedActivities();
        // Position 1 is the PDF, added after the photo.
        shadowOf(files).performItemClick(1);
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("cyd.lunarcalendar.provider", view.getData().getAuthority());
        // The MIME type follows the file's .pdf extension, and the content Uri is shared with read
        // permission.
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(view.getData().getPath().endsWith("/attachedfile/report.pdf"));

        editor.findViewById(R.id.OkBtn).performClick();
        returnTo(main, editor);
        ArrayList<AttachedFile> stored = db.getAttachFileDB(rowOfSelectedDay("첨부 일정").id);
        assertEquals(2, stored.size());
        assertEquals(AttachedFile.PHOTO, stored.get(0).kind);
        // The photo is stored as a copy holding the 3 registered bytes.
        assertEquals(3, new File(stored.get(0).filepath).length());
        assertEquals(AttachedFile.FILE, stored.get(1).kind);
        // A file picked from the attachment folder is stored under its own path.
        assertEquals(report.getPath(), stored.get(1).filepath);
    }

    @Test
    public void aFilePickedAsAContentUriIsSavedAsAReadableFileWithItsContent() throws Exception {
        InputOutputActivity editor = add(R.id.main_add_schedule_btn);
        type(editor, R.id.workSckeduleContent, "문서 일정");
        IntentForResult filePick = drawerRow(editor, 4);
        Uri doc = Uri.parse("content://com.android.providers.downloads.documents/document/12");
        // A document Uri from another app's provider; the resolver serves these 4 bytes for it.
        shadowOf(main.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(new byte[]{4, 5, 6, 7}));
        shadowOf(editor).receiveResult(filePick.intent, Activity.RESULT_OK, new Intent().setData(doc));
        TestSupport.settle();

        editor.findViewById(R.id.OkBtn).performClick();
        returnTo(main, editor);
        ArrayList<AttachedFile> stored = db.getAttachFileDB(rowOfSelectedDay("문서 일정").id);
        assertEquals(1, stored.size());
        assertEquals(AttachedFile.FILE, stored.get(0).kind);
        File saved = new File(stored.get(0).filepath);
        assertTrue(stored.get(0).filepath, saved.canRead());
        // The stored attachment is a readable file whose content equals the bytes the provider
        // served.
        assertArrayEquals(new byte[]{4, 5, 6, 7}, Files.readAllBytes(saved.toPath()));
    }

    /** NumberPicker as on a device, whose field shows the displayed values (Robolectric's own shadow keeps them). */
    @Implements(NumberPicker.class)
    public static class DeviceNumberPicker extends ShadowLinearLayout {
    }

    @Test
    @Config(shadows = DeviceNumberPicker.class)
    public void aKeyInTheShiftWorkStartDatesMonthFieldShowsThePickersMonth() {
        // Shift work's start date opens the date dialog under the tag "shiftWorkDate".
        InputOutputActivity editor = add(R.id.main_add_shift_work_btn);
        editor.findViewById(R.id.shift_work_start).performClick();
        TestSupport.settle();
        Dialog date = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("shiftWorkDate")).getDialog();
        // The date dialog's month picker and its text field have no public ids, so they are looked
        // up by name in the "android" package.
        NumberPicker month = date.findViewById(Resources.getSystem().getIdentifier("month", "id", "android"));
        EditText monthField = month.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
        // the field shows the month's name; a hardware key is pressed in it
        assertEquals("Jun", monthField.getText().toString());
        // A key typed in the field must leave the picker on its month, which stays 5.
        monthField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_J));
        TestSupport.settle();
        assertEquals(5, month.getValue());
        // The unlimited option's text uses the picker's month plus 1, so month 5 gives 6 in the
        // string.
        assertEquals(main.getString(R.string.schedule_date, 2030, month.getValue() + 1, 1),
                ((RadioButton) date.findViewById(R.id.ShiftWorkDateDialog_UnlimitedID)).getText().toString());
    }

    @Test
    public void blankContentIsRefusedForEachKind() {
        for (int i = 0; i < ADD_BUTTONS.length; i++) {
            InputOutputActivity editor = add(ADD_BUTTONS[i]);
            // Spaces and a newline count as blank content for every kind.
            type(editor, CONTENT_FIELDS[i], "  \n ");
            editor.findViewById(R.id.OkBtn).performClick();
            // A refused save keeps the editor open and shows the no-data toast.
            assertFalse(editor.isFinishing());
            assertEquals(main.getString(R.string.nosavedata), ShadowToast.getTextOfLatestToast());
        }
        // Not a single row was stored for any of the four kinds.
        assertEquals(0, db.getScheduleCount());
    }

    @Test
    public void aSectionImageIsAttachedAfterTheTopImagePickerWasCancelled() {
        InputOutputActivity editor = add(R.id.main_add_schedule_btn);
        type(editor, R.id.workSckeduleContent, "스티커 일정");
        editor.findViewById(R.id.drawImage).performClick();
        IntentForResult topPick = shadowOf(editor).getNextStartedActivityForResult();
        // The top image button asks the picker with attach_image false; its cancellation, with no
        // data, must not close the editor.
        assertFalse(topPick.intent.getBooleanExtra("attach_image", true));
        shadowOf(editor).receiveResult(topPick.intent, Activity.RESULT_CANCELED, null);

        editor.findViewById(R.id.work_icon_image).performClick();
        IntentForResult sectionPick = shadowOf(editor).getNextStartedActivityForResult();
        // The section image icon asks with attach_image true.
        assertTrue(sectionPick.intent.getBooleanExtra("attach_image", false));
        shadowOf(editor).receiveResult(sectionPick.intent, Activity.RESULT_OK,
                new Intent().putExtra("kind", 21).putExtra("imagekind", 301).putExtra("imagenumber", 5));
        assertFalse(editor.isFinishing());
        // The grid holds one more item than the attached images, so one image is attached.
        assertEquals(1, ((GridView) editor.findViewById(R.id.attachImageWork)).getAdapter().getCount() - 1);

        editor.findViewById(R.id.OkBtn).performClick();
        returnTo(main, editor);
        ArrayList<AttachImageDB> images = db.getAttachImageDB(rowOfSelectedDay("스티커 일정").id);
        assertEquals(1, images.size());
        // The stored image keeps the picker's imagekind 301, kind 21 and number 5.
        assertEquals(301, images.get(0).imagekind);
        assertEquals(21, images.get(0).kind);
        assertEquals(5, images.get(0).number);
    }

    /** The phone's contacts: one mobile number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"7", "010-1234-5678", "홍길동", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used here; the other operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theTextMessageIsScheduledToARecipientFromThePhoneBook() {
        // The provider answers every query under the contacts authority for this test.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        InputOutputActivity editor = add(R.id.main_add_schedule_btn);
        type(editor, R.id.workSckeduleContent, "생일 파티");
        // the drawer's text-message row asks for the contacts, then for SMS; allowed, the message screen starts
        ((ListView) editor.findViewById(R.id.left_drawer)).performItemClick(null, 6, 6);
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The grant is delivered directly, which leads the editor to ask for SMS next.
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        asked = shadowOf(editor).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, asked.requestedPermissions[0]);
        // no other app offers a multi-select contact picker, so the app's own phone book opens
        shadowOf(main.getApplication()).checkActivities(true);
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        sendMessageActivity message = startNext(editor, sendMessageActivity.class);
        assertEquals("생일 파티", ((EditText) message.findViewById(R.id.sendMessageContent)).getText().toString());

        message.findViewById(R.id.message_toggle).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // May 31 2030, month 4, at 18:30 below is the send time.
        date.updateDate(2030, 4, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();

        // The count text opens the number selection screen, which opens the phone book in turn.
        message.findViewById(R.id.message_count_text).performClick();
        selectPhoneNumberActivity select = startNext(message, selectPhoneNumberActivity.class);
        phoneBookActivity book = startNext(select, phoneBookActivity.class);
        // Picks the one contact the provider returned.
        shadowOf((ListView) book.findViewById(R.id.phonelist)).performItemClick(0);
        book.findViewById(R.id.closeButton).performClick();
        returnTo(select, book);
        select.findViewById(R.id.closeButton).performClick();
        returnTo(message, select);
        // Saving the message screen returns its recipient and time to the editor, which stores
        // them with the entry on OK.
        message.findViewById(R.id.message_save_button).performClick();
        returnTo(editor, message);
        editor.findViewById(R.id.OkBtn).performClick();
        returnTo(main, editor);

        dbData row = rowOfSelectedDay("생일 파티");
        assertTrue(row.sendMessageOnOff);
        assertEquals("생일 파티", row.sendMessageContent);
        ArrayList<PhoneContact> recipients = db.getSendMessageDB(row.id);
        assertEquals(1, recipients.size());
        assertEquals("홍길동", recipients.get(0).name);
        assertEquals("010-1234-5678", recipients.get(0).telnum);
        // An alarm is set for the send time, May 31 at 18:30.
        assertTrue(alarmSetAt(new GregorianCalendar(2030, 4, 31, 18, 30)));
    }

    @Test
    public void theSearchReachesTheEditor() {
        // Index 3 is the my-anniversary button.
        addEntry(3, "결혼기념일");
        // Drawer position 3 opens the search screen.
        shadowOf((ListView) main.findViewById(R.id.main_drawer_list)).performItemClick(3);
        searchScheduleActivity search = startNext(main, searchScheduleActivity.class);
        ListView found = search.findViewById(R.id.searchListView);
        // A click on the row's layout starts the editor for the found entry.
        found.getChildAt(0).findViewById(R.id.layout_schedule_list).performClick();
        InputOutputActivity editor = startNext(search, InputOutputActivity.class);
        // My anniversary opens with editor kind 24.
        assertEquals(24, editor.getIntent().getIntExtra("kind", 0));
        assertEquals("결혼기념일", ((EditText) editor.findViewById(R.id.workSckeduleContent)).getText().toString());
    }

    @Test
    public void oneOccurrenceOfAWeeklyScheduleIsChangedAndAnotherDeleted() {
        InputOutputActivity editor = weeklySchedule("운동");
        editor.findViewById(R.id.OkBtn).performClick();
        returnTo(main, editor);
        // June 1's grid position; positions + 7, + 14 and + 21 are the next three Saturdays.
        int first = CalendarData.selectedDayPosition;
        int id = rowOfSelectedDay("운동").id;

        // the second Saturday: this one only becomes a separate entry
        tapDay(first + 7);
        tapDay(first + 7);
        WorkListActivity list = startNext(main, WorkListActivity.class);
        editor = openRow(list, 2);
        type(editor, R.id.workSckeduleContent, "운동 쉼");
        editor.findViewById(R.id.OutputModifyBtn).performClick();
        // Modifying one occurrence of a repeat asks for confirmation.
        confirmLatestDialog();
        returnTo(list, editor);
        list.findViewById(R.id.closeBtn).performClick();
        returnTo(main, list);

        // the third Saturday: this one only is deleted
        tapDay(first + 14);
        tapDay(first + 14);
        list = startNext(main, WorkListActivity.class);
        editor = openRow(list, 2);
        editor.findViewById(R.id.OutputDeleteBtn).performClick();
        TestSupport.settle();
        ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("deleteOneOrAll")).getDialog().findViewById(R.id.delete_one).performClick();
        returnTo(list, editor);
        list.findViewById(R.id.closeBtn).performClick();
        returnTo(main, list);

        // The first and fourth Saturdays still show the weekly entry; the second shows a separate
        // "운동 쉼" entry; the third shows neither.
        assertTrue(idsOfDay(first).contains(id));
        assertFalse(idsOfDay(first + 7).contains(id));
        assertEquals("운동 쉼", db.readDBFromID(idsOfDay(first + 7).get(0)).content);
        assertFalse(idsOfDay(first + 14).contains(id));
        assertTrue(idsOfDay(first + 21).contains(id));
    }

    @Test
    public void anEmptyDayOpensTheEditorWhoseKindArrowsChooseTheKindRememberedNextTime() {
        tapSelectedDay();
        WorkListActivity list = startNext(main, WorkListActivity.class);
        // A day with no entries starts the editor straight from the list.
        InputOutputActivity editor = startNext(list, InputOutputActivity.class);
        // A new entry starts with kind 1, shown as an anniversary.
        assertEquals(1, editor.getIntent().getIntExtra("kind", 0));
        assertEquals(main.getString(R.string.anniversarynoblank), ((TextView) editor.findViewById(R.id.sckeduleKindText)).getText().toString());
        // The right arrow changes the kind shown from anniversary to memo.
        editor.findViewById(R.id.rightSckeduleKindText).performClick();
        assertEquals(main.getString(R.string.memo), ((TextView) editor.findViewById(R.id.sckeduleKindText)).getText().toString());
        type(editor, R.id.memoSckeduleContent, "장보기");
        editor.findViewById(R.id.OkBtn).performClick();
        returnTo(list, editor);
        // The memo is stored as kind 3.
        assertEquals("장보기", storedRow(list, 3).content);

        list.findViewById(R.id.worklist_WorkBtn).performClick();
        editor = startNext(list, InputOutputActivity.class);
        // The list's add button opens the editor on the kind last chosen, memo.
        assertEquals(main.getString(R.string.memo), ((TextView) editor.findViewById(R.id.sckeduleKindText)).getText().toString());
    }
}
