/*
 * Reports payment success, failure or cancel; orderId's single array slot is shared and writable.
 */
package com.quaratia.gamesdk.model.pay;

/**
 * 
 * 支付结果回调
 */

public interface PayCallBack {

	public static String[] orderId=new String[1];

	/** 支付成功 */
	void onSuccess(String msg);

	/** 支付失败 */
	void onFail(String msg);

	/** 支付取消 */
	void onCancel(String msg);
}
