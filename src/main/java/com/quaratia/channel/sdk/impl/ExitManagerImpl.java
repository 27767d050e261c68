/*
 * Routes the game's exit request through FairSDK's exit flow. Once the player confirms, it removes
 * the float button and shuts down the record manager before telling the game that the channel has
 * exited.
 */
package com.quaratia.channel.sdk.impl;

import android.app.Activity;

import com.quaratia.fair.sdk.FairSDK;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.fair.sdk.floatcenter.FloatPresentImpl;
import com.quaratia.gamesdk.model.exit.ExitCallback;
import com.quaratia.gamesdk.model.exit.ExitManager;
import com.quaratia.gamesdk.utils.CommonUtils;

public class ExitManagerImpl implements ExitManager {

    @Override
    public void exit(final Activity context, final ExitCallback exitCallback) {

        FairSDK.getInstance().exit(context, new com.quaratia.fair.sdk.api.manager.callback.ExitCallback() {
            @Override
            public void onSuccess() {
                FloatPresentImpl.getInstance().destoryFloat();
                CommonUtils.getRecordManager().onDestroy(context);
                // Called last, after cleanup. On cancel the game's callback is never invoked, so
                // the game keeps running.
                exitCallback.onChannelExit();
            }

            @Override
            public void onCancel() {
                LogUtil.i("Fair exit cancel");
            }
        });
    }
}
