/*
 * One splash step, which calls the listener's onFinish when it is done.
 */
package com.quaratia.gamesdk.model.splash;

import android.app.Activity;

public interface DTSplash {

    void show(final Activity activity, final DTSplashListener listener);
}
