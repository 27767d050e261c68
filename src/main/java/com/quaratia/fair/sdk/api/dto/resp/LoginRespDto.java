/*
 * User details returned by login: token, uid, phone, creation time, real-name flag, device and
 * nickname. Apart from the flag, the fields are plain values with no checks.
 */
package com.quaratia.fair.sdk.api.dto.resp;

/**
 * 登录返回的用户信息
 */
public class LoginRespDto {
    private String token;
    private String uid;
    private String phone;
    private long createDate;
    /**
     * Starts as false, so a response that omits this field reads as not certified.
     */
    private boolean certified;
    private String device;
    private String nickname;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * 是否已实名认证
     */
    public boolean isCertified() {
        return certified;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getNickname() {
        return nickname;
    }
}
