/*
 * Mutable bean holding the fields of one payment order through plain getters and setters. Setters
 * store values as given, with no checks or conversion. Unset strings stay null and the price stays
 * 0.0.
 */
package com.quaratia.pay.sdk.common.dto;

/**
 * 支付请求参数
 */
public class PayReqDto {
    /** 商品名称 */
    private String productName;
    /** 游戏方订单号 */
    private String orderNo;
    /** 单价 */
    private double orderPrice;
    /** 支付结果通知地址 */
    private String notifyUrl;
    /** 支付完成后的返回地址 */
    private String returnUrl;
    /** 订单备注 */
    private String remark;
    /** 支付渠道 */
    private String channelCode;
    /** 其他参数 */
    private String extra;
    /** 游戏方商品ID */
    private String goodsId;
    /** 商品数量 */
    private String goodsNumber;
    /** 商品编号 */
    private String goodsCode;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * The order number is stored as given; nothing here checks that it is unique or non-empty.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    /**
     * No rounding or range check: a negative, zero or NaN price is stored unchanged.
     */
    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * extra is an opaque string; no format is imposed on it here.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    /**
     * The quantity is kept as text and never parsed here, so a non-numeric value such as "two" is
     * accepted.
     */
    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }
}
