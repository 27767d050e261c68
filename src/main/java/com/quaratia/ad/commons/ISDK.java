/*
 * Contract the host game calls for SDK setup, ads and activity lifecycle forwarding; CommonGameSDK
 * implements it. In that implementation, init has to run before the lifecycle calls take effect,
 * and the ad calls depend on an ad manager being supplied at construction.
 */
package com.quaratia.ad.commons;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.quaratia.ad.manager.AdFlag;
import com.quaratia.ad.manager.AdsListener;
import com.quaratia.ad.model.stub.InitCallback;

public interface ISDK {

    /**
     * Completion is reported asynchronously through the callback, not by returning.
     */
    void init(Activity activity, InitCallback initCallback);

    void showBannerAds(Activity activity, RelativeLayout view, String adID);

    void showInterstitialAd(Activity activity, View view, AdFlag adFlag, String adID);

    void showRewardedAd(Activity activity, String adID);

    void showOtherAds(Activity activity, View view, String adID);

    void setAdManagerListener(Activity activity, AdsListener adsListener);

    // Manager
    void initAds(Activity activity, RelativeLayout view, String ids);

    void showBanner(Activity activity, RelativeLayout view, String index);

    void hideBanner(Activity activity, RelativeLayout view, String index);

    void showInterstitial(Activity activity, RelativeLayout view, String index);

    /**
     * Returns a result synchronously, unlike the void ad calls, which the implementation posts to
     * the UI thread.
     */
    boolean isInterstitialReady(Activity activity, String index);

    void showRewardedVideo(Activity activity, String index);

    boolean isRewardedVideoReady(Activity activity, String index);

    void exit(Activity activity);

    //生命周期事件
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * In CommonGameSDK this forwards even before init, unlike the other lifecycle calls.
     */
    void applicationDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

}
