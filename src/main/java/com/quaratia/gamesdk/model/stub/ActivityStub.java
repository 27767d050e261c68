/*
 * Defines the Activity lifecycle hooks the game forwards to the SDK, plus application-level init
 * and destroy calls; StatActivityStub implements them by logging and reporting each event.
 */
package com.quaratia.gamesdk.model.stub;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity 生命周期回调接口
 */
public interface ActivityStub {

    void applicationInit(Activity activity);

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
