package com.quaratia.pay.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quaratia.pay.sdk.action.PayAction;
import com.quaratia.pay.sdk.common.PayConstants;
import com.quaratia.pay.sdk.common.callback.PayCallback;
import com.quaratia.pay.sdk.common.dto.PayReqDto;
import com.quaratia.pay.sdk.utils.ConfigSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 支付入口
 */
public class PaySDK {

    private static volatile PaySDK mInstance;
    public static String notifyUrl;
    public static String returnUrl;

    /**
     * The method is synchronized, so the inner lock and the volatile null checks add nothing
     * beyond it.
     */
    public static synchronized PaySDK getInstance() {
        if (mInstance == null) {
            synchronized (PaySDK.class) {
                if (mInstance == null) {
                    mInstance = new PaySDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * 必须在应用的application生命周期里面进行初始化
     *
     * @param context context
     */
    public void init(Context context) {
        //get sdk  config
        ConfigSDK.init(context);
        String payKey = ConfigSDK.instance().get("payKey");
        String paySecret = ConfigSDK.instance().get("paySecret");
        //init
        PayAction.getInstance().doInit(payKey, paySecret);
    }

    /**
     * 支付方法
     *
     * @param activity activity
     * @param payReq   payReq
     * @param callback callback
     */
    public void pay(Activity activity, PayReqDto payReq, PayCallback callback) {
        // These are static fields, so each pay call replaces the URLs for every instance, and
        // parseScheme only checks the most recent request.
        notifyUrl = payReq.getNotifyUrl();
        returnUrl = payReq.getReturnUrl();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("productName", payReq.getProductName());
        reqMap.put("orderNo", payReq.getOrderNo());
        reqMap.put("orderPrice", payReq.getOrderPrice());
        reqMap.put("notifyUrl", payReq.getNotifyUrl());
        reqMap.put("returnUrl", payReq.getReturnUrl());
        reqMap.put("remark", payReq.getRemark());
        reqMap.put("channelCode", payReq.getChannelCode());
        reqMap.put("extra", payReq.getExtra());
        PayAction.getInstance().doPay(activity, reqMap, callback);
    }

    /**
     * Passes the caller's map straight through, so notifyUrl and returnUrl are not updated and
     * parseScheme keeps using the values from the last PayReqDto call.
     */
    public void pay(Activity activity, Map<String, Object> payMap, PayCallback callback, boolean contentEncode) {
        PayAction.getInstance().doPay(activity, payMap, callback, contentEncode);
    }

    /**
     * 解析返回的scheme
     *
     * @param scheme scheme
     * @return 返回true：不能做更多操作，防止多次跳转； 返回false 则不拦截，进行默认操作
     */
    public boolean parseScheme(String scheme) {
        Log.i("paydev", "notifyUrl--" + notifyUrl + "\nreturnUrl--" + returnUrl);
        // Returns true when the scheme contains the notifyUrl or returnUrl kept by the last
        // pay(PayReqDto) call; a URL that is null or empty matches nothing.
        return (!TextUtils.isEmpty(notifyUrl) && scheme.contains(notifyUrl))
                || (!TextUtils.isEmpty(returnUrl) && scheme.contains(returnUrl));
    }


    public void onResume() {
        PayAction.getInstance().onResume();
    }

    public void onPause() {
        PayAction.getInstance().onPause();
    }

    /**
     * 银联支付需要在 {@link Activity onActivityResult} 中调用
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @TargetApi(19)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg;
        Log.i("PaySDK", "pay resultCode :" + resultCode);
        Bundle bundle = data == null ? null : data.getExtras();
        // A pay result carried by the Intent decides alone; without one, the result code decides:
        // code 100 and any code other than 101 report a cancel (-1), and only 101 starts an order
        // check.
        if (bundle == null || !bundle.containsKey("pay_result")) {
            if (resultCode == 100) {
                msg = "支付取消";
                PayAction.getInstance().doPayResult(PayConstants.TG_PAY_FAIL, msg);
            } else if (resultCode == 101) {
                PayAction.getInstance().checkOrder(true);
            } else {
                msg = "支付取消";
                PayAction.getInstance().doPayResult(PayConstants.TG_PAY_FAIL, msg);
            }
            return;
        }
        String payResult = bundle.getString("pay_result");
        Log.i("PaySDK", "pay onActivityResult :" + payResult);
        if ("success".equalsIgnoreCase(payResult)) {
            PayAction.getInstance().checkOrder(true);
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            Log.d("UniPay", "取消当前银联支付！");
        } else {
            PayAction.getInstance().doPayResult(PayConstants.TG_PAY_FAIL, "支付失败");
        }
    }
}
