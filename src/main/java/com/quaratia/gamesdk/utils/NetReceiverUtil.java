/*
 * Listens for connectivity-change broadcasts and keeps the global Constants.NET_IS_CONNECT flag in
 * step with NetUtil's network state. When a connection appears and no deviceId is stored in
 * Sharedpreference, it calls CommonGameSDK.init with the receiving context.
 */
package com.quaratia.gamesdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.quaratia.fair.sdk.common.NetUtil;
import com.quaratia.gamesdk.CommonGameSDK;
import com.quaratia.gamesdk.commons.Constants;
import com.quaratia.gamesdk.commons.Sharedpreference;

public class NetReceiverUtil extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            netChange(context, NetUtil.getNetWorkState(context));
        }

    }

    private void netChange(Context context, int netType) {
        LogUtils.d("网络状态变化：" + netType);
        // Any state but NETWORK_NONE counts as connected.
        if (netType != NetUtil.NETWORK_NONE) {
            Constants.NET_IS_CONNECT = true;
            String deviceId = Sharedpreference.getInstance().getString(context,"deviceId", "");
            // While the stored deviceId stays empty, every broadcast that reports a connection
            // calls init again.
            if(TextUtils.isEmpty(deviceId)){
                CommonGameSDK.init(context);
            }
        } else {
            Constants.NET_IS_CONNECT = false;
        }
    }

}
