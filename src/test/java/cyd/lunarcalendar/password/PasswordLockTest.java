/*
 * Drives the password lock through the screens a user would see. The settings screen turns the
 * lock on and sets a password, then the main screen starts the lock screen for a result, and the
 * lock screen's result is handed back to the main screen by hand. Each activity is built from the
 * intent the one before it started, so the order of launches matters. Other cases write old
 * RSA-era storage directly and expect a decode error. One case changes the password, turns on the
 * widget lock and finally turns the lock off.
 */
package cyd.lunarcalendar.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.config.ConfigActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PasswordLockTest {

    /**
     * Preferences and files are written through the test application's context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static Dialog dialog(FragmentActivity activity, String tag) {
        // Settles first so the fragment transaction that shows the dialog has run and its tag can
        // be found.
        TestSupport.settle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Starts the main screen; with the lock on it starts lockActivity first. */
    private ShadowActivity.IntentForResult startMain(LunarcalendarActivity[] main) {
        // The one-slot array hands the built main screen back to the caller alongside the intent
        // it started, so the lock's result can later be delivered to it.
        main[0] = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        return shadowOf(main[0]).getNextStartedActivityForResult();
    }

    private lockActivity lockScreen(ShadowActivity.IntentForResult started) {
        assertEquals(lockActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the exact intent the main screen started, as the system would launch it.
        return Robolectric.buildActivity(lockActivity.class, started.intent).setup().get();
    }

    private static void enter(lockActivity lock, String password) {
        ((EditText) lock.findViewById(R.id.password_check_input)).setText(password);
        lock.findViewById(R.id.confirm_password_button).performClick();
    }

    /** The program's own way to a password: settings, lock on, the make dialog, done. */
    private void setPasswordInSettings(String password) {
        LunarcalendarActivity main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.main_drawer_list);
        // Drawer item 0 is expected to open the settings screen.
        menu.performItemClick(menu, 0, 0);
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        config.findViewById(R.id.config_setting_password).performClick();
        ShadowActivity.IntentForResult started = shadowOf(config).getNextStartedActivityForResult();
        passwordLockUpActivity settings = Robolectric.buildActivity(passwordLockUpActivity.class, started.intent).setup().get();
        // Tapping the on option opens the dialog tagged dialogMake, where the password is made.
        settings.findViewById(R.id.password_color_on_layout).performClick();
        Dialog make = dialog(settings, "dialogMake");
        type(make, R.id.passwordChange_new_password_input, password);
        type(make, R.id.passwordChange_confirm_password_input, password);
        // The dialog's button and the screen's button share one id. The dialog is confirmed first,
        // then the screen, which is expected to finish with RESULT_OK.
        make.findViewById(R.id.password_lockup_setting_complete_button).performClick();
        settings.findViewById(R.id.password_lockup_setting_complete_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The result is handed to the settings screen by hand, after which it is expected to show
        // the label config_password_lockup_hint_msg012.
        shadowOf(config).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertEquals(config.getString(R.string.config_password_lockup_hint_msg012),
                ((TextView) config.findViewById(R.id.config_password_lock_kind)).getText().toString());
    }

    @Test
    public void withAPasswordSetTheStartAsksForIt() {
        setPasswordInSettings("4321");
        LunarcalendarActivity[] main = new LunarcalendarActivity[1];
        ShadowActivity.IntentForResult started = startMain(main);
        lockActivity lock = lockScreen(started);

        enter(lock, "");
        assertEquals(lock.getString(R.string.passwordChange_fail), ShadowToast.getTextOfLatestToast());
        // Only one toast so far: the empty entry showed the fail message once.
        assertEquals(1, ShadowToast.shownToastCount());
        enter(lock, "1234");
        assertFalse(lock.isFinishing());
        // A wrong password keeps the lock open and empties the field.
        assertEquals("", ((EditText) lock.findViewById(R.id.password_check_input)).getText().toString());
        enter(lock, "4321");
        assertTrue(lock.isFinishing());
        shadowOf(main[0]).receiveResult(started.intent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        // Delivering the lock's success result leaves the main screen running.
        assertFalse(main[0].isFinishing());

        // cancel on the lock screen ends the app
        lock = lockScreen(started = startMain(main));
        lock.findViewById(R.id.cancel_password_button).performClick();
        shadowOf(main[0]).receiveResult(started.intent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        assertTrue(main[0].isFinishing());
    }

    @Test
    public void anUnreadableOldPasswordFileLetsTheUserIn() {
        // an old (RSA-era) lock whose password file can't be read: here a directory in its place
        new PasswordPreferences(context).saveLockUpSharedPreference(true, true);
        // A directory at the password file's path makes any attempt to read it as a file fail.
        assertTrue(new File(context.getFilesDir(), "password.txt").mkdirs());
        LunarcalendarActivity[] main = new LunarcalendarActivity[1];
        lockActivity lock = lockScreen(startMain(main));
        enter(lock, "anything");
        assertEquals(lock.getString(R.string.passwordLockup_decode_error), ShadowToast.getTextOfLatestToast());
        // Despite the error, the result intent carries the "lock" extra set to true.
        assertTrue(shadowOf(lock).getResultIntent().getBooleanExtra("lock", false));
    }

    @Test
    public void anEmptyRsaPasswordFileTakesTheDecodeErrorBranch() throws Exception {
        // an old RSA-era lock with its keys, whose password file was left empty
        new PasswordPreferences(context).saveLockUpSharedPreference(true, true);
        assertTrue(new RsaPasswordStore(context).savePassword(context, "4321"));
        // Opening without append cuts password.txt to zero bytes.
        new FileOutputStream(new File(context.getFilesDir(), "password.txt")).close();
        // The lock screen reads on the test thread, where Robolectric's timeout can't stop a busy
        // loop: the same read runs first on a daemon pool thread, so a hang fails the case.
        CompletableFuture.supplyAsync(() -> new RsaPasswordStore(context).readPassword(context)).get(10, TimeUnit.SECONDS);
        LunarcalendarActivity[] main = new LunarcalendarActivity[1];
        lockActivity lock = lockScreen(startMain(main));
        enter(lock, "anything");
        assertEquals(lock.getString(R.string.passwordLockup_decode_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(lock).getResultIntent().getBooleanExtra("lock", false));
    }

    @Test
    public void lockSettingsChangeThePasswordTurnTheWidgetLockAndTheLockOff() {
        setPasswordInSettings("4321");
        passwordLockUpActivity settings = Robolectric.buildActivity(passwordLockUpActivity.class).setup().get();
        settings.findViewById(R.id.change_password_text).performClick();
        Dialog change = dialog(settings, "changePW");
        // Each row holds the old password, the new one, the confirmation and the expected
        // message's string name. The rows run in order and only the last is expected to succeed,
        // so the old password stays 4321 until then.
        String[][] tries = {{"1111", "9999", "9999", "not_old_password"}, {"4321", "9999", "9998", "confirmation_input_incorrect"},
                {"4321", "9999", "9999", "new_password_saved"}};
        for (String[] t : tries) {
            type(change, R.id.new_password_2, t[0]);
            type(change, R.id.new_password_3, t[1]);
            type(change, R.id.new_password_4, t[2]);
            change.findViewById(R.id.change_password_ok).performClick();
            // The message is looked up by resource name, so the table can hold plain strings.
            int message = settings.getResources().getIdentifier(t[3], "string", settings.getPackageName());
            assertEquals(settings.getString(message), ShadowToast.getTextOfLatestToast());
        }
        // the widget lock was left off when the lock was first turned on; one tap turns it on
        PasswordPreferences preferences = new PasswordPreferences(context);
        assertFalse(preferences.includeWidgetPasswordSharedPreference());
        settings.findViewById(R.id.widget_password_checkBox).performClick();
        // Saving keeps the lock itself on while switching the widget lock on.
        settings.findViewById(R.id.password_lockup_setting_complete_button).performClick();
        assertTrue(preferences.isLockUpSharedPreference());
        assertTrue(preferences.includeWidgetPasswordSharedPreference());

        LunarcalendarActivity[] main = new LunarcalendarActivity[1];
        lockActivity lock = lockScreen(startMain(main));
        enter(lock, "4321");
        // The replaced password is now refused and the new one, 9999, accepted.
        assertFalse(lock.isFinishing());
        enter(lock, "9999");
        assertTrue(lock.isFinishing());

        settings = Robolectric.buildActivity(passwordLockUpActivity.class).setup().get();
        // The off option followed by complete is expected to turn the lock off.
        settings.findViewById(R.id.password_color_off_layout).performClick();
        settings.findViewById(R.id.password_lockup_setting_complete_button).performClick();
        assertFalse(preferences.isLockUpSharedPreference());
        ShadowActivity.IntentForResult started = startMain(main);
        // With the lock off, the main screen either starts nothing for a result or starts
        // something other than the lock screen.
        assertTrue(started == null || !lockActivity.class.getName().equals(started.intent.getComponent().getClassName()));
    }
}
