/*
 * Callback reporting whether initialization succeeded or failed, with a failure message.
 */
package com.quaratia.ad.model.stub;

public interface InitCallback {
    void onInitSuccess();
    void onInitFailure(String pMsg);
}
