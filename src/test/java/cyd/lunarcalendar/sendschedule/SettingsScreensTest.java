/*
 * Drives the send-and-receive method screen from the main menu and checks which system settings
 * screens it opens. With Bluetooth turned off, choosing the first method and pressing next twice
 * must start the Bluetooth settings for a result with request code 401. Choosing the second method
 * and the receive option must start internetActivity, whose network button opens the Wi-Fi
 * settings. Each part reaches the method screen through openFromMenu, which builds a fresh main
 * activity, so the two parts share no activity state.
 */
package cyd.lunarcalendar.sendschedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.TestSupport;
import cyd.lunarcalendar.sendschedule.internet.internetActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SettingsScreensTest {

    /**
     * Clicks position 11 of the main drawer list and builds fileSendActivity from the intent the
     * main screen started for a result. getNextStartedActivityForResult consumes that intent, so
     * each call needs a main activity of its own.
     */
    private fileSendActivity openFromMenu() {
        LunarcalendarActivity main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.main_drawer_list);
        menu.performItemClick(menu, 11, 11);
        return Robolectric.buildActivity(fileSendActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void bluetoothOffOpensItsSettingsAndTheNetworkButtonOpensWifiSettings() {
        // Granted before openFromMenu, so the method screen is built with the permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        // The disabled adapter is what leads the second next press to the Bluetooth settings in
        // this part.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        fileSendActivity send = openFromMenu();
        ((Spinner) send.findViewById(R.id.sp_fileSend_select_send_method)).setSelection(0);
        // Settled so the spinner's selection takes effect before next is pressed.
        TestSupport.settle();
        send.findViewById(R.id.tv_fileSend_next).performClick();
        send.findViewById(R.id.tv_fileSend_next).performClick();
        ShadowActivity.IntentForResult bluetooth = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, bluetooth.intent.getAction());
        assertEquals(401, bluetooth.requestCode);

        // receiving over the internet opens the relay screen; its button opens the Wi-Fi settings
        send = openFromMenu();
        ((Spinner) send.findViewById(R.id.sp_fileSend_select_send_method)).setSelection(1);
        TestSupport.settle();
        send.findViewById(R.id.tv_fileSend_next).performClick();
        send.findViewById(R.id.rb_fileSend_receive).performClick();
        send.findViewById(R.id.tv_fileSend_next).performClick();
        // The receive path starts internetActivity for a result; that intent is reused below to
        // build the screen with the same extras.
        Intent relay = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(internetActivity.class.getName(), relay.getComponent().getClassName());
        internetActivity internet = Robolectric.buildActivity(internetActivity.class, relay).setup().get();
        internet.findViewById(R.id.networkSettingOpenButton).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(internet).getNextStartedActivity().getAction());
    }
}
