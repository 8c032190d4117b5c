/*
 * Builds the lunar date picker layout twice for year 2020, month 3, day 30, changing only the
 * fifth init argument (1 against 0). With 1 the day picker's maximum and the chosen day must both
 * be 29, so the asked-for 30 is brought down to the month's last day. With 0 the day stays 30.
 */
package cyd.lunarcalendar.add_schedule;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lunarcalendar.R;

/** The lunar day picker of a leap month offers that month's own days. */
@RunWith(RobolectricTestRunner.class)
public class GetDateLayoutTest {

    @Test
    public void aLeapMonthHasItsOwnLastDay() {
        Context context = RuntimeEnvironment.getApplication();
        // 2020 has a leap 4th lunar month of 29 days after the 4th month of 30
        getDateLayout leap = new getDateLayout(context);
        leap.init(context, 2020, 3, 30, 1, getDateLayout.DAY, false);
        NumberPicker leapDays = leap.findViewById(R.id.lunar_day_NumberPicker);
        // The maximum comes from that month's own length, and getDay below shows the requested 30
        // reduced to it.
        assertEquals(29, leapDays.getMaxValue());
        assertEquals(29, leap.getDay());

        getDateLayout plain = new getDateLayout(context);
        plain.init(context, 2020, 3, 30, 0, getDateLayout.DAY, false);
        assertEquals(30, plain.getDay());
    }
}
