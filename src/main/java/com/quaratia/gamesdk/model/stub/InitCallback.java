/*
 * Reports the SDK initialization result: success, or failure with a message.
 */
package com.quaratia.gamesdk.model.stub;

public interface InitCallback {

    void onInitSuccess();

    void onInitFailure(String message);

}
