/*
 * POST variant of BaseRequest whose body is the json string, sent as UTF-8 with the
 * application/json content type.
 */
package com.quaratia.httputils.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求，请求体为 json
 */
public class PostRequest extends BaseRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Defaults to "", so a POST made without upJson carries an empty body of length zero.
     */
    private String json = "";

    public PostRequest(String url) {
        super(url);
    }

    /**
     * 添加请求头，值为 null 时忽略
     */
    public PostRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.post(RequestBody.create(JSON, json));
    }
}
