/*
 * A Handler bound to the main looper that passes each message to a weakly held IHandler, and drops
 * messages silently once that target has been collected.
 */
package com.quaratia.ad.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用消息的处理者，页面关闭后不会因待处理消息而泄漏
 */
public class WeakHandler extends Handler {
    private final WeakReference<IHandler> handler;

    public interface IHandler {
        void handleMsg(Message msg);
    }

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        // The caller must keep its own strong reference to the target, or it may be collected
        // before any message arrives.
        this.handler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler target = handler.get();
        if (target != null) {
            target.handleMsg(msg);
        }
    }
}
