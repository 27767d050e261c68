/*
 * Exposes the game's native entry points and passes each one to the matching x-suffixed method of
 * ActivityImpl. The exceptions are setUserCallback, which stores the reply target itself, and
 * getPluginVersion, which returns VERSION. Call init or setUserCallback first: login and logout
 * refuse to run until a reply gameObject and callback method are stored, and every SDK result is
 * sent to that pair.
 */
package com.calvivik.game;

import android.os.Bundle;

import com.calvivik.game.impl.ActivityImpl;

public class MainActivity extends ActivityImpl {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which may already use activity in toasts and SDK calls.
        activity = this;
        super.onCreate(savedInstanceState);
    }
    
    /**
     * If an init result is already recorded, it is sent back at once. Otherwise the SDK init
     * starts and the result arrives later through onInitSuccess or onInitFailure. In both cases
     * the pair becomes the target for all later callbacks.
     */
    public void init(final String gameObject, final String callbackMethod) {
    	super.initx(gameObject, callbackMethod);
    }
    
    @Override
    public void setUserCallback(String gameObject, String callbackMethod) {
    	// These fields are static, so the new pair replaces the target for every instance and
    	// every later callback.
    	mUserGameObject = gameObject;
        mUserCallback = callbackMethod;
    }
    
    /**
     * With no stored callback pair, or with null customParams, this only shows a toast.
     */
    public void login(String customParams) {
    	super.loginx(customParams);
    }

    /*
     * 设置用户角色信息
     * @param roleId 角色id
     * @param roleName 角色名称
     * @param serverId 服务器id
     * @param roleLevel 角色等级
     * @param vipLevel 角色vip等级
     * @param serverName 服务器名称
     * @param zoneId 分区id
     * @param balance 游戏内货币余额
     * @param partryName 工会名称
     */
    private void setExtData(String roleId, String roleName, String serverId, int roleLevel, int vipLevel, String serverName, int zoneId, int zoneLevel, String balance, String partryName) {
    	super.setExtDatax(roleId, roleName, serverId, roleLevel, vipLevel, serverName, zoneId, zoneLevel, balance, partryName);
    }

    public void pay(String productId, String productName, String productDesc, double productPrice, String serverId,
            String cpOrderId, int count, String extrInfo, String notifyUrl, String orderNo) {
    	super.payx(productId, productName, productDesc, productPrice, serverId, cpOrderId, count, extrInfo, notifyUrl, orderNo);
    }

    public void logout(String customParams) {
    	super.logoutx(customParams);
    }

    /**
	 * show ads
	 */
	public void showBannerAds(String adid) {
		super.showBannerAdsx(adid);
	}

	/**
	 * show ads
	 */
	public void showInterstitialAd(String adid) {
		super.showInterstitialAdx(adid);
	}
	
	public void showRewardedAd(String adid) {
		super.showRewardedAdx(adid);
	}

	/**
	 * close ads
	 */
	public void closeAd() {
		super.closeAdx();
	}
	
	/**
	 * run callback unity in UI thread
	 */
	public void runOnAndroidUIThread(final String gameObject, final String callbackMethod) {
		super.runOnAndroidUIThreadx(gameObject, callbackMethod);
	}
	
	public String getOtherValue(String gameObject) {
		return super.getOtherValuex(gameObject);
	}

	public String getPluginVersion() {
    	return VERSION;
    }
    
    public void exit() {
    	super.exitx();
    }
    
    /**
     * Overriding makes the protected base method public, so outside callers can reach it.
     */
    @Override
    public void record(String customParams) {
    	super.record(customParams);
    }
    
    public void initAds(String ids){
    	super.initAdsx(ids);
	}

	public void showBanner(String index){
		super.showBannerx(index);
	}

	public void hideBanner(String index){
		super.hideBannerx(index);
	}

	public void showInterstitial(String index){
		super.showInterstitialx(index);
	}

	/**
	 * Any exception from AdImpl turns into false.
	 */
	public boolean isInterstitialReady(String index){
		return super.isInterstitialReadyx(index);
	}

	public void showRewardedVideo(String index){
		super.showRewardedVideox(index);
	}

	public boolean isRewardedVideoReady(String index){
		return super.isRewardedVideoReadyx(index);
	}
}
