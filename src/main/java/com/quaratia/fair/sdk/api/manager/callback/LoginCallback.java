package com.quaratia.fair.sdk.api.manager.callback;

import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.resp.LoginRespDto;

/**
 * 登录结果回调，当调用SDK完成登录操作时，会通过相应的回调方法通知您登录结果
 *
 */
public interface LoginCallback {

    /**
     * 登录成功
     *
     * @param info 用户信息
     */
    void onSuccess(LoginRespDto info);

    /**
     * 登录失败
     *
     * @param resp
     */
    void onFailed(ResultDto resp);

    /**
     * 退出登录
     */
    void onLogout();

    /**
     * 切换账号
     */
    void onChangeLogin();
}
