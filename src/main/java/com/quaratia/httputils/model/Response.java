/*
 * Immutable result handed to callbacks. In BaseRequest, a failure before any HTTP status,
 * including a URL the builder rejects, carries a null body and code -1.
 */
package com.quaratia.httputils.model;

/**
 * 请求结果：body 为返回内容，code 为 HTTP 状态码（网络失败时为 -1），message 为状态说明或异常信息
 */
public class Response<T> {
    private final T body;
    private final int code;
    private final String message;

    public Response(T body, int code, String message) {
        this.body = body;
        this.code = code;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
