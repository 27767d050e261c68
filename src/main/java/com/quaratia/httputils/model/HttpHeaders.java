/*
 * Insertion-ordered header store. A null value is ignored, so it leaves any earlier value for that
 * key in place instead of removing it.
 */
package com.quaratia.httputils.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头，值为 null 的项不会发送
 */
public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
    }

    public void putAll(HttpHeaders other) {
        headers.putAll(other.headers);
    }

    /**
     * Returns the live map, so changes made through it alter these headers.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
