/*
 * Receives the result of a channel user exchange, with the caller's custom object.
 */
package com.quaratia.gamesdk.model.user;

public interface ExchangeChannelCallback {

    public void onSuccess(User user, Object custom);

    public void onFail(String failMsg, Object custom);

}
