/*
 * Checks the 4x2 agenda widget through WidgetHost. Its header shows today as month.day, the agenda
 * list starts with today's entry, and both the list items and the header open the calendar. The
 * config test reaches the settings from the gear, sets transparency in the config screen and
 * checks the header's background after the next update.
 */
package app.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;

/** The 4x2 agenda widget on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LunarFourTwoWidgetProviderTest {

    @Test
    public void placedWidgetShowsTodayWithItsEntryAndOpensTheCalendar() throws Exception {
        WidgetHost.scheduleToday("치과 예약");
        int id = WidgetHost.place(LunarFourTwoWidgetProvider.class, R.layout.widgetlunarfourtwolayout, 300, 160);
        View widget = WidgetHost.view(id);

        Calendar today = Calendar.getInstance();
        // One-based month and day: the fourteenth of March shows as 3.14.
        assertEquals((today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.DATE),
                ((TextView) widget.findViewById(R.id.fourtwowdaytextView)).getText().toString());
        // Today's entries come first, under the header that shows today.
        ListView agenda = widget.findViewById(R.id.fourtwowidgetListView);
        TextView first = agenda.getChildAt(0).findViewById(R.id.content);
        assertTrue(first.getText().toString().startsWith("치과 예약"));

        assertEquals(LunarcalendarActivity.class.getName(), WidgetHost.tapItem(agenda).getComponent().getClassName());
        // The header tap carries the widget id, and -1 is only the default when the extra is
        // missing.
        Intent opened = WidgetHost.tap(widget.findViewById(R.id.monthControl_Layout));
        assertEquals(LunarcalendarActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void configScreenChoiceShowsOnTheNextUpdate() {
        int id = WidgetHost.place(LunarFourTwoWidgetProvider.class, R.layout.widgetlunarfourtwolayout, 300, 160);
        Intent gear = WidgetHost.tap(WidgetHost.view(id).findViewById(R.id.fourtwosetting));
        // The gear starts the 4x2 config screen.
        assertEquals(LunarFourTwoConfigActivity.class.getName(), gear.getComponent().getClassName());

        LunarFourTwoConfigActivity screen = WidgetHost.configure(LunarFourTwoConfigActivity.class, id);
        ((SeekBar) screen.findViewById(R.id.transparentSeekBar)).setProgress(50);
        WidgetHost.confirm(screen, R.id.ok_button, id);

        // Half transparent: alpha 127 over the header's fixed colour.
        View header = WidgetHost.view(id).findViewById(R.id.monthControl_Layout);
        // 0x7F, which is 127 or about half of 255, sits in the top byte, and the low three bytes
        // F8F6F6 are the header's colour.
        assertEquals(0x7FF8F6F6, ((ColorDrawable) header.getBackground()).getColor());
    }
}
