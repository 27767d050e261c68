package com.quaratia.gamesdk.model.exit;

import android.app.Activity;

/**
 * The callback tells the game whether to run its own exit flow or leave it to the channel.
 */
public interface ExitManager {
    /**
     * 游戏退出
     * @param context  上下文对象
     * @param callback 退出回调
     */
    void exit(Activity context, ExitCallback callback);
}
