/*
 * Receives the message of a finished version check, success or failure.
 */
package com.quaratia.fair.sdk.update.service;

/**
 * 版本检查回调
 */
public interface UpdateCallBack {

	public void onSuccess(String msg);

	public void onFail(String msg);

}
