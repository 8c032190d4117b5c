/*
 * Supplies the widget's collection views by handing each binding a CalendarGridViewFactory built
 * from the application context and the binding intent.
 */
package app.lunarcalendar.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class LunarFiveFiveWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarGridViewFactory(getApplicationContext(), intent);
    }
}
