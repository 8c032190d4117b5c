package cyd.lunarcalendar.add_schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;

/**
 * The entry editor and the day list as the main screen reaches them: its add buttons, and the
 * selected day tapped again. The calendar is first moved to June 2030 (the 1st selected) through
 * the year screen's result, so no test depends on today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class InputOutputActivityTest {
    private LunarcalendarActivity main;
    private ScheduleDbHelper db;

    @Before
    public void startOnJune2030() {
        TestSupport.backgroundInline();
        main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        main.findViewById(R.id.main_title_layout).performClick();
        IntentForResult year = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(year.intent, Activity.RESULT_OK, new Intent().putExtra("year", 2030).putExtra("month", 5));
        TestSupport.settle();
        db = new ScheduleDbHelper(main, "sckeduleDB.db", null, 21);
    }

    /** The database handle is static: the next test opens its own file. */
    @After
    public void closeDatabase() {
        if (ScheduleDbHelper.sqLiteDatabase != null) ScheduleDbHelper.sqLiteDatabase.close();
    }

    /** Starts what caller has just started for a result. */
    private static <T extends Activity> T startNext(Activity caller, Class<T> type) {
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(type, started.intent).setup().get();
        TestSupport.settle();
        startedBy.put(child, started);
        return child;
    }

    /** The intent that started each child, for handing its result back. */
    private static final Map<Activity, IntentForResult> startedBy = new HashMap<>();

    /** Hands child's result back to caller, as the system does when child finishes. */
    private static void returnTo(Activity caller, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(startedBy.get(child).intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestSupport.settle();
    }

    private InputOutputActivity add(int buttonId) {
        main.findViewById(buttonId).performClick();
        return startNext(main, InputOutputActivity.class);
    }

    private CalendarData.DayData selectedDay() {
        return CalendarManager.getDayDataForMonth(CalendarData.CENTER)[CalendarData.selectedDayPosition];
    }

    /** The selected day's stored row with that content (its text, trimmed), or null. */
    private dbData rowOfSelectedDay(String content) {
        for (int id : selectedDay().idArray) {
            dbData row = db.readDBFromID(id);
            if (content.equals(row.content)) return row;
        }
        return null;
    }

    /** A tap on the selected day's cell, through the main screen's touch handling. */
    private void tapSelectedDay() {
        GridView grid = CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView.findViewById(R.id.calendar_gridview);
        View cell = grid.getChildAt(CalendarData.selectedDayPosition - grid.getFirstVisiblePosition());
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.settle();
    }

    /** Taps the first-day list's row of that kind and starts the editor it opens. */
    private static InputOutputActivity openRow(WorkListActivity list, int kind) {
        ListView rows = list.findViewById(R.id.workListView1);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            dbData row = (dbData) rows.getAdapter().getItem(i);
            if (row != null && row.kind == kind) {
                shadowOf(rows).performItemClick(i);
                return startNext(list, InputOutputActivity.class);
            }
        }
        throw new AssertionError("no row of kind " + kind);
    }

    private static void confirmLatestDialog() {
        TestSupport.settle();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    private static void type(Activity editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    @Test
    public void eachAddButtonStoresItsKindAndTheGridShowsIt() {
        int[] buttons = {R.id.main_add_anniversary_btn, R.id.main_add_schedule_btn, R.id.main_add_memo_btn,
                R.id.main_add_my_anniversary_btn};
        int[] fields = {R.id.sckeduleContent, R.id.workSckeduleContent, R.id.memoSckeduleContent, R.id.workSckeduleContent};
        int[] kinds = {CalendarData.ANNIVERSARY, 2, 3, 8};
        for (int i = 0; i < buttons.length; i++) {
            InputOutputActivity editor = add(buttons[i]);
            type(editor, fields[i], "  항목 " + i + " ");
            editor.findViewById(R.id.OkBtn).performClick();
            returnTo(main, editor);
            dbData row = rowOfSelectedDay("항목 " + i);
            assertEquals(kinds[i], row.kind);
            assertEquals(2030, row.year);
            assertEquals(5, row.month);
            assertEquals(1, row.day);
        }
        assertTrue(main.contentView.getText().toString().contains("항목 0"));
        assertTrue(selectedDay().solarAnniversaryRecord && selectedDay().solarScheduleRecord
                && selectedDay().solarMemoRecord && selectedDay().myanniversaryRecord);

        InputOutputActivity shift = add(R.id.main_add_shift_work_btn);
        shift.findViewById(R.id.OkBtn).performClick();
        returnTo(main, shift);
        assertTrue(selectedDay().shiftWorkRecord);
        InputOutputActivity dayWork = add(R.id.main_add_day_work_btn);
        dayWork.findViewById(R.id.OkBtn).performClick();
        returnTo(main, dayWork);
        assertTrue(selectedDay().specificDayWorkRecord);
        assertEquals(6, selectedDay().idArray.size());
    }

    @Test
    public void eachKindOpensFromTheDayListAndIsChangedThenDeleted() {
        int[] buttons = {R.id.main_add_anniversary_btn, R.id.main_add_schedule_btn, R.id.main_add_memo_btn,
                R.id.main_add_my_anniversary_btn};
        int[] fields = {R.id.sckeduleContent, R.id.workSckeduleContent, R.id.memoSckeduleContent, R.id.workSckeduleContent};
        int[] rowKinds = {CalendarData.ANNIVERSARY, 2, 3, 8};
        int[] openKinds = {21, 22, 23, 24};
        for (int i = 0; i < buttons.length; i++) {
            InputOutputActivity editor = add(buttons[i]);
            type(editor, fields[i], "항목 " + i);
            editor.findViewById(R.id.OkBtn).performClick();
            returnTo(main, editor);
        }

        tapSelectedDay();
        WorkListActivity list = startNext(main, WorkListActivity.class);
        for (int i = 0; i < rowKinds.length; i++) {
            InputOutputActivity editor = openRow(list, rowKinds[i]);
            assertEquals(openKinds[i], editor.getIntent().getIntExtra("kind", 0));
            assertEquals("항목 " + i, ((EditText) editor.findViewById(fields[i])).getText().toString());
            type(editor, fields[i], "바뀐 항목 " + i);
            editor.findViewById(R.id.OutputModifyBtn).performClick();
            returnTo(list, editor);

            editor = openRow(list, rowKinds[i]);
            assertEquals("바뀐 항목 " + i, ((EditText) editor.findViewById(fields[i])).getText().toString());
            editor.findViewById(R.id.OutputDeleteBtn).performClick();
            confirmLatestDialog();
            returnTo(list, editor);
        }
        list.findViewById(R.id.closeBtn).performClick();
        returnTo(main, list);
        assertTrue(selectedDay().idArray.isEmpty());
    }
}
