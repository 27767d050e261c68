/*
 * Runs callbacks on the Android main thread: inline when already there, otherwise posted to a
 * Handler bound to the main looper, which keeps the order they were posted in.
 */
package com.quaratia.httputils.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具
 */
public class HttpUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行；已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
