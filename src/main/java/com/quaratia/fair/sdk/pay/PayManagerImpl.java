/*
 * Runs a two-step payment. First, PayServiceImpl creates a fair order on the server; then the
 * returned order number and notify URL are handed to PaySDK to start the actual payment. One
 * lazily created instance is shared, and init must be called with a Context before paying so that
 * ConfigSDK and PaySDK are ready. The caller's PayCallback receives the new order number and then
 * PaySDK's result. onResume and onPause are passed on to PaySDK.
 */
package com.quaratia.fair.sdk.pay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quaratia.fair.sdk.pay.service.FairPayResBean;
import com.quaratia.fair.sdk.pay.service.PayServiceImpl;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.httputils.model.Response;
import com.quaratia.pay.sdk.PaySDK;
import com.quaratia.pay.sdk.common.PayManager;
import com.quaratia.pay.sdk.common.callback.PayCallback;
import com.quaratia.pay.sdk.common.dto.PayReqDto;
import com.quaratia.pay.sdk.utils.ConfigSDK;
import com.quaratia.fair.sdk.common.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PayManagerImpl implements PayManager {


    private static volatile PayManagerImpl mInstance = null;
    /**
     * Static, so every caller shares one service object.
     */
    private static PayServiceImpl payService = new PayServiceImpl();

    /**
     * Lazily creates the single shared instance; both the method lock and the inner check guard
     * its creation.
     */
    public static synchronized PayManagerImpl getInstance() {
        if (mInstance == null) {
            synchronized (PayManagerImpl.class) {
                if (mInstance == null) {
                    mInstance = new PayManagerImpl();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before pay, because pay reads mediaChannelCode from ConfigSDK.
     */
    public void init(Context context) {
        ConfigSDK.init(context);
        PaySDK.getInstance().init(context);
    }

    @Override
    public void pay(Activity context, PayReqDto payReq, PayCallback payCallback) {

    }


    public void pay(final Activity activity, final PayReqDto payReq, String mediaUserId, final PayCallback payCallback) {

        // Overwrites any return URL and channel code the caller set; extra gets a default only
        // when it is empty.
        payReq.setReturnUrl("http://gateway.example/api/pay/callback/roncoo");
        payReq.setChannelCode(ConfigSDK.instance().getX("mediaChannelCode"));
        if (TextUtils.isEmpty(payReq.getExtra())) {
            payReq.setExtra("faie_pay");
        }

        //创建订单
        payService.createPayOrder(activity, payReq, mediaUserId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                FairPayResBean fairPayResBean = null;
                try {
                    fairPayResBean = JSON.parseObject(response.body(), FairPayResBean.class);
                    // When the body parses but has no data, the HTTP response message is shown as
                    // a toast and payment does not start.
                    if (null == fairPayResBean || null == fairPayResBean.getData()) {
                        ToastUtils.showLongToast(activity, response.message());
                    } else {

                        Map<String, Object> payInfoMap = new HashMap<String, Object>();
                        payInfoMap.put("productName", payReq.getProductName());//商品名称
                        payInfoMap.put("orderNo", fairPayResBean.getData().getOrderNum());//订单号
                        // The total is unit price times count, e.g. 2.5 with goods number 3 gives
                        // 7.5. Any exception here or while parsing lands in the catch and shows a
                        // toast.
                        double price = payReq.getOrderPrice() * Integer.valueOf(payReq.getGoodsNumber());
                        payInfoMap.put("orderPrice", price);
                        payInfoMap.put("notifyUrl", fairPayResBean.getData().getNotifyUrl());
                        payInfoMap.put("returnUrl", payReq.getReturnUrl());
                        payInfoMap.put("remark", payReq.getRemark());
                        payInfoMap.put("channelCode", payReq.getChannelCode());
                        payInfoMap.put("extra", payReq.getExtra());

                        // Order creation is reported only when the server returned an order
                        // number, but payment below starts either way.
                        if (!TextUtils.isEmpty(fairPayResBean.getData().getOrderNum())) {
                            payCallback.onCreatOrderSuccess(fairPayResBean.getData().getOrderNum());
                        }
                        // PaySDK's static notify URL comes from the request, while the map passed
                        // to pay carries the server's notify URL.
                        PaySDK.notifyUrl = payReq.getNotifyUrl();
                        PaySDK.returnUrl = payReq.getReturnUrl();

                        PaySDK.getInstance().pay(activity, payInfoMap, payCallback, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(activity, "订单参数有误");
                }
            }
        });


    }

    public void checkPayOrder(Activity activity, String orderNum, StringCallback stringCallback) {
        payService.checkPayOrder(activity, orderNum, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only success is passed on to the caller's callback.
                stringCallback.onSuccess(response);
            }
        });
    }

    @Override
    public void onResume() {
        PaySDK.getInstance().onResume();
    }

    public void onPause() {
        PaySDK.getInstance().onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
