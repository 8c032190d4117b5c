/*
 * Checks the 1x1 today widget through WidgetHost. With an entry for today, it shows the month with
 * the 月 suffix, the day and an entry mark, and a background tap opens the calendar with the widget
 * id. The config test picks the rb_hangeul option and expects the 월 suffix on the next update.
 */
package app.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;

/** The 1x1 today widget on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LunarOneOneWidgetProviderTest {

    @Test
    public void placedWidgetShowsTodayWithItsEntryMarkAndOpensTheCalendar() {
        WidgetHost.scheduleToday("치과 예약");
        int id = WidgetHost.place(LunarOneOneWidgetProvider.class, R.layout.calendar_widget_oneone, 80, 80);
        View widget = WidgetHost.view(id);

        Calendar today = Calendar.getInstance();
        // One-based month, with the 月 suffix while no config choice is made.
        assertEquals((today.get(Calendar.MONTH) + 1) + "月", ((TextView) widget.findViewById(R.id.holiday_month)).getText().toString());
        assertEquals(String.valueOf(today.get(Calendar.DATE)), ((TextView) widget.findViewById(R.id.holiday_solar_dayofmonth)).getText().toString());
        // The mark shows because an entry exists for today.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.isOneRecordSolar).getVisibility());

        Intent opened = WidgetHost.tap(widget.findViewById(R.id.background));
        assertEquals(LunarcalendarActivity.class.getName(), opened.getComponent().getClassName());
        // -1 is only the default, so a match shows the id was put in the intent.
        assertEquals(id, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void configScreenChoiceShowsOnTheNextUpdate() {
        int id = WidgetHost.place(LunarOneOneWidgetProvider.class, R.layout.calendar_widget_oneone, 80, 80);
        LunarOneOneConfigActivity screen = WidgetHost.configure(LunarOneOneConfigActivity.class, id);
        screen.findViewById(R.id.rb_hangeul).performClick();
        WidgetHost.confirm(screen, R.id.btn_ok, id);

        TextView month = WidgetHost.view(id).findViewById(R.id.holiday_month);
        // After the rb_hangeul choice, the same field uses 월.
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "월", month.getText().toString());
    }
}
