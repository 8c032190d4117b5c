/*
 * Opens the year calendar through the main screen's menu and picks a year in its dialog. It then
 * checks the three titles, one month's day grid, the arrows at both ends of the range, and the
 * result handed back when a day is tapped. pickYear and press drive the screen through the same
 * dialog and touch paths a user would, with a settle after each step.
 */
package cyd.lunarcalendar.yearcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;

/** The year calendar opened from the main screen's menu: its year picker (kind 112), arrows, and the month it returns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class yearCalendarActivityTest {
    private yearCalendarActivity activity;

    @Before
    public void open() {
        // Menu position 4 opens this screen; every test starts from a freshly opened one.
        activity = TestSupport.openFromMenu(4, yearCalendarActivity.class);
    }

    /** Taps the year title and picks a year in the dialog it opens. */
    private Dialog pickYear(int year) {
        activity.findViewById(R.id.yearText).performClick();
        TestSupport.settle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShowDialogSelectYear")).getDialog();
        ((NumberPicker) dialog.findViewById(R.id.selectYear)).setValue(year);
        dialog.findViewById(R.id.okButton).performClick();
        TestSupport.settle();
        // Returned so callers can inspect the dialog after it has closed.
        return dialog;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private GridView month(int month) {
        GridView months = activity.findViewById(R.id.yearCalendarGrid);
        // Children of the year grid are indexed from 0, so month(1) is the second month.
        return months.getChildAt(month).findViewById(R.id.monthofyear_day_gridLayout);
    }

    private void press(int id) {
        View view = activity.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // A down/up pair 50 ms apart reaches touch listeners, which performClick would bypass.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        TestSupport.settle();
    }

    @Test
    public void pickedYearIsShownAndReturnedWithTheTappedMonth() {
        Dialog picker = pickYear(2024);
        // Kind 112 offers a single year, not the whole range.
        assertEquals(View.GONE, picker.findViewById(R.id.wholeRadioLayout).getVisibility());
        assertFalse(picker.isShowing());
        assertEquals("2024(갑진)년", text(R.id.yearText));
        assertEquals("2023(계묘)년", text(R.id.beforeYearText));
        assertEquals("2025(을사)년", text(R.id.nextYearText));

        // February 2024 starts on a Thursday and ends on the 29th.
        GridView february = month(1);
        // Position 4 holds day 1, so four blank cells come first. The 29th sits at 4 + 28 = 32,
        // and position 33 is empty.
        assertEquals("1", ((TextView) february.getAdapter().getView(4, null, february).findViewById(R.id.day)).getText());
        assertEquals("29", ((TextView) february.getAdapter().getView(32, null, february).findViewById(R.id.day)).getText());
        assertEquals("", ((TextView) february.getAdapter().getView(33, null, february).findViewById(R.id.day)).getText());

        // Tapping a day finishes the screen with the shown year and the month's grid index, here
        // 1.
        february.performItemClick(february.getChildAt(10), 10, 10);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2024, result.getIntExtra("year", 0));
        assertEquals(1, result.getIntExtra("month", -1));
    }

    @Test
    public void arrowsStopAt1900And2050() {
        pickYear(2050);
        // At the last year, the next-year title is a single space and the forward arrow leaves the
        // year unchanged.
        assertEquals(" ", text(R.id.nextYearText));
        press(R.id.imgForward);
        assertEquals("2050(경오)년", text(R.id.yearText));
        press(R.id.imgBack);
        assertEquals("2049(기사)년", text(R.id.yearText));

        pickYear(1900);
        // At the first year, the previous-year title is blank and tapping it does nothing.
        assertEquals(" ", text(R.id.beforeYearText));
        press(R.id.beforeYearText);
        assertEquals("1900(경자)년", text(R.id.yearText));
        press(R.id.nextYearText);
        assertEquals("1901(신축)년", text(R.id.yearText));
        // Once off the last year, the forward arrow is drawn fully opaque again.
        assertEquals(1f, activity.findViewById(R.id.imgForward).getAlpha(), 0f);
    }
}
