/*
 * Shared constants for the pay SDK: endpoint paths that are joined to a base URL, redirect and
 * referer strings for the H5 flows, numeric result codes and payment-method codes, and string
 * status codes.
 */
package com.quaratia.pay.sdk.common;

public class PayConstants {
    /**
     * Not final, unlike the paths below; PayService builds its URLs from ConfigSDK.getBaseUrl()
     * rather than from this field.
     */
    public static String BASE_URL = "http://pay.paysdk.example";
    /**
     * Appended to the base URL by PayService.getPayList.
     */
    public static final String PAY_INIT = "/pay/init";
    /***
     * 创建交易
     */
    public static final String PAY_CREAT_ORDER_URL = "/pay/buildPayInfo";
    /***
     * 校验调起页面返回结果，订单支付结果通知
     */
    public static final String PAY_CHECK_ORDER_URL = "/pay/queryOrder";

    /**
     * Integer result codes, kept separate from the string status codes further down.
     */
    public static final int TG_PAY_SUC = 1;
    public static final int TG_PAY_CANCEL = 0;
    public static final int TG_PAY_FAIL = -1;

    /**
     * Ends in "url=", so whatever is appended after it becomes the value of that query parameter.
     */
    public static String PAY_WEIXIN_H5_REDIRECT = "/wap/payment.html?url=";

    public static String PAY_WEIXIN_H5_REFERER = "http://www.paysdk.example";

    public static String PAY_ALI_H5_REDIRECT = "http://10.0.19.41:8080/wapPayDemo/wappay/pay.jsp";

    /**
     * Payment-method codes run consecutively from 101 to 106.
     */
    public static final int PAYFORM_ALI = 101;
    public static final int PAYFORM_WEIXIN = 102;
    public static final int PAYFORM_UNION= 103;
    public static final int PAYFORM_WEIXIN_SDK = 104;//微信SDK调用支付
    public static final int PAYFORM_Ali_WAP = 105;
    public static final int PAYFORM_GUANGDA = 106;
    /**
     * 支付状态码
     */
    public static final String PAY_OK = "9000";            //支付成功
    public static final String PAY_WAIT_CONFIRM = "8000"; //待服务器确认
    public static final String PAY_FAILED = "4000";       //支付失败
    public static final String PAY_CANCLE = "6001";       //取消支付
    public static final String PAY_NET_ERR = "6002";      //网络不佳
    /***
     * 创建交易
     */
    public static final String FAIR_PAY_CREAT_ORDER_URL = "/api/deal/order/createOrder";
    /***
     * 校验调起页面返回结果，订单支付结果通知
     */
    public static final String FAIR_PAY_CHECK_ORDER_URL = "/api/deal/order/selectOrderDetail";
    public static final String PAY_CHECK_FAIR_ORDER_URL = "/api/deal/order/client/queryOrder";

}
