/*
 * Shows an alert screen with the result of a message send. It displays the intent's "count", the
 * product of "count" and "divide", a failure note that is hidden when "failure" is 0, and the
 * "content" text. Window flags let it show over the lock screen and turn the screen on. If the
 * stored vibration preference is on, a fixed pattern plays once, and onDestroy stops it.
 */
package cyd.lunarcalendar.sendmessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.lunarcalendar.R;
import cyd.lunarcalendar.alim.AlimPreferences;

public class sendMessageAlimActivity extends Activity {
	/**
	 * Rewritten from AlimPreferences on every onCreate, just before playVibrator reads it.
	 */
	public static boolean vibrationOnOff;
	
	Vibrator mVibrator;
	
	/**
	 * The pattern lists alternating off/on durations in milliseconds: no delay, then three
	 * 1-second pulses separated by 1-second pauses. Repeat index -1 plays it once. mVibrator is
	 * assigned only here, so it stays null when vibration is off.
	 */
	private void playVibrator() {
		if (vibrationOnOff) {
			mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = {0, 1000, 1000, 1000, 1000, 1000};
			mVibrator.vibrate(pattern, -1);
		}
	}
	
	public void cancelClick(View view) {
		finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        
        setContentView(R.layout.send_message_alim);

		TextView text;
		Intent intent = getIntent();
		// Missing extras fall back to count 0, divide 1 and failure 0. A count of 3 with divide 2
		// shows a total of 6.
		int totalMessageCount = intent.getIntExtra("count", 0);
		int countPerPerson = intent.getIntExtra("divide", 1);
		int totalMessageFailureCount = intent.getIntExtra("failure", 0);
		String totalMessageContent = intent.getStringExtra("content");

		text = (TextView)findViewById(R.id.sendMessageNumber);
		text.setText(totalMessageCount + "");
		text = (TextView)findViewById(R.id.sendMessageTotalNumber);
		text.setText(totalMessageCount * countPerPerson + "");
		text = (TextView)findViewById(R.id.sendMessageFailureNumber);
		if (totalMessageFailureCount == 0) text.setVisibility(View.GONE);
		else text.setText("(" + getResources().getString(R.string.failure) + " " + totalMessageFailureCount + getResources().getString(R.string.count) + ")");
		text = (TextView)findViewById(R.id.sendMessageContent);
		text.setText(totalMessageContent);

		AlimPreferences alimPreferences = new AlimPreferences(this);
		vibrationOnOff = alimPreferences.readVibrationSharedPreference();
		playVibrator();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// mVibrator is null only when vibration was off, in which case nothing is playing.
		if (mVibrator != null) mVibrator.cancel();
		
	}

}
