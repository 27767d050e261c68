/*
 * Holds process-wide SDK settings as static fields. The mutable ones (keys, versions, channel
 * data, device id) start null or false until other code assigns them. The final strings are fixed
 * server endpoint paths and the parameter and response key names. NET_IS_CONNECT alone starts
 * true, and IS_DEBUG is also switched on by EnvironmentSDK.setToDevEnvironment.
 */
package com.quaratia.gamesdk.commons;

/**
 * Every member is static, so a value written here is shared by all callers in the process.
 */
public class Constants {
    // SDK密钥
    public static String APPKEY;
    // SDK密钥
    public static String APP_SECRET;
    // 应用版本
    public static String APP_VERSION;
    // 调试模式
    public static boolean IS_DEBUG;
    // 媒体渠道编码
    public static String MEDIA_CHANNEL_CODE;
    // 渠道版本
    public static String CHANNEL_VERSION;

    // 请求域名
    public static String BASE_URL = "https://sdk-gateway.example";

    // 设备Id
    public static String DEVICE_ID;


    // 网络状态
    public static boolean NET_IS_CONNECT = true;

    // 请求响应状态码为1时，请求成功
    public static final int STATUS_CODE_SUCCESS = 1;

    /***
     * 服务器相关
     */
    // App检查登陆的接口
    public static final String AUTH_USER_URL = "/api/user/appuser/validAndUpAppuser";
    //  初始化参数的接口
    public static final String INIT_PARAMS_URL = "/api/sys/properties/client";
    //  设备注册接口
    public static final String INIT_DEVICE_REGISTER_URL = "/api/sys/device/register";
    // App创建订单接口
    public static final String CREATE_ORDER_URL = "/api/deal/order/createOrder";
    // App查询订单的接口
    public static final String SELECT_ORDER_URL = "/api/deal/order/selectOrder";
    // APP上传角色
    public static final String UPLOAD_ROLE_URL = "/api/user/appuser/uploadRole";

    public static final String CHANNEL_CONFIG_URL = "/api/app/channel/selectChannelConfigParams";   //渠道初始化配置

    /***
     * 服务器相关 默认参数Key -Start
     */
    // channels_mode
    public static final String CHANNELS_MODE = "channelsMode";
    // 调试模式
    public static final String KEY_APP_ENVIRONMENT = "debugMode";
    // 渠道Id
    public static String CHANNEL_ID;
    // 分配给渠道的标签
    public static String CHANNEL_LABEL;


    // 系统类型
    public static final String APP_OS_TYPE = "andorid";


    // 媒体渠道编码
    public static final String KEY_MEDIA_CHANNEL_CODE = "mediaChannelCode";
    // Appkey的Key
    public static final String KEY_APP_KEY = "accesskeyID";
    // AppSecret的Key
    public static final String KEY_APP_SECRET = "accessKeySecret";

    //目前游戏版本
    public static String GAME_VERSION;

    /**
     * Key name paired with the GAME_VERSION value field, the same split as MEDIA_CHANNEL_CODE and
     * KEY_MEDIA_CHANNEL_CODE: one holds the runtime value, the other the name it travels under.
     */
    public static final String KEY_GAME_VERSION = "gameVersion";

    //日志上传级别
    public static final String KEY_RECORD_STARTLEVEL = "recordStartLevel"; // game start
    public static final String KEY_RECORD_FINISHLEVEL = "recordFinishLevel"; // game finish

    public static final String KEY_RECORD_FAILLEVEL = "recordFailLevel";   // game fail
    /**
     * Role-level counterpart of the start, finish and fail record-level keys.
     */
    public static final String KEY_RECORD_ROLELEVEL = "recordRoleLevel";

    /**
     * Distinct from KEY_APP_KEY: "appkey" and "accesskeyID" are different key strings, so a value
     * stored under one is not found under the other.
     */
    public static final String KEY_TTDJ_APPKEY = "appkey";

    /***
     * 服务器相关 默认参数Key -End
     */


    /**
     * 返回数据的Key -Start
     */
    //data
    public static final String KEY_DATA = "data";
    //token
    public static final String KEY_TOKEN = "token";
    //uid
    public static final String KEY_USER_ID = "uid";
    //返回状态码
    public static final String KEY_STATUS_CODE = "statusCode";
    //返回信息
    public static final String KEY_SYS_MESSAGE = "sysMessage";
    //oid
    public static final String KEY_CHANNEL_USER_ID = "oid";
    //渠道id
    public static final String KEY_CHANNEL_ID = "channelCode";
    //渠道区分标记
    public static final String KEY_CHANNEL_CODE = "channelCode";
    // 分配给渠道的标签
    public static final String KEY_CHANNEL_LABEL = "channelLabel";
    // 渠道版本
    public static final String KEY_CHANNEL_VERSION = "channelVersion";

    /**
     * 返回数据的Key -End
     */
    //obj
    public static final String KEY_OBJ = "obj";
}
