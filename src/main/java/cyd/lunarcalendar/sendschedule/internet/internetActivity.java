/*
 * Runs one side of a schedule transfer, sending or receiving, chosen by the "sender_receiver"
 * intent extra. It starts a sender client or a receiver thread and makes sure AES and RSA keys
 * exist. It also shows an ad banner, using AdMob first and falling back to an AdFit banner. The
 * background workers report back through messageHandler with coded messages: what selects
 * connection status, send result, progress or restore, and arg1 and arg2 refine it. Each message
 * is turned into status text, icon and button changes on the main thread. When a received backup
 * file arrives, BackupRestorer imports it, reports back through the RestoreListener callbacks, and
 * the temporary files are then deleted.
 */
package cyd.lunarcalendar.sendschedule.internet;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.kakao.adfit.ads.ba.BannerAdView;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;
import lunarcalendar.backup.BackupRestorer;
import app.lunarcalendar.etc.AppUtils;
import cyd.lunarcalendar.permission.AppDetailsLauncher;

import crypto.AesCrypto;
import crypto.RsaCrypto;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import shared.SendReceiveData;

/**
 * Acts as the RestoreListener for BackupRestorer, so restore progress, completion and cancellation
 * all arrive through the three callbacks at the end of the class.
 */
public class internetActivity extends FragmentActivity implements BackupRestorer.RestoreListener {

    /**
     * Set once per onCreate from the intent, defaulting to 121 (send). Every mode branch in the
     * click listeners, the handler and onDestroy tests it against 121 and 122 only, so any other
     * value leaves the screen with no worker running.
     */
    public static int ReadWrite = -1; // 121 : 송신, 122 : 수신
    /**
     * Static so code without a reference to the activity can set it; while true, a send-result
     * message with arg1 1 shows no "done" toast.
     */
    public static boolean isWriting=false;
    /**
     * Reset to true on every onCreate, so a value left over from an earlier session never carries
     * into a new one.
     */
    public static boolean includeAttachFile=true;

    public TextView statusText; // 상단 안내 메시지
    public ProgressBar searchProgressCircle; // 송신 세션 찾는중 원형 애니메이션
    public ProgressBar progressBar; // 송수신 중 진행률
    public Button sendButton; // 중간 버튼
    private LinearLayout inputRoomNumberLayout; // 수신 모드에서 방번호와 접속번호 입력

    private final IntentFilter intentFilter = new IntentFilter();
    public SendScheduleClient senderService; // 송신 서비스
    public ReceiverSocketService receiverService; // 수신 스레드
    /**
     * Set when key preparation fails or a message reports a key mismatch (arg1 5 or 6). While
     * true, the progress updates with arg1 2 and 4 are ignored, so they cannot overwrite the error
     * text.
     */
    private boolean secretKeyError = false;
    /**
     * Read by the connection-established message (what 1, arg1 1) to choose between the normal
     * screen and the key-error screen.
     */
    private boolean isSecretKey = false;
    private FrameLayout adContainerView;
    private BannerAdView adView = null;
    private AdView adMobView = null;
    /**
     * True from the moment a received backup starts importing until it ends or is cancelled; it
     * decides whether back cancels the import or closes the screen.
     */
    private boolean isRestoring = false;
    /**
     * Kept so that finishOrStopRestore can cancel the import that is running.
     */
    BackupRestorer loadBackupFile=null;
    /**
     * Static and reset to 0 when each restore starts; restoreOneData counts up from there, and the
     * end and cancel texts show the total.
     */
    private static int restoreCount;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_direct_activity_main);

        // Keeps the display on so a long transfer or restore is not cut off by the screen timing
        // out.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 실행 모드 (송신 or 수신)
        ReadWrite = this.getIntent().getIntExtra("sender_receiver", 121);
        // Forced back to true on each new session, whatever an earlier session left in the static
        // field.
        includeAttachFile = true;

        // 상태 메시지
        statusText = (TextView) findViewById(R.id.statusText);
        statusText.setText(R.string.inform_to_searching);
        // 검색 원형 애니메이션
        searchProgressCircle = (ProgressBar) findViewById(R.id.searchProgressCircle);
        searchProgressCircle.setVisibility(View.VISIBLE);
        // 진행 막대바
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // With the maximum at 100, arg2 of a progress message is used directly as a percentage;
        // for example, arg2 = 40 fills 40% of the bar.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        // 버튼
        sendButton = (Button) findViewById(R.id.sendButton);
        sendButton.setVisibility(View.GONE);
        inputRoomNumberLayout = (LinearLayout) findViewById(R.id.inputRoomNumberLayout);
        inputRoomNumberLayout.setVisibility(View.GONE);

        intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
        intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");

        ImageView networkSettingOpenButton = findViewById(R.id.networkSettingOpenButton);
        ImageView backButton = findViewById(R.id.backButton);
        networkSettingOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDetailsLauncher.runWifidirect(internetActivity.this);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top back button always closes the send screen, but in receive mode it first
                // cancels a running restore, like the system back key.
                if(ReadWrite==121)
                    finish();
                else if(ReadWrite==122)
                    finishOrStopRestore();
            }
        });

        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In send mode the button only appears after a receiver has connected (what 1,
                // arg1 3); a press hides it again and hands the sender client and handler to
                // FileSender to send the data.
                if (ReadWrite == 121) {
                    if (senderService != null) {
                        statusText.setText(getString(R.string.do_sending));
                        searchProgressCircle.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.GONE);
                        FileSender fileSender = new FileSender(senderService,messageHandler, internetActivity.this);
                        fileSender.sendData();
                    }
                } else if (ReadWrite == 122) {
                    EditText roomNumber = findViewById(R.id.roomNumInput);        // 방번호 입력
                    CharSequence contents = roomNumber.getText();
                    // A room number must be exactly six characters and parse as an int. For
                    // example, "123456" is accepted, while "12a456" reaches the
                    // NumberFormatException branch and shows the same toast.
                    if (contents.length() != 6) {
                        Toast.makeText(internetActivity.this, R.string.inform_to_correct_room_number, Toast.LENGTH_SHORT).show();
                    } else { // 숫자로 이루어져 있는지 검사한다.
                        int roomNum;
                        try {
                            roomNum = Integer.parseInt(contents.toString());
                        } catch (NumberFormatException nfe) { // 숫자가 아닌 경우
                            Toast.makeText(internetActivity.this, R.string.inform_to_correct_room_number, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Only reached once the room number has passed both checks; an empty
                        // password field stops here with its own toast.
                        EditText secret = findViewById(R.id.secret_text_edit);    // 암호 입력
                        CharSequence userName = secret.getText();
                        if (userName.length() == 0) {
                            Toast.makeText(internetActivity.this, R.string.inform_to_correct_secret_number, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String strUserName = userName.toString();
                        if (strUserName.isEmpty()) {
                            Toast.makeText(internetActivity.this, R.string.inform_to_correct_secret_number, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // 방번호와 암호 입력 확인됨. 방에 접속을 시도한다.
                            new EnterRoomTask(receiverService, roomNum, strUserName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            }
        });

        // 기본 UI 구성
        if (ReadWrite == 121) {
            TextView optionText = findViewById(R.id.optionText);
            optionText.setText(R.string.do_send);
            ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
            wifi_search_image.setImageResource(R.drawable.loadingcapturefor35);
            // 클라이언트 구동
            senderService = new SendScheduleClient(this, messageHandler);
            // Started before the key check below. The handler runs on this same main thread after
            // onCreate returns, so by the time a status message is handled, isSecretKey already
            // holds its final value.
            senderService.start();
        } else if (ReadWrite == 122) {
            TextView optionText = findViewById(R.id.optionText);
            optionText.setText(R.string.do_receive);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setText(R.string.request);

            // 수신 스레드 구동
            receiverService = new ReceiverSocketService(this, messageHandler);
            // In receive mode the button is visible from the start, labelled as a request, but the
            // room-number fields appear only after the receiver reports a connection (what 1, arg1
            // 1).
            receiverService.start();
        }

        // 비밀키 준비 검사
        isSecretKey = true;
        // Both flags start optimistic; either key generation failing below clears isSecretKey and
        // raises secretKeyError.
        secretKeyError = false;
        try {
            // A key is generated only when none is stored yet, so existing keys are kept across
            // sessions.
            if (!AesCrypto.isKeyExists(this))
                AesCrypto.generateKey(this);
        } catch (GeneralSecurityException | IOException e) {
            isSecretKey = false;
            secretKeyError = true;
            // Encoded as what 1, arg1 6, which shows the encryption-key error and hides the input
            // fields and button. The message is queued and handled after onCreate finishes.
            messageHandler.obtainMessage(1, 6, 0 , null).sendToTarget();
        }
        try {
            if (!RsaCrypto.isKeyExists(this))
                RsaCrypto.generateKey(this);
        } catch (GeneralSecurityException |IOException e) {
            isSecretKey = false;
            secretKeyError = true;
            messageHandler.obtainMessage(1, 6, 0 , null).sendToTarget();
        }

        // The container is filled later by loadBanner, which replaces whatever views it holds with
        // a fresh AdMob banner.
        adContainerView = findViewById(R.id.adView);

        // 레이아웃이 잡힌 뒤 광고를 로드한다.
        adContainerView.post(this::loadBanner);

        // 뒤로가기 처리 콜백
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onDestroy() {
        // The AdMob banner is destroyed before super.onDestroy and the AdFit banner after. The
        // mode then decides whether the sender client or the receiver thread is stopped.
        if (adMobView != null) {
            adMobView.destroy();
        }
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView=null;
        }

        // Only the worker started for the current mode is stopped; the other one was never
        // created.
        if (ReadWrite == 121)
            senderService.stop();
        else if (ReadWrite == 122){
            receiverService.stop();
        }
    }

    @Override
    public void onPause() {
        // Both banners are created lazily (AdMob after layout, AdFit only after AdMob fails), so
        // each one is paused only if it exists.
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes whichever banners exist, after the activity itself has resumed.
        if (adView != null) {
            adView.resume();
        }
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    /**
     * 뒤로가기를 누르면 복원 중에는 복원을 멈추고, 아니면 액티비티를 닫는다.
     **/
    OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {  // default to enabled
        @Override
        public void handleOnBackPressed() {
            // Unlike the on-screen back button, the system back key ignores the mode and always
            // goes through the restore check.
            finishOrStopRestore();
        }
    };

    /**
     * During a restore the first back press only cancels it and clears the flag; a second press,
     * with no restore running, closes the activity. The result of the cancellation comes back
     * through restoreStop.
     */
    private void finishOrStopRestore() {
        if(isRestoring) {
            isRestoring=false;
            if(loadBackupFile!=null)
                loadBackupFile.cancelRestoring();
        } else {
            finish();
        }
    }

    /**
     * Adam 광고를 초기화 합니다.
     */
    private void initAdam() {
        // Called at most once, from the AdMob failure path, when adView is still null; after that
        // the same AdFit view is reloaded on later failures.
        adView = findViewById(R.id.adamView);
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setAdListener(new com.kakao.adfit.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * 구글 광고를 로드 합니다.
     */
    private void loadBanner() {
        // Create a new ad view.
        adMobView = new AdView(this);
        adMobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        // Clears the container first, so calling this again replaces the banner instead of
        // stacking several.
        adContainerView.removeAllViews();
        adContainerView.addView(adMobView);

        // Create a new ad size.
        AdSize adSize = ScreenMetrics.getAdSizeForInputOutput(this);

        // Set the adaptive ad size to the ad view.
        adMobView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // 구글광고를 로드합니다.
        try {
            // An IncompatibleClassChangeError from the ads library is swallowed here, so the
            // screen still works with no banner.
            adMobView.loadAd(adRequest);
        } catch (IncompatibleClassChangeError e) {
        }

        // The listener is attached after loadAd was called; a load failure hands the slot over to
        // the AdFit banner.
        adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError LoadAdError) {
                // 구글광고가 로드 실패하면 Adam광고를 로드하도록 합니다.
                if (adView != null) {
                    // Reuses the AdFit view created by an earlier failure instead of setting it up
                    // again.
                    adView.loadAd();
                    adView.setVisibility(View.VISIBLE);
                    adView.bringToFront();
                } else {
                    // Sets up the AdFit view and its client id before the first load.
                    initAdam();
                    adView.loadAd();
                    adView.setVisibility(View.VISIBLE);
                    adView.bringToFront();
                }
                // Hidden rather than removed, so the AdFit banner shows in its place while the
                // AdMob view stays available to onPause, onResume and onDestroy.
                if (adMobView != null) {
                    adMobView.setVisibility(View.INVISIBLE);
                }
                super.onAdFailedToLoad(LoadAdError);
            }
        });
    }


    /**
     * 다른 스레드에서 메시지를 받아올 수 있도록 핸들러를 작성함.
     * */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        // Messages are handled on the Looper of the thread that built the activity, the main
        // thread, so worker threads can post here and all view changes still happen on the UI
        // thread. Every message is reported as handled by returning true.
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // In what 1, arg1 1 means connected and arg2 carries a number to display. Arg1 2
                // means the receive ended, 3 means the peer is connected, 4 means receive data, 5
                // means the keys do not match, and 6 means the keys could not be prepared.
                case 1: { // 연결 상태
                    switch (message.arg1) {
                        case 1: {
                            // If the key check failed, a successful connection shows the
                            // key-mismatch text and hides the input and button instead of the
                            // normal mode screen.
                            if (isSecretKey) {
                                searchProgressCircle.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                if (ReadWrite == 121) {
                                    ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                                    wifi_search_image.setImageResource(R.drawable.loadingcapturefor35);
                                    statusText.setText(getString(R.string.sending_num, message.arg2));
                                } else if (ReadWrite == 122) {
                                    inputRoomNumberLayout.setVisibility(View.VISIBLE);
                                    ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                                    wifi_search_image.setVisibility(View.GONE);
                                    statusText.setVisibility(View.VISIBLE);
                                    statusText.setText(R.string.input_room_num);
                                }
                            } else { // 비밀키가 준비되지 않은 경우
                                // The same error screen as arg1 5; the flag set here also blocks
                                // the progress updates with arg1 2 and 4 that follow.
                                secretKeyError=true;
                                inputRoomNumberLayout.setVisibility(View.GONE);
                                statusText.setVisibility(View.VISIBLE);
                                statusText.setText(R.string.do_if_secret_key_is_equal);
                                ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                                wifi_search_image.setImageResource(R.drawable.loadingcaptureend);
                                sendButton.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // Ends the session screen in either mode: spinner, bar and button are all
                        // hidden.
                        case 2: {
                            statusText.setText(R.string.inform_receiving_end);
                            searchProgressCircle.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                            wifi_search_image.setImageResource(R.drawable.loadingcaptureend);
                            sendButton.setVisibility(View.GONE);
                            break;
                        }
                        case 3: {
                            if (ReadWrite == 121) {
                                inputRoomNumberLayout.setVisibility(View.GONE);
                                statusText.setVisibility(View.VISIBLE);
                                // In send mode obj must be a SendReceiveData; its user name fills
                                // the "connected" text, and the send button appears so the user
                                // can start the transfer.
                                statusText.setText(getString(R.string.done_connect, ((SendReceiveData) message.obj).getUserName()));
                                ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                                wifi_search_image.setImageResource(R.drawable.capture_activesend);
                                sendButton.setVisibility(View.VISIBLE);
                            } else if (ReadWrite == 122) {
                                inputRoomNumberLayout.setVisibility(View.GONE);
                                statusText.setVisibility(View.VISIBLE);
                                statusText.setText(getString(R.string.receive_num, message.arg2));
                                ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                                wifi_search_image.setVisibility(View.VISIBLE);
                                wifi_search_image.setImageResource(R.drawable.capture_activesend);
                                sendButton.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // Has an effect only in receive mode; a sender getting this code leaves
                        // the screen unchanged.
                        case 4: {
                            if (ReadWrite == 122) {
                                inputRoomNumberLayout.setVisibility(View.GONE);
                                statusText.setVisibility(View.VISIBLE);
                                statusText.setText(R.string.receive_data);
                                ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                                wifi_search_image.setImageResource(R.drawable.loadingcaptureend);
                                sendButton.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // Sent when the two sides' keys do not match; it leaves the same screen as
                        // a failed key check but with the mismatch text.
                        case 5: {
                            secretKeyError=true;
                            inputRoomNumberLayout.setVisibility(View.GONE);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(R.string.do_if_secret_key_is_equal);
                            ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                            wifi_search_image.setImageResource(R.drawable.loadingcaptureend);
                            sendButton.setVisibility(View.GONE);
                            break;
                        }
                        case 6: { // 암호키 준비 실패
                            // Reached from onCreate's own key-generation failure, or from any
                            // worker that reports this code.
                            secretKeyError=true;
                            inputRoomNumberLayout.setVisibility(View.GONE);
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(R.string.encrypt_key_error);
                            ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                            wifi_search_image.setImageResource(R.drawable.loadingcaptureend);
                            sendButton.setVisibility(View.GONE);
                            break;
                        }
                    }
                    break;
                }
                case 2: { // 송신 결과
                    // In what 2, arg1 1 means sent and shows a centred toast unless isWriting is
                    // set; arg1 2 means the sending ended and only updates the text, bar and icon.
                    if (message.arg1 == 1) {
                        if(!isWriting) {
                            Toast toast = Toast.makeText(internetActivity.this, R.string.done_send, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                            wifi_search_image.setImageResource(R.drawable.loadingcaptureend);
                        }
                    } else if (message.arg1 == 2) {
                        statusText.setText(getString(R.string.inform_sending_end));
                        progressBar.setVisibility(View.GONE);
                        ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                        wifi_search_image.setImageResource(R.drawable.loadingcaptureend);
                    }
                    break;
                }
                case 3: { // 진행 상태
                    switch (message.arg1) {
                        // Progress in what 3: with arg1 1 the bar is always updated from arg2,
                        // while arg1 2 is dropped once a key error has been shown.
                        case 1: {
                            statusText.setText(getString(R.string.inform_to_receiving));
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(message.arg2);
                            ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                            wifi_search_image.setImageResource(R.drawable.capture_activesend);
                            break;
                        }
                        // The same display as arg1 1, but skipped under secretKeyError so that a
                        // transfer after a key mismatch cannot hide the error text.
                        case 2: {
                            if (!secretKeyError) {
                                statusText.setText(getString(R.string.inform_to_receiving));
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setProgress(message.arg2);
                                ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                                wifi_search_image.setImageResource(R.drawable.capture_activesend);
                            }
                            break;
                        }
                        // Marks the transfer as finished but does not hide the progress bar, which
                        // keeps its last value.
                        case 3: {
                            statusText.setText(getString(R.string.inform_transfer_end));
                            ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                            wifi_search_image.setImageResource(R.drawable.loadingcaptureend);
                            break;
                        }
                        // Shows the sync text and stops the search spinner, unless a key error is
                        // on screen.
                        case 4: {
                            if (!secretKeyError) {
                                statusText.setText(getString(R.string.sync_command));
                                ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                                wifi_search_image.setImageResource(R.drawable.loadingcapturereceived);
                                searchProgressCircle.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    break;
                }
                case 6: { // 수신한 파일 복원
                    // 파일을 가져와서 입금한다.
                    ImageView wifi_search_image = findViewById(R.id.wifi_search_image);
                    wifi_search_image.setImageResource(R.drawable.loadingcapturereceived);

                    File file = new File(CalendarData.getDownloadPathString(internetActivity.this) + "lunar_tmp.txt");
                    // A missing or empty file shows the restore error straight away and no
                    // BackupRestorer is created.
                    if (file.exists() && file.length() > 0) {
                        statusText.setText(getString(R.string.restore_start));

                        // Set before the import is started, so a back press during the import
                        // cancels it instead of closing the screen.
                        isRestoring = true;
                        // Reset for each restore; restoreOneData counts up from here.
                        restoreCount =0;

                        // The whole text file is read into one string and handed to BackupRestorer
                        // together with the zip and mrk paths and the flag true.
                        String strBackupData = AppUtils.readFromFile(CalendarData.getDownloadPathString(internetActivity.this) + "lunar_tmp.txt");
                        loadBackupFile=new BackupRestorer(internetActivity.this);
                        // Only a started restore (14) reports back through the listener.
                        if (loadBackupFile.addBackupDataToDB(internetActivity.this, strBackupData, CalendarData.getDownloadPathString(internetActivity.this) + "lunar_tmp.zip", true, CalendarData.getDownloadPathString(internetActivity.this) + "lunar_tmp.mrk") != 14) {
                            // Any result other than 14 means no restore is running, so the flag is
                            // cleared at once and back closes the screen again.
                            isRestoring = false;
                            statusText.setText(getString(R.string.restore_error));
                        }
                    } else
                        statusText.setText(getString(R.string.restore_error));
                    break;
                }
            }
            return true;
        }
    });

    @Override
    public void restoreEnd(int fail) {
        // The flag is cleared right away, but the text and file work is posted to statusText. That
        // work therefore runs on the main thread whichever thread calls this listener.
        isRestoring=false;
        // Reports RESULT_OK to the caller when the restore ends, not when it is cancelled.
        setResult(RESULT_OK);
        statusText.post(new Runnable() {
            @Override
            public void run() {
                if(fail!=0) {
                    // For example, restoreCount = 5 and fail = 2 give the restore_end string
                    // followed by " : 5개(중복 2)"; with fail = 0 the duplicate part is left out.
                    statusText.setText(getString(R.string.restore_end) + " : " + restoreCount + "개"+"(중복 "+fail+")");
                } else {
                    statusText.setText(getString(R.string.restore_end) + " : " + restoreCount + "개");
                }

                // All three temporary files of the received backup are deleted, each only if it
                // exists, so the next transfer starts without leftovers.
                File file = new File(CalendarData.getDownloadPathString(internetActivity.this) + "lunar_tmp.txt");
                if (file.exists()) {
                    file.delete();
                }

                file = new File(CalendarData.getDownloadPathString(internetActivity.this) + "lunar_tmp.zip");
                if (file.exists()) {
                    file.delete();
                }
                file = new File(CalendarData.getDownloadPathString(internetActivity.this) + "lunar_tmp.mrk");
                if (file.exists()) {
                    file.delete();
                }
            }
        });
    }

    @Override
    public void restoreStop(int fail) {
        // This does not touch isRestoring, which finishOrStopRestore has already cleared before
        // asking for the cancel, and it does not set a result.
        statusText.post(new Runnable() {
            @Override
            public void run() {
                // Uses the same count and duplicate format as restoreEnd, but with the cancel
                // text; the imported count is whatever restoreOneData had reached.
                if(fail!=0) {
                    statusText.setText(getString(R.string.restore_cancel) + " : " + restoreCount + "개"+"(중복 "+fail+")");
                } else {
                    statusText.setText(getString(R.string.restore_cancel) + " : " + restoreCount + "개");
                }

                // Deletes the same three temporary files as a completed restore, so a cancelled
                // import leaves nothing behind.
                File file = new File(CalendarData.getDownloadPathString(internetActivity.this)+"lunar_tmp.txt");
                if (file.exists()) {
                    file.delete();
                }

                file = new File(CalendarData.getDownloadPathString(internetActivity.this) + "lunar_tmp.zip");
                if (file.exists()) {
                    file.delete();
                }
                file = new File(CalendarData.getDownloadPathString(internetActivity.this) + "lunar_tmp.mrk");
                if (file.exists()) {
                    file.delete();
                }
            }
        });
    }

    @Override
    public void restoreOneData() {
        // Both the display and the increment run inside the posted task on the main thread, so the
        // count only changes on that thread.
        statusText.post(new Runnable() {
            @Override
            public void run() {
                // Shows the count before adding one; after n calls restoreCount equals n, and that
                // is the number the end and cancel texts report.
                statusText.setText(getString(R.string.restore_start)+"..."+ restoreCount);
                restoreCount++;
            }
        });
    }
}
