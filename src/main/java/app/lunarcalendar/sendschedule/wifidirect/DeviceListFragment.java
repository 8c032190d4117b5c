/*
 * Shows nearby Wi-Fi Direct peers in a list and turns the platform's peer and connection callbacks
 * into screen updates and thread starts on WiFiDirectActivity. onPeersAvailable refills the peers
 * list that DeviceAdapter draws from. A tap builds a WifiP2pConfig and hands it to the activity's
 * connect, and onConnectionInfoAvailable stores the group info and reports the peer's name. The
 * static flags are shared with WiFiDirectActivity, which clears serverRunning and clientRunning.
 * They let the peer-found screen, the server start and the client start happen once until a reset
 * clears them, through initList, onActivityCreated or the activity's initAllData.
 */
package app.lunarcalendar.sendschedule.wifidirect;

import android.app.ListFragment;
import android.content.Context;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.lunarcalendar.R;
import cyd.lunarcalendar.sendschedule.fileSendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListFragment that displays available peers on discovery and requests the
 * parent activity to handle user interaction events
 */
public class DeviceListFragment extends ListFragment implements WifiP2pManager.PeerListListener, WifiP2pManager.ConnectionInfoListener {

    /**
     * Set after onPeersAvailable starts the server thread and cleared on each reset, so repeated
     * peer lists never start a second server.
     */
    public static boolean serverRunning = false;
    public static boolean clientRunning = false;

    /**
     * finishGetPeers lets successGetPeers run once per search. Once finishConnection is true it
     * blocks that call too, so a peer refresh after connecting does not bring the peer list back
     * over the connected screen.
     */
    public static boolean finishGetPeers = false;
    public static boolean finishConnection = false;

    /**
     * The same list object is passed to DeviceAdapter, so clearing or refilling it and calling
     * notifyDataSetChanged updates the rows without a new adapter.
     */
    private List<WifiP2pDevice> peers = new ArrayList<WifiP2pDevice>();
    View mContentView = null;
    /**
     * Initiate a connection with the peer.
     */
    public interface ConnectListener{
        void connect(WifiP2pConfig config);
    }

    /**
     * Maps the WifiP2pDevice status constant to a display string. Any value outside the five known
     * states gets the unknown string.
     */
    public String getDeviceStatus(WifiP2pDevice selectedDevice) {
        switch (selectedDevice.status) {
            case WifiP2pDevice.AVAILABLE:
                return getResources().getString(R.string.available);
            case WifiP2pDevice.INVITED:
                return getResources().getString(R.string.invited);
            case WifiP2pDevice.CONNECTED:
                // Rendering a status has a side effect here: a peer reported CONNECTED becomes
                // WifiDirectSettings.selectedDevice, but only when no device has been picked yet
                // and it is not this phone itself.
                if (WifiDirectSettings.selectedDevice == null
                        && !selectedDevice.equals(WifiDirectSettings.thisDevice)) {
                    WifiDirectSettings.selectedDevice = selectedDevice;
                }
                return getResources().getString(R.string.connected);
            case WifiP2pDevice.FAILED:
                return getResources().getString(R.string.failed_connection);
            case WifiP2pDevice.UNAVAILABLE:
                return getResources().getString(R.string.unavailable);
            default:
                return getResources().getString(R.string.unknown);

        }
    }
    /**
     * Empties the rows, refreshing the adapter only if one is set, since it is still null before
     * onActivityCreated. It then clears both search flags and the chosen device, so the next peer
     * result counts as a fresh find.
     */
    public void initList(){
        if(peers != null) peers.clear();
        DeviceAdapter adapter = (DeviceAdapter) getListAdapter();
        if(adapter != null) adapter.notifyDataSetChanged();

        finishGetPeers = false;
        finishConnection = false;
        WifiDirectSettings.selectedDevice = null;
    }

    /**
     * Array adapter for ListFragment that maintains WifiP2pDevice list.
     */
    private class DeviceAdapter extends ArrayAdapter<WifiP2pDevice> {
        /**
         * The same list given to super, so items.get(position) reads exactly what the adapter
         * counts.
         */
        private List<WifiP2pDevice> items;
        public DeviceAdapter(Context context, int textViewResourceId,
                List<WifiP2pDevice> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused, and the row layout is inflated only when none is offered.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.wifidirect_row_devices, null);
            }
            WifiP2pDevice device = items.get(position);
            if (device != null) {
                TextView top = v.findViewById(R.id.device_name);
                TextView bottom = v.findViewById(R.id.device_details);
                if (top != null) {
                    top.setText(device.deviceName);
                }
                if (bottom != null) {
                    // This call may also set WifiDirectSettings.selectedDevice for a CONNECTED
                    // peer, so merely drawing rows can choose the connected device.
                    String status = getDeviceStatus(device);
                    if (status != null) {
                        bottom.setText(status);

                        // An INVITED row also copies that status into the activity's static status
                        // and explain views and shows the spinner while the invitation waits.
                        if ( status.equals(getString(R.string.invited))) {
                            WiFiDirectActivity.statusText.setText(status);

                            WiFiDirectActivity.explainText.setText(status);
                            WiFiDirectActivity.searchProgressCircle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            return v;

        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        // Rows appear only once onPeersAvailable fills the peers list this adapter wraps.
        this.setListAdapter(new DeviceAdapter(getActivity(), R.layout.wifidirect_row_devices, peers));

        serverRunning = false;
        clientRunning = false;

        initList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.wifidirect_device_list, null);
        return mContentView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The tapped peer becomes the chosen device before connecting, so
        // onConnectionInfoAvailable can later show its name.
        WifiP2pDevice device = (WifiP2pDevice) getListAdapter().getItem(position);
        WifiDirectSettings.selectedDevice = device;

        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = WifiDirectSettings.selectedDevice.deviceAddress;
        config.wps.setup = WpsInfo.PBC;
        // The sending side asks to become group owner
        if (fileSendActivity.SendOrReceive == 121) {
            // groupOwnerIntent runs from 0 to 15, so 15 asks as strongly as possible to own the
            // group and 0, used in any other mode, yields it.
            config.groupOwnerIntent = 15;
        } else {
            config.groupOwnerIntent = 0;
        }
        ((ConnectListener)getActivity()).connect(config);
    }
    /* (non-Javadoc)
	 * @see android.net.wifi.p2p.WifiP2pManager.PeerListListener#onPeersAvailable(android.net.wifi.p2p.WifiP2pDeviceList)
	 */
    @Override
    public void onPeersAvailable(WifiP2pDeviceList peerList) {
        // While a write is in progress, peer changes are ignored and the list and screen stay as
        // they are.
        if (WiFiDirectActivity.isWriting == true) return;

        if (peers == null) peers = new ArrayList<WifiP2pDevice>();
        peers.clear();
        peers.addAll(peerList.getDeviceList());

        ((DeviceAdapter)getListAdapter()).notifyDataSetChanged();

        // An empty result brings back the searching screen and clears both flags, so the next
        // non-empty list is treated as a new find.
        if (peers.size() == 0) {
            ((WiFiDirectActivity)getActivity()).failGetPeers();

            finishGetPeers = false;
            finishConnection = false;
        } else {
            if (!finishGetPeers && !finishConnection ) {
                ((WiFiDirectActivity) getActivity()).successGetPeers();
                finishGetPeers = true;
            }

            // In mode 121 the server thread starts as soon as any peer is listed, before any
            // connection exists. serverRunning stops later refreshes from starting another.
            if (fileSendActivity.SendOrReceive == 121 && !serverRunning) {
                ((WiFiDirectActivity)getActivity()).serverService = new WifiDirectServer();
                ((WiFiDirectActivity)getActivity()).serverService.start();
                serverRunning = true;
            }
        }
    }

    @Override
    public void onConnectionInfoAvailable(WifiP2pInfo info) {
        // Stored on every callback, whether or not a group has formed.
        WifiDirectSettings.selectedDeviceInfo = info;

        // Mode 122 starts the client only once a group exists. clientRunning stops repeat
        // callbacks from starting a second client.
        if (fileSendActivity.SendOrReceive == 122 && info.groupFormed && !clientRunning ) {
            WiFiDirectActivity wfa = ((WiFiDirectActivity)getActivity());
            ((WiFiDirectActivity)getActivity()).clientService = new WifiDirectClient(wfa, wfa.mHandler);
            ((WiFiDirectActivity)getActivity()).clientService.start();
            clientRunning = true;
        }

        // The device comes from a tapped row or from a CONNECTED row picked up in getDeviceStatus.
        // If neither happened, the not-known string is shown in parentheses.
        WifiP2pDevice dev = WifiDirectSettings.selectedDevice;
        String name;
        if (dev == null) {
            name = "(" + getResources().getString(R.string.not_know) + ")";
        } else {
            name = WifiDirectSettings.selectedDevice.deviceName;
        }
        ((WiFiDirectActivity)getActivity()).successConnectPhone(name);

        // Keeps successGetPeers from firing on later peer lists until initList clears the flag.
        finishConnection = true;

    }
    public void updateThisDevice(WifiP2pDevice device) {
        // A null device leaves WifiDirectSettings.thisDevice and the status text unchanged.
        if (device == null) return;
        // Storing this phone's own device lets getDeviceStatus skip it when choosing a CONNECTED
        // peer.
        WifiDirectSettings.thisDevice = device;
        String statstring = getDeviceStatus(device);
        WiFiDirectActivity.statusText.setText(statstring);
    }
}
