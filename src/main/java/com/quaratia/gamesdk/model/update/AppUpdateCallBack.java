/*
 * Listener for an app update result, each outcome carrying a message.
 */
package com.quaratia.gamesdk.model.update;

/**
 * 版本更新接口
 */
public interface AppUpdateCallBack {

    void onSuccess(String msg);   //更新成功监听事件

    void onFail(String msg);   //更新失败事件

}
