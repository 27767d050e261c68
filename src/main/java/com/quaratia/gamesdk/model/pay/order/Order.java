/*
 * Order creation parameters held as thirteen String properties with getters and setters and no
 * logic. Every field starts null, and nothing here checks or converts a value, so prices and
 * counts arrive exactly as the caller formatted them.
 */
package com.quaratia.gamesdk.model.pay.order;

/**
 * 创建订单的参数
 */
public class Order {
    private String pushInfo;
    /**
     * The getter is getAppkey with a lower-case k, while User uses getAppKey. Serializers that
     * work from getter names produce the keys appkey and appKey, so a copy by property name would
     * not match the two.
     */
    private String appkey;
    private String channelCode;
    private String mediaChannelCode;
    private String goodsName;
    private String goodsCode;
    /**
     * Price and quantity are Strings, so a value such as 6.00 keeps the formatting it was set
     * with.
     */
    private String goodsPrice;
    private String expandNotify;
    private String goodsNumber;
    /**
     * userId, roleId and roleName share names with fields on User and ExtData, but this class
     * keeps no reference to those objects and is not updated by them.
     */
    private String userId;
    private String groupId;
    private String roleId;
    private String roleName;

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMediaChannelCode() {
        return mediaChannelCode;
    }

    public void setMediaChannelCode(String mediaChannelCode) {
        this.mediaChannelCode = mediaChannelCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getExpandNotify() {
        return expandNotify;
    }

    public void setExpandNotify(String expandNotify) {
        this.expandNotify = expandNotify;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
