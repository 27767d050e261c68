/*
 * Shows a splash layout found by resource name, waits two seconds on a Handler, and then starts
 * the activity named in the application meta-data key main_act before closing itself.
 */
package com.quaratia.fair.sdk.api.impl.init;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.quaratia.fair.sdk.common.CommonUtils;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.fair.sdk.common.ResourcesUtils;

public class FairSplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourcesUtils.getLayoutId(this, "dt_splash_activity"));
		showSplash();
	}

	/**
	 * The delay runs on the looper of the calling thread, which is the main thread when this is
	 * called from onCreate. finish runs whether or not a target class was found.
	 */
	public void showSplash() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Object mainAct = getMainActivity();
				if (mainAct != null) {
					LogUtil.i("main_act is not null!");
					Intent intent = new Intent(FairSplashActivity.this, (Class<?>) mainAct);
					startActivity(intent);
				}
				finish();
			}
		}, 2000L);
	}

	/**
	 * Returns the loaded Class typed as Object. Either checked exception is printed and gives
	 * null, so no activity is started.
	 */
	private Object getMainActivity() {
		try {
			String main = CommonUtils.readApplicationMetaData(FairSplashActivity.this, "main_act");
			LogUtil.i("main_act:" + main);
			return Class.forName(main);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

}
