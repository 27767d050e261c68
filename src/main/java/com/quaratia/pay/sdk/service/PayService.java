/*
 * Static wrappers that each POST a JSON string to one endpoint and return the raw response body,
 * or null when HttpUtil fails. The URL is ConfigSDK's base URL joined to a PayConstants path.
 */
package com.quaratia.pay.sdk.service;

import com.quaratia.pay.sdk.common.PayConstants;
import com.quaratia.pay.sdk.utils.ConfigSDK;
import com.quaratia.pay.sdk.utils.HttpUtil;

public class PayService {

    public static String creatPayOrder(String jsonStr) {
        // If ConfigSDK.init was never called, the config map is empty and getBaseUrl falls back to
        // its built-in host.
        return HttpUtil.sendByPost(ConfigSDK.instance().getBaseUrl() + PayConstants.PAY_CREAT_ORDER_URL, jsonStr);
    }

    public static String checkOder (String jsonStr) {
        return HttpUtil.sendByPost(ConfigSDK.instance().getBaseUrl() + PayConstants.PAY_CHECK_ORDER_URL, jsonStr);
    }

    public static String getPayList(String jsonStr) {
        return HttpUtil.sendByPost(ConfigSDK.instance().getBaseUrl() + PayConstants.PAY_INIT,jsonStr);
    }
}
