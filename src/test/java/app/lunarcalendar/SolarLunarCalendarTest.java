/*
 * Checks SolarLunarCalendar's conversions between solar and lunar dates, with each year loaded by
 * dateInit from its own asset. A solar day is addressed by its year and a 0-based day-of-year
 * index, which searchSolarDate returns from a 0-based month and a day; getLunarYear,
 * getLunarMonth, getLunarDate and isYundal then take that pair. searchLunarDate goes the other way
 * and returns {solar year, day index}, with its last argument choosing the leap month (1) or the
 * ordinary month (0). A missing year or date comes back as -1, or as an empty solar-term name.
 */
package app.lunarcalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cyd.lunarcalendar.repeat.RepeatDate;

/** The lunar conversion over the shipped <year>solarlunar.txt assets. Months are 0-based. */
@RunWith(RobolectricTestRunner.class)
public class SolarLunarCalendarTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void solarDatesGiveTheirLunarDates() {
        // dateInit returns the number of days in the year, 366 for a leap year, and a second call
        // for a year already loaded gives the same count.
        assertEquals(366, SolarLunarCalendar.dateInit(context, 2024));
        assertEquals(366, SolarLunarCalendar.dateInit(context, 2024)); // already loaded
        assertEquals(365, SolarLunarCalendar.dateInit(context, 2025));
        assertEquals(365, SolarLunarCalendar.dateInit(context, 2025));

        // Month 1 is February, so 2024-02-10 is index 31 + 10 - 1 = 40.
        int newYear = SolarLunarCalendar.searchSolarDate(context, 2024, 1, 10);
        assertEquals(40, newYear);
        assertEquals(2024, SolarLunarCalendar.getLunarYear(2024, newYear));
        assertEquals(0, SolarLunarCalendar.getLunarMonth(2024, newYear));
        assertEquals(1, SolarLunarCalendar.getLunarDate(2024, newYear));
        // The day before is still the last day of lunar 2023.
        assertEquals(2023, SolarLunarCalendar.getLunarYear(2024, newYear - 1));
        assertEquals(30, SolarLunarCalendar.getLunarDate(2024, newYear - 1));

        // Lunar 2023/12/1 falls in the next solar year.
        assertArrayEquals(new int[] {2024, 10}, SolarLunarCalendar.searchLunarDate(context, 2023, 11, 1, 0));
    }

    @Test
    public void leapMonthsAreFlaggedAndSearchedApart() {
        // Month 2 is March; 2023-03-22 is the first day of the leap month that follows lunar month
        // index 1.
        int leap = SolarLunarCalendar.searchSolarDate(context, 2023, 2, 22);
        assertTrue(SolarLunarCalendar.isYundal(2023, leap));
        assertEquals(1, SolarLunarCalendar.getLunarMonth(2023, leap));
        assertEquals(1, SolarLunarCalendar.getLunarDate(2023, leap));
        assertFalse(SolarLunarCalendar.isYundal(2023, leap - 1));

        assertArrayEquals(new int[] {2023, leap}, SolarLunarCalendar.searchLunarDate(context, 2023, 1, 1, 1));
        // Index 50 of 2023 is 31 + 20 - 1, that is 20 February, the first day of the ordinary
        // month index 1 that the leap month follows.
        assertArrayEquals(new int[] {2023, 50}, SolarLunarCalendar.searchLunarDate(context, 2023, 1, 1, 0));
        assertArrayEquals(new int[] {2025, 205}, SolarLunarCalendar.searchLunarDate(context, 2025, 5, 1, 1));
        // Month 2 of 2023 ends where its leap month starts; the leap month has 29 days.
        assertEquals(30, SolarLunarCalendar.searchLunarLastDay(context, 2023, 1, 0));
        assertEquals(29, SolarLunarCalendar.searchLunarLastDay(context, 2023, 1, 1));
    }

    @Test
    public void julgiNamesTheSolarTermOfTheDay() {
        // With true the date is read as solar: 2024, month 1, day 4 is 4 February. The next day
        // has no term and gives an empty string.
        assertEquals("입춘", SolarLunarCalendar.getJulgi(context, true, 2024, 1, 4));
        assertEquals("동지", SolarLunarCalendar.getJulgi(context, true, 2024, 11, 21));
        assertEquals("", SolarLunarCalendar.getJulgi(context, true, 2024, 1, 5));
        // By lunar date: 2023/12/25 is 2024-02-04.
        assertEquals("입춘", SolarLunarCalendar.getJulgi(context, false, 2023, 11, 25));
        // getJulgiData takes the day index directly: 34 is 31 + 4 - 1, the same 4 February.
        assertEquals("입춘", SolarLunarCalendar.getJulgiData(2024, 34));
    }

    @Test
    public void yearsOutOfRangeAndMissingDatesAreNotFound() {
        assertEquals(-1, SolarLunarCalendar.dateInit(context, SolarLunarCalendar.START_YEAR - 1));
        assertEquals(-1, SolarLunarCalendar.dateInit(context, SolarLunarCalendar.END_YEAR + 1));
        assertEquals(-1, SolarLunarCalendar.searchSolarDate(context, 2051, 0, 1));
        // A year outside the loaded range yields an empty name here, not -1.
        assertEquals("", SolarLunarCalendar.getJulgi(context, true, 1899, 1, 4));
        // 2023 has no 29 February and no leap month 1.
        assertEquals(-1, SolarLunarCalendar.searchSolarDate(context, 2023, 1, 29));
        // A leap flag for a month that has no leap month puts -1 in the index slot of the returned
        // pair.
        assertEquals(-1, SolarLunarCalendar.searchLunarDate(context, 2023, 0, 1, 1)[1]);
    }

    @Test
    public void aLunarRepeatEveryTwoYearsFallsInItsOwnStartYear() {
        // Lunar 2024/1/1 every 2 years, looked up in solar 2024: its first occurrence, 2024-02-10.
        List<RepeatDate> found = SolarLunarCalendar.searchLunarDateInSelectedYear(context, 2024, 0, 1, 0, 2, 2024, false);
        // Only one occurrence is expected within a single solar year. tm is a 0-based month, so 1
        // is February, and l_ty carries the lunar year of that occurrence.
        assertEquals(1, found.size());
        assertEquals(2024, found.get(0).ty);
        assertEquals(1, found.get(0).tm);
        assertEquals(10, found.get(0).td);
        assertEquals(2024, found.get(0).l_ty);
    }
}
