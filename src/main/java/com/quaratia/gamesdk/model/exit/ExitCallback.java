/*
 * Two-method callback that tells the game which side takes over an exit.
 */
package com.quaratia.gamesdk.model.exit;

public interface ExitCallback {
    /**
     * 游戏自己处理退出时调用该方法。
     */
    void onGameExit();
    /**
     * 渠道处理退出时调用该方法。
     */
    void onChannelExit();
}
