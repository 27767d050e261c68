/*
 * Login and logout entry points taking an Activity, a message and a custom object, plus
 * registration of a UserListener for login and logout events.
 */
package com.quaratia.gamesdk.model.user;

import android.app.Activity;

public interface UserManager {

    /**
     * 登录
     */
    void login(Activity activity, String msg, Object custom);

    /**
     * 注销 登出
     */
    void logout(Activity activity, String msg, Object custom);

    /**
     * 用户监听设置
     *
     * @param activity
     * @param userListener
     */
    void setUserListener(Activity activity, UserListener userListener);

}
