/*
 * Turns an update request into query parameters and sends a GET to the version upgrade path,
 * handing the reply to the callback stored in the request.
 */
package com.quaratia.fair.sdk.update.service;

import com.quaratia.fair.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateHttpSevice {

    private static String UPDATE_CHECK_URL = "/api/app/version/upgrade";

    public void checkUpdate(UpdateReqDto updateReqDto) {
        Map<String, Object> params= new HashMap<>();
        params.put("appkey", updateReqDto.getAppkey());
        params.put("versionCode", updateReqDto.getAppVersionCode());
        params.put("mediaChannelCode", updateReqDto.getMediaChannelCode());

        // Nothing is returned here; the reply is handled only by the request's callback.
        HttpUtils.sendByGet(UPDATE_CHECK_URL, params, updateReqDto.getStringCallback());
    }

}
