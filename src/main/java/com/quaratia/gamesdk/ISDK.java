/*
 * Defines the calls a game makes into the SDK: init, account, payment, extra data and exit
 * actions, event recording, and forwards of the host activity's lifecycle events and results.
 */
package com.quaratia.gamesdk;

import android.app.Activity;
import android.content.Intent;

import com.quaratia.gamesdk.model.exit.ExitCallback;
import com.quaratia.gamesdk.model.pay.PayCallBack;
import com.quaratia.gamesdk.model.pay.PayParams;
import com.quaratia.gamesdk.model.stub.InitCallback;
import com.quaratia.gamesdk.model.user.UserListener;

import java.util.Map;

public interface ISDK {

    /**
     * In CommonGameSDK only the first call takes effect, and the lifecycle forwards below reach
     * the activity stub only after it has run.
     */
    void init(Activity activity, InitCallback initCallback);

    void login(Activity activity, Object params);

    void setUserListener(Activity activity, UserListener userListener);

    void setExtData(Activity activity, String gameInfo);

    void pay(Activity activity, PayParams payParams, PayCallBack payCallBack);

    void logout(Activity activity, Object params);

    void exit(Activity activity, ExitCallback exitCallback);

    void recordData(Activity activity, String eventName, Map<String, Object> data);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void applicationDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
