/*
 * Plain request body for order creation, with eleven String properties and no logic. Fastjson
 * reads them through the getters, so each getter name fixes the JSON key; for example
 * getPayNotifyUrl gives payNotifyUrl, and renaming a getter changes the wire format.
 */
package com.quaratia.fair.sdk.pay.service;

/**
 * 创建支付订单的请求（fastjson 序列化）
 */
public class PayReqData {
    /**
     * Every field starts null; under fastjson's default settings a property left null is omitted
     * from the JSON rather than sent as null.
     */
    private String transactionId;
    private String goodsName;
    /**
     * Price and count are Strings, so the caller decides their formatting; this class performs no
     * number conversion or check.
     */
    private String goodsPrice;
    private String goodsNumber;
    private String goodsId;
    private String goodsCode;
    private String userId;
    private String payNotifyUrl;
    private String payFrom;
    private String clientPayType;
    /**
     * Passed through exactly as given; this class neither inspects nor encodes it.
     */
    private String extra;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getClientPayType() {
        return clientPayType;
    }

    public void setClientPayType(String clientPayType) {
        this.clientPayType = clientPayType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
