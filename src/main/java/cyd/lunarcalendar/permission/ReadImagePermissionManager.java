/*
 * Wraps PermissionHelper's image-reading calls and turns their codes into ReadImageListener
 * callbacks. checkReadImage reports the current state. requestPermission_readImage reports only a
 * refusal, while a launched prompt is left to the activity's onRequestPermissionsResult.
 * runShowDialogApplicationDetails shows PermissionDetailsDialog and forwards its two buttons to
 * AppDetailsLauncher or to dialogOkClick.
 */
package cyd.lunarcalendar.permission;

import static cyd.lunarcalendar.permission.PermissionHelper.ALL_PERMISSION;
import static cyd.lunarcalendar.permission.PermissionHelper.LIMITED_PERMISSION;
import static cyd.lunarcalendar.permission.PermissionHelper.NOT_ALLOWED;
import static cyd.lunarcalendar.permission.PermissionHelper.NO_PERMISSION;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ReadImagePermissionManager {
    public interface ReadImageListener {
        void haveAllPermission();
        void haveLimitedPermission();
        void haveNoPermission();
        void notAllowed();
        void dialogOkClick(int authority);
    }

    /**
     * Optional; every callback site checks it for null.
     */
    ReadImageListener rtListener;

    public void setReturnListener(ReadImageListener listener) {
        this.rtListener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    public void addPhotos_limitedPermission(Activity activity, int requestCode) {
        // Asks for both media permissions regardless of the current grant. The answer goes to the
        // activity's onRequestPermissionsResult with requestCode.
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED},requestCode);
    }

    public void checkReadImage(Activity activity) {
        // This also updates PermissionHelper.readImageAuthority. The helper returns only 21, 22 or
        // 23, so the switch covers each result.
        int check_authority = PermissionHelper.checkReadImageAuthority(activity);

        switch (check_authority) {
            case ALL_PERMISSION:
                if(rtListener != null) rtListener.haveAllPermission();
                break;
            case LIMITED_PERMISSION:
                if(rtListener != null) rtListener.haveLimitedPermission();
                break;
            case NO_PERMISSION:
                if(rtListener != null) rtListener.haveNoPermission();
                break;
        }
    }

    public void requestPermission_readImage(Activity activity, int requestCode) {

        // When the result is 2 (prompt launched), no callback fires here.
        int result = PermissionHelper.requestPermission_readImage(activity, requestCode);

        switch (result) {
            case NOT_ALLOWED:
                if(rtListener != null) rtListener.notAllowed();
                break;
        }
    }

    /**
     * The bundle always carries PHOTO as its kind. The dialog_kind value is only passed back
     * through dialogOkClick when the close button is pressed.
     */
    public void runShowDialogApplicationDetails(Activity activity, int message_res, int dialog_kind, ActivityResultLauncher<Intent> photoResultLauncher) {
        PermissionDetailsDialog dialog = PermissionDetailsDialog.newInstance();

        Bundle bundle = new Bundle();
        bundle.putInt("kind", PermissionDetailsDialog.PHOTO);

        bundle.putInt("message_res", message_res);

        dialog.setArguments(bundle);

        dialog.setReturnListener(new PermissionDetailsDialog.ApplicationDetailsListener() {
            @Override
            public void runApplicationDetails() {
                // Passes the activity and photoResultLauncher to
                // AppDetailsLauncher.runApplicationDetails.
                AppDetailsLauncher.runApplicationDetails(activity, photoResultLauncher);
            }

            @Override
            public void closeClick() {
                if(rtListener != null) rtListener.dialogOkClick(dialog_kind);
            }
        });

        // Throws ClassCastException unless activity is a FragmentActivity.
        FragmentActivity act = (FragmentActivity) activity;
        FragmentManager transaction = act.getSupportFragmentManager();

        FragmentTransaction ft = transaction.beginTransaction();
        ft.add(dialog, "ShowDialogApplicationDetails");
        // Unlike commit, commitAllowingStateLoss does not throw when the activity has already
        // saved its state. The dialog may then be missing after a restore.
        ft.commitAllowingStateLoss();
    }
}
