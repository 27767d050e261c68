/*
 * Shows a reward video inside a dialog sized from the screen, and relays the ad library's
 * callbacks to the caller's AdsListener. The constructor chosen decides the ad request: the
 * three-argument form builds a request from the position id in showAd, and the four-argument form
 * sends the caller's AdSlot unchanged in showAds. onCreate inflates the layout, creates the ad
 * loader, sizes the window and then starts loading, so the loader is in place before any request.
 * Once a video loads it is shown on the activity at once, and closing, skipping or a playback
 * error dismisses the dialog.
 */
package com.quaratia.ad.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.quaratia.ad.manager.Ads;
import com.quaratia.ad.manager.AdsError;
import com.quaratia.ad.manager.AdsListener;
import com.quaratia.gamesdk.utils.ResourcesUtils;

public class RewardDialog extends BaseDialog {

    private ImageView mCloseBtn;
    Activity activity;
    AdsListener adsListener;
    /**
     * Holds the loaded ad only between its load callback and the show call; it is reset to null
     * right after showing.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;
    /**
     * Set by the constructor used: true sends mAdSlot through showAds, false builds a slot from
     * mPosId through showAd.
     */
    boolean isAds = false;
    /**
     * Becomes true on the first active-download callback and is cleared when the download goes
     * idle; both load paths share it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Code id for the slot built in showAd; showAds does not read it.
     */
    private String mPosId;

    /**
     * Leaves mAdSlot null, so loadAd takes the showAd path.
     */
    public RewardDialog(Activity context, AdsListener listener, String posId) {
        super(context);
        this.activity = context;
        this.adsListener = listener;
        this.mPosId = posId;
        isAds = false;
    }

    /**
     * The given slot is sent as-is, so its code id, orientation and reward settings come from the
     * caller rather than from mPosId.
     */
    public RewardDialog(Activity context, AdsListener listener, String posId, AdSlot adSlot) {
        super(context);
        this.activity = context;
        this.adsListener = listener;
        this.mPosId = posId;
        this.mAdSlot = adSlot;
        isAds = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides the base constructor's setCancelable(false) once the dialog is being created,
        // so the back key can close it.
        setCancelable(true);
        View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext, "ad_tt_reward_layout"), null);

        setContentView(view);
        // Must be set before loadAd below, since both load paths call mTTAdNative;
        // TTAdManagerHolder.init is called from FairAdSDK.init.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is 95% of the shorter screen side and height 90% of the full height: a 1080x2340
        // portrait screen gives 1026x2106, and 2340x1080 landscape gives 1026x972.
        attributes.width = (int) (getLoginWidth(mContext) * 0.95);
        attributes.height = (int) (getWindoHeight(mContext) * 0.9);
        getWindow().setAttributes(attributes);

        mCloseBtn = view.findViewById(ResourcesUtils.getId(mContext, "dt_agree_web_close_btn"));

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; adsListener gets no close callback from this path, as
                // the dismiss listener below does nothing.
                dismiss();
            }
        });

        try {
            // Keeps taps outside the window from closing it, while the back key still can.
            setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loading starts as soon as the dialog is created, so showing the dialog is what triggers
        // the ad request.
        loadAd();

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }


    /**
     * Dispatches on isAds, which is fixed at construction; both paths rely on mTTAdNative set in
     * onCreate.
     */
    public void loadAd() {
        if (isAds) {
            showAds();
        } else {
            showAd();
        }
    }

    public void showAd() {
        // One Ads object per request, tagged with placement id "tt", is passed to every
        // adsListener callback that takes an ad, so they all refer to the same request.
        final Ads ads = new Ads();
        ads.setPlacementId("tt");
        // The reward name and amount here are requested values; the verify callback below forwards
        // only whether the reward was valid.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(isLand() ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL)//期望视频的播放方向：横屏为 2，竖屏为 1
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdsError e = new AdsError(code, message);
                // A load failure reports only onError; the dialog stays open with its close
                // button.
                adsListener.onError(ads, e);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        adsListener.onAdShow(ads);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adsListener.onAdClicked(ads);
                    }

                    // Dismisses before notifying, so the listener runs with the dialog already
                    // closed.
                    @Override
                    public void onAdClose() {
                        dismiss();
                        adsListener.onAdClose(ads);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // Completion alone reports no reward result; success or failure comes from
                        // onRewardVerify, a skip or a video error.
                        adsListener.onRewardedVideoCompleted();
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error closes the dialog and is reported as a failed reward.
                        dismiss();
                        adsListener.onRewardServerFailed();
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励金额，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only the validity flag is used; rewardAmount and rewardName are ignored.
                        if (rewardVerify) {
                            adsListener.onRewardServerSuccess();
                        } else {
                            adsListener.onRewardServerFailed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                        // A skipped video counts as a failed reward; here the listener is told
                        // before the dialog closes, the reverse of the order in onAdClose.
                        adsListener.onRewardServerFailed();
                        dismiss();
                    }
                });

                //app下载相关，如果不是下载类广告，可以不相应以下回调。
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Reset so the next active-download callback sets the flag again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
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
                // Shows straight away rather than waiting for onRewardVideoCached; clearing the
                // field afterwards keeps this dialog from showing one loaded ad twice.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    mttRewardVideoAd = null;
                }
            }

        });
    }

    /**
     * Same flow and callback mapping as showAd, but it sends the caller's mAdSlot; it is reached
     * through loadAd only when the four-argument constructor supplied that slot.
     */
    public void showAds() {
        final Ads ads = new Ads();
        ads.setPlacementId("tt");
        mTTAdNative.loadRewardVideoAd(mAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdsError e = new AdsError(code, message);
                adsListener.onError(ads, e);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        adsListener.onAdShow(ads);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adsListener.onAdClicked(ads);
                    }

                    @Override
                    public void onAdClose() {
                        dismiss();
                        adsListener.onAdClose(ads);
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        adsListener.onRewardedVideoCompleted();
                    }

                    @Override
                    public void onVideoError() {
                        dismiss();
                        adsListener.onRewardServerFailed();
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励金额，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if (rewardVerify) {
                            adsListener.onRewardServerSuccess();
                        } else {
                            adsListener.onRewardServerFailed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                        adsListener.onRewardServerFailed();
                        dismiss();
                    }
                });

                //app下载相关，如果不是下载类广告，可以不相应以下回调。
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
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
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    mttRewardVideoAd = null;
                }
            }

        });
    }

    /**
     * Returns the default display's full height in pixels, which is the shorter side in landscape.
     */
    public static int getWindoHeight(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Returns the shorter display side, so the dialog width stays the same in both orientations:
     * 1080x2340 and 2340x1080 both give 1080.
     */
    public static int getLoginWidth(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return width <= height ? width : height;
    }


    private boolean isLand() {
        // Stays false for any orientation other than landscape, including undefined, and when
        // reading the configuration throws, so showAd then asks for a vertical video.
        boolean result = false;
        try {
            Configuration cf = activity.getResources().getConfiguration(); //获取设置的配置信息
            int ori = cf.orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                result = true;
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
