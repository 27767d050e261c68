/*
 * A stored record of one account used to log in, persisted through the ORM annotations. The
 * account string is the primary key and is supplied by the code rather than generated, so the
 * table holds at most one row per account value.
 */
package com.quaratia.fair.sdk.account.common;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 登录过的账号记录，每个账号一条（以账号为主键）
 */
public class AccountHistoryBean {
    /**
     * BY_MYSELF means no key is generated, so setAccount must be called before the record is
     * saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String account;
    /** 登录 token */
    private String accounts;
    private String loginTime;
    private int loginNum;
    private String password;
    private String uid;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setLoginNum(int loginNum) {
        this.loginNum = loginNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
