/*
 * Public entry point that a game calls, handing each request to singleton managers for accounts,
 * payment, the floating button, exit, hot-fix patching and updates. init must run first: it pushes
 * host URLs read from app metadata into InitManagerImpl, starts hot-fix patching or asks for
 * storage read permission, initialises PaySDK, sets the version constants, starts online
 * initialisation and triggers an automatic update check. login wraps the caller's LoginCallback so
 * that the floating button appears on success and is destroyed on logout. pay and offpay only act
 * while InitManagerImpl.isToPay is set, and the lifecycle and activity-result methods forward to
 * the managers that need them.
 */
package com.quaratia.fair.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.PatchExecutor;
import com.quaratia.fair.sdk.account.AccountManagerImpl;
import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.resp.LoginRespDto;
import com.quaratia.fair.sdk.api.impl.init.InitManagerImpl;
import com.quaratia.fair.sdk.api.manager.callback.AuthNameCallback;
import com.quaratia.fair.sdk.api.manager.callback.ExitCallback;
import com.quaratia.fair.sdk.api.manager.callback.InitCallback;
import com.quaratia.fair.sdk.api.manager.callback.LoginCallback;
import com.quaratia.fair.sdk.callback.LoginDataCallback;
import com.quaratia.fair.sdk.common.CommonUtils;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.exit.ExitManagerImpl;
import com.quaratia.fair.sdk.floatcenter.FloatPresentImpl;
import com.quaratia.fair.sdk.hotfix.HotFixImpl;
import com.quaratia.fair.sdk.hotfix.common.RobustCallBack;
import com.quaratia.fair.sdk.hotfix.untils.PermissionUtils;
import com.quaratia.fair.sdk.pay.PayManagerImpl;
import com.quaratia.fair.sdk.update.service.UpdateCallBack;
import com.quaratia.fair.sdk.update.service.UpdateManager;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.pay.sdk.PaySDK;
import com.quaratia.pay.sdk.common.callback.PayCallback;
import com.quaratia.pay.sdk.common.dto.PayReqDto;

import java.util.HashMap;
import java.util.Map;

public class FairSDK {

	/**
	 * Lazily created single instance; volatile so a fully built object is seen by the
	 * unsynchronised first check in getInstance.
	 */
	private static volatile FairSDK mInstance;



	/**
	 * Request code handed to the storage read permission request when the permission is missing at
	 * init.
	 */
	private final static int REQUEST_CODE_SDCARD_READ = 1;

	/**
	 * Creates the instance on first call; the method itself is synchronized, so the inner check
	 * also runs under a lock.
	 */
	public synchronized static FairSDK getInstance() {
		if (mInstance == null) {
			synchronized (FairSDK.class) {
				if (mInstance == null) {
					mInstance = new FairSDK();
				}
			}
		}
		return mInstance;
	}
 



	public void init(Activity context, InitCallback initCallback) {
		// Sized for the three host keys put below.
		Map<String, String> host = new HashMap<String, String>(3);
		try {
			host.put("base_url", CommonUtils.getOtherKey(context, "fairBaseUrl"));
			host.put("account_agree", CommonUtils.getOtherKey(context, "fairAccountAgree"));
			host.put("pay_weixin", CommonUtils.getOtherKey(context, "fairWeixinPayUrl"));
			// The map reaches InitManagerImpl only if all three metadata lookups succeed; a
			// NameNotFoundException from any of them skips both setHost and the hot-fix version
			// assignment, and init carries on.
			InitManagerImpl.getInstance().setHost(host);
			HotFixImpl.VERSION_CODE = "1.0.1";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			LogUtil.e("config配置文件有误");
		}
		try {
			// Patching runs in this call only when the permission is already granted; otherwise
			// only the request is made. Any exception here is logged so the rest of init still
			// runs.
			if (isGrantSDCardReadPermission(context)) {
				runHotFix(context);
			} else {
				requestPermission(context);
			}
		} catch (Exception e) {
			LogUtil.e("sdk hot组件加载失败");
			e.printStackTrace();
		}

		
		// Runs even when the host setup or hot-fix steps above failed.
		PaySDK.getInstance().init(context);

		// Each of the three constants becomes the string "1.1".
		Constants.CHANNEL_VERSION = String.valueOf(1.1);
		Constants.GAME_VERSION = String.valueOf(1.1);
		Constants.SDK_VERSION = String.valueOf(1.1);
		// The caller's InitCallback is passed on only here.
		InitManagerImpl.getInstance().onlineInit(context, initCallback);

		try {
			// Uses Constants.APP_KEY, the game's version code and the media channel code; a failed
			// version lookup is only printed and no update check starts.
			UpdateManager.getInstance().autokUpdate(context, Constants.APP_KEY,
					CommonUtils.getGameVersionCode(context), Constants.MEDIA_CHANNEL_CODE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void isShowFloat(boolean isShow) {
		FloatPresentImpl.getInstance().isShowFloat(isShow);
	}

	/**
	 * Same inputs as the automatic check in init, but the result goes to callBack; if the version
	 * code lookup throws, the update manager is never called.
	 */
	public void checkUpdate(Activity context, UpdateCallBack callBack) {

		try {
			UpdateManager.getInstance().checkUpdate(context, Constants.APP_KEY,
					CommonUtils.getGameVersionCode(context), Constants.MEDIA_CHANNEL_CODE, callBack);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param loginCallback
	 */
	public void login(final Activity context, final LoginCallback loginCallback, AuthNameCallback callback) {
		// Each override calls the superclass handler before forwarding to the caller's callback,
		// then adjusts the floating button: shown after a successful login, destroyed after
		// logout.
		LoginDataCallback dataCallback = new LoginDataCallback() {

			@Override
			public void onSuccess(LoginRespDto data) {
				super.onSuccess(data);
				loginCallback.onSuccess(data);
				FloatPresentImpl.getInstance().showFloatBtn(context);
			}

			@Override
			public void onFailed(ResultDto result) {
				super.onFailed(result);
				loginCallback.onFailed(result);
			}

			@Override
			public void onLogout() {
				super.onLogout();
				loginCallback.onLogout();
				FloatPresentImpl.getInstance().destoryFloat();
			}

			@Override
			public void onChangeLogin() {
				super.onChangeLogin();
				loginCallback.onChangeLogin();
			}

		};
		// The AuthNameCallback is passed through unchanged; only the login callback is wrapped.
		AccountManagerImpl.getInstance().login(context, dataCallback, callback);
	}

	public String getUserId() {
		return AccountManagerImpl.getInstance().getUserId();
	}

	/**
	 * 注销
	 */
	public void logout() {
		AccountManagerImpl.getInstance().logout();
	}

	/**
	 * 充值
	 * 
	 * @param context
	 * @param payReqDto
	 * @param callback
	 */
	public void pay(Activity context, PayReqDto payReqDto, PayCallback callback) {
		// Bound phone number from preferences; an empty default means no phone is stored.
		String phone = Sharedpreference.getInstance().getString(context, "phone", "");
		// The order price is saved under "resultdata" before any check, so it is stored even when
		// no payment starts.
		Sharedpreference.getInstance().putString(context, "resultdata", String.valueOf(payReqDto.getOrderPrice()));

		// When isToPay is false nothing happens and the callback is never invoked.
		if (InitManagerImpl.getInstance().isToPay) {

			// Checks run in order: a logged-in user id first, then a bound phone; guests without a
			// phone get a toast instead of a payment.
			if (TextUtils.isEmpty(getUserId())) {
				ToastUtils.showLongToast(context, "请先登录");
			}else if(TextUtils.isEmpty(phone)){
				ToastUtils.showLongToast(context, "游客登录需在悬浮窗绑定手机号后才可以进行充值");
			} else {
				// The pay manager is initialised with this activity before every payment.
				PayManagerImpl.getInstance().init(context);
				PayManagerImpl.getInstance().pay(context, payReqDto, getUserId(), callback);
			}
		}
	}

	/**
	 * 查询订单状态
	 * 
	 * @param context
	 * @param outTradeNo
	 * @param callback
	 */
	public void checkOrderState(Activity context, String outTradeNo, StringCallback callback) {
		PayManagerImpl.getInstance().checkPayOrder(context, outTradeNo, callback);
	}

	/**
	 * 离线支付
	 * 
	 * @param context
	 * @param payReqDto
	 * @param callback
	 */
	public void offpay(Activity context, PayReqDto payReqDto, PayCallback callback) {
		// Unlike pay, no login or phone check is made, so the user id passed on may be empty.
		Sharedpreference.getInstance().putString(context, "resultdata", String.valueOf(payReqDto.getOrderPrice()));
		if (InitManagerImpl.getInstance().isToPay) {
			PayManagerImpl.getInstance().init(context);
			PayManagerImpl.getInstance().pay(context, payReqDto, getUserId(), callback);
		}

	}

	public void exit(Activity context, ExitCallback exitCallback) {
		ExitManagerImpl.getInstance().exit(context, exitCallback);
	}

	/**
	 * Reads a value from the application's metadata; returns an empty string when the lookup
	 * throws.
	 */
	public String getCommonValue(Activity context, String key) {
		try {
			return CommonUtils.readApplicationMetaData(context, key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Only the pay manager receives resume and pause events.
	 */
	public void onResume() {
		PayManagerImpl.getInstance().onResume();
	}

	public void onPause() {
		PayManagerImpl.getInstance().onPause();
	}

	/**
	 * Only the account manager is torn down here.
	 */
	public void onDestroy() {
		AccountManagerImpl.getInstance().destroy();
	}

	public void showFloatBtn(Activity context) {
		FloatPresentImpl.getInstance().showFloatBtn(context);
	}

	/**
	 * Every result goes to both managers, the pay manager first.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		PayManagerImpl.getInstance().onActivityResult(requestCode, resultCode, data);
		FloatPresentImpl.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 *
	 * @return 是否已经获取到权限
	 */
	private boolean isGrantSDCardReadPermission(Activity context) {

		return PermissionUtils.isGrantSDCardReadPermission(context);
	}

	/**
	 * 请求权限
	 */
	private void requestPermission(Activity context) {
		PermissionUtils.requestSDCardReadPermission(context, REQUEST_CODE_SDCARD_READ);
	}

	/**
	 * 获取到权限后，走启动流程。
	 * 
	 */
	private void runHotFix(Activity context) {

		// The patch executor gets the application context, not the activity, together with the
		// hot-fix implementation and its callback.
		new PatchExecutor(context.getApplicationContext(), new HotFixImpl(), new RobustCallBack()).start();
	}
}
