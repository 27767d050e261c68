/*
 * Reports connectivity from the active NetworkInfo: getNetWorkState returns its type when
 * connected and NETWORK_NONE otherwise, and isNetworkAvailable compares against that value.
 */
package com.quaratia.fair.sdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {
    /** 没有网络 */
    public static final int NETWORK_NONE = -1;

    /**
     * 当前网络类型（ConnectivityManager.TYPE_*），没有网络时为 -1
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no network instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType();
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetWorkState(context) != NETWORK_NONE;
    }
}
