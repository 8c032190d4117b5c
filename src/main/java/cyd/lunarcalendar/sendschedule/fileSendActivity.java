/*
 * Runs a two-step screen for sending or receiving schedules. onCreate shows the intro step and
 * stores the spinner's transport choice (Bluetooth or internet) in preferences. Each press of Next
 * calls goNextStage: the first press reveals the send/receive choice, and the second runs
 * permission and location checks for Bluetooth or WiFi Direct before calling runSendAndReceive.
 * That method makes sure the chosen radio is switched on, sending the user to settings if not; the
 * settings screens and permission prompts come back through onActivityResult or
 * onRequestPermissionsResult and resume the same chain. runSendAndReceive_intent then opens the
 * next screen. The static fields sendMethod, SendOrReceive and mStage hold the state these
 * callbacks share.
 */
package cyd.lunarcalendar.sendschedule;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import lunarcalendar.backup.SelectBackupScheduleActivity;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.sendschedule.wifidirect.WiFiDirectActivity;
import cyd.lunarcalendar.permission.AppDetailsLauncher;
import cyd.lunarcalendar.permission.PermissionHelper;
import cyd.lunarcalendar.sendschedule.bluetooth.bluetoothActivity;
import cyd.lunarcalendar.sendschedule.internet.internetActivity;

public class fileSendActivity extends FragmentActivity implements GpsDialogFragment.GpsListener {

    /**
     * Values for SendOrReceive; RECEIVE is also passed as the "sender_receiver" extra to the
     * Bluetooth and internet receive screens.
     */
    public static final int SEND = 121;
    public static final int RECEIVE = 122;
    /**
     * Transport codes held in sendMethod and saved under the "method" preference key.
     */
    public static final int BLUETOOTH = 1101;
    public static final int WIFIDIRECT = 1102;
    public static final int INTERNET = 1103;
    /**
     * These are static, so they belong to the class rather than to one activity instance and keep
     * their values between instances.
     */
    public static int sendMethod;
    public static int SendOrReceive;

    /**
     * Request codes that onActivityResult answers by passing RESULT_OK on with an empty Intent and
     * finishing; any other result just finishes.
     */
    public static final int BLUETOOTH_FILE_RECEIVE = 206;
    public static final int WIFIDIRECT_FILE_RECEIVE = 207;
    public static final int NETWORK_FILE_RECEIVE = 208;

    /**
     * Codes 115 and 116 come back in onRequestPermissionsResult; 401 to 403 come back in
     * onActivityResult after a settings screen closes.
     */
    private static final int MY_PERMISSIONS_REQUEST_GPS_FOR_BLUETOOTH = 115;
    private static final int MY_PERMISSIONS_REQUEST_BLUETOOTH_FOR_API_31 = 116;
    private static final int MY_PERMISSIONS_SETTING_BLUETOOTH = 401;
    private static final int MY_PERMISSIONS_SETTING_WIFIDIRECT = 402;
    public static final int MY_PERMISSIONS_SETTING_LOCATION_FOR_BLUETOOTH = 403;

    /**
     * Stage markers for mStage: START after onCreate, SEND_RECEIVE after the first Next press.
     * GPSON is not assigned to mStage anywhere in this class.
     */
    final int GPSON = 109;
    final int START = 110;
    final int SEND_RECEIVE = 112;
    static int mStage;

    /**
     * Shows the same item strings in two sizes: 20dip rows in the open drop-down and 24dip text in
     * the closed spinner.
     */
    public static class SendMethodAdapter extends ArrayAdapter {
        String[] items;
        Context context;

        public SendMethodAdapter(Context context, int textViewResourceId, String[] items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            // A recycled row view is reused; a new one is inflated only when convertView is null.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }

            TextView tv = convertView.findViewById(android.R.id.text1);

            tv.setText(items[position]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }

            TextView tv = convertView.findViewById(android.R.id.text1);

            tv.setText(items[position]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

            return convertView;
        }
    }

    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the result API requires. Whatever the result, this screen passes it on and closes.
     */
    ActivityResultLauncher<Intent> internetActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    setResult(result.getResultCode());
                    finish();
                }
            });

    /**
     * Works like the internet launcher: it receives the Bluetooth receive screen's result code,
     * passes it on and closes.
     */
    ActivityResultLauncher<Intent> bluetoothActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    setResult(result.getResultCode());
                    finish();
                }
            });

    /**
     * On the first press this swaps the intro text for the send/receive panel and defaults to
     * Send. On the second press it checks what the chosen transport needs before calling
     * runSendAndReceive.
     */
    private void goNextStage() {
        if (mStage == START) {
            TextView button = findViewById(R.id.tv_make_user_schedule);
            button.setVisibility(View.GONE);

            LinearLayout ll = findViewById(R.id.ll_fileSend_sendAndReceive);
            ll.setVisibility(View.VISIBLE);

            button = findViewById(R.id.tv_fileSend_next);
            button.setText(R.string.send_and_receive);

            RadioButton radioSend = findViewById(R.id.rb_fileSend_send);
            radioSend.setChecked(true);

            RadioButton radioReceive = findViewById(R.id.rb_fileSend_receive);
            radioReceive.setChecked(false);

            // SendOrReceive is set to SEND so that it matches the radio button just checked above.
            mStage = SEND_RECEIVE;
            SendOrReceive = SEND;
        }
        else if (mStage == SEND_RECEIVE) {
            switch (sendMethod) {
                case BLUETOOTH:
                case WIFIDIRECT: {
                    // On Android 12 and later the Bluetooth runtime permissions are requested.
                    // When the helper reports complete, the flow continues here; otherwise it
                    // resumes in onRequestPermissionsResult under code 116.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        boolean complete = PermissionHelper.requestPermission_bluetoothScan(this, MY_PERMISSIONS_REQUEST_BLUETOOTH_FOR_API_31, R.string.location_permission_for_bluetooth);
                        if (complete) {
                            runSendAndReceive();
                        }
                    }
                    else {
                        // Before Android 12, Bluetooth discovery needs coarse location. The
                        // helper's result code decides whether to continue now, wait for the
                        // prompt, or send the user to settings.
                        int permission = PermissionHelper.requestPermission_coarseLocation(this, MY_PERMISSIONS_REQUEST_GPS_FOR_BLUETOOTH);
                        // 21: 권한 있음, 24: 설정 화면에서 권한을 허용해야 함
                        if (permission == 21) {
                            // From Android O, location services must also be on. If they are off,
                            // a GpsDialogFragment appears, and its OK button leads to gpsOn().
                            if (AppUtils.fromSDK(Build.VERSION_CODES.O)) {
                                if (AppUtils.gpsOrNetworkOnOff(this)) {
                                    runSendAndReceive();
                                }
                                // 위치가 Off 된 경우
                                else {
                                    GpsDialogFragment gps = GpsDialogFragment.newInstance();
                                    // commitAllowingStateLoss lets the dialog be added even after
                                    // the activity state has been saved; the dialog may then be
                                    // lost if the activity is recreated.
                                    getSupportFragmentManager().beginTransaction().add(gps, "ShowDialogTurnOnLocation").commitAllowingStateLoss();
                                }
                            }
                            else {
                                runSendAndReceive();
                            }
                        }
                        else if (permission == 24) {
                            if (!isFinishing()) {
                                Toast.makeText(this, R.string.goto_setting_location_permission, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
                // The internet transport needs no permission or location check at this step.
                case INTERNET: {
                    runSendAndReceive();
                }
                break;
            }
        }
    }

    @Override
    public void gpsOn() {
        // The location settings screen is opened with request code 403. When it closes,
        // onActivityResult checks location again before continuing.
        AppDetailsLauncher.runGpsOn(this, MY_PERMISSIONS_SETTING_LOCATION_FOR_BLUETOOTH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from receive screens are passed back to this screen's caller. Results from
        // settings screens check again that the needed radio or location is on and then resume the
        // chain at the right point.
        switch (requestCode) {
            case BLUETOOTH_FILE_RECEIVE: {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    finish();
                }
                break;
            }
            case WIFIDIRECT_FILE_RECEIVE: {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    finish();
                }
                break;
            }
            case NETWORK_FILE_RECEIVE: {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    finish();
                }
                break;
            }

            case MY_PERMISSIONS_SETTING_BLUETOOTH: {
                // The user comes back here from Bluetooth settings, so permission checks are
                // already done and the flow skips straight to launching the next screen if
                // Bluetooth is now on.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (mBluetoothAdapter.isEnabled()) {
                    runSendAndReceive_intent();
                } else {
                    Toast.makeText(this, R.string.not_found_bluetooth, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case MY_PERMISSIONS_SETTING_WIFIDIRECT: {
                // The same check for WiFi: if it is on now, the next screen opens; otherwise a
                // toast explains and the user stays on this screen.
                WifiManager wifiManager =  (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    runSendAndReceive_intent();
                } else {
                    Toast.makeText(this, R.string.not_found_wifidirect, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case MY_PERMISSIONS_SETTING_LOCATION_FOR_BLUETOOTH: {
                // The user comes back from location settings; the flow resumes at
                // runSendAndReceive only if location is now on.
                if (AppUtils.gpsOrNetworkOnOff(this)) {
                    runSendAndReceive();
                } else {
                    Toast.makeText(this, R.string.goto_setting_gps_for_bluetooth, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_send);

        View iv = findViewById(R.id.iv_cancel);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Spinner spinner = findViewById(R.id.sp_fileSend_select_send_method);
        String[] spinnerText = getResources().getStringArray(R.array.send_receive_method);
        SendMethodAdapter spinnerAdapter = new SendMethodAdapter(this, android.R.layout.simple_spinner_dropdown_item, spinnerText);
        spinner.setAdapter(spinnerAdapter);

        // The saved transport is read back, defaulting to INTERNET when nothing has been saved
        // yet.
        SharedPreferences sharedPreferences = getSharedPreferences("sendMethod", Context.MODE_PRIVATE);
        sendMethod = sharedPreferences.getInt("method", INTERNET);
        // Maps the saved code to a spinner position. For example, BLUETOOTH (1101) selects
        // position 0, while INTERNET (1103) and WIFIDIRECT (1102) both select position 1.
        switch (sendMethod) {
            case INTERNET: {
                spinner.setSelection(1);
                break;
            }
            case BLUETOOTH: {
                spinner.setSelection(0);
                break;
            }
            case WIFIDIRECT: {
                spinner.setSelection(1);
                break;
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 becomes BLUETOOTH and position 1 becomes INTERNET. Any other position
                // leaves sendMethod unchanged, but the value is still saved.
                switch (position) {
                    case 0: {
                        sendMethod = BLUETOOTH;
                        break;
                    }
                    case 1: {
                        sendMethod = INTERNET;
                        break;
                    }
                }
                SharedPreferences sharedPreferences = getSharedPreferences("sendMethod", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("method", sendMethod);
                // apply() saves in the background, so the next onCreate reads this choice without
                // blocking the UI here.
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        RadioButton radioSend = findViewById(R.id.rb_fileSend_send);
        // Each radio handler sets both buttons' checked state itself, so exactly one stays
        // checked. It also relabels Next: send_and_receive for sending, start_listen for
        // receiving.
        radioSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendOrReceive = SEND;
                TextView tv = findViewById(R.id.tv_fileSend_next);
                tv.setText(R.string.send_and_receive);

                RadioButton radioSend = findViewById(R.id.rb_fileSend_send);
                radioSend.setChecked(true);

                RadioButton radioReceive = findViewById(R.id.rb_fileSend_receive);
                radioReceive.setChecked(false);
            }
        });
        RadioButton radioReceive = findViewById(R.id.rb_fileSend_receive);
        radioReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendOrReceive = RECEIVE;
                TextView tv = findViewById(R.id.tv_fileSend_next);
                tv.setText(R.string.start_listen);

                RadioButton radioSend = findViewById(R.id.rb_fileSend_send);
                radioSend.setChecked(false);

                RadioButton radioReceive = findViewById(R.id.rb_fileSend_receive);
                radioReceive.setChecked(true);
            }
        });

        // The screen always starts at the intro step, so the first Next press only reveals the
        // send/receive panel.
        mStage = START;
        TextView button = findViewById(R.id.tv_make_user_schedule);
        button.setVisibility(View.VISIBLE);

        LinearLayout ll = findViewById(R.id.ll_fileSend_sendAndReceive);
        ll.setVisibility(View.GONE);

        button = findViewById(R.id.tv_fileSend_next);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goNextStage();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case checks the grant results and resumes at runSendAndReceive, or shows a toast
        // and stays on this screen.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_GPS_FOR_BLUETOOTH: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The grant alone is not enough from Android O on: location must also be on.
                    // Unlike goNextStage, this path shows a toast instead of the dialog.
                    if (AppUtils.fromSDK(Build.VERSION_CODES.O)) {
                        if (AppUtils.gpsOrNetworkOnOff(this)) {
                            runSendAndReceive();
                        } else {
                            Toast.makeText(this, R.string.goto_setting_gps_for_bluetooth, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        runSendAndReceive();
                    }
                }
                else {
                    Toast.makeText(this, R.string.location_permission_for_bluetooth_denied, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_BLUETOOTH_FOR_API_31: {
                boolean isAllOK = false;
                // Exactly three results are expected, and all must be granted. For example,
                // {GRANTED, GRANTED, DENIED} or a cancelled request (empty array) leaves isAllOK
                // false.
                if (grantResults.length == 3) {
                    isAllOK = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            isAllOK = false;
                            break;
                        }
                    }
                }
                if (isAllOK) {
                    runSendAndReceive();
                } else {
                    Toast.makeText(this,
                            R.string.location_permission_for_bluetooth,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Makes sure the chosen transport's radio is on, then launches the next screen. If the radio
     * is off, it opens settings, and onActivityResult picks the flow up from there.
     */
    public void runSendAndReceive() {
        switch (sendMethod) {
            case BLUETOOTH: {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                // getDefaultAdapter() returns null on devices without Bluetooth hardware.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(this, R.string.not_found_bluetooth, Toast.LENGTH_SHORT).show();
                } else {
                    if (mBluetoothAdapter.isEnabled()) {
                        runSendAndReceive_intent();
                    } else {
                        // Opens Bluetooth settings with code 401 and shows a centred toast asking
                        // the user to switch Bluetooth on.
                        AppDetailsLauncher.runBluetoothSettings(this, MY_PERMISSIONS_SETTING_BLUETOOTH);

                        Toast toast = Toast.makeText(this, R.string.do_onoff_bluetooth, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
            }
            case WIFIDIRECT: {
                WifiManager wifimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                // getSystemService can return null when the WiFi service is not available; that
                // case is reported as WiFi Direct not found.
                if (wifimanager == null) {
                    Toast.makeText(this, R.string.not_found_wifidirect, Toast.LENGTH_SHORT).show();
                } else {
                    if (wifimanager.isWifiEnabled()) {
                        runSendAndReceive_intent();
                    } else {
                        AppDetailsLauncher.runWifidirect(this, MY_PERMISSIONS_SETTING_WIFIDIRECT);

                        Toast toast = Toast.makeText(this, R.string.do_onoff_wifidirect, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
            }
            case INTERNET: {
                runSendAndReceive_intent();
                break;
            }
        }
    }

    /**
     * Opens the screen for the chosen direction. Sending goes to schedule selection, and this
     * activity closes; receiving opens the transport's receive screen, and its result closes this
     * activity.
     */
    private void runSendAndReceive_intent() {
        // 보내는 경우, 데이터 선택하는 화면으로 이동
        if (SendOrReceive == SEND) {
            Intent intent = new Intent(this, SelectBackupScheduleActivity.class);
            switch (sendMethod) {
                case BLUETOOTH: {
                    // The "kind" extra tells the selection screen which transport was chosen: 2
                    // for Bluetooth, 3 for WiFi Direct, 4 for internet. "attachfile" is always
                    // true here.
                    intent.putExtra("kind", 2);
                    break;
                }
                case WIFIDIRECT: {
                    intent.putExtra("kind", 3);
                    break;
                }
                case INTERNET: {
                    intent.putExtra("kind", 4);
                    break;
                }
            }
            intent.putExtra("attachfile", true);
            startActivity(intent);
            // Finishing right after startActivity means the selection screen's result never comes
            // back to this activity.
            finish();
        }
        // 받는 경우
        else if (SendOrReceive == RECEIVE) {
            switch (sendMethod) {
                case BLUETOOTH: {
                    // Bluetooth and internet receive results arrive through the registered
                    // launchers. WiFi Direct uses startActivityForResult with code 207, which
                    // onActivityResult handles.
                    Intent intent = new Intent(this, bluetoothActivity.class);
                    intent.putExtra("sender_receiver", RECEIVE);
                    bluetoothActivityResultLauncher.launch(intent);
                    break;
                }
                case WIFIDIRECT: {
                    startActivityForResult(new Intent(this, WiFiDirectActivity.class), WIFIDIRECT_FILE_RECEIVE);
                    break;
                }
                case INTERNET: {
                    Intent intent = new Intent(this, internetActivity.class);
                    intent.putExtra("sender_receiver", RECEIVE);
                    internetActivityResultLauncher.launch(intent);
                    break;
                }
            }
        }
    }
}
