/*
 * Forwards every ad request from the game shell to the SDK class named in AD_SDK, calling each
 * method by name through LoadClass so the shell needs no compile-time link to it. The single
 * lazily created instance keeps the Activity given to init, and every later call passes that
 * Activity as its first argument. For that reason init must run before any show or query call.
 * init also registers two listener proxies, and both carry SDK events back to the same
 * SDKListener.
 */
package com.calvivik.game.impl;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.calvivik.game.utils.CallbackHandler;
import com.calvivik.game.utils.LoadClass;

/**
 * 广告，按类名反射调用广告 SDK FairAdSDK
 */
public class AdImpl {
    private static final String AD_SDK = "com.quaratia.ad.impl.FairAdSDK";

    /**
     * volatile so the double-checked creation in instance() never hands another thread a partly
     * built object.
     */
    private static volatile AdImpl instance;
    private Activity activity;

    public static AdImpl instance() {
        if (instance == null) {
            synchronized (AdImpl.class) {
                if (instance == null) {
                    instance = new AdImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 广告监听须在任何展示之前注册
     */
    public void init(Activity activity, SDKListener sdkListener) {
        this.activity = activity;
        call("init", activity, CallbackHandler.newProxy("com.quaratia.ad.model.stub.InitCallback", sdkListener));
        call("setAdManagerListener", activity, CallbackHandler.newProxy("com.quaratia.ad.manager.AdsListener", sdkListener));
    }

    public void showBannerAds(String adid, RelativeLayout rl) {
        call("showBannerAds", activity, rl, adid);
    }

    public void showInterstitialAd(String adid, RelativeLayout rl) {
        // This overload always sends null as the third argument; only the Activity, the layout and
        // the ad id vary.
        call("showInterstitialAd", activity, rl, null, adid);
    }

    public void showRewardedAd(String adid) {
        call("showRewardedAd", activity, adid);
    }

    public void closeAd() {
        call("exit", activity);
    }

    public void initAds(String ids, RelativeLayout rl) {
        call("initAds", activity, rl, ids);
    }

    public void showBanner(String index, RelativeLayout rl) {
        call("showBanner", activity, rl, index);
    }

    public void hideBanner(String index, RelativeLayout rl) {
        call("hideBanner", activity, rl, index);
    }

    public void showInterstitial(String index, RelativeLayout rl) {
        call("showInterstitial", activity, rl, index);
    }

    public boolean isInterstitialReady(String index) {
        // Boolean.TRUE.equals turns a null or non-Boolean result into false instead of failing on
        // unboxing.
        return Boolean.TRUE.equals(call("isInterstitialReady", activity, index));
    }

    public void showRewardedVideo(String index) {
        call("showRewardedVideo", activity, index);
    }

    public boolean isRewardedVideoReady(String index) {
        return Boolean.TRUE.equals(call("isRewardedVideoReady", activity, index));
    }

    private Object call(String methodName, Object... args) {
        // All public methods funnel through here, so the method name string at each call site is
        // the only link to the SDK method, and renaming one there means changing that string.
        return LoadClass.instance().setInstanceMethod(AD_SDK, methodName, args);
    }
}
