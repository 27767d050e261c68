/*
 * OkHttp interceptor that logs each call through java.util.logging, once before and once after it
 * proceeds, with colorLevel as the record level. NONE forwards the request untouched. BASIC logs
 * the method and URL going out, then the status code and URL coming back. BODY also logs the
 * request body and up to 1 MiB of the response body.
 */
package com.quaratia.httputils.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 请求日志：按打印级别输出请求与响应，日志级别即 colorLevel
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        BODY
    }

    private final Logger logger;
    /**
     * volatile, so a level set from another thread applies from the next intercept call on.
     */
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (printLevel == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append('\n').append(buffer.readUtf8());
        }
        logger.log(colorLevel, log.toString());
        Response response = chain.proceed(request);
        log = new StringBuilder("<-- ").append(response.code()).append(' ').append(request.url());
        if (printLevel == Level.BODY) {
            // peekBody copies at most 1024 * 1024 = 1048576 bytes and leaves the original body
            // unread for the caller.
            log.append('\n').append(response.peekBody(1024 * 1024).string());
        }
        logger.log(colorLevel, log.toString());
        return response;
    }
}
