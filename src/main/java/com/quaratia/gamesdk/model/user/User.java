/*
 * Plain holder for the logged-in account as eight String properties; it has no logic, so each
 * field is null until a setter fills it.
 */
package com.quaratia.gamesdk.model.user;

/**
 * 登录用户信息
 */
public class User {
    private String userId;
    /**
     * A separate field from userId; setting one does not change the other.
     */
    private String channelUserId;
    /**
     * Kept in memory exactly as given; this class neither checks expiry nor refreshes it.
     */
    private String token;
    private String userName;
    private String channelCode;
    private String mediaChannelCode;
    /**
     * The property is appKey with a capital K, unlike Order's appkey, so getter-based JSON keys
     * differ between the two classes.
     */
    private String appKey;
    private String channelName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
