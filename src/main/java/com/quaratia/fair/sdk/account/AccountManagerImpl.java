/*
 * Account singleton that decides how a login starts and forwards the other account calls to the
 * AccountAction singleton. login always initialises AccountAction with both callbacks first, then
 * either shows the login window, checks a saved token, or stops with a toast, depending on single
 * mode, connectivity, the app key and the stored token.
 */
package com.quaratia.fair.sdk.account;

import android.app.Activity;
import android.text.TextUtils;

import com.quaratia.fair.sdk.account.action.AccountAction;
import com.quaratia.fair.sdk.account.common.AccountConst;
import com.quaratia.fair.sdk.api.manager.AccountManager;
import com.quaratia.fair.sdk.api.manager.callback.AuthNameCallback;
import com.quaratia.fair.sdk.api.manager.callback.LoginCallback;
import com.quaratia.fair.sdk.common.NetUtil;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.fair.sdk.constants.Constants;

/**
 * 账号模块
 */
public class AccountManagerImpl implements AccountManager {
	private static volatile AccountManagerImpl mInstance;

	public synchronized static AccountManagerImpl getInstance() {
		if (mInstance == null) {
			synchronized (AccountManagerImpl.class) {
				if (mInstance == null) {
					mInstance = new AccountManagerImpl();
				}
			}
		}
		return mInstance;
	}

	@Override
	public void login(Activity context, LoginCallback callback, AuthNameCallback naamecallback) {
		AccountAction.getInstance().doInit(context, callback, naamecallback);

		// Continues in single mode or when a connection is flagged; otherwise only a "no network"
		// toast is shown.
		if (Constants.IS_SINGLE || Constants.NET_IS_CONNECT) {
			// 未初始化配置信息
			if (TextUtils.isEmpty(Constants.APP_KEY)) {
				ToastUtils.showLongToast(context, "请先初始化配置信息");
				return;
			}

			// 无网络时显示登录窗口
			if (Constants.IS_SINGLE && !NetUtil.isNetworkAvailable(context)) {
				ToastUtils.showLongToast(context, "您当前处于无网络状态，请前往设置网络连接或者采用游客登录模式");
				AccountAction.getInstance().doShow(AccountConst.USER_LOGIN);
				return;
			} else {

				// A stored token skips the login window and is verified instead; an empty one
				// means the user must log in.
				String token = Sharedpreference.getInstance().getString(context, "token", "");

				if (TextUtils.isEmpty(token)) {
					AccountAction.getInstance().doShow(AccountConst.USER_LOGIN);
				} else {
					// 校验token接口
					AccountAction.getInstance().doCheckToken();
				}
			}
		} else {
			ToastUtils.showLongToast(context, "您当前处于无网络状态，请打开网络！");
		}
	}

	/*
	 * 切换账号
	 */
	public void switchAccout() {
		AccountAction.getInstance().switchAccout();
	}


	public void setPhone(){
        AccountAction.getInstance().setPhone();
	}

	@Override
	public void logout() {
		AccountAction.getInstance().doLogout();
	}

	public String getUserId() {
		return AccountAction.getInstance().getUid();

	}

	public void destroy() {
		AccountAction.getInstance().destroy();
	}


}
