/*
 * Stand-in for the WeChat pay wrapper (a billing service, not rebuilt here). It opens no WeChat
 * app and takes no money: every payment answers unpaid (failed), then closes.
 */
package com.zenlemex.wechatsdkpay;

import android.app.Activity;

public class WechatPayManager {
    /** WeChat's error code for a payment that did not go through. */
    public static final int ERR_UNPAID = -1;

    private static WechatPayManager instance;

    public static synchronized WechatPayManager getInstance(Activity activity, String appId) {
        if (instance == null) {
            instance = new WechatPayManager();
        }
        return instance;
    }

    public void toPay(String payInfo, OnPayResultListener listener) {
        listener.onPayFailed(ERR_UNPAID);
        listener.onClose();
    }
}
