/*
 * Response model for payment order creation; fastjson fills it through the setters, so getData
 * returns null when the JSON has no data field.
 */
package com.quaratia.fair.sdk.pay.service;

/**
 * 创建支付订单的返回（fastjson 解析）：data 中为订单号与支付结果通知地址
 */
public class FairPayResBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so fastjson can create it without an enclosing FairPayResBean instance.
     */
    public static class DataBean {
        private String orderNum;
        private String notifyUrl;

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }
    }
}
