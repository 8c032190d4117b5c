package app.lunarcalendar.etc;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.lunarcalendar.R;

public class provisionActivity extends Activity {
	/**
	 * Returns the name of the running process whose pid equals this process's pid. Returns null if
	 * context is null or no entry matches.
	 */
	private String getProcessName(Context context) {
		if (context == null) return null;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == android.os.Process.myPid()) return processInfo.processName;
		}
		return null;
	}
	
	private void webViewSetPath() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			String procName = getProcessName(this);
			if(!getPackageName().equals(procName)){
				WebView.setDataDirectorySuffix(procName);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provision);
		
		WebView webView = findViewById(R.id.provisionActivity_WebView);
		webView.setWebViewClient(new WebViewClient());
		// Links open inside this WebView because a plain WebViewClient is set.
		webView.loadUrl("http://" + System.getProperty("provision.host", "calendar-provider.example") + "/provision.jsp");
		
		ImageView buttonSuccess = findViewById(R.id.provisionActivity_BackBtn);
		buttonSuccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
