package app.lunarcalendar.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/* RemoteViewsService 요 서비스가 리스트뷰에서 필요한 view를 맨들어서 공급허고 잇다*/

public class LunarFourTwoWidgetListViewService extends RemoteViewsService
{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Builds a new list factory for each intent, using the application context.
        return new CalendarRemoteViewsFactory(this.getApplicationContext(), intent);
    }
}
