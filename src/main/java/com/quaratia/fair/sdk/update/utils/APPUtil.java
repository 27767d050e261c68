/*
 * Hands a downloaded package to the system installer through an ACTION_VIEW intent.
 */
package com.quaratia.fair.sdk.update.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用工具
 */
public class APPUtil {

    /**
     * 交给系统安装器安装 apk
     */
    public static void installApk(Activity activity, Uri apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // The read-URI grant lets the installer open a content URI it does not own; NEW_TASK
        // starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
