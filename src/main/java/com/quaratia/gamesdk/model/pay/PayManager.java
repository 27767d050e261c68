/*
 * Contract for starting a payment from an Activity, reporting through PayCallBack.
 */
package com.quaratia.gamesdk.model.pay;

import android.app.Activity;

/**
 * 支付
 */
public interface PayManager {

	void pay(Activity activity ,PayParams payParams,PayCallBack payCallBack);
}
