/*
 * Declares a payment entry point that takes an Activity, a PayReqDto and a PayCallback, plus two
 * hooks whose signatures match Activity's onResume and onActivityResult.
 */
package com.quaratia.fair.sdk.api.manager;

import android.app.Activity;
import android.content.Intent;

import com.quaratia.pay.sdk.common.dto.PayReqDto;
import com.quaratia.fair.sdk.api.manager.callback.PayCallback;

/**
 *
 * 支付管理器接口，提供支付功能
 */
public interface PayManager {

    void pay(Activity activity, PayReqDto payRequest, PayCallback payCallback);


    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
