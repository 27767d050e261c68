/*
 * Bridges the host activity's lifecycle into FairSDK. applicationInit starts FairSDK
 * initialization. Resume, pause and activity results are handled by the base stub first and then
 * passed to the shared FairSDK instance.
 */
package com.quaratia.channel.sdk.impl;

import android.app.Activity;
import android.content.Intent;

import com.quaratia.fair.sdk.FairSDK;
import com.quaratia.fair.sdk.api.manager.callback.InitCallback;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.gamesdk.model.stub.StatActivityStub;

public class ActivityStubImpl extends StatActivityStub {



    @Override
    public void applicationInit(Activity context) {
        super.applicationInit(context);

        // The init result is only logged; neither outcome is reported back to the caller or stops
        // the game.
        FairSDK.getInstance().init(context, new InitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("Fair init onSuccess");
            }

            @Override
            public void onError(String message) {
                LogUtil.e("Fair init onError:" + message);

            }
        });
    }



    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        FairSDK.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        FairSDK.getInstance().onPause();
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Only the request code, result code and intent are forwarded; the activity itself is not
        // passed to FairSDK.
        FairSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }
}
