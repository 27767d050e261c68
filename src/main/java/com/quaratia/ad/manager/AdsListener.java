package com.quaratia.ad.manager;

/**
 * AD feedback call back
 */
public interface AdsListener {
    /**
     * override when ads is ready
     *
     * @param ad
     */
    void onAdReady(Ads ad);

    /**
     * override when ads is shown
     *
     * @param ad
     */
    void onAdShow(Ads ad);

    /**
     * override when ad is closed
     *
     * @param ad
     */
    void onAdClose(Ads ad);


    /**
     * override when ads cause error
     *
     * @param ad
     */
    void onError(Ads ad, AdsError error);


    /**
     * override when ads is clicked
     *
     * @param ad
     */
    void onAdClicked(Ads ad);


    /**
     * fullscreen video ads close callback
     */
    void onRewardedVideoClosed();

    /**
     * fullscreen video completed callback
     */
    void onRewardedVideoCompleted();

    /**
     * Reports the server-side reward check, separate from onRewardedVideoCompleted, which only
     * reports that playback finished.
     */
    void onRewardServerSuccess();

    void onRewardServerFailed();


    /**
     * Interstitial display and dismiss have their own callbacks besides the generic onAdShow and
     * onAdClose.
     */
    void onInterstitialDisplayed(Ads getAd);

    void onInterstitialDismissed(Ads getAd);
}
