/*
 * Static helpers that build intents for system settings screens and for the alarm ringtone picker,
 * then start them from the given activity. Screens started with a request code return to the
 * activity's onActivityResult under that code. The app-details screen returns through the caller's
 * ActivityResultLauncher. The rest are started without expecting a result.
 */
package cyd.lunarcalendar.permission;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Opens the system settings screens the app sends the user to: the app's details (permissions),
 * accessibility (contrast), the alarm ringtone picker, location, Bluetooth and Wi-Fi.
 */
public class AppDetailsLauncher {

    /**
     * The details screen of this app, started through the caller's launcher so the caller hears
     * when the user comes back.
     */
    public static void runApplicationDetails(Activity activity, ActivityResultLauncher<Intent> launcher) {
        // The "package" scheme with this app's package name selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        launcher.launch(intent);
    }

    public static void runContrastSetting(Activity activity) {
        // No result is expected. The user comes back with back.
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /**
     * The alarm ringtone picker; the picked uri comes back to the activity under requestCode as
     * RingtoneManager.EXTRA_RINGTONE_PICKED_URI. current may be null.
     */
    public static void actionRingTonePicker(Activity activity, int requestCode, Uri current) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        // The list offers the default alarm sound entry and leaves out a silent entry.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        // The picker opens with current shown as the checked item.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, current);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void runGpsOn(Activity activity, int requestCode) {
        // The result under requestCode only tells the activity the user has returned. It carries
        // no location state.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    public static void runBluetoothSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), requestCode);
    }

    /**
     * Opens the Wi-Fi settings screen without waiting for a result.
     */
    public static void runWifidirect(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Same screen as the other overload, but the return reaches onActivityResult under
     * requestCode.
     */
    public static void runWifidirect(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), requestCode);
    }
}
