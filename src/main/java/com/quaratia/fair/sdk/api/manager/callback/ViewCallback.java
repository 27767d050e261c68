package com.quaratia.fair.sdk.api.manager.callback;

/**
 * 视图回调，当显示会员中心页面时，会通过相应的回调方法通知您视图页面已打开
 *
 */
public interface ViewCallback {
    /**
     * 会员中心页面打开成功
     */
    void onShow();
}
