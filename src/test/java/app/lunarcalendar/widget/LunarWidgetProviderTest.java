/*
 * Checks the 4x4 month widget through WidgetHost: the month grid with today's entry, the config
 * screen reached from the gear, and how small cells draw today when a daily repeating entry runs
 * over a work day. Dates are derived from Calendar.getInstance, so the tests hold whatever the run
 * date. Before placing, the last test writes the grid kind to shared preferences and clears
 * WidgetUpdater.widgetDayData_55. The first draw therefore already uses that grid kind and has no
 * 5x5 day data.
 */
package app.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.dbData;

/** The 4x4 month widget on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LunarWidgetProviderTest {

    @Test
    public void placedWidgetShowsThisMonthWithTodaysEntryAndOpensTheCalendar() throws Exception {
        WidgetHost.scheduleToday("치과 예약");
        int id = WidgetHost.place(LunarWidgetProvider.class, R.layout.widget_fourfour, 300, 400);
        View widget = WidgetHost.view(id);

        Calendar today = Calendar.getInstance();
        assertEquals(String.valueOf(today.get(Calendar.MONTH) + 1), ((TextView) widget.findViewById(R.id.title_month)).getText().toString());
        GridView grid = widget.findViewById(R.id.gridviewwidget);
        // Six rows of seven days make 42 cells, whatever the month.
        assertEquals(42, grid.getAdapter().getCount());
        View cell = grid.getChildAt(WidgetHost.todayCell());
        assertEquals(String.valueOf(today.get(Calendar.DATE)), ((TextView) cell.findViewById(R.id.contentTextViewSolarDay)).getText().toString());
        // The memo mark shows on today's cell because of the entry written for today.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.solarMemo).getVisibility());

        // The grid-kind icon switches to small cells, which write the entry out.
        WidgetHost.tap(widget.findViewById(R.id.changegrid));
        // The grid is read again from a fresh view, so the cell reflects the grid after the tap.
        grid = WidgetHost.view(id).findViewById(R.id.gridviewwidget);
        cell = grid.getChildAt(WidgetHost.todayCell());
        assertTrue(((TextView) cell.findViewById(R.id.smallContentView1)).getText().toString().startsWith("치과 예약"));

        Intent opened = WidgetHost.tapItem(grid);
        assertEquals(LunarcalendarActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void gearOpensTheConfigScreenWhoseChoiceShowsOnTheNextUpdate() {
        int id = WidgetHost.place(LunarWidgetProvider.class, R.layout.widget_fourfour, 300, 400);
        // The gear's intent carries the widget id, and the config screen is built from that same
        // intent.
        Intent gear = WidgetHost.tap(WidgetHost.view(id).findViewById(R.id.widgetcinfig));
        assertEquals(id, gear.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        LunarConfigActivity screen = Robolectric.buildActivity(LunarConfigActivity.class, gear).setup().get();
        screen.findViewById(R.id.radioButton_yy3).performClick();
        WidgetHost.confirm(screen, R.id.button_calendarOk, id);

        int year = Calendar.getInstance().get(Calendar.YEAR);
        TextView header = WidgetHost.view(id).findViewById(R.id.title_english_month);
        // Choosing radioButton_yy3 puts GabjaCalculator.yearGabja of this year with the year
        // suffix in the header.
        assertEquals(GabjaCalculator.yearGabja(year) + "년", header.getText().toString());
    }

    @Test
    public void smallCellsOfADailyRunOverAWorkDayKeepTheWorkRowWithNo5x5Placed() {
        Calendar today = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        // last becomes today plus two, the run's end, and Calendar.add rolls over month and year
        // as needed.
        last.add(Calendar.DATE, 2);
        dbData trip = new dbData();
        trip.kind = CalendarData.SCHEDULE;
        trip.solarORlunar = true;
        trip.year = trip.startYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same way the entries store months.
        trip.month = trip.startMonth = today.get(Calendar.MONTH);
        trip.day = trip.startDay = today.get(Calendar.DATE);
        trip.endYear = last.get(Calendar.YEAR);
        trip.endMonth = last.get(Calendar.MONTH);
        trip.endDay = last.get(Calendar.DATE);
        // A daily repeat with cycle 1 covers every day from today to the end date.
        trip.repeatDay = true;
        trip.repeatCycle = 1;
        trip.content = "출장";
        dbData work = new dbData();
        work.kind = CalendarData.SPECIFIC_DAY_WORK;
        // One day back from the end puts the work day on tomorrow, inside the run. On March 30 the
        // run ends April 1 and the work falls on March 31.
        last.add(Calendar.DATE, -1);
        work.year = last.get(Calendar.YEAR);
        work.month = last.get(Calendar.MONTH);
        work.day = last.get(Calendar.DATE);
        work.content = "근무";
        ScheduleDbHelper db = WidgetHost.database();
        db.accessScheduleAndSetAlarm(WidgetHost.context(), 0, trip);
        db.accessScheduleAndSetAlarm(WidgetHost.context(), 0, work);
        // commit writes synchronously, so grid kind 2 is stored before the widget is placed.
        WidgetHost.context().getSharedPreferences("WidgetGridKind", 0).edit().putInt("kind", 2).commit();
        // The field is static, so it is cleared here whatever an earlier test left in it.
        WidgetUpdater.widgetDayData_55 = null; // the 5x5 widget's day data: none on this home screen

        int id = WidgetHost.place(LunarWidgetProvider.class, R.layout.widget_fourfour, 300, 400);
        // Today, in the run but no work day, holds the work row's height with a blank letter.
        View cell = ((GridView) WidgetHost.view(id).findViewById(R.id.gridviewwidget)).getChildAt(WidgetHost.todayCell());
        TextView workRow = cell.findViewById(R.id.shiftWorkContentTextWithImage);
        assertEquals(View.VISIBLE, workRow.getVisibility());
        // Both visibility and text are checked, since a GONE row would take no height.
        assertEquals("날", workRow.getText().toString());
    }
}
