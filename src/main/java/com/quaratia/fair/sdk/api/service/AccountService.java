package com.quaratia.fair.sdk.api.service;

import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.req.AccountReqDto;

/**
 * 账户接口总集
 *
 */
public interface AccountService {

    /**
     * 登录
     *
     * @param reqDto
     * @return
     */
    ResultDto login(AccountReqDto reqDto);

    /**
     * 注册
     *
     * @param reqDto
     * @return
     */
    ResultDto register(AccountReqDto reqDto);

    /**
     * 检验token
     *
     * @param reqDto
     * @return
     */
    ResultDto checkToken(AccountReqDto reqDto);

    /**
     * 游客登录
     *
     * @param reqDto
     * @return
     */
    ResultDto visitorLogin(AccountReqDto reqDto);

    /**
     * 忘记密码
     *
     * @param reqDto
     * @return
     */
    ResultDto forgotPassword(AccountReqDto reqDto);

    /**
     * 绑定手机
     *
     * @param reqDto
     * @return
     */
    ResultDto bindPhone(AccountReqDto reqDto);


    /**
     * 验证手机
     *
     * @param reqDto
     * @return
     */
    ResultDto checkPhone(AccountReqDto reqDto);

    /**
     * 实名认证
     *
     * @param reqDto
     * @return
     */
    ResultDto realNameAuth(AccountReqDto reqDto);
}
