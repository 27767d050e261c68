package com.quaratia.fair.sdk.api.service;

import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.req.SendSmsReqDto;

/**
 * <p>title : 系统接口</p>
 *
 *
 */
public interface SystemService {

    /**
     * 发送短信
     * @param reqDto
     * @return
     */
    ResultDto sendSMS(SendSmsReqDto reqDto);


}
