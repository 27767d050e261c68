/*
 * Authentication callback with success, cancel and failure outcomes, each receiving the member
 * login token.
 */
package com.quaratia.fair.sdk.api.manager.callback;

/**'
 * 实名制结果回调，当玩家完成实名制认证后，会通过相应的回调方法通知您实名制认证结果
 *
 */
public interface AuthNameCallback {

    void onSuccess(String memLoginToken);

    void onCancel(String memLoginToken);

    void onFail(String memLoginToken);
}
