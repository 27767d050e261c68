/*
 * Base callback for text responses; subclasses must implement onSuccess, while onStart and
 * onFinish do nothing and onError only logs.
 */
package com.quaratia.httputils.callback;

import com.quaratia.httputils.model.Response;

import java.util.logging.Logger;

/**
 * 文本结果回调，全部在主线程执行：onStart，然后 onSuccess 或 onError，最后 onFinish
 */
public abstract class StringCallback {

    public StringCallback() {
    }

    public void onStart() {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        // Logs the response code and message under the java.util.logging name HttpDo; override
        // this to act on failures.
        Logger.getLogger("HttpDo").warning("请求失败 code=" + response.code() + " message=" + response.message());
    }

    public void onFinish() {
    }
}
