/*
 * Receives payment outcomes: three methods carry a result object, onClose carries none.
 */
package com.zenlemex.alisdkpay;

public interface PayCallback {
    void onSuccess(Object result);

    void onFailed(Object result);

    void onCancel(Object result);

    void onClose();

}
