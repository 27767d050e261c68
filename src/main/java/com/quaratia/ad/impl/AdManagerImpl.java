/*
 * Singleton AdManager that loads and shows banner, interstitial and rewarded video ads through the
 * ad SDK. Two call styles coexist. showBannerAds, showInterstitialAd and showRewardedAd build a
 * request from the id they are given. showBanner, showInterstitial and showRewardedVideo only
 * serve ids that initAds has first parsed from JSON into the three slot maps, which the is...Ready
 * checks also read. Load results go to the single AdsListener from setAdManagerListener, which
 * must be set before any callback fires, as it is called without a null check.
 */
package com.quaratia.ad.impl;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.quaratia.ad.manager.AdFlag;
import com.quaratia.ad.manager.AdManager;
import com.quaratia.ad.manager.Ads;
import com.quaratia.ad.manager.AdsError;
import com.quaratia.ad.manager.AdsListener;
import com.quaratia.gamesdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManagerImpl implements AdManager {
    private static volatile AdManagerImpl instance;

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static synchronized AdManagerImpl getInstance() {
        if (instance == null) {
            synchronized (AdManagerImpl.class) {
                if (instance == null) {
                    instance = new AdManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by ad code id and empty until the matching init method runs; each init replaces the
     * whole map rather than adding to it.
     */
    Map<String, AdSlot> bannerAds = new HashMap<>();
    Map<String, AdSlot> interstitialAds = new HashMap<>();
    Map<String, AdSlot> rewardedVideoAds = new HashMap<>();
    private TTAdNative mTTAdNative;
    /**
     * The last reward dialog created, kept so exit can dismiss it.
     */
    private RewardDialog rewardDialog;
    /**
     * The container last passed to showBanner or showBannerAds; showBanner tags it with the banner
     * id, which hideBanner compares.
     */
    RelativeLayout adView;
    AdsListener adsListener;

    public void initBanner(String[] adIds) {
        Ads adsInfo = new Ads();
        adsInfo.setPlacementId("tt");
        // A null or empty array leaves the current map in place; otherwise it is swapped for a map
        // holding only these ids, since AdSlotData.getInstance returns a fresh object on each
        // call.
        if (adIds != null && adIds.length > 0) {
            bannerAds = AdSlotData.getInstance().initAdSlots(adIds);
        }
    }

    public void initInterstitial(String[] adIds) {
        Ads adsInfo = new Ads();
        adsInfo.setPlacementId("tt");
        if (adIds != null && adIds.length > 0) {
            interstitialAds = AdSlotData.getInstance().initIAdSlots(adIds);
        }
    }

    public void initRewardedVideoReady(String[] adIds, Activity activity) {
        Ads adsInfo = new Ads();
        adsInfo.setPlacementId("tt");
        if (adIds != null && adIds.length > 0) {
            // Reward slots take their orientation from the activity at this moment, not when the
            // video is later shown.
            rewardedVideoAds = AdSlotData.getInstance().initRwAdSlots(adIds, activity);
        }
    }

    /**
     * banner 广告初始化
     *
     * @param activity     当前活跃的activity
     * @param relativeLayout 用来添加广告显示的容器
     * @param adPlacementId   广告id
     */
    @Override
    public void showBannerAds(Activity activity, RelativeLayout relativeLayout, String adPlacementId) {
        // adView is replaced before loading, so hideBanner and exit act on this container; no tag
        // is set here.
        adView = relativeLayout;
        //Banner广告位id
        Ads adsInfo = new Ads();
        adsInfo.setPlacementId("tt");

        // A new TTAdNative is created from the given activity on each call and stored in the
        // shared field.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // Same 600 by 90 image size as the banner slots AdSlotData builds for showBanner.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(adPlacementId)
                .setSupportDeepLink(true)
                //期望的图片尺寸
                .setImageAcceptedSize(600, 90)
                .build();
        //step4:请求广告，调用Banner广告异步请求接口，对请求回来的广告做处理
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                AdsError adsError = new AdsError(code, message);
                // The listener hears the error and the container is emptied, so a failed load also
                // removes any banner shown before.
                adsListener.onError(adsInfo, adsError);
                //展示错误，清空容器
                relativeLayout.removeAllViews();
            }

            @Override
            public void onBannerAdLoad(TTBannerAd bannerAd) {

                //banner广告请求成功
                //获取Banner广告的View
                View bannerView = bannerAd.getBannerView();
                // With no banner view the callback returns without telling the listener and leaves
                // the container untouched.
                if (bannerView == null) {
                    return;
                }
                relativeLayout.setVisibility(View.VISIBLE);
                adsListener.onAdReady(adsInfo);
                //先移除，再添加
                relativeLayout.removeAllViews();
                //放置Banner广告的View
                relativeLayout.addView(bannerView);
            }
        });
    }

    @Override
    public void showInterstitialAd(Activity activity, View container, AdFlag adFlag, String adPlacementId) {
        Ads adsInfo = new Ads();
        adsInfo.setPlacementId("tt");
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlacementId)
                //支持deepLink
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)
                .build();
        // The loaded ad is shown right away with showInteractionAd in the given activity, so
        // nothing waits for a later show call.
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                AdsError adsError = new AdsError(code, message);
                adsListener.onError(adsInfo, adsError);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd interactionAd) {
                //广告加载完毕,监听广告的交互事件
                interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    // Each interaction event is forwarded to the listener with the same Ads object
                    // used for errors.
                    @Override
                    public void onAdClicked() {
                        adsListener.onAdClicked(adsInfo);
                    }

                    @Override
                    public void onAdShow() {
                        adsListener.onAdShow(adsInfo);
                    }

                    @Override
                    public void onAdDismiss() {
                        adsListener.onAdClose(adsInfo);
                    }
                });
                //设置下载监听
                if (interactionAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // A download listener is attached only when the ad's interaction type is a
                    // download.
                    interactionAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
                //在获取到广告后展示
                interactionAd.showInteractionAd(activity);
            }
        });
    }

    @Override
    public void showRewardedAd(Activity activity, final String adPlacementId) {

        // A new dialog each time: the ad loads when the dialog is created.
        rewardDialog = new RewardDialog(activity, adsListener, adPlacementId);

        if (rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }

        // The dialog is kept in rewardDialog so exit can dismiss it if it is still showing.
        rewardDialog.show();
    }

    @Override
    public void showOtherAds(Activity activity, View container, String adPlacementId) {

    }

    @Override
    public void setAdManagerListener(Activity activity, AdsListener adsListener) {
        // One listener serves every ad type; a later call replaces it for all of them.
        this.adsListener = adsListener;
    }

    @Override
    public void exit(Activity activity) {
        // Any exception while clearing the banner or dismissing the dialog is printed and
        // swallowed, so teardown in onDestroy carries on.
        try {
            if (adView != null) {
                adView.removeAllViews();
            }

            if (rewardDialog != null && rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initAds(Activity activity, RelativeLayout relativeLayout, String adInfo) {
        // Expects JSON such as {"banner":["b1"],"interstitial":[],"rewarded":["r1","r2"]}: that
        // fills bannerAds with b1 and rewardedVideoAds with r1 and r2. interstitialAds is left as
        // it was, because an empty list skips its init call. A null string does nothing.
        try {
            if (adInfo != null) {
                Map<String, List<String>> infoMap = toMap(adInfo);
                // A non-empty map always has all three keys, since toMap puts them together after
                // every array has parsed; JSON missing any key yields an empty map and nothing is
                // initialised.
                if (!infoMap.isEmpty()) {
                    if (!infoMap.get("banner").isEmpty()) {
                        initBanner(infoMap.get("banner").toArray(new String[0]));
                    }
                    if (!infoMap.get("interstitial").isEmpty()) {
                        initInterstitial(infoMap.get("interstitial").toArray(new String[0]));
                    }
                    if (!infoMap.get("rewarded").isEmpty()) {
                        initRewardedVideoReady(infoMap.get("rewarded").toArray(new String[0]), activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBanner(Activity activity, RelativeLayout relativeLayout, String bannerAd) {
        //Banner广告位id
        adView = relativeLayout;
        Ads adsInfo = new Ads();
        adsInfo.setPlacementId("tt");
        // The tag is set before any check, so even an id that is not initialised becomes the one
        // hideBanner will match.
        adView.setTag(bannerAd);
        // An empty map or an unknown id is only logged; the listener is not called in either case.
        if (bannerAds.isEmpty()) {
            Log.e("adss", "Banner广告未初始化，请先初始化后再调用显示");
        } else if (bannerAds.containsKey(bannerAd)) {
            AdSlot adSlot = bannerAds.get(bannerAd);
            // As with the direct call, a new TTAdNative bound to the given activity is stored on
            // each load.
            mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
            //step4:请求广告，调用Banner广告异步请求接口，对请求回来的广告做处理
            mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdsError adsError = new AdsError(code, message);
                    // As in showBannerAds, a failed load empties the container.
                    adsListener.onError(adsInfo, adsError);
                    //展示错误，清空容器
                    relativeLayout.removeAllViews();
                }

                @Override
                public void onBannerAdLoad(TTBannerAd bannerAd) {

                    //banner广告请求成功
                    //获取Banner广告的View
                    View bannerView = bannerAd.getBannerView();
                    if (bannerView == null) {
                        return;
                    }
                    relativeLayout.setVisibility(View.VISIBLE);
                    adsListener.onAdReady(adsInfo);
                    //先移除，再添加
                    relativeLayout.removeAllViews();
                    //放置Banner广告的View
                    relativeLayout.addView(bannerView);
                }
            });
        } else {
            LogUtils.e("广告id不存在已初始化队列中。。。");
        }
    }

    @Override
    public void hideBanner(Activity activity, RelativeLayout relativeLayout, String bannerAd) {
        // adView stays null until a banner has been shown; then there is nothing to hide.
        if (adView != null && Objects.equals(adView.getTag(), bannerAd)) {
            try {
                // Only the views are removed; the container's visibility stays as it is until the
                // next banner load sets it visible.
                adView.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showInterstitial(Activity activity, RelativeLayout relativeLayout, String adPlacementId) {
        // The interstitial shows in its own window: the banner's container and owner stay as
        // they are.
        Ads adsInfo = new Ads();
        adsInfo.setPlacementId("tt");
        // An empty map or unknown id is only logged, with no listener call.
        if (interstitialAds.isEmpty()) {
            LogUtils.e("Banner广告未初始化，请先初始化后再调用显示");
        } else if (interstitialAds.containsKey(adPlacementId)) {
            AdSlot adSlot = interstitialAds.get(adPlacementId);
            mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
            // From here the flow matches showInterstitialAd: the ad is shown as soon as it loads,
            // with events forwarded to the listener.
            mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdsError adsError = new AdsError(code, message);
                    adsListener.onError(adsInfo, adsError);
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd interactionAd) {
                    //广告加载完毕,监听广告的交互事件
                    interactionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            adsListener.onAdClicked(adsInfo);
                        }

                        @Override
                        public void onAdShow() {
                            adsListener.onAdShow(adsInfo);
                        }

                        @Override
                        public void onAdDismiss() {
                            adsListener.onAdClose(adsInfo);
                        }
                    });
                    //设置下载监听
                    if (interactionAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        interactionAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                    //在获取到广告后展示
                    interactionAd.showInteractionAd(activity);
                }
            });
        } else {
            LogUtils.e("广告id不存在已初始化队列中。。。");
        }
    }

    @Override
    public boolean isInterstitialReady(Activity activity, String adPlacementId) {
        // True once the id was initialised, whether or not an ad has been loaded.
        return interstitialAds.containsKey(adPlacementId);
    }

    @Override
    public void showRewardedVideo(Activity activity, final String adPlacementId) {
        // Clearing the field first means that when the id is not initialised, exit has no dialog
        // left to dismiss, even one still open from an earlier call.
        rewardDialog = null;
        Ads adsInfo = new Ads();
        adsInfo.setPlacementId("tt");
        // An empty map or unknown id is only logged, and rewardDialog then stays null.
        if (rewardedVideoAds.isEmpty()) {
            LogUtils.e("Banner广告未初始化，请先初始化后再调用显示");
        } else if (rewardedVideoAds.containsKey(adPlacementId)) {
            AdSlot adSlot = rewardedVideoAds.get(adPlacementId);
            // Unlike showRewardedAd, this passes the preloaded slot built by AdSlotData.
            rewardDialog = new RewardDialog(activity, adsListener, adPlacementId, adSlot);
            if (rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }

            rewardDialog.show();
        } else {
            LogUtils.e("广告id不存在已初始化队列中。。。");
        }
    }

    @Override
    public boolean isRewardedVideoReady(Activity activity, String adPlacementId) {
        // Like isInterstitialReady, this only checks that the id was initialised.
        return rewardedVideoAds.containsKey(adPlacementId);
    }

    /**
     * Parses the three id arrays into lists; getString coerces non-string elements, so [945]
     * becomes "945". The map is filled only after all three arrays parse, so a JSONException from
     * any missing or non-array key leaves it empty.
     */
    public static Map<String, List<String>> toMap(String data) {
        Map<String, List<String>> jsonMap = new HashMap<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            //Banner
            JSONArray bannerArray = jsonObject.getJSONArray("banner");
            List<String> bannerList = new ArrayList<>();
            for (int i = 0; i < bannerArray.length(); i++) {
                String str = bannerArray.getString(i);
                bannerList.add(str);
            }
            //插页式
            JSONArray interstitialArray = jsonObject.getJSONArray("interstitial");
            List<String> interstitialList = new ArrayList<>();
            for (int i = 0; i < interstitialArray.length(); i++) {
                String str = interstitialArray.getString(i);
                interstitialList.add(str);
            }
            //激励视频
            JSONArray rewardedArray = jsonObject.getJSONArray("rewarded");
            List<String> rewardList = new ArrayList<>();
            for (int i = 0; i < rewardedArray.length(); i++) {
                String str = rewardedArray.getString(i);
                rewardList.add(str);
            }
            //存入Map
            jsonMap.put("banner", bannerList);
            jsonMap.put("interstitial", interstitialList);
            jsonMap.put("rewarded", rewardList);
        } catch (JSONException e) {
            // The exception is printed and the partly read lists are dropped, leaving an empty
            // map.
            e.printStackTrace();
        }
        return jsonMap;
    }
}
