/*
 * Gives widget collection views a new CalendarGridViewsFactory per request, built with the
 * application context and request intent.
 */
package app.lunarcalendar.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class LunarWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarGridViewsFactory(this.getApplicationContext(), intent);
    }
}
