/*
 * Payment result callback with success, failure and cancel outcomes, each receiving an untyped
 * Object.
 */
package com.quaratia.fair.sdk.api.manager.callback;

/**
 * 支付结果回调，当对SDK完成支付后，会通过相应的回调方法通知您支付结果
 *
 */
public interface PayCallback {

    void onSuccess(Object object);

    void onFailed(Object object);

    void onCancel(Object object);
}
