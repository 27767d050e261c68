/*
 * Holds SDK-wide settings as static fields: initialisation values such as key, secret and
 * versions, runtime flags such as login and debug state, the current Activity, header values, and
 * request paths. Only CHANNEL_CODE and PAY_CHECK_ORDER_URL are final, so any code in the process
 * can read or overwrite every other field.
 */
package com.quaratia.fair.sdk.constants;

import android.app.Activity;

/**
 * 常量表
 *
 */
public class Constants {

    //初始化参数 start
    public static String APP_KEY;
    /**
     * These initialisation values have no initializer, so they stay null until something assigns
     * them.
     */
    public static String APP_SECRET;
    public static String GAME_VERSION;
    public static String CHANNEL_VERSION;
    public static String SDK_VERSION;// sdk版本号
    public static String MEDIA_CHANNEL_CODE;
    //初始化参数 end

    //配置参数 start
    /** 是否为测试模式*/
    public static boolean IS_DEBUG = true;
    /** 当前接入方式 */
    public static String LOGIN_TACTICS = "8";
    /**
     * Final, unlike LOGIN_TACTICS above, so the channel code cannot change at runtime.
     */
    public static final String CHANNEL_CODE = "1001";
    /**
     * Mutable int code whose listed values run from 0 to 4, starting at 4.
     */
    public static int LOGIN_TYPE = 4;// 登录方式：0：账号密码，1：手机号+密码，2：手机号+验证码，3：游客登录，4：自动
    public static boolean NET_IS_CONNECT = true;

    public static String APP_OS_TYPE = "android";

    /** 渠道的activity */
    public static Activity ACTIVITY = null;
    public static boolean IS_LOGIN = false;// 是否登录成功
    /**
     * Has no initializer, so it reads as false, the guest case, until it is set.
     */
    public static boolean IS_SINGLE;// false：游客，true：普通账号
    public static boolean isCertified = false;// 区分账号是否实名认证
    public static boolean toBingDingPhone = true;// 当前SDK切换账号没切换成功时，关闭页面弹出绑定手机号框

    /**
     * Empty until set; the endpoint paths below start with a slash and carry no host of their own.
     */
    public static String BASE_URL = "";
    public static String ACCOUNT_AGREE_WEB_URL = "";//用户协议地址

    /**
     * Both header values start as empty strings rather than null.
     */
    public static String HEADER_DEVICEID = "";
    public static String HEADER_TOKEN = "";

/////////////////////////////////////////接口/////////////////////////////////////////
    //初始化先获取地址
    public static String INIT_CLIENT_HOST = "/api/sys/properties/client";
    //init中注册设备
    public static String INIT_REGISTER_DEVICE = "/api/user/device/register";

    /////////////////////////////////支付接口//////////////////////////////////////////
    //微信H5支付需要的referer
    public static String PAY_WEIXIN_H5_REFERER = "";

    /**
     * Starts empty, like the referer above.
     */
    public static String PAY_WEIXIN_H5_REDIRECT = "";

    public static String PAY_PAYFORM_LIST_URL = "/api/deal/payway/list";
    public static String PAY_CREATE_ORDER_URL = "/api/deal/order/createOrder";

    /**
     * Not final, unlike PAY_CHECK_ORDER_URL below, so it can be replaced at runtime.
     */
    public static String PAY_SELECT_ORDER_DETAIL_URL = "/api/deal/order/selectOrderDetail";//订单详情

    //查询订单
    public static final String PAY_CHECK_ORDER_URL = "/pay/queryOrder";

    /////////////////////////////////账号相关接口//////////////////////////////////////////

    //账号登录:1.手机号+密码;2.手机号+验证码;3.游客登录
    public static String ACCOUNT_LOGIN_URL = "/api/user/ptuser/phone/login";
    //账号登录:自动
    public static String ACCOUNT_LOGIN_VISITOR_URL = "/api/user/ptuser/visitor/login";

    // 注册
    public static String ACCOUNT_REGISTER_URL = "/api/user/ptuser/phone/register";
    public static String ACCOUNT_CHECK_TOKEN_URL = "/api/user/ptuser/phone/token";

    //发送短信
    public static String SMS_SEND_SMS = "/api/sys/sms/phone/sendnum";
    //手机号校验
    public static String ACCOUNT_CHECK_PHONE_URL = "/api/user/ptuser/phone/check";
    // 忘记密码
    public static String ACCOUNT_FORGOT_PASSWORD_URL = "/api/user/ptuser/phone/findbackpassword";
    //绑定手机号
    public static String ACCOUNT_BIND_PHONE_URL = "/api/user/ptuser/phone/binding";
    //实名认证
    public static String ACCOUNT_AUTONYM_URL = "/api/user/ptuser/phone/realnameCertify";



}
