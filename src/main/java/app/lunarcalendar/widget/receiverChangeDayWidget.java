/*
 * Runs when the day-change broadcast arrives. It compares the stored widget value with today's day
 * of month. If they match, it schedules a widget alarm one hour later and logs an error event;
 * otherwise it refreshes all widgets.
 */
package app.lunarcalendar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cyd.lunarcalendar.alim.AlarmScheduler;
import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;

import java.util.Calendar;

public class receiverChangeDayWidget extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		WidgetPreferences widgetPreferences = new WidgetPreferences(context);

		int widget_year = widgetPreferences.readWidgetDate_all();

		Calendar cal = Calendar.getInstance();

			//이전에 위젯 날짜가 오늘 날짜와 같다면 돌린다.
		if(widget_year == cal.get(Calendar.DATE)) {

			//위젯 1시간 후 갱신 , 다음 갱신이 정상적으로 되도록한다.
			cal.add(Calendar.HOUR_OF_DAY,1);
			// The alarm time is the current time plus one hour.
			AlarmScheduler.setWidgetAlarm(context, cal);

			FirebaseAnalyticsHelper.saveLogToFirebase(context,"widget_error",
					"yesterday==today");

		} else {

			WidgetUpdater widgetUpdater = new WidgetUpdater(context);

			widgetUpdater.setWidgetListener(new WidgetUpdater.WidgetUpdateListener() {
				@Override
				public void isWidget(boolean widget) {

					// Runs only if at least one widget is placed, so with no widgets no alarm for
					// tomorrow is scheduled.
					AlarmScheduler.setWidgetAlarm_tomorrow(context);
				}
			});
			widgetUpdater.changeAllWidget(context);
		}
    }
}
