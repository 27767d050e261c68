/*
 * Exchanges a channel user for an SDK user, answering through ExchangeChannelCallback.
 */
package com.quaratia.gamesdk.model.user;

import android.content.Context;

public interface ExchangeChannelManager {

    public void exchange(Context context, User user, ExchangeChannelCallback exchangeChannelCallback, Object custom);

}
