/*
 * Static readers of device facts taken from Build, resources, secure settings and the telephony
 * service. Each String method passes its value through nonNull, and getIMEI also returns an empty
 * string when the permission is missing or the lookup throws.
 */
package com.quaratia.gamesdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息；取不到的值为空串，不返回 null
 */
public class DeviceUtil {
    /** 手机 */
    public static final int TYPE_PHONE = 1;
    /** 平板 */
    public static final int TYPE_PAD = 2;

    /**
     * 窗口分辨率，如 1080*1920
     */
    public static String getWindowSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Display metrics follow the current orientation, so the same phone gives 1920*1080 in
        // landscape.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 设备生产公司
     */
    public static String getProduction() {
        return nonNull(Build.MANUFACTURER);
    }

    /**
     * 设备序列号IMEI，没有读取手机状态权限时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // Without the grant the telephony service is never queried, and the method falls
            // through to the empty string.
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return nonNull(tm.getDeviceId());
            }
        } catch (Exception e) {
            // Any exception from the lookup is logged and turned into the empty string.
            LogUtils.e("getIMEI " + e);
        }
        return "";
    }

    /**
     * 安卓版本号
     */
    public static String getSysVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    /**
     * 手机唯一序列号（ANDROID_ID）
     */
    @SuppressLint("HardwareIds")
    public static String getSN(Context context) {
        return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * 手机型号
     */
    public static String getModelName() {
        return nonNull(Build.MODEL);
    }

    /**
     * 设备类型：1 手机，2 平板
     */
    public static int getDeviceType(Context context) {
        // The mask keeps only the size bits of screenLayout; LARGE and XLARGE count as pad, while
        // SMALL, NORMAL and UNDEFINED count as phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? TYPE_PAD : TYPE_PHONE;
    }

    /**
     * Turns a null from the platform into an empty string, so callers never need a null check.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
