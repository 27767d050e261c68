/*
 * Receives the created order number and notify URL, or a failure.
 */
package com.quaratia.gamesdk.model.pay.order;

/**
 * 创建订单结果回调
 */

public interface OrderCallback {

	void onSuccess(String orderNum,String notifyUrl);

	void onFail();
}
