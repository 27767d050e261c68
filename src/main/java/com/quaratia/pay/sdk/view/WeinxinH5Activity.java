/*
 * Same payment page, but every load made with getHeaders adds a Referer header set to ConfigSDK's
 * getWeiXinPayUrl value.
 */
package com.quaratia.pay.sdk.view;

import com.quaratia.pay.sdk.utils.ConfigSDK;

import java.util.Map;

/**
 * 微信 H5 支付页面：与支付宝 H5 页面同一流程，微信要求页面请求带上配置的支付域名作为 Referer
 */
public class WeinxinH5Activity extends AlipayH5Activity {

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        headers.put("Referer", ConfigSDK.instance().getWeiXinPayUrl());
        return headers;
    }
}
