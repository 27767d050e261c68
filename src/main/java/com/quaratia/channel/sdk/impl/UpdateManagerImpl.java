/*
 * Checks for app updates through FairSDK and passes its success or failure message unchanged to
 * the game's callback.
 */
package com.quaratia.channel.sdk.impl;

import android.app.Activity;

import com.quaratia.fair.sdk.FairSDK;
import com.quaratia.fair.sdk.update.service.UpdateCallBack;
import com.quaratia.gamesdk.model.update.AppUpdateCallBack;
import com.quaratia.gamesdk.model.update.AppUpdateManager;

import java.util.Map;

public class UpdateManagerImpl implements AppUpdateManager {
    @Override
    public void update(Activity activity, Map<String, Object> params, final AppUpdateCallBack callBack) {
        // The params map is not used; only the activity is passed to FairSDK.
        FairSDK.getInstance().checkUpdate(activity, new UpdateCallBack(){

            @Override
            public void onSuccess(String s) {
                callBack.onSuccess(s);
            }

            @Override
            public void onFail(String s) {
                callBack.onFail(s);
            }

        });
    }
}
