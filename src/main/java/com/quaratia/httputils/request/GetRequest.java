/*
 * GET variant of BaseRequest: headers returns this so calls chain before execute, and method only
 * sets the verb, sending no body.
 */
package com.quaratia.httputils.request;

import okhttp3.Request;

/**
 * GET 请求
 */
public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    /**
     * 添加请求头，值为 null 时忽略
     */
    public GetRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
