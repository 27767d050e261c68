/*
 * Builds an OkHttp request from the URL, HttpDo's common headers, this request's own headers, and
 * the verb and body a subclass adds in method. It then enqueues the request on HttpDo's client.
 * Callbacks run through HttpUtils.runOnUiThread: onStart once the call is created, then one of
 * onSuccess or onError, always followed by onFinish. A URL the builder rejects skips onStart and
 * goes straight to onError with code -1.
 */
package com.quaratia.httputils.request;

import com.quaratia.httputils.HttpDo;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.httputils.model.HttpHeaders;
import com.quaratia.httputils.model.Response;
import com.quaratia.httputils.utils.HttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * 请求的公共部分：请求头与异步执行，网络失败时按 HttpDo 的重试次数重试
 */
abstract class BaseRequest {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();

    BaseRequest(String url) {
        this.url = url;
    }

    protected abstract Request.Builder method(Request.Builder builder);

    /**
     * 异步执行，可在任意线程调用；回调在主线程
     */
    public void execute(final StringCallback callback) {
        final Request.Builder builder = new Request.Builder();
        final Call call;
        try {
            builder.url(url);
            // Common headers go first, and builder.header replaces same-named values, so a
            // per-request header overrides a common one.
            addHeaders(builder, HttpDo.getInstance().getCommonHeaders());
            addHeaders(builder, headers);
            call = HttpDo.getInstance().getOkHttpClient().newCall(method(builder).build());
        } catch (IllegalArgumentException e) {
            deliver(callback, new Response<String>(null, -1, e.getMessage()), false);
            return;
        }
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        call.enqueue(new Callback() {
            private int retried = 0;

            @Override
            public void onFailure(Call failed, IOException e) {
                // retried lives in this one callback, which is re-enqueued on each clone. With a
                // retry count of 2, the third failure is delivered, so there are up to three
                // attempts in all. Canceled calls are never retried.
                if (retried++ < HttpDo.getInstance().getRetryCount() && !failed.isCanceled()) {
                    failed.clone().enqueue(this);
                } else {
                    deliver(callback, new Response<String>(null, -1, String.valueOf(e.getMessage())), false);
                }
            }

            @Override
            public void onResponse(Call done, okhttp3.Response response) {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // A failure to read the body counts as a network failure and uses the same
                    // retry budget.
                    onFailure(done, e);
                    return;
                } finally {
                    response.close();
                }
                // Non-2xx statuses such as 404 are not retried; they reach onError with their body
                // and code.
                deliver(callback, new Response<String>(body, response.code(), response.message()), response.isSuccessful());
            }
        });
    }

    private static void addHeaders(Request.Builder builder, HttpHeaders headers) {
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    private static void deliver(final StringCallback callback, final Response<String> response, final boolean success) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
