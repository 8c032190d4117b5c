/*
 * Holds static Wi-Fi Direct state shared across classes: the devices, the connection info the
 * client dials, and the common port.
 */
package app.lunarcalendar.sendschedule.wifidirect;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;

public class WifiDirectSettings {
    public static WifiP2pDevice thisDevice = null;
    public static WifiP2pDevice selectedDevice = null;
    public static WifiP2pInfo selectedDeviceInfo  = null;
    public static int PORT=50001;
}
