/*
 * Integer codes naming each account window style, passed to AccountAction.doShow, plus the
 * verification-code resend interval and a network error text.
 */
package com.quaratia.fair.sdk.account.common;

public class AccountConst {


	/**
	 * 窗口样式枚举
	 */
	public static final int USER_LOGIN = 103;
	/**
	 * Window codes run consecutively from 103 to 110.
	 */
	public static final int USER_BACKPSW = 104;
	public static final int USER_RESETPSW = 105;
	public static final int USER_REGISTER = 106;
	public static final int USER_AGREE = 107;
	public static final int USER_BIND = 108;
	public static final int USER_BACKPSW_ONLY = 109;
	public static final int USER_REGISTER_ONLY = 110;

	/**
	 * 验证码发送间隔统一为59s
	 */
	public static final int ENCODE_TIME = 59;

	// 网络异常
	public static final String NET_ERROR = "网络异常";


}
