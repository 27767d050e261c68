/*
 * Turns init request DTOs into HTTP calls through HttpUtils: client params by GET with no
 * parameters, and device registration by POST with the DTO as JSON, each using the callback stored
 * on the DTO. Both methods return null, so results reach callers only through that callback.
 */
package com.quaratia.fair.sdk.api.impl.init;

import com.alibaba.fastjson.JSON;
import com.quaratia.fair.sdk.api.dto.BaseReqDto;
import com.quaratia.fair.sdk.api.dto.ResultDto;
import com.quaratia.fair.sdk.api.dto.req.DeviceReqDto;
import com.quaratia.fair.sdk.api.service.InitService;
import com.quaratia.fair.sdk.constants.Constants;
import com.quaratia.fair.sdk.http.HttpUtils;
import com.quaratia.httputils.callback.StringCallback;

public class InitServiceImpl implements InitService {
	@Override
	public ResultDto getClientParams(BaseReqDto reqDto) {
		StringCallback stringCallback = reqDto.getStringCallback();
		HttpUtils.sendByGet(Constants.INIT_CLIENT_HOST, null, stringCallback);
		return null;
	}

	@Override
	public ResultDto registerDevice(DeviceReqDto reqDto) {
		StringCallback stringCallback = reqDto.getStringCallback();
		HttpUtils.sendByPost(Constants.INIT_REGISTER_DEVICE, JSON.toJSONString(reqDto), stringCallback);
		return null;
	}
}
