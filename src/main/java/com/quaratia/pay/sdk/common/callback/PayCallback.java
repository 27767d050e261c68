/*
 * Receives the created-order data and then a success, cancel or failure outcome.
 */
package com.quaratia.pay.sdk.common.callback;

public interface PayCallback {
    void onCreatOrderSuccess(String data);

    void onSuccess(Object data);

    void onCancel(Object data);

    void onFailed(Object data);
}
