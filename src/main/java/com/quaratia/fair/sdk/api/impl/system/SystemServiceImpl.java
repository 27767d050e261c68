/*
 * Sends an SMS request by putting the request's phone number and the type code from its SMS type
 * enum into a two-entry query map and issuing it as a GET to the SMS endpoint.
 */
package com.quaratia.fair.sdk.api.impl.system;

import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.req.SendSmsReqDto;
import com.quaratia.fair.sdk.api.service.SystemService;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>title:系统接口实现</p>
 *
 */
public class SystemServiceImpl implements SystemService {

    /**
     * 发送短信
     *
     * @return
     */
    @Override
    public ResultDto sendSMS(SendSmsReqDto reqDto) {
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("phone", reqDto.getPhone());
        // A request without an SMS type enum throws a NullPointerException here, before any
        // request is sent.
        map.put("type", reqDto.getSmsTypeEnums().getType());
        // HttpUtils receives the request's own string callback along with the map.
        HttpUtils.sendByGet(Constants.SMS_SEND_SMS, map, reqDto.getStringCallback());
        return null;
    }
}
