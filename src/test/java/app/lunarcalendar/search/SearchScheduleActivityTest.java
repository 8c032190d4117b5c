/*
 * Drives the schedule search screen against the app's own database, which seed fills with three
 * entries before each test. seed writes the entries through ScheduleDbHelper, and openSearch
 * reaches the screen through the main screen's menu. rows reads the titles of the rows laid out in
 * the list, and dialog finds a shown dialog by its fragment tag. Each test changes the screen
 * through its views and calls TestSupport.settle before reading anything back. An entry a test
 * needs is written before openSearch.
 */
package app.lunarcalendar.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import app.lunarcalendar.image.selectImageActivity;
import cyd.lunarcalendar.add_schedule.InputOutputActivity;

/** The schedule search, opened from the main screen's drawer menu, on the real database. */
@RunWith(RobolectricTestRunner.class)
public class SearchScheduleActivityTest {
    private Context context;
    /**
     * The same database name and version the screen reads, so anything written through it, before
     * or during a test, shows in the search results.
     */
    private ScheduleDbHelper db;

    @Before
    public void seed() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.ownDataFolder(context);
        db = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
        // Mode 0 adds an entry. The three seeded entries span 2024 to 2026 with kinds 2, 3 and 22,
        // which give the count of 3 and the date order the tests expect.
        db.accessScheduleAndSetAlarm(context, 0, entry(2, "치과 예약", 2025, 8, 6));
        db.accessScheduleAndSetAlarm(context, 0, entry(3, "장보기 목록", 2026, 1, 3));
        db.accessScheduleAndSetAlarm(context, 0, entry(22, "엄마 생일", 2024, 4, 9));
    }

    /**
     * Builds a solar entry with a zero-based month: in the mark test, month 7 is read as August.
     */
    private static dbData entry(int kind, String content, int year, int month, int day) {
        dbData d = new dbData();
        d.kind = kind;
        d.content = content;
        d.solarORlunar = true;
        d.year = year;
        d.month = month;
        d.day = day;
        return d;
    }

    /**
     * Opens the search through item 3 of the main screen's menu, the way a user reaches it.
     */
    private static searchScheduleActivity openSearch() {
        return TestSupport.openFromMenu(3, searchScheduleActivity.class);
    }

    /** The rows' main texts, top to bottom. */
    private static ArrayList<String> rows(Activity search) {
        // Only the list's laid-out children are read, so the result is what is on screen. An empty
        // list gives an empty result, as the editor test checks.
        ListView list = search.findViewById(R.id.searchListView);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.schedule_title);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Settles first so the fragment shown by the previous click is attached. findFragmentByTag
     * returns null for an unknown tag, and getDialog then throws a NullPointerException.
     */
    private static Dialog dialog(searchScheduleActivity search, String tag) {
        TestSupport.settle();
        return ((DialogFragment) search.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void searchesByWordAndByKind() {
        searchScheduleActivity search = openSearch();
        // Before any filter, the count label covers all three seeded entries.
        assertEquals("3건 검색됨", ((TextView) search.findViewById(R.id.count_Search_Schedule_Number)).getText().toString());

        ((EditText) search.findViewById(R.id.et)).setText("치과");
        TestSupport.settle();
        assertEquals(java.util.List.of("치과 예약"), rows(search));

        ((EditText) search.findViewById(R.id.et)).setText("");
        ((Spinner) search.findViewById(R.id.scheduleKind)).setSelection(3);
        // The word is cleared first so only the kind spinner filters. Position 3 leaves the single
        // kind-3 entry.
        TestSupport.settle();
        assertEquals(java.util.List.of("장보기 목록"), rows(search));
    }

    @Test
    public void searchesByYearAndTurnsTheOrder() {
        // Month 0 is January, so this entry falls on 2025-01-02, between the seeded 2024 and 2025
        // entries.
        db.accessScheduleAndSetAlarm(context, 0, entry(3, "우유 사기", 2025, 0, 2));
        searchScheduleActivity search = openSearch();
        // Ascending by date: 2024-05-09, 2025-01-02, 2025-09-06, 2026-02-03.
        assertEquals(java.util.List.of("엄마 생일", "우유 사기", "치과 예약", "장보기 목록"), rows(search));

        search.findViewById(R.id.sd_year).performClick();
        Dialog years = dialog(search, "ShowDialogSelectYear");
        // The single-year layout is chosen before the picker is set to 2025 and confirmed.
        years.findViewById(R.id.oneYearLayout).performClick();
        ((NumberPicker) years.findViewById(R.id.selectYear)).setValue(2025);
        years.findViewById(R.id.okButton).performClick();
        TestSupport.settle();
        assertEquals("2025년", ((TextView) search.findViewById(R.id.sd_year)).getText().toString());
        // Only the two 2025 entries stay, still oldest first.
        assertEquals(java.util.List.of("우유 사기", "치과 예약"), rows(search));

        // The order icon reverses the same filtered list, so the newest comes first.
        search.findViewById(R.id.orderImage).performClick();
        TestSupport.settle();
        assertEquals(java.util.List.of("치과 예약", "우유 사기"), rows(search));
    }

    @Test
    public void selectAllDeletesEveryListedEntryAfterConfirming() {
        // A second entry holding the search word, dated 2025-10-01, after the seeded 2025-09-06
        // one.
        db.accessScheduleAndSetAlarm(context, 0, entry(2, "미용실 예약", 2025, 9, 1));
        searchScheduleActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et)).setText("예약");
        TestSupport.settle();
        assertEquals(java.util.List.of("치과 예약", "미용실 예약"), rows(search));

        // Every listed row is checked, then the delete button asks for confirmation in the dialog
        // tagged ShowDialogDeleteOrNot.
        search.findViewById(R.id.selectAll).performClick();
        search.findViewById(R.id.activity_delete_btn).performClick();
        AlertDialog confirm = (AlertDialog) dialog(search, "ShowDialogDeleteOrNot");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();

        // Every row was checked: the word is cleared and the rest of the entries show.
        assertEquals("", ((EditText) search.findViewById(R.id.et)).getText().toString());
        assertEquals(java.util.List.of("엄마 생일", "장보기 목록"), rows(search));
        // The database itself holds two entries afterwards, so the deletion reached storage and
        // not only the list.
        assertEquals(2, db.selectSchedule_except_shiftWork(null, 9999, 100).size());
    }

    @Test
    public void addAndChangeOpenTheEditorAndItsResultRefreshesTheList() {
        // A kind-10 entry with empty content. Its list title comes from sendMessageContent, as the
        // later row check shows.
        dbData work = entry(10, "", 2025, 3, 4);
        work.sendMessageContent = "야간";
        db.accessScheduleAndSetAlarm(context, 0, work);
        searchScheduleActivity search = openSearch();
        // The search button opens a date dialog, and its OK starts the editor for a new entry with
        // kind 12.
        search.findViewById(R.id.search_btn).performClick();
        dialog(search, "ShowDialogGetDate").findViewById(R.id.scheduledialog_button_ok).performClick();
        Intent add = shadowOf(search).getNextStartedActivity();
        assertEquals(InputOutputActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(12, add.getIntExtra("kind", 0));

        ((Spinner) search.findViewById(R.id.scheduleKind)).setSelection(8);
        TestSupport.settle();
        assertEquals(java.util.List.of("야간"), rows(search));
        ((ListView) search.findViewById(R.id.searchListView)).getChildAt(0).findViewById(R.id.layout_schedule_list).performClick();
        ShadowActivity.IntentForResult change = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(InputOutputActivity.class.getName(), change.intent.getComponent().getClassName());
        assertEquals(27, change.intent.getIntExtra("kind", 0));

        // The editor deleted the work entry; its RESULT_OK under request code 10 reads the list again.
        db.accessScheduleAndSetAlarm(context, 1, db.selectSchedule_except_shiftWork(null, 9999, 10).get(0));
        // The result is delivered against the same intent, so the screen receives it under the
        // request code it started the editor with.
        shadowOf(search).receiveResult(change.intent, Activity.RESULT_OK, new Intent());
        TestSupport.settle();
        // No rows left shows that the result made the screen read the database again instead of
        // keeping its old rows.
        assertEquals(0, rows(search).size());
    }

    @Test
    public void aMarkChangedFromSearchKeepsItsLeapMonthAndTakesTheColourKind() {
        dbData mark = entry(4, "", 2025, 7, 1);
        // The mark starts with imageKind 200, and the colour choices below move it to 203.
        mark.imageKind = 200;
        mark.customSpecialImage = "image_check";
        db.accessScheduleAndSetAlarm(context, 0, mark);
        searchScheduleActivity search = openSearch();
        ((Spinner) search.findViewById(R.id.scheduleKind)).setSelection(4);
        TestSupport.settle();
        ((ListView) search.findViewById(R.id.searchListView)).getChildAt(0).findViewById(R.id.layout_schedule_list).performClick();
        // Tapping the mark opens an image dialog whose OK starts the mark picker for a result.
        dialog(search, "ShowDialogModifyImage").findViewById(R.id.btnImageEditOK).performClick();
        ShadowActivity.IntentForResult change = shadowOf(search).getNextStartedActivityForResult();
        // 2025-08-01 lies in the leap sixth lunar month.
        assertTrue(change.intent.getBooleanExtra("yundal", false));

        // The picker is built from the very intent the search started, so it carries the
        // leap-month flag.
        selectImageActivity marks = Robolectric.buildActivity(selectImageActivity.class, change.intent).setup().get();
        TestSupport.settle();
        // Day colour swatch 2, then background swatch 3, then save. The picker's result code and
        // intent are then passed back as the search would receive them.
        marks.findViewById(R.id.si_daycolor_tab_button).performClick();
        marks.findViewById(R.id.si_day_swatch_2).performClick();
        marks.findViewById(R.id.si_background_color_btn).performClick();
        marks.findViewById(R.id.si_day_swatch_3).performClick();
        marks.findViewById(R.id.save_button).performClick();
        shadowOf(search).receiveResult(change.intent, shadowOf(marks).getResultCode(), shadowOf(marks).getResultIntent());
        TestSupport.settle();

        ArrayList<dbData> stored = db.selectSchedule_except_shiftWork(null, 9999, 4);
        // Still one kind-4 entry, so the change rewrote the mark instead of adding another.
        assertEquals(1, stored.size());
        assertEquals(203, stored.get(0).imageKind);
        // The leap-month flag sent to the picker survives into storage.
        assertTrue(stored.get(0).yundal);
        TextView day = ((ListView) search.findViewById(R.id.searchListView)).getChildAt(0).findViewById(R.id.schedule_day);
        // The row still shows day 1 of the stored date.
        assertEquals("1", day.getText().toString());
    }
}
