package com.quaratia.fair.sdk.api.manager;

import android.app.Activity;

import com.quaratia.fair.sdk.api.manager.callback.InitCallback;

/**
 * 初始化管理器接口，提供初始化功能
 *
 */
public interface InitManager {


    /**
     * 单机初始化接口
     *
     * @param activity 一般为欢迎页的activity
     * @param initCallback 初始化结果回调
     */
    void singleInit(Activity activity, InitCallback initCallback);

    /**
     * 联网初始化接口
     *
     * @param activity 一般为欢迎页的activity
     * @param initCallback 初始化结果回调
     */
    void onlineInit(Activity activity, InitCallback initCallback);

}
