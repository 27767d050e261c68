/*
 * Holds the shared names the update code uses: the preference file name, the download folder and
 * the APK file name.
 */
package com.quaratia.fair.sdk.update.utils;

public class Constant {
    /**
     * 更新升级
     */
    public static final String SP_NAME = "update";
    public static final String SP_DOWNLOAD_PATH = "/download/fair_data/";
    public static final String APK_NAME = "update_file" +
            ".apk";
}
