/*
 * Turns each Wi-Fi P2P system broadcast into a call on the activity or on the device list
 * fragment. For peers and connections it asks the manager, and the manager answers the fragment,
 * which serves as the listener. Only the four handled actions do anything; any other action is
 * ignored.
 */
package app.lunarcalendar.sendschedule.wifidirect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.Channel;

import app.lunarcalendar.R;

/**
 * Passes the Wi-Fi P2P broadcasts on to WiFiDirectActivity and its DeviceListFragment: whether
 * Wi-Fi Direct is on, the peer list, the connection (a formed group asks for its info, a lost one
 * resets the screen) and this device's status. Registered in onResume, unregistered in onPause.
 */
public class WiFiDirectBroadcastReceiver extends BroadcastReceiver {

    private final WifiP2pManager manager;
    private final Channel channel;
    private final WiFiDirectActivity activity;

    public WiFiDirectBroadcastReceiver(WifiP2pManager manager, Channel channel, WiFiDirectActivity activity) {
        this.manager = manager;
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Looked up again for each broadcast; null when the fragment is not in the layout, in
        // which case the fragment calls are skipped.
        DeviceListFragment fragment = (DeviceListFragment) activity.getFragmentManager().findFragmentById(R.id.frag_list);
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra gives -1, which counts as not enabled.
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            activity.setIsWifiP2pEnabled(state == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
            // Any state other than enabled, a missing one included, also calls initAllData.
            if (state != WifiP2pManager.WIFI_P2P_STATE_ENABLED) activity.initAllData();
        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            // The fragment receives the peer list later, as the PeerListListener passed here.
            if (manager != null && fragment != null) manager.requestPeers(channel, fragment);
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            if (manager == null) return;
            WifiP2pInfo info = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
            // A null info is handled the same way as a lost connection.
            if (info != null && info.groupFormed) {
                if (fragment != null) manager.requestConnectionInfo(channel, fragment);
            } else {
                activity.initAllData();
            }
        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            // The device extra is passed on as it is, so the fragment gets null when the extra is
            // absent.
            if (fragment != null) fragment.updateThisDevice((WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE));
        }
    }
}
