/*
 * Wraps two shared-preference files. "password" holds the algorithm flag, the lock switch and
 * whether the widget is included, while "password_widget" holds a separate lock switch for the
 * widget. The static pair needs only a context; the instance methods use the context given to the
 * constructor.
 */
package cyd.lunarcalendar.password;

import android.content.Context;
import android.content.SharedPreferences;

public class PasswordPreferences
{
	Context mContext;

	public PasswordPreferences(Context context)
	{
		mContext = context;
	}

	public static boolean isAlgorithmSHA256(Context context)
	{
		// Mode 0 is MODE_PRIVATE. With no flag stored, the answer is false, which means the RSA
		// store is in use.
		SharedPreferences sp = context.getSharedPreferences("password", 0);
		return sp.getBoolean("sha256", false);
	}

	public static void changeAlgorithmSHA256(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("password", 0);
		SharedPreferences.Editor editor = sp.edit();
		// Only ever sets the flag to true; nothing in this class turns it back off.
		editor.putBoolean("sha256", true);
		// apply updates the in-memory values at once and writes them to disk in the background, so
		// an immediate isAlgorithmSHA256 already sees true.
		editor.apply();
	}

	public boolean isLockUpSharedPreference()
	{
		SharedPreferences sp = mContext.getSharedPreferences("password", 0);
		return sp.getBoolean("OnOff", false);
	}

	public void saveLockUpSharedPreference(boolean onOff, boolean use_widget_password)
	{
		SharedPreferences sp = mContext.getSharedPreferences("password", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("OnOff", onOff);
		editor.putBoolean("use_widget_password", use_widget_password);
		editor.apply();
	}

	public boolean includeWidgetPasswordSharedPreference()
	{
		SharedPreferences sp = mContext.getSharedPreferences("password", 0);
		// Defaults to true when nothing has been saved yet.
		return sp.getBoolean("use_widget_password", true);
	}

	//-----------------------------------------------------------------
	// Regard password shared preference as widget password
	//-----------------------------------------------------------------
	public boolean confirmPasswordSharedPreferenceForWidget()
	{
		// This uses the same OnOff key as the lock switch but in a different file, so the two
		// switches are independent.
		SharedPreferences sp = mContext.getSharedPreferences("password_widget", 0);
		return sp.getBoolean("OnOff", false);
	}

	public void saveLockUpSharedPreferenceForWidget(boolean onOff)
	{
		SharedPreferences sp = mContext.getSharedPreferences("password_widget", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("OnOff", onOff);
		editor.apply();
	}
}
