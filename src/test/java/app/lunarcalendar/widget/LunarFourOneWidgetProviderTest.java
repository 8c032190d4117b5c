/*
 * Checks the 4x1 today widget through WidgetHost. With an entry written for today, it shows the
 * month, the day and the entry's text, and a tap on its content opens the calendar with the
 * widget's id. The config test picks the Hanja option and expects the month suffix to change on
 * the next update.
 */
package app.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** The 4x1 today widget on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LunarFourOneWidgetProviderTest {

    @Test
    public void placedWidgetShowsTodayWithItsEntryAndOpensTheCalendar() {
        WidgetHost.scheduleToday("치과 예약");
        int id = WidgetHost.place(LunarFourOneWidgetProvider.class, R.layout.widget41, 300, 80);
        View widget = WidgetHost.view(id);

        Calendar today = Calendar.getInstance();
        // Without config the month carries the 월 suffix. The config test switches it to 月.
        assertEquals((today.get(Calendar.MONTH) + 1) + "월", ((TextView) widget.findViewById(R.id.month_textview)).getText().toString());
        assertEquals(String.valueOf(today.get(Calendar.DATE)), ((TextView) widget.findViewById(R.id.date_textview)).getText().toString());
        // startsWith is used because the line may carry more after the entry's text.
        assertTrue(((TextView) widget.findViewById(R.id.contenttxt1)).getText().toString().startsWith("치과 예약"));

        Intent opened = WidgetHost.tap(widget.findViewById(R.id.content_layout));
        assertEquals(LunarcalendarActivity.class.getName(), opened.getComponent().getClassName());
        // -1 is only the fallback, so a match shows the id extra was set.
        assertEquals(id, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void configScreenChoiceShowsOnTheNextUpdate() {
        int id = WidgetHost.place(LunarFourOneWidgetProvider.class, R.layout.widget41, 300, 80);
        LunarFourOneConfigActivity screen = WidgetHost.configure(LunarFourOneConfigActivity.class, id);
        screen.findViewById(R.id.radioButtonHanja).performClick();
        WidgetHost.confirm(screen, R.id.buttonOK, id);

        TextView month = WidgetHost.view(id).findViewById(R.id.month_textview);
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月", month.getText().toString());
    }
}
