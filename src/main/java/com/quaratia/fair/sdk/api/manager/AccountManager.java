package com.quaratia.fair.sdk.api.manager;

import android.app.Activity;

import com.quaratia.fair.sdk.api.manager.callback.AuthNameCallback;
import com.quaratia.fair.sdk.api.manager.callback.LoginCallback;

/**
 * 账号管理器接口，提供登录、登出功能
 *
 */
public interface AccountManager{

    /**
     * 登录接口
     *
     * @param activity 一般为欢迎页的activity
     * @param callback 登录结果回调
     */
    void login(Activity activity, LoginCallback callback, AuthNameCallback authNameCallback);

    /**
     * 登出接口
     */
    void logout();
}
