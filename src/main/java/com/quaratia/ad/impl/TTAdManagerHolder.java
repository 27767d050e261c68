/*
 * Guards access to the ad manager: init records whether the library already returns a manager, and
 * get throws IllegalStateException until such a check has succeeded.
 */
package com.quaratia.ad.impl;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告管理器：FairAdSDK.init 完成广告 SDK 初始化后登记，之后各广告从这里取
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new IllegalStateException("广告 SDK 未初始化，请先调用 FairAdSDK.init");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        sInit = TTAdSdk.getAdManager() != null;
    }
}
