/*
 * Shared entry point for version checks: each check stores the activity, builds a request carrying
 * a string callback, sends it, then initialises the update implementation with the activity. The
 * callback passes every successful response to the implementation's static update method and then,
 * if a listener was given, reports the response message; errors are logged and reported as
 * failures. The explicit check takes a listener while the automatic one passes none, so its
 * outcome is seen only through the update implementation.
 */
package com.quaratia.fair.sdk.update.service;

import android.app.Activity;

import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.fair.sdk.update.UpdateManagerImpl;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.httputils.model.Response;

/**
 * 应用更新管理
 */
public class UpdateManager {
    private static UpdateManager mInstance;
    private UpdateHttpSevice updateSevice = new UpdateHttpSevice();
    private Activity context;

    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized UpdateManager getInstance() {
        if (null == mInstance) {
            mInstance = new UpdateManager();
        }
        return mInstance;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(Activity context, String appkey, String appVersionCode, String mediaChannelCode, final UpdateCallBack callBack) {
        this.context = context;

        StringCallback checkCallBack = getCheckCallBack(callBack);

        UpdateReqDto dto = new UpdateReqDto();
        dto.setAppkey(appkey);
        dto.setAppVersionCode(appVersionCode);
        dto.setMediaChannelCode(mediaChannelCode);
        dto.setStringCallback(checkCallBack);
        updateSevice.checkUpdate(dto);
        UpdateManagerImpl.getInstance().init(context);
    }

    /**
     * 自动检查更新
     */
    public void autokUpdate(Activity context, String appkey, String appVersionCode, String mediaChannelCode) {
        this.context = context;

        StringCallback callback = getCheckCallBack(null);

        UpdateReqDto dto = new UpdateReqDto();
        dto.setAppkey(appkey);
        dto.setAppVersionCode(appVersionCode);
        dto.setMediaChannelCode(mediaChannelCode);
        dto.setStringCallback(callback);
        updateSevice.checkUpdate(dto);
        UpdateManagerImpl.getInstance().init(context);
    }

    private StringCallback getCheckCallBack(final UpdateCallBack callBack) {
        return new StringCallback() {
            public void onSuccess(Response<String> response) {
                UpdateManagerImpl.update(response);
                // A null listener, as passed by the automatic check, skips reporting after the
                // response has been handed on.
                if (null != callBack) {

                    callBack.onSuccess(response.message());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The error body is logged before the listener sees only the response message.
                LogUtil.d("checkupdate onError :" + response.body());
                if (null != callBack) {
                    callBack.onFail(response.message());
                }
            }
        };
    }
}
