/*
 * Walks the send path from picking entries to a formed Wi-Fi Direct group on Robolectric's
 * WifiP2pManager, with peer discovery replaced by a counting shadow. One entry is stored and the
 * static send mode is set. The backup picker then selects everything and starts
 * WiFiDirectActivity, which is built from the intent the picker started. Two broadcasts report
 * Wi-Fi Direct as enabled and then a formed group, and the activity's static views are read to
 * check each state.
 */
package app.lunarcalendar.sendschedule.wifidirect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;
import cyd.lunarcalendar.sendschedule.fileSendActivity;
import lunarcalendar.backup.SelectBackupScheduleActivity;

/** The Wi-Fi Direct sending screen on Robolectric's WifiP2pManager. */
@RunWith(RobolectricTestRunner.class)
public class WiFiDirectActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric's WifiP2pManager, which has no peer discovery: here a search that is counted. */
    @Implements(WifiP2pManager.class)
    public static class ShadowPeerSearch extends ShadowWifiP2pManager {
        /**
         * Static and never reset, so it counts every discoverPeers call in the run. The assertion
         * of 1 needs exactly one call from this test.
         */
        static int searches;

        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            // The listener is never called, so neither onSuccess nor onFailure reaches the
            // activity.
            searches++;
        }
    }

    @Test
    @Config(shadows = ShadowPeerSearch.class)
    public void sendingScreenSearchesThenShowsTheFormedGroup() {
        TestSupport.backgroundInline();
        TestSupport.ownDataFolder(app);
        dbData entry = new dbData();
        entry.kind = CalendarData.SCHEDULE;
        entry.year = 2025;
        entry.month = 9;
        entry.day = 6;
        entry.content = "치과 예약";
        new ScheduleDbHelper(app, "sckeduleDB.db", null, 21).accessScheduleAndSetAlarm(app, 0, entry);

        // The entries picked for Wi-Fi Direct (kind 3) are backed up, then this screen opens.
        fileSendActivity.SendOrReceive = fileSendActivity.SEND;
        Intent pick = new Intent(app, SelectBackupScheduleActivity.class).putExtra("kind", 3).putExtra("attachfile", true);
        SelectBackupScheduleActivity select = Robolectric.buildActivity(SelectBackupScheduleActivity.class, pick).setup().get();
        ((CheckBox) select.findViewById(R.id.act_backupschedule_totalcheckbox)).setChecked(true);
        select.findViewById(R.id.act_backupschedule_backup_btn).performClick();
        TestSupport.settle();
        Intent open = shadowOf(select).getNextStartedActivity();
        // The backup click starts the Wi-Fi Direct screen with the extras the picker set.
        assertEquals(WiFiDirectActivity.class.getName(), open.getComponent().getClassName());
        WiFiDirectActivity activity = Robolectric.buildActivity(WiFiDirectActivity.class, open).setup().get();
        assertEquals(app.getString(R.string.title_not_connected), WiFiDirectActivity.statusText.getText().toString());
        assertEquals(app.getString(R.string.search_connect_phone), WiFiDirectActivity.explainText.getText().toString());
        // Right after creation the screen shows not connected, the search hint and the spinner,
        // and exactly one discovery has started.
        assertEquals(View.VISIBLE, WiFiDirectActivity.searchProgressCircle.getVisibility());
        assertEquals(1, ShadowPeerSearch.searches);

        // The enabled state is broadcast before the connection change.
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = true;
        // The info is registered on the activity's own channel, so a connection-info request on
        // that channel gets the formed group.
        shadowOf((WifiP2pManager) app.getSystemService(Context.WIFI_P2P_SERVICE)).setConnectionInfo(activity.wifiChannel, info);
        app.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info));
        TestSupport.settle();
        assertEquals(app.getString(R.string.connected), WiFiDirectActivity.statusText.getText().toString());
        // The shadow supplies no peer device, and this is the text the screen produces in that
        // case.
        assertEquals("(알 수 없음) 휴대폰에 연결되었습니다.", WiFiDirectActivity.explainText.getText().toString());
        // A formed group with this phone as owner shows the send button.
        assertEquals(View.VISIBLE, WiFiDirectActivity.sendButton.getVisibility());
    }
}
