package com.quaratia.fair.sdk.api.manager.callback;

/**
 * 初始化结果回调，当调用SDK完成初始化操作时通知您初始化结果
 *
 */
public interface InitCallback {

    /**
     * 初始化成功
     *
     */
    void onSuccess();

    /**
     * 初始化失败
     *
     * @param errMsg 失败原因
     */
    void onError(String errMsg);
}
