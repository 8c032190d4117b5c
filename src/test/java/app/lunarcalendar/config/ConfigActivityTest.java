/*
 * Drives the alarm-defaults dialog of ConfigActivity, opened as the main screen's drawer item 0
 * opens it, from the ringtone picker through the vibration-count picker to the stored preferences.
 * The dialogs are DialogFragments found by tag, so every lookup first settles the main looper to
 * let the fragment transaction commit. The picker's result is handed back through the shadow
 * activity, which calls the screen's result handler as the system would after the picker closes.
 */
package app.lunarcalendar.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;
import cyd.lunarcalendar.alim.AlimPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ConfigActivityTest {

    /**
     * Unlike TestSupport.openFromMenu, this neither moves the database into the test's folder nor
     * settles before clicking.
     */
    private static ConfigActivity openFromMenu() {
        LunarcalendarActivity main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.main_drawer_list);
        menu.performItemClick(menu, 0, 0);
        // The menu click only records the started intent, so the settings screen is built from it.
        return Robolectric.buildActivity(ConfigActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Dialog dialog(ConfigActivity config, String tag) {
        TestSupport.settle();
        // Settling first lets a pending show() commit; without it findFragmentByTag would return
        // null.
        return ((DialogFragment) config.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void alarmDefaultsTakeThePickedRingtoneAndVibrationCount() {
        ConfigActivity config = openFromMenu();
        config.findViewById(R.id.config_alim_setting).performClick();
        Dialog alarm = dialog(config, "showDialogConfigAlim");

        alarm.findViewById(R.id.soundKindBtn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        // 101 is the request code the screen's result handler must match for the tone to be taken.
        assertEquals(101, picker.requestCode);
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // This URI names no real media in the test run, so the screen cannot read a title for it.
        shadowOf(config).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        TestSupport.settle();
        // a tone that can't be read back shows the settings screen's "none" name on the button
        assertEquals(config.getString(R.string.config_alim_none), ((Button) alarm.findViewById(R.id.soundKindBtn)).getText().toString());
        ((CompoundButton) alarm.findViewById(R.id.soundOnOffBtn)).setChecked(true);
        ((CompoundButton) alarm.findViewById(R.id.vibrationOnOffBtn)).setChecked(true);

        alarm.findViewById(R.id.vibrationCountBtn).performClick();
        // The count picker is a second DialogFragment, shown under the tag "dialog".
        Dialog count = dialog(config, "dialog");
        ((NumberPicker) count.findViewById(R.id.vibrationCountNumberPicker)).setValue(5);
        count.findViewById(R.id.vibrationCountConfirmBtn).performClick();
        TestSupport.settle();
        // Once the picker's confirm handler has run, the button shows the picked count followed by
        // a unit suffix.
        assertEquals("5회", ((Button) alarm.findViewById(R.id.vibrationCountBtn)).getText().toString());
        alarm.findViewById(R.id.alimSettingConfirmBtn).performClick();

        // A fresh AlimPreferences reads what the confirm button saved, showing that the values
        // reached shared preferences and were not only held in the dialog.
        AlimPreferences stored = new AlimPreferences(config);
        assertEquals(tone.toString(), stored.readSoundKindSharedPreference());
        assertEquals(5, stored.readVibrationCountSharedPreference());
        assertEquals(config.getString(R.string.config_alim_msg039), ((TextView) config.findViewById(R.id.config_alim_result)).getText().toString());
    }
}
