package com.quaratia.fair.sdk.api.service;

import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.pay.sdk.common.dto.PayReqDto;

/**
 * 支付接口总集
 *
 */
public interface PayService {

    /**
     * 创建版本支付订单
     *
     * @param reqDto
     * @return
     */
    ResultDto createPayOrder(PayReqDto reqDto);

    /**
     * 查询支付订单
     *
     * @param reqDto
     * @return
     */
    ResultDto queryPayOrder(PayReqDto reqDto);

    /**
     * 支付列表
     *
     * @param reqDto
     * @return
     */
    ResultDto payList(PayReqDto reqDto);
}
