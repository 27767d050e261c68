/*
 * Checks and requests the READ_EXTERNAL_STORAGE runtime permission through the support library.
 */
package com.quaratia.fair.sdk.hotfix.untils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 存储卡读取权限
 */
public class PermissionUtils {

    public static boolean isGrantSDCardReadPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestSDCardReadPermission(Activity activity, int requestCode) {
        // The answer arrives later in the activity's onRequestPermissionsResult with the same
        // requestCode, so the outcome must be read there, not right after this call.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }
}
