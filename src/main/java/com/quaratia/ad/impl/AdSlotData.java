/*
 * Builds ad request parameters for lists of ad code ids, one map per ad type, keyed by id. Banner
 * slots ask for 600 by 90 images and interstitial slots for 600 by 600. Reward slots ask for 1080
 * by 1920, with a fixed reward name, an amount of 3, a user id, extra data and an orientation
 * taken from the activity. Because getInstance makes a new object on every call, each returned map
 * starts empty and holds only that call's ids; a repeated id keeps the slot built last.
 */
package com.quaratia.ad.impl;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告保存
 */
public class AdSlotData {
    private static volatile AdSlotData instance;
    Map<String, AdSlot> ads = new HashMap<>();
    Map<String, AdSlot> adis = new HashMap<>();
    Map<String, AdSlot> adsRw = new HashMap<>();

    //每次调用都会创建新的实例
    public static synchronized AdSlotData getInstance() {
        // The lock is on AdManagerImpl.class, the same object AdManagerImpl.getInstance locks.
        synchronized (AdManagerImpl.class) {
            instance = new AdSlotData();
        }
        return instance;
    }

    /**
     * codeIds must not be null; an empty array returns the empty map.
     */
    public Map<String, AdSlot> initAdSlots(String[] codeIds) {
        for (int i = 0; i < codeIds.length; i++) {
            AdSlot adSlot = new AdSlot.Builder()
                    //广告位id
                    .setCodeId(codeIds[i])
                    .setSupportDeepLink(true)
                    //期望的图片尺寸
                    .setImageAcceptedSize(600, 90)
                    .build();
            ads.put(codeIds[i], adSlot);
        }
        return ads;
    }

    public Map<String, AdSlot> initIAdSlots(String[] codeIds) {
        for (int i = 0; i < codeIds.length; i++) {
            AdSlot adSlot = new AdSlot.Builder()
                    //广告位id
                    .setCodeId(codeIds[i])
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 600)//广告大小
                    .build();
            adis.put(codeIds[i], adSlot);
        }
        return adis;
    }

    public Map<String, AdSlot> initRwAdSlots(String[] codeIds, Activity activity) {
        // isLand is read for each id, so every slot takes the orientation the activity has during
        // this call.
        for (int i = 0; i < codeIds.length; i++) {
            //step3:创建激励视频广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeIds[i])
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    //用户id
                    .setUserID("user123")
                    //附加参数
                    .setMediaExtra("media_extra")
                    //设置广告视频方向
                    .setOrientation(isLand(activity) ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL)
                    .build();
            adsRw.put(codeIds[i], adSlot);
        }
        return adsRw;
    }

    //当前是否横屏
    private boolean isLand(Activity activity) {
        // Only ORIENTATION_LANDSCAPE gives true; portrait, any other value, or an exception such
        // as one from a null activity all give false.
        boolean isLand;
        try {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLand = true;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLand = false;
            } else {
                isLand = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLand = false;
        }
        return isLand;
    }


}
