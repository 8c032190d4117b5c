/*
 * Watches for the system broadcast sent when system dialogs close and turns its "reason" extra
 * into home or recent-apps callbacks. The calls must come in order: setOnHomePressedListener first
 * (it creates the receiver), then startWatch to register, then stopWatch to unregister. Before a
 * listener is set, both start and stop do nothing. The listener is static, so the last one set by
 * any watcher receives the events.
 */
package app.lunarcalendar.etc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class HomeWatcher {
	static final String TAG = "hg";
	private final Context mContext;
	/**
	 * Static so that the static nested receiver can reach it without a HomeWatcher instance.
	 */
	private static OnHomePressedListener mListener;
	private InnerRecevier mRecevier;
	private final IntentFilter mFilter;

	static OnHomePressedListener getListener(){
		return mListener;
	}

	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
		// The receiver is created only here, so startWatch and stopWatch are no-ops until a
		// listener is set.
		mRecevier = new InnerRecevier();
	}

	public void startWatch() {
		if (mRecevier != null) {
			// On API 33 and later the receiver is registered with the not-exported flag that this
			// level adds.
			if (Build.VERSION.SDK_INT >= 33)
				mContext.registerReceiver(mRecevier, mFilter, Context.RECEIVER_NOT_EXPORTED);
			else
				mContext.registerReceiver(mRecevier, mFilter);
		}
	}

	public void stopWatch() {
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
		// this must follow a matching startWatch.
		if (mRecevier != null)
			mContext.unregisterReceiver(mRecevier);
	}

	public interface OnHomePressedListener{
		void onHomePressed();

		void onRecentPressed();
	}

	public static class InnerRecevier extends BroadcastReceiver {
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
		final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				final String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// Any other reason, such as globalactions, and a missing listener are both
				// ignored.
				if(reason != null && HomeWatcher.getListener() != null) {
					if(reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						HomeWatcher.getListener().onHomePressed();
					} else if(reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)){
						HomeWatcher.getListener().onRecentPressed();
					}
				}
			}
		}
	}
}
