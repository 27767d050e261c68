/*
 * Immutable event payload carrying one code string; receivers compare getMessage against those
 * codes.
 */
package com.quaratia.pay.sdk.common;

/**
 * 支付页面通过 EventBus 发给支付表单的消息："100" 取消支付，"101" 查询订单
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
