/*
 * Collects every callback the game shell can receive from the channel and ad SDKs. These cover the
 * init result, login and logout, a generic success, fail and cancel set, channel and game exit, ad
 * lifecycle events, and rewarded video and server reward outcomes. AdImpl, LoginImpl and PayImpl
 * pass one implementation to CallbackHandler.newProxy for each SDK callback interface.
 */
package com.calvivik.game.impl;

/**
 * 渠道 SDK 回调到游戏壳的接口；由 CallbackHandler 按 SDK 回调接口的类名分发
 */
public interface SDKListener {

    public void onInitSuccess();

    public void onInitFailure(String detail);

    public void onLoginSuccess(Object user, String customParams);

    public void onLoginFailed(String detail, String customParams);

    public void onLogout(Object customParams);

    public void onSuccess(String detail);

    public void onFail(String detail);

    public void onCancel(String detail);

    public void onChannelExit();

    public void onGameExit();

    public void ExitCallback();

    public void onAdShow(Object ad);

    public void onAdReady(Object ad);

    public void onAdClose(Object ad);

    public void onError(Object ad, Object error);

    public void onAdClicked(Object ad);

    public void onInterstitialDisplayed(Object ad);

    public void onInterstitialDismissed(Object ad);

    public void onRewardedVideoCompleted();

    public void onRewardedVideoClosed();

    public void onRewardServerFailed();

    public void onRewardServerSuccess();
}
