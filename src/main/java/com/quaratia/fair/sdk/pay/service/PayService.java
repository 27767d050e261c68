/*
 * Declares the two server calls of the fair payment flow, creating an order and querying one by
 * its number, each answering through a StringCallback.
 */
package com.quaratia.fair.sdk.pay.service;

import android.app.Activity;

import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.pay.sdk.common.dto.PayReqDto;

public interface PayService {

    ResultDto createPayOrder(Activity context, PayReqDto payReq, String mediaUserId, StringCallback callback);

    void checkPayOrder(Activity activity, String orderNum, StringCallback callback);

}
