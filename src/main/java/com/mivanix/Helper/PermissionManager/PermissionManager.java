/*
 * Checks and requests the fine or coarse location permission for one activity and reports the
 * outcome through a single callback. requestPermission stores the requested type, then either
 * reports true at once when the permission is already granted or asks the system.
 * onRequestPermissionsResult later uses that stored type to check again and report. Set the
 * callback before requesting, since an already granted permission is reported synchronously.
 */
package com.mivanix.Helper.PermissionManager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionManager implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Also serves as the request code passed to the system; the coarse constant is private, so
     * outside code has no named value for it.
     */
    public static final int TYPE_REQUEST_FINE_LOCATION = 10;
    private static final int TYPE_REQUEST_COARSE_LOCATION = 11;

    private final Activity activity;
    private int permissionType;
    /**
     * A no-op default, so onDone calls made before setCallBack do nothing.
     */
    private CallBack callBack = (b) -> {
    };

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public Boolean checkFineLocationEnabeld() {
        // Before Android 6.0 permissions are granted at install time, so there is no runtime check
        // and the result is true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public Boolean checkCoarseLocationEnabeld() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        // The request code, permission names and grant results are ignored. The stored type
        // decides which permission to check again, so a later requestPermission call replaces the
        // type of an earlier pending one.
        switch (this.permissionType) {
            case TYPE_REQUEST_FINE_LOCATION:
                this.callBack.onDone(checkFineLocationEnabeld());
                break;
            case TYPE_REQUEST_COARSE_LOCATION:
                this.callBack.onDone(checkCoarseLocationEnabeld());
                break;
        }
    }

    public void requestPermission(int type) {
        this.permissionType = type;
        // Any type other than the two constants is stored, but nothing is reported or requested,
        // so the callback never fires.
        switch (type) {
            case TYPE_REQUEST_FINE_LOCATION:
                if (checkFineLocationEnabeld()) {
                    this.callBack.onDone(true);
                } else {
                    String[] APP_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(activity,
                            APP_PERMISSIONS,
                            TYPE_REQUEST_FINE_LOCATION);
                }
                break;
            case TYPE_REQUEST_COARSE_LOCATION:
                if (checkCoarseLocationEnabeld()) {
                    this.callBack.onDone(true);
                } else {
                    String[] APP_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};
                    ActivityCompat.requestPermissions(activity,
                            APP_PERMISSIONS,
                            TYPE_REQUEST_COARSE_LOCATION);
                }
                break;
        }

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onDone(Boolean isPermitted);
    }
}
