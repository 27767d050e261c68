/*
 * Maps the purposes of an SMS code to the numeric type sent to the server, which getType returns.
 */
package com.quaratia.fair.sdk.api.impl.system;

/**
 * 短信验证码类型 1注册 2登录 3忘记密码 4绑定手机号
 */
public enum SMSTypeEnums {
    REGISTER(1),
    FORGOT_PASSWORD(3),
    BIND_PHONE(4);

    private int type;

    SMSTypeEnums(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
