/*
 * Exercises the date calculator through its own widgets: pick() taps a view, sets a date in the
 * picker it opens and confirms it, type() fills a count field, and text() reads a result label.
 * Each change is expected to recompute the dependent labels at once, and a new base date
 * recomputes all of them from the fields' current contents. The default time zone is switched to
 * one with summer time before each test and restored after, so day counts are checked across clock
 * shifts.
 */
package cyd.lunarcalendar.calcdate;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;
import java.util.TimeZone;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;

/** The date calculator, opened from the main screen's menu and driven through its own date pickers and fields. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CalcDateActivityTest {
    /**
     * Captured when the test instance is built, before open() replaces the default, so
     * restoreZone() can put it back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private CalcDateActivity activity;

    @Before
    public void open() {
        // A zone with summer time: counts must stay whole days across its one-hour shifts.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // Menu position 6 is the one expected to open the calculator.
        activity = TestSupport.openFromMenu(6, CalcDateActivity.class);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Taps the base date (calcLinearLayout200) or the second date (calcDateBtn) and sets the date in its picker. */
    private void pick(int id, LocalDate date) {
        activity.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0 while LocalDate's count from 1, hence the minus
        // one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending work so the labels show the new date before they are read.
        TestSupport.settle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsAcrossALeapDay() {
        pick(R.id.calcLinearLayout200, LocalDate.of(2024, 2, 28));
        assertEquals("2024.02.28", text(R.id.textView200));
        type(R.id.calcDateEditText200, "3");            // the base day counts as day 1
        assertEquals("2024.03.01", text(R.id.calcDateTextView201));
        pick(R.id.calcDateBtn, LocalDate.of(2024, 7, 1));   // summer time began on 31 March
        // The base day counts as day 1: 28 February to 1 July 2024 is 124 days apart, the leap
        // February's 29th included, and adding one gives 125.
        assertEquals("125", text(R.id.calcDateTextView202));
        pick(R.id.calcDateBtn, LocalDate.of(2025, 2, 28));
        assertEquals("2025.02.28", text(R.id.calcDateBtn));
        // A full year that holds 29 February 2024 is 366 days, and the base day makes 367.
        assertEquals("367", text(R.id.calcDateTextView202));

        // A new base date recomputes every result from the fields as they stand.
        type(R.id.calcDdayEdit, "1");
        pick(R.id.calcLinearLayout200, LocalDate.of(2024, 3, 1));
        // D-1 from 1 March 2024 is the leap day.
        assertEquals("2024.02.29", text(R.id.calcDdayText));
        assertEquals("2024.03.03", text(R.id.calcDateTextView201));
        // 1 March 2024 to 28 February 2025 spans no leap day: 364 days plus the base day is 365.
        assertEquals("365", text(R.id.calcDateTextView202));
        type(R.id.calcDdayEdit, "366");
        // 366 days back from 1 March 2024 crosses its leap day and lands on 1 March 2023.
        assertEquals("2023.03.01", text(R.id.calcDdayText));
    }

    @Test
    public void daysFromTodayAndAgeOfTheBaseDate() {
        LocalDate today = LocalDate.now();
        // Before any pick, the base date shows no day distance and an age of 0.
        assertEquals(View.GONE, activity.findViewById(R.id.textView_dueTime).getVisibility());
        assertEquals("0", text(R.id.manAgeTextView204));

        // 1500 days always hold a 29 February.
        pick(R.id.calcLinearLayout200, today.plusDays(1500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView_dueTime).getVisibility());
        assertEquals("오늘부터 1500일 후", text(R.id.textView_dueTime));
        pick(R.id.calcLinearLayout200, today.minusDays(1500));
        assertEquals("오늘부터 1500일 전", text(R.id.textView_dueTime));
        // Age is expected in completed years, as Period.between counts them.
        assertEquals("" + Period.between(today.minusDays(1500), today).getYears(), text(R.id.manAgeTextView204));

        LocalDate leapDay = LocalDate.of(2000, 2, 29);
        pick(R.id.calcLinearLayout200, leapDay);
        // Age from a leap-day date is expected to match Period.between, which in a common year
        // counts the year complete only from 1 March.
        assertEquals("" + Period.between(leapDay, today).getYears(), text(R.id.manAgeTextView204));
    }

    @Test
    public void unreadableCountsAndEarlierSecondDates() {
        pick(R.id.calcLinearLayout200, LocalDate.of(2024, 3, 1));
        type(R.id.calcDateEditText200, "-");             // not yet a number: the base date itself
        assertEquals("2024.03.01", text(R.id.calcDateTextView201));
        type(R.id.calcDateEditText200, "0");
        // A count n lands on the base plus n minus 1, so 0 gives the day before the base.
        assertEquals("2024.02.29", text(R.id.calcDateTextView201));
        type(R.id.calcDdayEdit, "");                     // D-1
        assertEquals("2024.02.29", text(R.id.calcDdayText));

        // Counting backwards adds no day for the base date.
        pick(R.id.calcDateBtn, LocalDate.of(2024, 2, 29));
        // Because of that, 29 February, one day before the base, gives -1 rather than 0.
        assertEquals("-1", text(R.id.calcDateTextView202));
        pick(R.id.calcDateBtn, LocalDate.of(2024, 3, 1));
        // The base date itself gives 1, the base day counting as day 1.
        assertEquals("1", text(R.id.calcDateTextView202));
    }
}
