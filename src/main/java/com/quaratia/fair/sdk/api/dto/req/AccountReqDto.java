/*
 * Request body for account operations, adding phone, password, SMS code, user id and real-name
 * fields to BaseReqDto. The fields have no checks, and any field that is not set stays null. The
 * StringCallback constructor hands the response handler up to BaseReqDto.
 */
package com.quaratia.fair.sdk.api.dto.req;

import com.quaratia.fair.sdk.api.dto.BaseReqDto;
import com.quaratia.httputils.callback.StringCallback;

/**
 * 账号相关请求：手机号、密码、验证码、用户id、实名姓名与身份证号
 */
public class AccountReqDto extends BaseReqDto {
    private String phone;
    private String password;
    private String code;
    private String userId;
    private String name;
    private String cardId;

    public AccountReqDto() {
        super();
    }

    /**
     * Passes the callback to BaseReqDto; the no-argument form leaves that to BaseReqDto's own
     * default.
     */
    public AccountReqDto(StringCallback stringCallback) {
        super(stringCallback);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
