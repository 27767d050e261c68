/*
 * Contract for creating an order asynchronously, reporting through OrderCallback.
 */
package com.quaratia.gamesdk.model.pay.order;

import android.content.Context;

/**
 * 订单创建
 */
public interface OrderManager {
	 void createOrder(Context context, Order order, OrderCallback orderCallback);
}
