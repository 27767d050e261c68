/*
 * Process-wide holder of HTTP settings: one shared OkHttpClient, a retry count and common headers.
 * It is reached through getInstance and configured by chained setters, each of which returns this.
 * post and get are static factories that build a new request for a URL.
 */
package com.quaratia.httputils;

import android.app.Application;

import com.quaratia.httputils.model.HttpHeaders;
import com.quaratia.httputils.request.GetRequest;
import com.quaratia.httputils.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口（基于 okhttp3）：全局的 OkHttpClient、重试次数与公共请求头
 */
public class HttpDo {
    private static volatile HttpDo instance;

    private OkHttpClient okHttpClient = new OkHttpClient();
    private int retryCount;
    private HttpHeaders commonHeaders = new HttpHeaders();

    public static HttpDo getInstance() {
        if (instance == null) {
            synchronized (HttpDo.class) {
                if (instance == null) {
                    instance = new HttpDo();
                }
            }
        }
        return instance;
    }

    /**
     * 每次初始化都重新开始，之前的公共请求头不再保留
     */
    public HttpDo init(Application app) {
        // Replaces the header object instead of clearing it, so a HttpHeaders fetched earlier
        // through getCommonHeaders keeps its old entries but is no longer the one returned.
        commonHeaders = new HttpHeaders();
        return this;
    }

    public HttpDo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /**
     * 网络失败时的重试次数
     */
    public HttpDo setRetryCount(int retryCount) {
        // Starts at 0; this class only stores it and returns it through getRetryCount.
        this.retryCount = retryCount;
        return this;
    }

    public HttpDo addCommonHeaders(HttpHeaders headers) {
        // Merges into the current set; call it after init, because init discards anything added
        // before.
        commonHeaders.putAll(headers);
        return this;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }
}
