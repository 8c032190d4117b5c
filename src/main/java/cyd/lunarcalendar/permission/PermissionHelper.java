/*
 * Static helpers that check and request runtime permissions for notifications, coarse location,
 * image reading and Bluetooth. Request methods either start the system prompt and return
 * PERMISSION_onRequestPermissionsResult, or return a code without prompting. When a prompt is
 * shown, the user's answer arrives later in the activity's onRequestPermissionsResult with the
 * given requestCode. The image methods also store their outcome in the static readImageAuthority,
 * so other code can read the last known state.
 */
package cyd.lunarcalendar.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.lunarcalendar.etc.AppUtils;

/**
 * 권한 설정에 관한 지원
 */
public class PermissionHelper {
    /**
     * Value 2, returned when a system prompt was launched and the answer is still pending. It
     * differs from the 21 to 24 codes, so readImageAuthority can hold either.
     */
    public static final int PERMISSION_onRequestPermissionsResult = 2;      //권한 설정 요청

    /**
     * Permission states for location and images. NOT_ALLOWED means the system reported that a
     * rationale should be shown, so no prompt was launched.
     */
    public static final int ALL_PERMISSION = 21;
    public static final int LIMITED_PERMISSION = 22;
    public static final int NO_PERMISSION = 23;
    public static final int NOT_ALLOWED = 24;

    /**
     * Process-wide state, starting at NO_PERMISSION. checkReadImageAuthority and
     * requestPermission_readImage overwrite it on every call.
     */
    public static int readImageAuthority = NO_PERMISSION;

    /**
     * 알림 권한
     */
    public static boolean checkPermission_postNotification(Activity activity) {
        // POST_NOTIFICATIONS is a runtime permission from API 33. Below that, the answer comes
        // from AppUtils.isNotificationsEnabled instead.
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }else {
            return AppUtils.isNotificationsEnabled(activity);
        }
    }

    /**
     * Returns 0 when already granted, 2 when the prompt was launched, and -1 when a rationale
     * applies. In the -1 case no prompt is made.
     */
    public static int requestPermission_postNotifications(Activity activity, int requestCode, int message_res) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is true after an earlier denial. Here that case
            // only shows the toast, and only when message_res is not -1.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                if(message_res != -1) Toast.makeText(activity, message_res, Toast.LENGTH_SHORT).show();
                return -1;
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.POST_NOTIFICATIONS},requestCode);

                return PERMISSION_onRequestPermissionsResult;
            }
        } else {
            return 0;                   //이미 권한을 허용한 경우
        }
    }

    /**
     * 위치 권한 설정
     */
    public static int requestPermission_coarseLocation(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // After an earlier denial this reports NOT_ALLOWED and does not ask again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return NOT_ALLOWED;
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION},requestCode);
                return PERMISSION_onRequestPermissionsResult;       //권한 설정 확인
            }
        } else {
            // An existing grant returns ALL_PERMISSION with no prompt.
            return ALL_PERMISSION;              //이미 권한을 허용한 경우
        }
    }

    /**
     * 이미지 권한 설정
     */
    public static int checkReadImageAuthority(Activity activity) {
        // Full image access is checked first. Example: on API 34 with only a partial selection
        // granted, this test fails and the next one returns LIMITED_PERMISSION.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED) {
            readImageAuthority = ALL_PERMISSION;
            return ALL_PERMISSION;
        }
        if (Build.VERSION.SDK_INT >= 34
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                    == PackageManager.PERMISSION_GRANTED) {
            readImageAuthority = LIMITED_PERMISSION;
            return LIMITED_PERMISSION;
        }
        // Reached on any API level when neither media check passed.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            readImageAuthority = ALL_PERMISSION;
            return ALL_PERMISSION;
        }

        readImageAuthority = NO_PERMISSION;
        return NO_PERMISSION;
    }

    /**
     * Picks the permissions by API level: both media permissions from 34, READ_MEDIA_IMAGES on 33,
     * and READ_EXTERNAL_STORAGE below. It returns NOT_ALLOWED when a rationale applies and 2
     * otherwise. It does not test existing grants itself.
     */
    public static int requestPermission_readImage(Activity activity, int requestCode) {

        if(Build.VERSION.SDK_INT >= 34) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_MEDIA_IMAGES)) {
                readImageAuthority = NOT_ALLOWED;
                return NOT_ALLOWED;
            } else {
                // Asking for both lets the user choose full access or a partial selection.
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED},requestCode);
            }
        } else if (Build.VERSION.SDK_INT == 33) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_MEDIA_IMAGES)) {
                readImageAuthority = NOT_ALLOWED;
                return NOT_ALLOWED;
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES},requestCode);
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                readImageAuthority = NOT_ALLOWED;
                return NOT_ALLOWED;
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE},requestCode);
            }
        }

        // Marks the image state as pending until the activity receives the result.
        readImageAuthority = PERMISSION_onRequestPermissionsResult;
        return PERMISSION_onRequestPermissionsResult;
    }

    /**
     * 블루투스 권한 설정
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static boolean requestPermission_bluetoothScan(Activity activity, int requestCode, int message_res) {
        String[] permission = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};

        // If any one of the three is missing, all three are requested together.
        if ((ContextCompat.checkSelfPermission(activity,
                permission[0]) != PackageManager.PERMISSION_GRANTED)
                || ContextCompat.checkSelfPermission(activity,
                permission[1]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity,
                permission[2]) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission[0]) || ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission[1]) || ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission[2])) {
                //안드로이드 앱 시스템에서는 권한을 거부하면, 두번째 권한 요청 창에서 다시한번 물어본다.
                //이 메시지는 만약, '다시 안물어보기'를 체크하면, 앱에서 다시 물어보지 않는다고 알려준다.
                Toast.makeText(activity, message_res, Toast.LENGTH_SHORT).show();
            }

            // Unlike the other helpers, this one prompts even when a rationale applies. The toast
            // is shown just before the prompt.
            ActivityCompat.requestPermissions(activity, permission, requestCode);

            return false;
        } else {
            return true;              //이미 권한을 허용한 경우
        }
    }
}
