/*
 * Runs a screen that pairs two phones over Wi-Fi Direct to move a file and, on the receiving side,
 * restores the received data into the calendar database. onCreate wires the views and P2P channel
 * and starts discovery. A broadcast receiver is registered only between onResume and onPause.
 * DeviceListFragment calls connect, successGetPeers, failGetPeers and successConnectPhone as
 * discovery and connection progress, and writes to the same static views. mHandler, handed to the
 * client and the send task, takes message codes 2, 3 and 6. Code 6 hands the received temporary
 * files to BackupRestorer, whose callbacks count items, then delete those files and close the
 * screen.
 */
package app.lunarcalendar.sendschedule.wifidirect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.ActionListener;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.etc.AppUtils;
import cyd.lunarcalendar.sendschedule.fileSendActivity;
import lunarcalendar.backup.BackupRestorer;

import java.io.File;

public class WiFiDirectActivity extends Activity implements WifiP2pManager.ChannelListener, DeviceListFragment.ConnectListener, BackupRestorer.RestoreListener {

	public static final String TAG = "wifidirectdemo";
    public WifiP2pManager wifiManager;
    public Channel wifiChannel;
    /**
     * Changed only through setIsWifiP2pEnabled. While false, the search button refuses to
     * discover.
     */
    private boolean isWifiP2pEnabled = false;

    /**
     * Filled with the four P2P actions in onCreate and reused for every registration in onResume.
     */
    private final IntentFilter intentFilter = new IntentFilter();

    @Override
    public void connect(WifiP2pConfig config) {
        // A success needs no action here. Only a failure is shown, as a toast asking the user to
        // retry.
        wifiManager.connect(wifiChannel, config, new ActionListener() {

        	@Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int reason) {
                Toast.makeText(WiFiDirectActivity.this, R.string.connect_failed_retry, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void discoverPeers() {
        // Every search starts from a full reset: the group is removed, sockets are closed and the
        // fragment's list and flags are cleared before discovery runs.
        initAllData();

        wifiManager.discoverPeers(wifiChannel, new ActionListener() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int reasonCode) {
            }
        });
    }

    @Override
    public void onChannelDisconnected() {
        // Losing the channel resets the screen and connections the same way a new search does.
        initAllData();
    }

    private ImageView wifiImage;
    private ImageView xImage;
    /**
     * Static so DeviceListFragment can set these views directly. Each onCreate points them at the
     * newest activity's views.
     */
    public static Button searchButton;
    public static Button sendButton;
    public static ProgressBar searchProgressCircle;
    public static TextView statusText;
    public static TextView explainText;
    public static ProgressBar progressBar;
    public static LinearLayout deviceListLayout;

    public static final int READED = 1011;
    public static final int CLIENTERROR = 1012;
    /**
     * While true, onPeersAvailable ignores peer lists and a code 2, arg1 1 message does not
     * restart discovery. initAllData clears it.
     */
    public static boolean isWriting = false;
    /**
     * Copy of the send-or-receive mode taken in onCreate, used by the close button to pick its
     * warning.
     */
    public static int ReadWrite = -1;
    public static boolean includeAttachFile = true;

    public WifiDirectServer serverService;
    public WifiDirectClient clientService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifidirect);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ReadWrite = fileSendActivity.SendOrReceive;
        includeAttachFile = true;

        statusText = ((TextView)findViewById(R.id.status));
        statusText.setText(R.string.title_not_connected);

        explainText = ((TextView)findViewById(R.id.explainText));
        explainText.setText(R.string.search_connect_phone);
        searchProgressCircle = ((ProgressBar)findViewById(R.id.searchProgressCircle));
        searchProgressCircle.setVisibility(View.VISIBLE);

        progressBar = ((ProgressBar)findViewById(R.id.progressBar)); // 스케줄 파일 전송 중
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);

        deviceListLayout = ((LinearLayout) findViewById(R.id.deviceListLayout));
        deviceListLayout.setVisibility(View.GONE);

        sendButton = ((Button)findViewById(R.id.sendButton));
        sendButton.setVisibility(View.GONE);

        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

        wifiManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        // The channel uses the main looper, so P2P callbacks arrive on the UI thread, where they
        // may touch the static views.
        wifiChannel = wifiManager.initialize(this, getMainLooper(), null);

        wifiImage = (ImageView)findViewById(R.id.wifiImage);
        searchButton = (Button)findViewById(R.id.searchButton);
        xImage = (ImageView)findViewById(R.id.xImage);

        wifiImage.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        searchButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Discovery is refused while P2P is reported disabled.
                if(isWifiP2pEnabled == false) {
                    Toast.makeText(WiFiDirectActivity.this, R.string.not_use_wife, Toast.LENGTH_SHORT).show();
                    return;
                }
                discoverPeers();
            }
        });
        xImage.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Closing during a transfer first shows a cancel warning. That case is found by
                // comparing the explain text with the in-progress string for mode 121 or 122, and
                // the screen closes either way.
                if (ReadWrite == 121 && explainText.getText().equals(getResources().getString(R.string.sending_file))) {
                    Toast.makeText(WiFiDirectActivity.this, getString(R.string.cancel_send), Toast.LENGTH_SHORT).show();
                }
                else if (ReadWrite == 122 && explainText.getText().equals(getResources().getString(R.string.reading_file))) {
                    Toast.makeText(WiFiDirectActivity.this, getString(R.string.cancel_read), Toast.LENGTH_SHORT).show();
                }

                finish();
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Sending needs the server made in onPeersAvailable. The button and the bar are
                // hidden, and the task runs on the thread pool with the server thread as its
                // argument.
                if (serverService != null) {
                    explainText.setText(getString(R.string.sending_file));
                    progressBar.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    FileSendTask sfl = new FileSendTask(mHandler, WiFiDirectActivity.this);
                    sfl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Thread[]{serverService.serverThread});
                }
            }
        });
        // Discovery starts at once on creation, without the enabled check the search button
        // applies.
        discoverPeers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown removes the group and closes any open sockets, so the peer link does not
        // outlive the screen.
        if (wifiManager != null)
            wifiManager.removeGroup(wifiChannel, new ActionListener() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onFailure(int i) {
                }
            });
        if (serverService != null)
            serverService.serverThread.socketClose();
        if (clientService != null)
            if (clientService.clientThread != null)
                clientService.clientThread.socketClose();

    }
    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // Once a restore has counted at least one item, back cancels it instead of leaving, and
        // the screen stays open.
        if (restoreCount != 0 && loadBackupFile != null) {
            loadBackupFile.cancelRestoring();
            return;
        }
        setResult(RESULT_OK, result);
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unregistered here to match the registration in onResume. Each resume builds a new
        // receiver.
        unregisterReceiver(receiver);
    }
    private BroadcastReceiver receiver = null;
    @Override
    public void onResume() {
        super.onResume();
        receiver = new WiFiDirectBroadcastReceiver(wifiManager, wifiChannel, this);
        registerReceiver(receiver, intentFilter);
    }

    public void setIsWifiP2pEnabled(boolean isWifiP2pEnabled) {
        this.isWifiP2pEnabled = isWifiP2pEnabled;
    }

    /**
     * Only mode 121 gets the send button. The receiving side waits for the other phone to send.
     */
    public void successConnectPhone(String name) {
        String status = getResources().getString(R.string.connected);
        statusText.setText(status);

        explainText.setText(name + getResources().getString(R.string.title_connected_to));
        searchProgressCircle.setVisibility(View.GONE);
        deviceListLayout.setVisibility(View.GONE);

        if (fileSendActivity.SendOrReceive == 121) sendButton.setVisibility(View.VISIBLE);
    }
    /**
     * Shows the peer list and asks the user to pick a phone.
     */
    public void successGetPeers() {
        statusText.setText(R.string.available);
        deviceListLayout.setVisibility(View.VISIBLE);
        explainText.setText(R.string.select_connect_phone);
        searchProgressCircle.setVisibility(View.GONE);
    }
    /**
     * Puts the screen back into its searching state and hides the list, bar and send button.
     */
    public void failGetPeers() {
        statusText.setText(R.string.title_not_connected);
        explainText.setText(R.string.search_connect_phone);
        searchProgressCircle.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        deviceListLayout.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
    }

    /**
     * Order matters: the views are reset, the group is removed, the fragment is cleared and
     * sockets are closed before the running flags drop, so a later peer or connection callback can
     * start a fresh server or client.
     */
    public void initAllData() {
        isWriting = false;

        statusText.setText(R.string.title_not_connected);
        explainText.setText(R.string.search_connect_phone);
        searchProgressCircle.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        deviceListLayout.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);

        if (wifiManager != null)
            wifiManager.removeGroup(wifiChannel, new ActionListener() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onFailure(int i) {
                }
            });

        // The fragment is looked up each time, and a missing one is skipped.
        DeviceListFragment df = (DeviceListFragment) getFragmentManager().findFragmentById(R.id.frag_list);
        if (df != null) df.initList();

        if (serverService != null) {
            serverService.serverThread.socketClose();
            serverService = null;
        }
        if (clientService != null)
            if (clientService.clientThread != null)
                clientService.clientThread.socketClose();

        DeviceListFragment.serverRunning = false;
        DeviceListFragment.clientRunning = false;


    }

    BackupRestorer loadBackupFile = null;
    /**
     * Static counter shared by the restore callbacks. A code 6 message resets it when it begins a
     * restore.
     */
    private static int restoreCount = 0;

    /**
     * Created while the activity is built on the main thread, so it handles messages on the main
     * looper and may update views for senders on other threads.
     */
    public final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Code 2 reports an error. With arg1 1 and no write in progress, it shows a
                // centered retry toast and restarts discovery, which resets everything. With arg1
                // 2 it only shows the receive-error text.
                case 2:
                    if (msg.arg1 == 1) {
                        if (!isWriting) {
                            Toast toast = Toast.makeText(WiFiDirectActivity.this, R.string.connect_failed_retry, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            discoverPeers();
                        }
                    }
                    else if (msg.arg1 == 2) {
                        explainText.setText(getString(R.string.sckedule_receive_error));
                    }
                    break;

                // Code 3 reports the transfer. arg1 1 and 2 show the reading or finished text and
                // set the bar to arg2, so arg2 40 fills 40 of 100. arg1 3 shows the send error,
                // and arg1 4 shows the send-finished status.
                case 3 : {
                    switch ( msg.arg1) {
                        case 1 :
                            explainText.setText(getString(R.string.reading_file));

                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(msg.arg2);
                            break;
                        case 2 :
                            explainText.setText(getString(R.string.end_read_file));

                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(msg.arg2);
                            break;
                        case 3 :
                            explainText.setText(getString(R.string.sckedule_send_error));
                            break;
                        case 4 :
                            statusText.setText(R.string.send_finish);

                            explainText.setText(getString(R.string.end_send_file));
                            break;
                    }
                }
                    break;
                // Code 6 checks the text file in the download folder. A missing or empty file
                // fails at once. Otherwise its contents start a restore with the zip and mrk files
                // stored beside it.
                case 6 :
                    File lunarFile = new File(CalendarData.getDownloadPathString(WiFiDirectActivity.this) + "lunar_tmp.txt");
                    if (lunarFile.exists() && lunarFile.length() > 0) {
                        explainText.setText(getString(R.string.add_sckedule));
                        restoreCount = 0;

                        String curData = AppUtils.readFromFile(CalendarData.getDownloadPathString(WiFiDirectActivity.this) + "lunar_tmp.txt");

                        loadBackupFile = new BackupRestorer(WiFiDirectActivity.this);
                        // The three temporary files written alongside each other are handed to the
                        // restore. restoreEnd deletes all three.
                        // Only a started restore (14) reports back through the listener.
                        if (loadBackupFile.addBackupDataToDB(WiFiDirectActivity.this, curData, CalendarData.getDownloadPathString(WiFiDirectActivity.this) + "lunar_tmp.zip", true, CalendarData.getDownloadPathString(WiFiDirectActivity.this) + "lunar_tmp.mrk") != 14)
                            explainText.setText(getString(R.string.add_sckedule_failed));
                    } else {
                        explainText.setText(getString(R.string.add_sckedule_failed));
                    }
                    break;
            }
        }
    };

    @Override
    public void restoreOneData() {
        // The count is shown before it is incremented, so the first call shows 0. The restore may
        // report from its worker thread, so the text is set on the main thread.
        explainText.post(() -> {
            explainText.setText(getString(R.string.add_sckedule) + restoreCount);
            restoreCount++;
        });
    }
    @Override
    public void restoreStop(int fail) {
        // The count reached so far is shown and the restorer is dropped, so the next back press
        // closes the screen.
        explainText.setText(getString(R.string.restore_cancel) + restoreCount);
        loadBackupFile = null;
    }
    @Override
    public void restoreEnd(int fail) {
        // The final count is shown, the three temporary files are deleted if present, and the
        // screen closes with RESULT_OK.
        explainText.setText(getString(R.string.add_sckedule) + restoreCount);

        File lunarFile = new File(CalendarData.getDownloadPathString(WiFiDirectActivity.this) + "lunar_tmp.txt");
        if (lunarFile.exists()) lunarFile.delete();

        File zipFile = new File(CalendarData.getDownloadPathString(WiFiDirectActivity.this) + "lunar_tmp.zip");
        if (zipFile.exists()) zipFile.delete();

        File markFile = new File(CalendarData.getDownloadPathString(WiFiDirectActivity.this) + "lunar_tmp.mrk");
        if (markFile.exists()) markFile.delete();

        Intent result = new Intent();
        setResult(RESULT_OK, result);
        finish();
    }
}
