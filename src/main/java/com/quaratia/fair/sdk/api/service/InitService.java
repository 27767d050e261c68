package com.quaratia.fair.sdk.api.service;

import com.quaratia.fair.sdk.api.dto.BaseReqDto;
import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.req.DeviceReqDto;

/**
 * 初始化接口
 *
 */
public interface InitService {

    /**
     * 注册设备
     *
     * @param reqDto
     * @return
     */
    ResultDto registerDevice(DeviceReqDto reqDto);

    /**
     * 获取用户参数
     *
     * @param reqDto
     * @return
     */
    ResultDto getClientParams(BaseReqDto reqDto);
}
