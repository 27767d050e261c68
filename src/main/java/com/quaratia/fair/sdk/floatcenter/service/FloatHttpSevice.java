/*
 * Calls the two game center endpoints through the SDK's HttpUtils. The entry list is fetched by
 * GET with params passed as a map. Feedback is sent by POST with params serialised to a JSON
 * string by fastjson, and both results reach the given StringCallback.
 */
package com.quaratia.fair.sdk.floatcenter.service;

import com.alibaba.fastjson.JSON;
import com.quaratia.fair.sdk.http.HttpUtils;
import com.quaratia.httputils.callback.StringCallback;

import java.util.Map;

/**
 * 游戏中心接口
 */
public class FloatHttpSevice {
    /** 游戏中心条目 */
    private static final String FLOAT_DATA_URL = "/api/app/floatcenter/list";
    /** 意见反馈 */
    private static final String FEEDBACK_URL = "/api/app/feedback/save";

    public static void getFloatData(Map<String, Object> params, StringCallback callback) {
        HttpUtils.sendByGet(FLOAT_DATA_URL, params, callback);
    }

    public static void upFeedBack(Map<String, Object> params, StringCallback callback) {
        HttpUtils.sendByPost(FEEDBACK_URL, JSON.toJSONString(params), callback);
    }
}
