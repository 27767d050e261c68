package com.quaratia.fair.sdk.api.manager.callback;

/**'
 * 退出结果回调，当退出游戏，会通过相应的回调方法通知您退出结果
 *
 */
public interface ExitCallback {

    /**
     * 退出成功，游戏正常退出
     */
    void onSuccess();

    /**
     * 取消退出,继续游戏
     */
    void onCancel();
}
