/*
 * Passes the context to WidgetUpdater and calls changeAllWidget for any broadcast received,
 * whatever the intent's action.
 */
package cyd.lunarcalendar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LunarWidgetChangeDay extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new WidgetUpdater(context).changeAllWidget();
	}
}
