/*
 * Handles channel login and logout through FairSDK and reports them to the game's UserListener.
 * login maps FairSDK's login response into the common User model and shows the float button.
 * logout stores the game's parameters in a field so the FairSDK logout callback can hand them
 * back. setUserListener must have been called before any login success, failure or logout result
 * arrives, since those callbacks use the listener directly.
 */
package com.quaratia.channel.sdk.impl;

import android.app.Activity;

import com.quaratia.fair.sdk.FairSDK;
import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.resp.LoginRespDto;
import com.quaratia.fair.sdk.api.manager.callback.AuthNameCallback;
import com.quaratia.fair.sdk.api.manager.callback.LoginCallback;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.fair.sdk.floatcenter.FloatPresentImpl;
import com.quaratia.gamesdk.model.user.User;
import com.quaratia.gamesdk.model.user.UserListener;
import com.quaratia.gamesdk.model.user.UserManager;

public class UserManagerImpl implements UserManager {

    private static volatile UserManagerImpl instance;
    /**
     * Set by logout and consumed once by the next onLogout callback.
     */
    private Object outCustomParams;

    UserListener userListener;

    public static synchronized UserManagerImpl getInstance() {

        if (null == instance) {
            synchronized (UserManagerImpl.class) {
                if (instance == null) {
                    instance = new UserManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void login(final Activity activity, String clientId, final Object customParams) {
        FairSDK.getInstance().login(activity, new LoginCallback() {
            @Override
            public void onSuccess(LoginRespDto loginResp) {
                // Maps the response: the uid becomes the channel user id, and the phone number
                // becomes the user name. The channel label and code come from FairSDK common
                // values for this activity.
                User user = new User();
                user.setChannelUserId(loginResp.getUid());
                user.setToken(loginResp.getToken());
                user.setUserName(loginResp.getPhone());
                user.setChannelUserId(loginResp.getUid());
                user.setChannelName(FairSDK.getInstance().getCommonValue(activity, "channelLabel"));
                user.setChannelCode(FairSDK.getInstance().getCommonValue(activity, "channelCode"));
                // The customParams from this login call are returned unchanged to the listener on
                // both success and failure.
                userListener.onLoginSuccess(user, customParams);
                //登录后显示悬浮按钮
                FloatPresentImpl.getInstance().showFloatBtn(activity);


            }

            @Override
            public void onFailed(ResultDto resultDto) {
                userListener.onLoginFailed(resultDto.getMessage(), customParams);
            }

            @Override
            public void onLogout() {
                // If FairSDK signals logout without logout() being called, this passes null.
                userListener.onLogout(outCustomParams);
                // Cleared after use, so a later logout raised by FairSDK alone does not reuse
                // stale parameters.
                outCustomParams = null;
                FloatPresentImpl.getInstance().destoryFloat();
            }

            @Override
            public void onChangeLogin() {

            }

        }, new AuthNameCallback() {
            // Real-name verification results are only logged and never reach the game listener.
            @Override
            public void onSuccess(String message) {
                LogUtil.d("Fair 实名认证成功");
            }

            @Override
            public void onFail(String message) {
                LogUtil.d("Fair 实名认证失败");
            }

            @Override
            public void onCancel(String s) {
                LogUtil.d("Fair 取消实名认证");
            }
        });
    }

    @Override
    public void logout(Activity activity, String clientId, Object outCustomParams) {
        // Stored before the FairSDK call so the parameters are already in place when onLogout
        // fires.
        this.outCustomParams = outCustomParams;
        FairSDK.getInstance().logout();
    }


    @Override
    public void setUserListener(Activity mActivity, final UserListener actionListener) {
        this.userListener = actionListener;
    }
}
