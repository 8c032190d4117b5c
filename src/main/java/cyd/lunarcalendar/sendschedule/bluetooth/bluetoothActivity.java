/*
 * The "sender_receiver" extra picks the mode in onCreate. From then on, BluetoothChatService
 * reports through messageHandler, which updates the status text, progress and buttons on the main
 * thread. To send, the user picks a bonded phone, connect runs, message 1/3 reveals the Send
 * button, and pressing it calls sendFiles. To receive, start() waits for a peer, and message 6
 * restores lunar_tmp.txt with its .zip and .mrk through BackupRestorer, whose callbacks count
 * entries and show the result. While a restore runs, back cancels the restore instead of closing
 * the screen.
 */
package cyd.lunarcalendar.sendschedule.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.etc.AppUtils;
import lunarcalendar.backup.BackupRestorer;

import java.io.File;
import java.util.ArrayList;

/**
 * Sends or receives a schedule file over Bluetooth, picked by the "sender_receiver" extra: 121
 * sends (the files made by the backup screen) to a paired phone chosen from the list, 122 waits
 * for a paired phone and restores what it receives, like internetActivity.
 */
public class bluetoothActivity extends FragmentActivity implements BackupRestorer.RestoreListener {

    /**
     * Set from the intent in every onCreate. It is 121 when the extra is missing.
     */
    public static int ReadWrite = -1; // 121 : 송신, 122 : 수신
    /**
     * Reset to true in each onCreate. sendFiles gets the value it holds when Send is pressed.
     */
    public static boolean includeAttachFile = true;

    private TextView statusText;
    private ProgressBar searchProgressCircle;
    private ProgressBar progressBar;
    private Button sendButton;
    private ListView deviceList;
    private final ArrayList<BluetoothDevice> devices = new ArrayList<>();
    private BluetoothChatService chatService;
    /**
     * True from the start of a restore until restoreEnd or a user cancel. It decides what back
     * does.
     */
    private boolean isRestoring = false;
    BackupRestorer loadBackupFile = null;
    /**
     * Reset to 0 when a restore begins. It is increased on the main thread once per restored
     * entry, and the final value goes into the result text.
     */
    private static int restoreCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        // Keeps the screen on for the whole transfer and restore.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ReadWrite = getIntent().getIntExtra("sender_receiver", 121);
        includeAttachFile = true;

        statusText = findViewById(R.id.statusText);
        searchProgressCircle = findViewById(R.id.searchProgressCircle);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // The progress bar, Send button and device list stay hidden until the mode or a handler
        // message shows them.
        progressBar.setVisibility(View.GONE);
        sendButton = findViewById(R.id.sendButton);
        sendButton.setVisibility(View.GONE);
        deviceList = findViewById(R.id.deviceList);
        deviceList.setVisibility(View.GONE);

        ImageView backButton = findViewById(R.id.backButton);
        // The back icon and the system back press both go through finishOrStopRestore.
        backButton.setOnClickListener(view -> finishOrStopRestore());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishOrStopRestore();
            }
        });

        // The service calls messageHandler from its own threads. The handler moves every update
        // onto the main thread.
        chatService = new BluetoothChatService(this, messageHandler);
        TextView optionText = findViewById(R.id.optionText);
        if (ReadWrite == 122) {
            optionText.setText(R.string.do_receive);
            statusText.setText(R.string.bluetooth_wait_connect);
            // The receiver starts listening at once. It has no device to choose.
            chatService.start();
        } else {
            optionText.setText(R.string.do_send);
            showPairedDevices();
            sendButton.setOnClickListener(view -> {
                statusText.setText(R.string.do_sending);
                searchProgressCircle.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                // The button hides itself as soon as it is pressed, so each press starts one send.
                chatService.sendFiles(includeAttachFile);
            });
        }
    }

    /** 보내는 쪽: 페어링된 휴대폰 목록을 보여주고, 고른 휴대폰에 연결한다. */
    private void showPairedDevices() {
        devices.clear();
        ArrayList<String> names = new ArrayList<>();
        try {
            // A SecurityException, such as a missing Bluetooth permission, is caught and leaves
            // the list empty.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                // Each row shows the name and the address. devices is filled in the same order, so
                // a row's position indexes it.
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    devices.add(device);
                    names.add(device.getName() + "\n" + device.getAddress());
                }
            }
        } catch (SecurityException e) {
        }
        searchProgressCircle.setVisibility(View.GONE);
        if (devices.isEmpty()) {
            statusText.setText(R.string.bluetooth_no_paired_device);
            return;
        }
        statusText.setText(R.string.bluetooth_select_device);
        deviceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        deviceList.setVisibility(View.VISIBLE);
        deviceList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            deviceList.setVisibility(View.GONE);
            searchProgressCircle.setVisibility(View.VISIBLE);
            statusText.setText(R.string.bluetooth_connecting);
            // connect clears isClosed, so a retry after a failed attempt reports errors again.
            chatService.connect(devices.get(position));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the sockets unblocks any accept, connect or read still waiting on a service
        // thread, so those threads end.
        chatService.stop();
    }

    private void finishOrStopRestore() {
        // During a restore, back cancels it and keeps the screen open. restoreStop then shows how
        // many entries came in.
        if (isRestoring) {
            isRestoring = false;
            if (loadBackupFile != null)
                loadBackupFile.cancelRestoring();
        } else {
            finish();
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so it takes the main
     * Looper and every update below runs there.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1: { // 연결 상태
                    if (message.arg1 == 1) {
                        statusText.setText(R.string.bluetooth_wait_connect);
                    } else if (message.arg1 == 3) {
                        searchProgressCircle.setVisibility(View.GONE);
                        statusText.setText(getString(R.string.bluetooth_connected, String.valueOf(message.obj)));
                        // Only the sender gets the Send button once connected.
                        if (ReadWrite == 121) sendButton.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 2: { // 연결 실패, 수신 오류
                    searchProgressCircle.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    // Sub-code 1 is a failed or lost connection, posted by lost().
                    if (message.arg1 == 1) {
                        Toast toast = Toast.makeText(bluetoothActivity.this, R.string.bluetooth_connect_failed, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        statusText.setText(R.string.bluetooth_connect_failed);
                        // 보내는 쪽은 다른 휴대폰을 다시 고를 수 있다.
                        if (ReadWrite == 121 && !devices.isEmpty()) deviceList.setVisibility(View.VISIBLE);
                    } else if (message.arg1 == 2) {
                        statusText.setText(R.string.sckedule_receive_error);
                    }
                    break;
                }
                case 3: { // 진행 상태
                    switch (message.arg1) {
                        case 1:
                        case 2:
                            // Sub-code 1 means receiving and 2 means reading is done. arg2 is the
                            // percent shown on the 0 to 100 bar.
                            statusText.setText(message.arg1 == 1 ? R.string.inform_to_receiving : R.string.end_read_file);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(message.arg2);
                            break;
                        case 3:
                            searchProgressCircle.setVisibility(View.GONE);
                            statusText.setText(R.string.sckedule_send_error);
                            break;
                        case 4:
                            searchProgressCircle.setVisibility(View.GONE);
                            statusText.setText(R.string.done_send);
                            break;
                    }
                    break;
                }
                case 6: { // 수신한 파일 복원
                    String path = CalendarData.getDownloadPathString(bluetoothActivity.this);
                    File file = new File(path + "lunar_tmp.txt");
                    // A restore needs a non-empty lunar_tmp.txt. The .zip and .mrk are passed only
                    // as paths.
                    if (file.exists() && file.length() > 0) {
                        statusText.setText(getString(R.string.restore_start));
                        isRestoring = true;
                        restoreCount = 0;
                        String strBackupData = AppUtils.readFromFile(path + "lunar_tmp.txt");
                        loadBackupFile = new BackupRestorer(bluetoothActivity.this);
                        // This activity is passed to the constructor as the RestoreListener. Any
                        // return value other than 14 ends the restore here with the error status.
                        if (loadBackupFile.addBackupDataToDB(bluetoothActivity.this, strBackupData, path + "lunar_tmp.zip", true, path + "lunar_tmp.mrk") != 14) {
                            isRestoring = false;
                            statusText.setText(getString(R.string.restore_error));
                        }
                    } else
                        statusText.setText(getString(R.string.restore_error));
                    break;
                }
            }
            // Every message counts as handled, known or not.
            return true;
        }
    });

    private void showRestoreResult(int title, int fail) {
        // The restore callbacks may come from another thread. post runs the text change and the
        // file deletes on the main thread.
        statusText.post(() -> {
            // For example, 12 restored entries with 3 duplicates show "<title> : 12개(중복 3)". With
            // no duplicates, the parenthesis is left out.
            statusText.setText(getString(title) + " : " + restoreCount + "개" + (fail != 0 ? "(중복 " + fail + ")" : ""));
            String path = CalendarData.getDownloadPathString(bluetoothActivity.this);
            // The temporary files are deleted after both a finished and a cancelled restore.
            new File(path + "lunar_tmp.txt").delete();
            new File(path + "lunar_tmp.zip").delete();
            new File(path + "lunar_tmp.mrk").delete();
        });
    }

    @Override
    public void restoreEnd(int fail) {
        isRestoring = false;
        // Only a finished restore sets RESULT_OK. A cancelled one leaves the result as it was.
        setResult(RESULT_OK);
        showRestoreResult(R.string.restore_end, fail);
    }

    @Override
    public void restoreStop(int fail) {
        // isRestoring was already cleared by finishOrStopRestore when the user cancelled.
        showRestoreResult(R.string.restore_cancel, fail);
    }

    @Override
    public void restoreOneData() {
        statusText.post(() -> {
            // The count is shown before it is increased, so the first entry shows 0. After n calls
            // restoreCount equals n, which is the number the result text shows.
            statusText.setText(getString(R.string.restore_start) + "..." + restoreCount);
            restoreCount++;
        });
    }
}
