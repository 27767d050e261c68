/*
 * Builds request payloads for the fair order server and sends them through HttpUtils.
 * createPayOrder posts a new order, CreatOtherOrder posts a pay request for an existing order, and
 * checkPayOrder queries an order with a signed GET. isResultData gates order creation: in a
 * non-debuggable app the price must match a text value saved in shared preferences under
 * "resultdata". Results reach the caller only through its StringCallback.
 */
package com.quaratia.fair.sdk.pay.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.common.Sharedpreference;
import com.quaratia.fair.sdk.http.HttpUtils;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.pay.sdk.common.dto.PayReqDto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PayServiceImpl implements PayService {


    //创建支付订单
    @Override
    public ResultDto createPayOrder(Activity activity, PayReqDto payReq, String userId, StringCallback callback) {
        PayReqData payReqData = new PayReqData();
        try {
            payReqData.setTransactionId(payReq.getOrderNo());
            payReqData.setGoodsName(payReq.getProductName());
            // The unit price is sent in its Java string form; PayManagerImpl computes the total
            // later.
            payReqData.setGoodsPrice(String.valueOf(payReq.getOrderPrice()));
            payReqData.setGoodsNumber(payReq.getGoodsNumber());
            payReqData.setGoodsId(payReq.getGoodsId());
            payReqData.setGoodsCode(payReq.getGoodsCode());
            payReqData.setUserId(userId);

            payReqData.setPayNotifyUrl(payReq.getNotifyUrl());
            payReqData.setPayFrom("candy");
            payReqData.setClientPayType("wap");
            payReqData.setExtra(payReq.getExtra());
        } catch (Exception e) {
            e.printStackTrace();
        }


        //非调试模式下，价格需与本地保存的数据一致才下单
        if (isResultData(activity, payReq.getOrderPrice())) {
            String url = "/api/deal/order/createFairOrder";
            String json = JSON.toJSONString(payReqData);
            HttpUtils.sendByPost(url, json, callback);
        }

        return null;
    }


    /**
     * Asks the server to pay an existing order, using fixed pay way and client type values.
     */
    public void CreatOtherOrder(Activity activity, String order, StringCallback callback) {
        Map<String, Object> payReqData = new HashMap<String, Object>();
        try {
            payReqData.put("orderNum", order);
            payReqData.put("payWayCode", "WEIXIN");
            payReqData.put("clientPayType", "wap");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "/api/deal/order/payFair";
        String json = JSON.toJSONString(payReqData);
        HttpUtils.sendByPost(url, json, callback);

    }


    @Override
    public void checkPayOrder(Activity activity, String orderNum, StringCallback callback) {

        Map<String, Object> payReqData = new HashMap<String, Object>();
        try {
            payReqData.put("orderNum", orderNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "/api/deal/order/client/queryOrder";
        // The order number is both the query parameter and the signed data.
        HttpUtils.sendByGet(url, payReqData, callback);
    }


    /**
     * Builds a loose JSON-like string: keys are unquoted and values are quoted, in the map's
     * iteration order.
     */
    public static String mapToJson(Map<String, Object> map) {
        Set<String> keySet = map.keySet();
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        for (Iterator it = keySet.iterator(); it.hasNext(); ) {
            String key = (String) it.next();

            sb.append(key + ":\"" + map.get(key) + "\"");
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("}");
        // Removes the quotes around bracketed values, so {a=1, b=[x]} becomes {a:"1",b:[x]}.
        return sb.toString().replace("\"[", "[").replace("]\"", "]");
    }


    /**
     * 判断是否是调试模式
     *
     * @param context
     * @return
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True when the application is flagged debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Debuggable apps always pass. Otherwise String.valueOf(price) must equal the stored text
     * exactly, so 9.9 matches "9.9" but not "9.90". Any exception yields false.
     */
    public static boolean isResultData(Context context, double price) {
        boolean result = false;
        try {
            //先判断是否是调试模式
            if (isApkInDebug(context)) {
                result = true;
            } else {
                String resultData = Sharedpreference.getInstance().getString(context, "resultdata", "");
                if (TextUtils.equals(String.valueOf(price), resultData)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }


}
