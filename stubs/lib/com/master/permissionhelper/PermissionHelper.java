// Stand-in for the PermissionHelper library (not served by any registry): asks the system for
// the given runtime permissions and tells the callback whether all were granted.
package com.master.permissionhelper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();

        void onPermissionDeniedBySystem();
    }

    private final Activity activity;
    private final String[] permissions;
    private final int requestCode;
    private PermissionCallback callback;

    public PermissionHelper(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public void request(PermissionCallback callback) {
        this.callback = callback;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        callback.onPermissionGranted();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || callback == null) return;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    callback.onPermissionDenied();
                } else {
                    callback.onPermissionDeniedBySystem();
                }
                return;
            }
        }
        callback.onPermissionGranted();
    }
}
