/*
 * Listens for a broadcast with one fixed action string, reads its integer "msg" extra and starts
 * one of three account flows: prompting a visitor to bind a phone, forcing a fresh login after a
 * token failure, or running a background visitor login. The receiver holds no state and hands all
 * UI and network work to the AccountAction singleton. The three key checks are separate ifs, so
 * every branch whose key matches runs.
 */
package com.quaratia.fair.sdk.account.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quaratia.fair.sdk.account.action.AccountAction;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.constants.Keys;

/**
 * 账号广播，需要在清单文件中注册
 */
public class AccountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ttdj.intent.action.LoginBroadcastReceiver")) {
            // The extra is -1 when absent, so no branch runs unless one of the keys equals -1.
            int msg = intent.getIntExtra("msg", -1);
            if (msg == Keys.KEY_USER_BIND) {
                bindPhone(context);
            }
            if (msg == Keys.KEY_TOKEM_FAIL) {
                reLogin(context);
            }
            if (msg == Keys.KEY_VISITOR_LOGIN){
                doLoginForVisitorByBG(context);
            }
        }
    }

    // 游客登入绑定手机号
    private void bindPhone(Context context) {
        ToastUtils.showLongToast(context, "您当前为游客登录，为避免更换设备引起游戏数据和财产丢失，请绑定您的手机号！");
        AccountAction.getInstance().doShow(AccountConst.USER_BIND);

    }

    // token失效则重新登入
    private void reLogin(Context context) {
        ToastUtils.showLongToast(context, "您的登录身份已失效，请重新登录！");
        // 清空用户信息
        AccountAction.getInstance().doLogout();
        AccountAction.getInstance().doShow(AccountConst.USER_LOGIN);
    }

    /**
     * 游客登入
     */
    private void doLoginForVisitorByBG(Context context) {
        String phone = Sharedpreference.getInstance().getString(context, "phone", "");
        String uid = Sharedpreference.getInstance().getString(context, "uid", "");
        // The background visitor login runs only in single mode, with no saved phone, a connected
        // network and no saved uid. If any of these fails, nothing happens.
        if (Constants.IS_SINGLE) {
            //如果单机游戏x手机号不为空，不需要再调用游客免登入
            if (TextUtils.isEmpty(phone)) {
                if (Constants.NET_IS_CONNECT) {
                    if (TextUtils.isEmpty(uid)) {
                        AccountAction.getInstance().doLoginForVisitorByBG(context);
                    }
                }
            }
        }
    }
}
