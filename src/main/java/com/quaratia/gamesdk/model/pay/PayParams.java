/*
 * Payment parameters from the game side, held as a plain mutable object with no validation. amount
 * is a double and count an int, both 0 until set, while the text fields start null.
 */
package com.quaratia.gamesdk.model.pay;

/**
 * 游戏方支付参数
 */
public class PayParams {
    private String goodsId;
    private String chargePointName;
    private String itemName;
    /**
     * Stored as given; no rounding, currency or sign check happens here.
     */
    private double amount;
    /**
     * A primitive, so an unset count reads as 0, not null.
     */
    private int count;
    private String orderNo;
    /**
     * Stored as given; this class does not check that it is a URL.
     */
    private String callbackUrl;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getChargePointName() {
        return chargePointName;
    }

    public void setChargePointName(String chargePointName) {
        this.chargePointName = chargePointName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
