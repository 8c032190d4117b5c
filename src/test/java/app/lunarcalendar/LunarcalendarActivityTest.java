/*
 * Robolectric tests drive the main calendar screen through its real views and touch dispatch. Each
 * test starts on an empty database and may store entries through ScheduleDbHelper before starting.
 * It then reaches a month by answering the year-calendar intent with a result, and checks grid
 * cells and the static fields of CalendarData, CalendarManager and AppState. Activities the screen
 * starts are read back from the shadow's queue of started intents and answered with receiveResult,
 * which is how month picks, editor saves and design changes come back. Because the checked state
 * is static, the tests rely on freshState running first and call settle after actions before
 * reading views.
 */
package app.lunarcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import app.lunarcalendar.config.BackgroundImages;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.config.ConfigActivity;
import app.lunarcalendar.config.DayActivity;
import app.lunarcalendar.config.DesignActivity;
import app.lunarcalendar.custom.CalendarGridAdapter;
import app.lunarcalendar.custom.SmallCalendarAdapter;
import app.lunarcalendar.custom.customGridView;
import app.lunarcalendar.etc.provisionActivity;
import app.lunarcalendar.image.selectImageActivity;
import app.lunarcalendar.search.searchScheduleActivity;
import app.lunarcalendar.sesimyeongjeol.SesiMyeongjeolActivity;
import cyd.lunarcalendar.add_schedule.InputOutputActivity;
import cyd.lunarcalendar.add_schedule.WorkListActivity;
import cyd.lunarcalendar.calcdate.CalcDateActivity;
import cyd.lunarcalendar.help.helpActivity;
import cyd.lunarcalendar.help.newFunctionActivity;
import cyd.lunarcalendar.sendschedule.fileSendActivity;
import cyd.lunarcalendar.starsign.StarSignActivity;
import cyd.lunarcalendar.yearcalendar.yearCalendarActivity;
import lunarcalendar.backup.BackupRestoreActivity;

/** The main screen: its grid, moves, taps, buttons, menu, incoming extras and results. Months are 0-based. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class LunarcalendarActivityTest {
    /**
     * Application context shared by intents, database helpers and shared preferences in every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so later extras can be delivered to the running activity through newIntent, as the
     * alarm and widget tests do.
     */
    private ActivityController<LunarcalendarActivity> controller;
    private LunarcalendarActivity activity;

    @Before
    public void freshState() {
        // The database handle and the magnify flag are static: each test starts on an empty database.
        TestSupport.ownDataFolder(app);
        // Without this reset, a touch in a later test would land on the zoomed overlay and reach a
        // different cell, as the magnify test shows (cell 17's point selects cell 9).
        AppState.magnifyMode = false;
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and measured before the test touches them.
        controller = Robolectric.buildActivity(LunarcalendarActivity.class, intent).setup();
        activity = controller.get();
        TestSupport.settle();
    }

    /**
     * A bare intent with no extras, unlike the alarm test ("alim_db_id") and the widget test
     * ("appWidgetId").
     */
    private void start() {
        start(new Intent(app, LunarcalendarActivity.class));
    }

    /**
     * Saves a one-off solar entry at 14:30 on the given 0-based month and returns what the tests
     * use as its id, in the alarm extra and in idArray comparisons.
     */
    private int store(int kind, int year, int month, int day, String content) {
        dbData d = new dbData();
        d.kind = kind;
        // Marked solar so it is placed by year/month/day; the lunar entry in the alarm test does
        // not set this and is expected on the solar day of its lunar date.
        d.solarORlunar = true;
        d.year = year;
        d.month = month;
        d.day = day;
        d.hour = 14;
        d.minute = 30;
        d.content = content;
        // A new helper per call, with the same database name and version used everywhere in this
        // file.
        return new ScheduleDbHelper(app, "sckeduleDB.db", null, 21).accessScheduleAndSetAlarm(app, 0, d);
    }

    /** The title opens the year calendar; its result picks the month. */
    private void showMonth(int year, int month) {
        activity.findViewById(R.id.main_title_layout).performClick();
        // getNextStartedActivity removes the intent from the queue, so a later nextStarted in the
        // same test does not see the year calendar.
        Intent yearCalendar = shadowOf(activity).getNextStartedActivity();
        // The month extra is 0-based: showMonth(2025, 9) leads to the title "2025년 10월".
        shadowOf(activity).receiveResult(yearCalendar, Activity.RESULT_OK, new Intent().putExtra("year", year).putExtra("month", month));
        TestSupport.settle();
    }

    /**
     * Joins the year and month texts with one space, e.g. "2025년" and "10월" become "2025년 10월".
     */
    private String title() {
        return text(activity.findViewById(android.R.id.content), R.id.main_year_tv) + " " + text(activity.findViewById(android.R.id.content), R.id.main_month_tv);
    }

    /**
     * Position is the index in the centre month grid (CenterGridViewNumber picks the on-screen
     * entry of calendarGridViewArray); the month tests read positions 0 to 41.
     */
    private static View cell(int position) {
        GridView grid = CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView.findViewById(R.id.calendar_gridview);
        // getChildAt counts visible children only, so the first visible position is subtracted;
        // when the whole month is on screen it is 0 and cell(17) is child 17.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Window coordinates, because activity.dispatchTouchEvent routes events from the window down;
     * a cell at (100, 300) sized 50 by 80 gives (125, 340).
     */
    private float[] centreOf(int position) {
        View cell = cell(position);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        return new float[] {at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f};
    }

    /** A touch from one point to another; a long hold when dx and dy are 0 and hold is set. */
    private void touch(float[] from, float dx, float dy, boolean hold) {
        // All events share downTime t; the event times are t, t+50 and t+100, or t+1000 for a
        // hold.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        if (hold) {
            // Idling the main looper one second lets the long-press timeout pass while the finger
            // is still down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } else if (dx != 0 || dy != 0) {
            // One move at the halfway point: touch(middle, -150, 0, false) goes down at x, moves
            // to x-75 and lifts at x-150.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, from[0] + dx / 2, from[1] + dy / 2, 0));
        }
        // With dx and dy 0 and no hold this is a plain tap: down and up at the same point 100 ms
        // apart.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + (hold ? 1000 : 100), MotionEvent.ACTION_UP, from[0] + dx, from[1] + dy, 0));
        TestSupport.settle();
    }

    private void tap(int position) {
        touch(centreOf(position), 0, 0, false);
    }

    /**
     * Returns null when nothing was started since the previous read, which the assertNull checks
     * rely on.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void knownMonthShowsSolarAndLunarDatesHolidaysAndWeekdayColours() {
        start();
        // Month 9 is October.
        showMonth(2025, 9);
        assertEquals("2025년 10월", title());
        assertEquals("을사년", text(activity.findViewById(android.R.id.content), R.id.main_gabja_year_tv));

        // October 2025 starts on a Wednesday (cell 3): lunar 8/10, Armed Forces Day.
        assertEquals("1", text(cell(3), R.id.realday_tv));
        // Lunar dates read "month. day"; cell 3 (1 October) is lunar 8/10, so cell 8 (6 October)
        // is 8/15.
        assertEquals("8. 10", text(cell(3), R.id.lunarday_tv));
        assertEquals("국군의날", text(cell(3), R.id.anniversary_tv));
        assertEquals("개천절", text(cell(5), R.id.anniversary_tv));
        assertEquals("8. 15", text(cell(8), R.id.lunarday_tv));
        assertEquals("추 석", text(cell(8), R.id.anniversary_tv));
        // A solar-term day shows the term in place of its lunar date.
        assertEquals("한로", text(cell(10), R.id.holiday_tv));
        assertEquals("대체공휴일", text(cell(10), R.id.anniversary_tv));
        assertEquals("9. 1", text(cell(23), R.id.lunarday_tv));
        // Cells 0 to 2 are 28 to 30 September; October fills cells 3 to 33, so cell 34 is 1
        // November and cell 41 is 8 November.
        assertEquals("28", text(cell(0), R.id.realday_tv));
        assertEquals("8", text(cell(41), R.id.realday_tv));

        assertEquals(CalendarSettings.holidayColor, color(cell(5), R.id.realday_tv));
        // Cell 9 is 7 October.
        assertEquals(CalendarSettings.holidayColor, color(cell(9), R.id.realday_tv)); // Chuseok holidays
        assertEquals(CalendarSettings.weekdayColor, color(cell(4), R.id.realday_tv));
        // Cell 13 is 11 October, in the last column of its row.
        assertEquals(CalendarSettings.saturdayColor, color(cell(13), R.id.realday_tv));
        // A day of another month is expected in its usual colour with the same RGB and the alpha
        // bits masked by 0x30.
        assertEquals(CalendarSettings.sundayColor & 0x30ffffff, color(cell(0), R.id.realday_tv));
        // The last cell is a Saturday too (dimmed: it is November).
        assertEquals(CalendarSettings.saturdayColor & 0x30ffffff, color(cell(41), R.id.realday_tv));

        // Leap month 6 of 2025 begins on 25 July.
        showMonth(2025, 6);
        // July 2025 starts on a Tuesday, so 1 July is cell 2 and cell 26 is 25 July.
        assertEquals("윤6. 1", text(cell(26), R.id.lunarday_tv));
    }

    @Test
    public void aYearWithoutLunarTablesShowsItsSolarDatesOnly() {
        start();
        // Showing January 2050 first fills the grid with lunar text, so the checks below also show
        // that none of it is left behind.
        showMonth(2050, 0);
        // January 2051 starts on a Sunday (cell 0); nothing of January 2050's lunar days stays.
        showMonth(2051, 0);
        assertEquals("2051년 1월", title());
        // Cell 4 is Thursday 5 January.
        assertEquals(CalendarSettings.weekdayColor, color(cell(4), R.id.realday_tv));
        for (int i = 0; i < 42; i++) {
            // Cells 0 to 30 show 1 to 31 January; from cell 31 on the numbering restarts at 1 for
            // February (cell 41 shows 11).
            assertEquals(String.valueOf(i < 31 ? i + 1 : i - 30), text(cell(i), R.id.realday_tv));
            assertEquals("cell " + i, "", text(cell(i), R.id.lunarday_tv) + text(cell(i), R.id.holiday_tv));
            // Only cell 0, 1 January, carries an anniversary text in this year.
            assertEquals(i == 0 ? "새해 첫날" : "", text(cell(i), R.id.anniversary_tv));
        }
    }

    @Test
    public void storedEntryShowsOnItsDay() {
        store(CalendarData.SCHEDULE, 2025, 9, 15, "치과 예약");
        start();
        showMonth(2025, 9);
        // 15 October is cell 17 (cell 3 plus 14 days); its neighbour without an entry shows no
        // notice icon.
        assertEquals(View.VISIBLE, cell(17).findViewById(R.id.solar_notice_iv).getVisibility());
        assertEquals(View.GONE, cell(16).findViewById(R.id.solar_notice_iv).getVisibility());
        // idArray holds the ids of the entries found for that day, here exactly the one stored.
        assertEquals(1, CalendarManager.getDayDataForMonth(CalendarData.CENTER)[17].idArray.size());
    }

    /** A solar schedule on that day, repeating every year from its own year on. */
    private int storeYearly(int year, int month, int day, String content) {
        dbData d = new dbData();
        d.kind = CalendarData.SCHEDULE;
        d.solarORlunar = true;
        // The start year equals the entry's own year, so the repetition covers that year and every
        // later one up to endYear.
        d.year = d.startYear = year;
        d.month = month;
        d.day = day;
        d.content = content;
        // Yearly repeat with a cycle of 1 and an end year of 9999 keeps it recurring across the
        // years the test visits.
        d.repeatYear = true;
        d.repeatCycle = d.repeatCycleKind = 1;
        d.endYear = 9999;
        return new ScheduleDbHelper(app, "sckeduleDB.db", null, 21).accessScheduleAndSetAlarm(app, 0, d);
    }

    @Test
    public void aYearlyScheduleShowsInTheNeighbouringYearsDaysAroundTheMonth() {
        int yearEnd = storeYearly(2025, 11, 30, "송년회");
        int newYear = storeYearly(2026, 0, 2, "신년회");
        start();
        // The test relies on the default of showing entries on the neighbouring months' days in
        // the grid.
        assertTrue(CalendarSettings.showSchedulePreviousNextMonth);
        // January 2027 starts on a Friday: cell 3 is 30 December 2026.
        showMonth(2027, 0);
        assertEquals("30", text(cell(3), R.id.realday_tv));
        // The entry stored for 30 December 2025 recurs in 2026 and is found in the leading cell of
        // the January 2027 grid.
        assertTrue(CalendarManager.getDayDataForMonth(CalendarData.CENTER)[3].idArray.contains(yearEnd));
        assertEquals(View.VISIBLE, cell(3).findViewById(R.id.solar_notice_iv).getVisibility());
        // December 2026 starts on a Tuesday: cell 34 is 2 January 2027.
        showMonth(2026, 11);
        assertEquals("2", text(cell(34), R.id.realday_tv));
        // Likewise the 2 January 2026 entry recurs in 2027 and appears in a trailing cell of
        // December 2026.
        assertTrue(CalendarManager.getDayDataForMonth(CalendarData.CENTER)[34].idArray.contains(newYear));
        assertEquals(View.VISIBLE, cell(34).findViewById(R.id.solar_notice_iv).getVisibility());
    }

    /** Overlay bars (direct TextView children of the centre customGridView) showing that text. */
    private static int bars(String text) {
        customGridView grid = CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView;
        int count = 0;
        // The inner GridView is also a child but not a TextView, so only overlay texts are
        // counted.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().contains(text)) count++;
        }
        return count;
    }

    @Test
    public void aDoubleTapOnTheKindButtonLeavesOneBarOfADailyRunInSmallCells() {
        dbData trip = new dbData();
        trip.kind = CalendarData.SCHEDULE;
        trip.solarORlunar = true;
        trip.year = trip.startYear = trip.endYear = 2025;
        trip.month = trip.startMonth = trip.endMonth = 9;
        // A daily repeat from 14 to 16 October with a cycle of 1 spans three cells of one row.
        trip.day = trip.startDay = 14;
        trip.endDay = 16;
        trip.repeatDay = true;
        trip.repeatCycle = trip.repeatCycleKind = 1;
        trip.content = "출장";
        new ScheduleDbHelper(app, "sckeduleDB.db", null, 21).accessScheduleAndSetAlarm(app, 0, trip);
        // Written before start so the activity opens in small cells; kind 2 is the value the kind
        // test shows for SmallCalendarAdapter.
        app.getSharedPreferences("LunarCalendarKind", 0).edit().putInt("kind", 2).commit();
        start();
        showMonth(2025, 9);
        // 14 to 16 October (cells 16 to 18) are drawn as one bar laid over the small cells.
        assertEquals(1, bars("출장"));
        // Big and back to small before the next layout: the centre grid is asked twice to drop its bars.
        TextView kind = activity.findViewById(R.id.main_kind_btn);
        kind.performClick();
        // No settle between the clicks, so both switches happen before the grid is laid out again.
        kind.performClick();
        TestSupport.settle();
        assertEquals(2, AppState.LunarCalendarKind);
        // Exactly one bar, neither dropped nor drawn twice, once the grid has settled in small
        // cells again.
        assertEquals(1, bars("출장"));
    }

    @Test
    public void alarmExtraOpensThatEntrysDay() {
        int id = store(CalendarData.SCHEDULE, 2025, 9, 15, "치과 예약");
        start(new Intent(app, LunarcalendarActivity.class).putExtra("alim_db_id", id));
        assertEquals("2025년 10월", title());
        // Position 17 is 15 October, the stored entry's day.
        assertEquals(17, CalendarData.selectedDayPosition);
        // The summary under the grid lists the selected day's entries, beginning with this one.
        assertTrue(activity.contentView.getText().toString().startsWith("치과 예약"));

        // A lunar entry goes to its solar day: lunar 2025/9/1 is 21 October.
        dbData lunar = new dbData();
        lunar.kind = CalendarData.SCHEDULE;
        lunar.lunaryear = 2025;
        // lunarmonth is 0-based here: 8 is the ninth lunar month, which the first test shows as
        // "9. 1" in cell 23 (21 October).
        lunar.lunarmonth = 8;
        lunar.lunarday = 1;
        lunar.content = "음력 일정";
        int lunarId = new ScheduleDbHelper(app, "sckeduleDB.db", null, 21).accessScheduleAndSetAlarm(app, 0, lunar);
        // newIntent hands the extra to the running activity instead of creating a new one.
        controller.newIntent(new Intent(app, LunarcalendarActivity.class).putExtra("alim_db_id", lunarId));
        TestSupport.settle();
        assertEquals("2025년 10월", title());
        assertEquals(23, CalendarData.selectedDayPosition);

        // An entry deleted since the alarm leaves the screen where it is.
        controller.newIntent(new Intent(app, LunarcalendarActivity.class).putExtra("alim_db_id", 9999));
        TestSupport.settle();
        assertEquals(23, CalendarData.selectedDayPosition);
    }

    @Test
    public void widgetExtraShowsToday() {
        start();
        showMonth(2025, 9);
        controller.newIntent(new Intent(app, LunarcalendarActivity.class).putExtra("appWidgetId", 7));
        TestSupport.settle();
        // Compared with the device clock when the assertion runs, not with a fixed date.
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), CalendarData.calendarYear);
        assertEquals(today.get(Calendar.MONTH), CalendarData.calendarMonth);
        CalendarData.DayData selected = CalendarManager.getDayDataForMonth(CalendarData.CENTER)[CalendarData.selectedDayPosition];
        assertEquals(today.get(Calendar.DAY_OF_MONTH), selected.solarDay);
    }

    @Test
    public void buttonsAndSwipesMoveByMonthAndYear() {
        start();
        // Month 11 is December, so one step forward crosses into 2026.
        showMonth(2025, 11);
        activity.findViewById(R.id.main_next_btn).performClick();
        TestSupport.settle();
        assertEquals("2026년 1월", title());
        assertEquals("1", text(cell(4), R.id.realday_tv)); // 1 January 2026 is a Thursday
        // Moving by button selects day 1 of the new month, which for January 2026 is cell 4.
        assertEquals(4, CalendarData.selectedDayPosition);
        activity.findViewById(R.id.main_prev_btn).performClick();
        assertEquals("2025년 12월", title());

        float[] middle = centreOf(17);
        // A 150 px drag to the left moves a month forward and to the right a month back; upward
        // (negative dy) moves a year forward and downward a year back.
        touch(middle, -150, 0, false);
        assertEquals("2026년 1월", title());
        touch(middle, 150, 0, false);
        assertEquals("2025년 12월", title());
        touch(middle, 0, -200, false);
        assertEquals("2026년 12월", title());
        touch(middle, 0, 200, false);
        assertEquals("2025년 12월", title());
        // A short drag is no swipe.
        touch(middle, -20, 0, false);
        assertEquals("2025년 12월", title());
    }

    @Test
    public void tapSelectsADayAndASecondTapOrTheSummaryOpensItsList() {
        int id = store(CalendarData.SCHEDULE, 2025, 9, 15, "치과 예약");
        start();
        showMonth(2025, 9);
        // The first tap only selects the day and fills the summary; no screen is started.
        tap(17);
        assertEquals(17, CalendarData.selectedDayPosition);
        assertEquals(15, CalendarData.selectedDate.day);
        assertTrue(activity.contentView.getText().toString().startsWith("치과 예약"));
        assertNull(nextStarted());

        // A second tap on the already selected day opens its list.
        tap(17);
        Intent list = nextStarted();
        assertEquals(WorkListActivity.class.getName(), list.getComponent().getClassName());
        // The list receives the ids of that day's entries and the day's dates as a dbData.
        assertEquals(Collections.singletonList(id), list.getIntegerArrayListExtra("idArray"));
        dbData day = list.getParcelableExtra("dbData");
        assertEquals(2025, day.year);
        assertEquals(9, day.month);
        assertEquals(15, day.day);
        // 1 October is lunar 8/10, so 15 October is lunar 8/24.
        assertEquals(24, day.lunarday);
        // The summary text opens the same list.
        activity.contentView.performClick();
        assertEquals(WorkListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A day of the next month moves there and selects it: cell 40 is 7 November.
        tap(40);
        assertEquals("2025년 11월", title());
        assertEquals(7, CalendarManager.getDayDataForMonth(CalendarData.CENTER)[CalendarData.selectedDayPosition].solarDay);
        assertNull(nextStarted());
    }

    @Test
    public void kindButtonSwitchesBigAndSmallCells() {
        store(CalendarData.SCHEDULE, 2025, 9, 15, "치과 예약");
        start();
        showMonth(2025, 9);
        TextView kind = activity.findViewById(R.id.main_kind_btn);
        assertEquals("작은 칸", kind.getText().toString());
        kind.performClick();
        TestSupport.settle();
        assertEquals(2, AppState.LunarCalendarKind);
        // The choice is persisted under the same preferences file and key that the bar test writes
        // before starting.
        assertEquals(2, app.getSharedPreferences("LunarCalendarKind", 0).getInt("kind", 0));
        assertEquals("큰 칸", kind.getText().toString());
        GridView grid = CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView.findViewById(R.id.calendar_gridview);
        // The same GridView gets a different adapter instead of being replaced.
        assertTrue(grid.getAdapter() instanceof SmallCalendarAdapter);
        assertEquals("15", text(cell(17), R.id.gridview_solarday));
        // Small cells put the solar day and the first entry's text into their own text views.
        assertTrue(text(cell(17), R.id.content_textview1).startsWith("치과 예약"));

        kind.performClick();
        TestSupport.settle();
        assertEquals(1, AppState.LunarCalendarKind);
        assertTrue(grid.getAdapter() instanceof CalendarGridAdapter);
    }

    @Test
    public void magnifyShowsTheZoomedGridAndTapsReachTheDayUnderThem() {
        start();
        showMonth(2025, 9);
        // Taken before magnify, while cell 17 is still laid out where the grid can be measured.
        float[] at = centreOf(17);
        View grid = CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView;
        TextView magnify = activity.findViewById(R.id.main_magnify_btn);
        magnify.performClick();
        TestSupport.settle();
        assertTrue(AppState.magnifyMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_magnify_iv).getVisibility());
        // The real grid is hidden while the zoomed picture is shown, so touches must be mapped to
        // the day under them.
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertEquals("보통", magnify.getText().toString());

        // Zoomed 1.5 times from the grid's corner, the point that was cell 17 (row 2, column 3) now
        // shows cell 9 (row 1, column 2).
        touch(at, 0, 0, false);
        assertEquals(9, CalendarData.selectedDayPosition);

        // A second click turns magnify off and brings the grid back.
        magnify.performClick();
        assertFalse(AppState.magnifyMode);
        assertEquals(View.GONE, activity.findViewById(R.id.main_magnify_iv).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void titleOpensTheYearCalendarAndShowsTheMonthPickedThere() {
        start();
        activity.findViewById(R.id.main_title_layout).performClick();
        // Checks the year calendar is started for a result, which its month pick needs to come
        // back.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(yearCalendarActivity.class.getName(), intent.getComponent().getClassName());

        // The real year calendar is built from that intent so its own item click produces the
        // result.
        yearCalendarActivity year = Robolectric.buildActivity(yearCalendarActivity.class, intent).setup().get();
        TestSupport.settle();
        GridView months = year.findViewById(R.id.yearCalendarGrid);
        // Child 4 of the year grid is May, months being 0-based; a click on position 10 of its day
        // grid picks a day there.
        GridView may = months.getChildAt(4).findViewById(R.id.monthofyear_day_gridLayout);
        may.performItemClick(may.getChildAt(10), 10, 10);
        assertTrue(year.isFinishing());

        // The year calendar's result code and intent are handed back unchanged to the main screen.
        shadowOf(activity).receiveResult(intent, shadowOf(year).getResultCode(), shadowOf(year).getResultIntent());
        TestSupport.settle();
        // The year shown is expected to be the current one.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "년 5월", title());
        assertEquals(4, CalendarData.calendarMonth);
    }

    @Test
    public void addButtonsOpenTheEditorWithTheirKindForTheSelectedDay() {
        start();
        showMonth(2025, 9);
        tap(17);
        int[] buttons = {R.id.main_add_anniversary_btn, R.id.main_add_schedule_btn, R.id.main_add_memo_btn,
                R.id.main_add_my_anniversary_btn, R.id.main_add_shift_work_btn, R.id.main_add_day_work_btn};
        // Paired by index with the buttons above.
        int[] kinds = {11, 12, 13, 14, 16, 17};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(((TextView) activity.findViewById(buttons[i])).getText().length() > 0);
            activity.findViewById(buttons[i]).performClick();
            Intent editor = nextStarted();
            assertEquals(InputOutputActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(kinds[i], editor.getIntExtra("kind", 0));
            dbData day = editor.getParcelableExtra("dbData");
            // The selected day 15 October is passed with its lunar date 8/24; lunarmonth is
            // 0-based, hence the +1.
            assertEquals(15, day.day);
            assertEquals(8, day.lunarmonth + 1);
            assertEquals(24, day.lunarday);
        }
    }

    @Test
    public void longPressOpensTheImagePickerForThatDay() {
        start();
        showMonth(2025, 9);
        // Cell 12 is 10 October (cell 3 plus 9 days), lunar 8/19; the touch is held past the
        // long-press timeout.
        touch(centreOf(12), 0, 0, true);
        Intent picker = nextStarted();
        assertEquals(selectImageActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2025, picker.getIntExtra("year", 0));
        assertEquals(9, picker.getIntExtra("month", 0));
        assertEquals(10, picker.getIntExtra("day", 0));
        assertEquals(8, picker.getIntExtra("lunar_month", 0) + 1);
        assertEquals(19, picker.getIntExtra("lunar_day", 0));
        assertEquals(121, picker.getIntExtra("dayscheduletab", 0));
    }

    @Test
    public void drawerMenuStartsEachScreen() {
        start();
        // The menu button opens the drawer whose list is read below.
        activity.findViewById(R.id.main_menu_btn).performClick();
        ListView menu = activity.findViewById(R.id.main_drawer_list);
        Class<?>[] screens = {ConfigActivity.class, DayActivity.class, DesignActivity.class, searchScheduleActivity.class,
                yearCalendarActivity.class, SesiMyeongjeolActivity.class, CalcDateActivity.class, StarSignActivity.class,
                helpActivity.class, newFunctionActivity.class, BackupRestoreActivity.class, fileSendActivity.class,
                provisionActivity.class};
        // The drawer has exactly as many items as the thirteen screens listed, in that order.
        assertEquals(screens.length, menu.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // The item position doubles as its id; no item view is passed.
            menu.performItemClick(null, i, i);
            Intent screen = nextStarted();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            // Only the design screen is checked for the extra "activity" set to 1.
            if (screens[i] == DesignActivity.class) assertEquals(1, screen.getIntExtra("activity", 0));
        }
    }

    @Test
    public void resultsRefreshTheGridAndTheDesignResultReloadsTheBackground() throws Exception {
        start();
        showMonth(2025, 9);
        tap(17);
        activity.findViewById(R.id.main_add_schedule_btn).performClick();
        Intent editor = nextStarted();
        // Stored while the editor is open, so it shows on the grid only if a result makes the
        // screen reload.
        store(CalendarData.SCHEDULE, 2025, 9, 15, "새 일정");
        // A cancelled result does not reload: cell 17 still has no ids.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_CANCELED, null);
        assertTrue(CalendarManager.getDayDataForMonth(CalendarData.CENTER)[17].idArray.isEmpty());
        // An OK result reloads the month and the summary of the selected day.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent());
        TestSupport.settle();
        assertEquals(1, CalendarManager.getDayDataForMonth(CalendarData.CENTER)[17].idArray.size());
        assertTrue(activity.contentView.getText().toString().startsWith("새 일정"));

        // The design screen saved a new top colour and a background picture for this month.
        new ScheduleDbHelper(app, "sckeduleDB.db", null, 21).insertBackgroundImage(CalendarManager.EVERYDAY, 2025, 9, 0, 0, "bgtest");
        // The picture's name is the stored name "bgtest" with "filter.png" appended, inside the
        // background image folder.
        File picture = new File(BackgroundImages.getBackgroundImagePath(app) + "bgtestfilter.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((ListView) activity.findViewById(R.id.main_drawer_list)).performItemClick(null, 2, 2);
        Intent design = nextStarted();
        int topColour = CalendarSettings.topBackgroundColor;
        CalendarSettings.topBackgroundColor = 0xff112233;
        View grid = CalendarData.calendarGridViewArray[CalendarData.CenterGridViewNumber].custom_gridView.findViewById(R.id.calendar_gridview);
        // With background_changed false the top colour is applied again but the grid keeps its
        // plain colour background.
        shadowOf(activity).receiveResult(design, Activity.RESULT_OK, new Intent().putExtra("background_changed", false));
        assertTrue(grid.getBackground() instanceof ColorDrawable);
        assertEquals(0xff112233, ((ColorDrawable) activity.findViewById(R.id.main_top_layout).getBackground()).getColor());
        // With background_changed true the grid loads the month's stored picture as a bitmap
        // background.
        shadowOf(activity).receiveResult(design, Activity.RESULT_OK, new Intent().putExtra("background_changed", true));
        assertTrue(grid.getBackground() instanceof BitmapDrawable);
        // The file and the static colour are put back so later tests do not see this picture or
        // colour.
        picture.delete();
        CalendarSettings.topBackgroundColor = topColour;
    }
}
