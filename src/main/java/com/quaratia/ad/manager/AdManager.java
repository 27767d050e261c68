package com.quaratia.ad.manager;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Entry point an ad SDK implements; every call takes the current Activity and most take a
 * placement id identifying the ad slot.
 */
public interface AdManager {


    /**
     * 初始化广告SDK
     *
     * @param rootViewGroup 承载广告位的RelativeLayout
     * @param placementid   当前广告组件标识id
     */
    void initAds(Activity activity, RelativeLayout rootViewGroup, String placementid);


    /**
     * show Interstitial ads
     */

    void showInterstitial(Activity activity, RelativeLayout rootViewGroup, String placementid);


    /**
     * 显示激励视频
     */
    void showRewardedAd(Activity activity, String placementid);

    /**
     * 显示激励视频
     */
    void showRewardedVideo(Activity activity, String placementid);


    /**
     * 显示Banner广告
     *
     * @param placementid
     */
    void showBanner(Activity activity, RelativeLayout rootViewGroup, String placementid);

    /**
     * 显示Banner广告
     *
     * @param placementid
     */
    void showBannerAds(Activity activity, RelativeLayout rootViewGroup, String placementid);

    /**
     * 显示插屏广告，带有广告类型选择标识
     *
     * @param adflag
     * @param placementid
     */
    void showInterstitialAd(Activity activity, View cover, AdFlag adflag, String placementid);

    /**
     * 显示其它类型的广告
     *
     * @param placementid
     */
    void showOtherAds(Activity activity, View cover, String placementid);

    /**
     * 激励视频是否就绪
     *
     * @param placementid
     */
    boolean isRewardedVideoReady(Activity activity, String placementid);

    /**
     * 隐藏banner
     */
    void hideBanner(Activity activity, RelativeLayout rootViewGroup, String placementid);

    /**
     * 插屏广告是否就绪
     *
     * @param placementid
     */
    boolean isInterstitialReady(Activity activity, String placementid);


    /**
     * 广告监听器
     */
    void setAdManagerListener(Activity activity, AdsListener adsListener);

    /**
     * 退出广告
     */
    void exit(Activity activity);
}
