/*
 * Lifecycle callbacks that an implementation receives from the host: one per Activity lifecycle
 * step, plus application-level init and destroy hooks, intent delivery and activity results.
 */
package com.quaratia.ad.model.stub;

import android.app.Activity;
import android.content.Intent;

/**
 * android life circle call back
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
    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);


}
