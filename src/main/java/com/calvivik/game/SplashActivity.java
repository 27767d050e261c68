/*
 * Splash screen that, once it stops, reads the "ad_act" application meta-data. If that value names
 * a class that can be loaded, it opens that activity; otherwise it opens MainActivity. Either way
 * the splash finishes, so back does not return to it.
 */
package com.calvivik.game;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.calvivik.game.utils.ResourcesUtils;
import com.quaratia.gamesdk.model.splash.DTSplashActivity;

/**
 * 启动欢迎界面
 */
public class SplashActivity extends DTSplashActivity {

	@Override
	public void onSplashStop() {

		// 展示广告获取页面, 没有就跳转主Activity
		if (isHaveAdS()) {
			showSplash();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	/**
	 * Opens the ad screen, or MainActivity when its class cannot be loaded, then finishes.
	 */
	public void showSplash() {
	// Null here means the meta-data was missing or named a class that could not be loaded.
	Object cls = getAdActivity();
		if (cls != null) {
			// Raw Class cast; the loaded class must be an Activity for startActivity to succeed.
			startActivity(new Intent(this, (Class)cls));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	private Object getAdActivity() {
		try {
			String className = ResourcesUtils.readApplicationMetaData(this, "ad_act");
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 是否有广告获取界面
	 */
	private boolean isHaveAdS() {
		String name = null;
		try {
			name = ResourcesUtils.readApplicationMetaData(this, "ad_act");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// A read failure leaves name null, so a missing or empty "ad_act" leads straight to
		// MainActivity.
		return !TextUtils.isEmpty(name);
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

}
