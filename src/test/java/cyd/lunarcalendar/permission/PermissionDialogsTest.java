package cyd.lunarcalendar.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;

/** The main screen asks in turn for notifications, exact alarms and full-screen alarms. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {
    private Application app;
    private LunarcalendarActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.backgroundInline();
        main = startMainScreen();
    }

    private LunarcalendarActivity startMainScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LunarcalendarActivity activity = Robolectric.buildActivity(LunarcalendarActivity.class, launch).setup().get();
        TestSupport.settle();
        return activity;
    }

    private void press(String dialogTag, int button) {
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(dialogTag)).getDialog().findViewById(button).performClick();
        TestSupport.settle();
    }

    @Test
    public void settingsActionsOpenTheSystemScreens() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        press("showDialogNotification", R.id.setting_button);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals(app.getPackageName(), opened.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        press("showDialogExactAlarm", R.id.exact_alarm_setting_button);
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());

        press("showDialogFullScreen", R.id.setting_button);
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
    }

    @Test
    public void notNowGoesOnAndDontAskAgainIsKept() {
        press("showDialogNotification", R.id.not_use_alim_button);
        ((CheckBox) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("showDialogExactAlarm"))
                .getDialog().findViewById(R.id.not_use_chk)).setChecked(true);
        press("showDialogExactAlarm", R.id.detail_close_button);
        ((CheckBox) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("showDialogFullScreen"))
                .getDialog().findViewById(R.id.not_use_full_screen_chk)).setChecked(true);
        press("showDialogFullScreen", R.id.detail_close_button);

        // Next start: notifications are asked again, first through the system's prompt.
        main = startMainScreen();
        press("showDialogNotification", R.id.setting_button);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("showDialogExactAlarm"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("showDialogFullScreen"));
    }
}
