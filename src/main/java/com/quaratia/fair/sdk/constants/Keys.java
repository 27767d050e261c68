package com.quaratia.fair.sdk.constants;

/**
 * Json字段KEY管理类
 *
 */
public class Keys {
	//状态码字段
	public static final String KEY_STATUS_CODE = "statusCode";
	//请求类型字段
	public static final String KEY_REQUEST = "request";
	//请求成功
	public static final int KEY_SUCCESS = 1;
	//sdk初始化 appKey
	public static final String KEY_APP_KEY = "oappkey";
	//sdk初始化 appSecret
	public static final String KEY_APP_SECRET = "oappsecret";
	//sdk初始化 channelCode
	public static final String KEY_CHANNEL_CODE = "channelCode";
	//sdk初始化 mediaChannelCode
	public static final String KEY_MEDIA_CHANNEL_CODE = "mediaChannelCode";
	//sdk初始化 gameVersionCode
	public static final String KEY_GAME_VERSION_CODE = "gameVersionCode";
	//sdk初始化 logKey
	public static final String KEY_LOG_KEY = "logKey";
	//sdk初始化 debugMode
	public static final String KEY_DEBUG_MODE = "debugMode";
	//sdk初始化 device
	public static final String KEY_DEVICE = "device";
	//请求类型 账号登录-游客登录
	public static final int KEY_VISITOR_LOGIN = 30001;
	//请求类型 账号绑定
	public static final int KEY_USER_BIND = 20001;
	// 手机号
	public static final String KEY_PHONE = "phone";
	// 验证码类型 1注册 2登录 3 忘记密码 4绑定手机号
	public static final String KEY_TYPE = "type";
	//code字段
	public static final String KEY_NUM = "num";
	//获取验证码的类型 1:注册 2:登录 3:忘记密码 4:绑定手机号
	public static final String KEY_NUMTYPE = "numtype";
	//账号
	public static final String KEY_ACCOUNT = "account";
	//password
	public static final String KEY_PASSWORD = "password";
	/**
	 * Used together with KEY_PASSWORD when a password is changed or reset.
	 */
	public static final String KEY_NEWPASSWORD = "newpassword";

	//返回消息的key"message"
	public static  final String KEY_MESSAGE = "message";
	//返回消息的key"sysMessage"
	public static  final String KEY_SYS_MESSAGE = "sysMessage";
	//session失败
	public static final int KEY_TOKEM_FAIL = 10006;
	//商品编码
	public static  final String KEY_GOODS_CODE = "goodsCode";
	//ouid
	public static  final String KEY_OUID = "ouid";
	//uid
	public static  final String KEY_UID = "uid";
	//姓名
	public static final String KEY_REALNAME = "realname";
	//身份证号
	public static final String KEY_IDCARD = "idcard";
	/**
	 * Distinct from KEY_UID and KEY_OUID; each names its own JSON field.
	 */
	public static final String KEY_USERID = "userId";
}
