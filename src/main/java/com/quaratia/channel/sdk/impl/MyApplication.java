/*
 * Application subclass whose onCreate only runs the platform default setup.
 */
package com.quaratia.channel.sdk.impl;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
