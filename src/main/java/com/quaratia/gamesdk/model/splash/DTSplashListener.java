/*
 * Passed down the chain of steps. The sequence wraps it per step so that finishing one step
 * advances to the next.
 */
package com.quaratia.gamesdk.model.splash;

public interface DTSplashListener {

    /**
     * 结束：显示结束（或加载失败）后回调
     */
    public void onFinish();
}
