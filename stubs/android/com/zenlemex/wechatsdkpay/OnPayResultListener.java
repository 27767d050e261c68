/*
 * Stand-in for the WeChat pay wrapper's result listener (a billing service, not rebuilt here).
 */
package com.zenlemex.wechatsdkpay;

public interface OnPayResultListener {
    void onPaySuccessed();

    void onPayFailed(int errorCode);

    void onPayCanceled();

    void onPayWaitConfirm();

    void onClose();
}
