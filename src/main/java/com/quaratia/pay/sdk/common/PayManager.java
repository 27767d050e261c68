/*
 * Contract for a payment channel: pay starts a payment and reports through PayCallback, while the
 * other two methods relay the host Activity's events.
 */
package com.quaratia.pay.sdk.common;

import android.app.Activity;
import android.content.Intent;

import com.quaratia.pay.sdk.common.callback.PayCallback;
import com.quaratia.pay.sdk.common.dto.PayReqDto;

public interface PayManager {
    void pay(Activity activity, PayReqDto payDto, PayCallback payCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();
}
