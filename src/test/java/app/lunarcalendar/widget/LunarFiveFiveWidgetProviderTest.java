/*
 * Checks the 5x5 month widget through WidgetHost: an entry is written for today, the widget is
 * placed at 360 by 470, and its rendered view is read. Expected values are built from
 * Calendar.getInstance, so the assertions hold on any run date. The grid-kind icon tap, a grid
 * item tap and the config screen each change what the next WidgetHost.view shows.
 */
package app.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;

/** The 5x5 month widget on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LunarFiveFiveWidgetProviderTest {

    @Test
    public void placedWidgetShowsThisMonthWithTodaysEntryAndOpensTheCalendar() throws Exception {
        WidgetHost.scheduleToday("치과 예약");
        int id = WidgetHost.place(LunarFiveFiveWidgetProvider.class, R.layout.widget_lunar_55, 360, 470);
        View widget = WidgetHost.view(id);

        Calendar today = Calendar.getInstance();
        // The month text is one-based, Calendar.MONTH plus 1, so January shows 1.
        assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), ((TextView) widget.findViewById(R.id.widget_month_text)).getText().toString());
        GridView grid = widget.findViewById(R.id.widget_gridview_lunar55);
        // todayCell gives today's index in the grid, and the memo mark shows because today has an
        // entry.
        View cell = grid.getChildAt(WidgetHost.todayCell());
        assertEquals(String.valueOf(today.get(Calendar.DATE)), ((TextView) cell.findViewById(R.id.widget_solar_date_3row)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.widget_solar_quick_memo).getVisibility());

        // The grid-kind icon switches to small cells, which write the entry out.
        WidgetHost.tap(widget.findViewById(R.id.widget_listmode_show55));
        // The grid is looked up again on a fresh view, so the check reads the widget after the
        // tap.
        grid = WidgetHost.view(id).findViewById(R.id.widget_gridview_lunar55);
        cell = grid.getChildAt(WidgetHost.todayCell());
        assertTrue(((TextView) cell.findViewById(R.id.widget_content_3row1)).getText().toString().startsWith("치과 예약"));

        // A grid item tap opens the calendar.
        Intent opened = WidgetHost.tapItem(grid);
        assertEquals(LunarcalendarActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void configScreenChoiceShowsOnTheNextUpdate() {
        int id = WidgetHost.place(LunarFiveFiveWidgetProvider.class, R.layout.widget_lunar_55, 360, 470);
        LunarFiveFiveConfigActivity screen = WidgetHost.configure(LunarFiveFiveConfigActivity.class, id);
        // This radio choice, once confirmed, puts GabjaCalculator.yearGabja of this year with the
        // year suffix in the header on the next update.
        screen.findViewById(R.id.widge_radio_yearMonth3).performClick();
        WidgetHost.confirm(screen, R.id.widget_five_configure_ok, id);

        int year = Calendar.getInstance().get(Calendar.YEAR);
        TextView header = WidgetHost.view(id).findViewById(R.id.widget_english_month_text);
        assertEquals(GabjaCalculator.yearGabja(year) + "년", header.getText().toString());
    }
}
