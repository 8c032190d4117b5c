/*
 * Checks where repeats land on the 29th when February is too short. onThe29th() builds an entry
 * that starts on the 29th, has no practical end year and a cycle of 1, and repeats yearly or
 * monthly. Months count from 0, so 1 is February. calcDayRepeatYear and calcDayRepeatMonth are
 * asked for a target year or month, and the returned RepeatDate tells whether the date exists
 * there and where it falls.
 */
package cyd.lunarcalendar.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.lunarcalendar.dbData;

/** The 29th of a month repeated into a February that has no 29th. */
@RunWith(RobolectricTestRunner.class)
public class RepeatCalculatorTest {

    /** A solar entry on that date repeating every month (or year) on its day of the month. */
    private static dbData onThe29th(int year, int month, boolean yearly) {
        dbData d = new dbData();
        d.year = d.startYear = year;
        d.month = d.startMonth = month;
        d.day = d.startDay = 29;
        // 9999 keeps every tested year before the end of the repeat.
        d.endYear = 9999;
        d.repeatMonth = !yearly;
        d.repeatYear = yearly;
        d.repeatCycle = 1;
        d.repeatCycleKind = 1;
        return d;
    }

    @Test
    public void aLeapDayDoesNotRecurInACommonYear() {
        // 2029 is a common year, so 29 February does not occur in it.
        assertFalse(RepeatCalculator.calcDayRepeatYear(onThe29th(2028, 1, true), null, 2029).exist);
        // 2032, the next leap year, has the date again.
        RepeatDate leap = RepeatCalculator.calcDayRepeatYear(onThe29th(2028, 1, true), null, 2032);
        assertTrue(leap.exist);
        assertEquals(1, leap.tm);
        assertEquals(29, leap.td);
    }

    @Test
    public void aMonthlyRepeatOnThe29thSkipsFebruaryOfACommonYear() {
        // Asked from February 2029, which has 28 days, the next occurrence is 29 March (month 2).
        RepeatDate next = RepeatCalculator.calcDayRepeatMonth(onThe29th(2029, 0, false), null, 2029, 1);
        assertTrue(next.exist);
        assertEquals(2029, next.ty);
        assertEquals(2, next.tm);
        assertEquals(29, next.td);
    }

    @Test
    public void aMonthlyRepeatStoredWithCycleZeroCountsAsEveryMonth() throws Exception {
        dbData stored = onThe29th(2029, 0, false);
        // A stored cycle of 0 must behave like 1: asked for April 2029 (month 3), it still gives
        // the 29th there.
        stored.repeatCycle = 0;
        // Robolectric's timeout only interrupts the test thread, which a busy loop ignores: the
        // call runs on a daemon pool thread so a loop that never ends fails the case instead.
        RepeatDate next = CompletableFuture.supplyAsync(() -> RepeatCalculator.calcDayRepeatMonth(stored, null, 2029, 3))
                .get(10, TimeUnit.SECONDS);
        assertTrue(next.exist);
        assertEquals(2029, next.ty);
        assertEquals(3, next.tm);
        assertEquals(29, next.td);
    }
}
