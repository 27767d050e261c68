/*
 * Two callbacks that report whether showing succeeded or failed.
 */
package com.quaratia.gamesdk.model.floatcenter;

public interface ShowCallback {
	
	/**
	 * 展示成功回调
	 */
	void onShowSucess();
	
	/**
	 * 展示失败回调
	 */
	void onShowFail();

}
