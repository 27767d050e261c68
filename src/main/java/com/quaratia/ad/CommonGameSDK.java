/*
 * Acts as a facade over ISDK that sends ad requests to a shared AdManager and activity lifecycle
 * events to an ActivityStub. Setup runs in this order: the instance init sets a once-only flag,
 * moves to the UI thread, runs the static init (debug detection, CommonUtils, cache folder), then
 * calls the stub's applicationInit and finally the callback. Lifecycle methods reach the stub only
 * after that flag is set. Ad methods first check that the static manager exists. Most of them post
 * the call to the UI thread, but the readiness queries and listener registration run on the
 * caller's thread.
 */
package com.quaratia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.quaratia.ad.commons.Constants;
import com.quaratia.ad.commons.EnvironmentSDK;
import com.quaratia.ad.commons.ISDK;
import com.quaratia.ad.manager.AdFlag;
import com.quaratia.ad.manager.AdManager;
import com.quaratia.ad.manager.Ads;
import com.quaratia.ad.manager.AdsError;
import com.quaratia.ad.manager.AdsListener;
import com.quaratia.ad.model.stub.ActivityStub;
import com.quaratia.ad.model.stub.InitCallback;
import com.quaratia.ad.utils.CacheUtil;
import com.quaratia.ad.utils.CommonUtils;
import com.quaratia.gamesdk.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommonGameSDK implements ISDK {

    /**
     * Receives the lifecycle events; only the two-argument constructor sets it, so the
     * stub-forwarding methods need an instance built that way.
     */
    private ActivityStub activityStub;
    /**
     * Per-instance flag that flips from false to true once, at the start of init; nothing in this
     * class sets it back, so lifecycle forwarding stays enabled from then on.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Static, so every instance shares one manager and the most recent two-argument constructor
     * call replaces it; if it stays null, each ad method only logs an error and returns.
     */
    private static AdManager adsManager;

    public CommonGameSDK() {
    }

    public CommonGameSDK(ActivityStub activityStub, AdManager adsManager) {
        this.activityStub = activityStub;
        CommonGameSDK.adsManager = adsManager;
    }

    /**
     * Detection runs before CommonUtils.init, so debug logging is already switched on for that
     * step; an exception in either step is logged and swallowed, and the cache folder is still set
     * up afterwards.
     */
    static public void init(Context applicationContext) {
        try {
            detectEnvironment(applicationContext);
            CommonUtils.init(applicationContext);
        } catch (Exception s) {
            LogUtils.e("读取配置信息异常" + s.toString());
        }

        // init cache folder
        CacheUtil.getInstance().initCacheFolder(applicationContext);
    }

    /**
     * Only the exact manifest meta-data string "true" switches to the dev environment; null,
     * "TRUE" or any other value keeps the defaults, and nothing here switches it back.
     */
    private static void detectEnvironment(Context context) {
        String debugFlag = CommonUtils.getManifestMeta(context, Constants.KEY_APP_ENVIRONMENT);
        if ("true".equals(debugFlag)) {
            LogUtils.isDebug(true);
            EnvironmentSDK.getInstance().setToDevEnvironment();
        }
    }

    @Override
    public void init(final Activity activity, final InitCallback initCallback) {
        LogUtils.d("CommonGameSDK call init method");
        // Only the first caller passes; later calls return at once and their callback is never
        // invoked. The flag is set before the UI-thread work runs, so it stays true even when that
        // work throws, and init cannot be retried on the same instance.
        if(!initialized.compareAndSet(false, true)) {
            return;
        }
        // Work is posted to the UI thread, so init returns before the callback fires.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The activity serves as the Context for the static setup.
                    CommonGameSDK.init(activity);
                    activityStub.applicationInit(activity);
                    // Success is reported only when both the static setup and applicationInit
                    // return normally; any exception is reported instead through onInitFailure
                    // with its message, which may be null.
                    initCallback.onInitSuccess();
                } catch (Exception e) {
                    initCallback.onInitFailure(e.getMessage());
                }

            }
        });
    }


    @Override
    public void showBannerAds(final Activity activity, final RelativeLayout view, final String adID) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null container is skipped silently inside the posted task, with no log entry.
                if (view != null){
                    adsManager.showBannerAds(activity, view, adID);
                }

            }
        });
    }

    @Override
    public void showInterstitialAd(final Activity activity, final View view, final AdFlag adFlag, final String adID) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showInterstitialAd(activity, view, adFlag, adID);
            }
        });
    }

    @Override
    public void showRewardedAd(final Activity activity, final String adID) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showRewardedAd(activity, adID);
            }
        });
    }

    @Override
    public void showOtherAds(final Activity activity, final View adView, final String adID) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showOtherAds(activity, adView, adID);
            }
        });
    }

    @Override
    public void setAdManagerListener(final Activity activity, final AdsListener adsListener) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        // The wrapper passes each callback straight to the caller's listener, and it is registered
        // on the caller's thread rather than posted to the UI thread.
        adsManager.setAdManagerListener(activity, new AdsListener() {
            @Override
            public void onError(Ads ads, AdsError error) {
                adsListener.onError(ads, error);
            }

            @Override
            public void onAdShow(Ads ads) {
                adsListener.onAdShow(ads);
            }

            @Override
            public void onAdReady(Ads ads) {
                adsListener.onAdReady(ads);
            }

            @Override
            public void onAdClose(Ads ads) {
                adsListener.onAdClose(ads);
            }

            @Override
            public void onAdClicked(Ads ads) {
                adsListener.onAdClicked(ads);
            }

            @Override
            public void onInterstitialDisplayed(Ads ads) {
                adsListener.onInterstitialDisplayed(ads);
            }

            @Override
            public void onInterstitialDismissed(Ads ads) {
                adsListener.onInterstitialDismissed(ads);
            }

            @Override
            public void onRewardedVideoCompleted() {
                adsListener.onRewardedVideoCompleted();
            }

            @Override
            public void onRewardedVideoClosed() {
                adsListener.onRewardedVideoClosed();
            }

            @Override
            public void onRewardServerFailed() {
                adsListener.onRewardServerFailed();
            }

            @Override
            public void onRewardServerSuccess() {
                adsListener.onRewardServerSuccess();
            }
        });

    }

    @Override
    public void initAds(final Activity activity, final RelativeLayout view, final String ids) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.initAds(activity, view, ids);
            }
        });

    }

    @Override
    public void showBanner(final Activity activity, final RelativeLayout view, final String index) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showBanner(activity, view, index);
            }
        });

    }

    @Override
    public void hideBanner(final Activity activity, final RelativeLayout view, final String index) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.hideBanner(activity, view, index);
            }
        });

    }

    @Override
    public void showInterstitial(final Activity activity, final RelativeLayout view, final String index) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showInterstitial(activity, view, index);
            }
        });

    }

    /**
     * Answers synchronously on the caller's thread and returns false when no manager is set, so a
     * missing manager looks the same as an ad that is not ready.
     */
    @Override
    public boolean isInterstitialReady(final Activity activity, final String index) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return false;
        }
        return adsManager.isInterstitialReady(activity, index);
    }

    @Override
    public void showRewardedVideo(final Activity activity, final String index) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.showRewardedVideo(activity, index);
            }
        });

    }

    /**
     * Same synchronous pattern as isInterstitialReady: false when no manager is set.
     */
    @Override
    public boolean isRewardedVideoReady(final Activity activity, final String index) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return false;
        }
        return adsManager.isRewardedVideoReady(activity, index);
    }

    @Override
    public void exit(final Activity activity) {
        if (adsManager == null){
            LogUtils.e("adsManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adsManager.exit(activity);
            }
        });

    }


    @Override
    public void onCreate(Activity activity) {
        // Events that arrive before init only produce an info log; they are not queued and are not
        // replayed later.
        if (initialized.get()) {
            activityStub.onCreate(activity);
        } else {
            LogUtils.i("uninitialized,not called onCreate");
        }

    }

    @Override
    public void onStart(Activity activity) {
        if (initialized.get()) {
            activityStub.onStart(activity);
        } else {
            LogUtils.i("uninitialized,not called onStart");
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (initialized.get()) {
            activityStub.onRestart(activity);
        } else {
            LogUtils.i("uninitialized,not called onRestart");
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (initialized.get()) {
            activityStub.onResume(activity);
        } else {
            LogUtils.i("uninitialized,not called onResume");
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (initialized.get()) {
            activityStub.onPause(activity);
        } else {
            LogUtils.i("uninitialized,not called onPause");
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (initialized.get()) {
            activityStub.onStop(activity);
        } else {
            LogUtils.i("uninitialized,not called onStop");
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (initialized.get()) {
            activityStub.onDestroy(activity);
        } else {
            LogUtils.i("uninitialized,not called onDestroy");
        }
    }

    /**
     * Unlike the other lifecycle methods, this one forwards without checking the initialized flag.
     */
    @Override
    public void applicationDestroy(Activity activity) {
        activityStub.applicationDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (initialized.get()) {
            activityStub.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            LogUtils.i("uninitialized,not called onActivityResult");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (initialized.get()) {
            activityStub.onNewIntent(intent);
        } else {
            LogUtils.i("uninitialized,not called onNewIntent");
        }
    }


}
