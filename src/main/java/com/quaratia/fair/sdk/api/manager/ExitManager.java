package com.quaratia.fair.sdk.api.manager;

import android.app.Activity;

import com.quaratia.fair.sdk.api.manager.callback.ExitCallback;

/**
 * 退出管理器接口，提供退出功能
 *
 */
public interface ExitManager {

    /**'
     * 退出接口
     *
     * @param activity 一般为上次窗口所有activity
     * @param callback 退出结果回调
     */
    void exit(Activity activity, ExitCallback callback);
}
