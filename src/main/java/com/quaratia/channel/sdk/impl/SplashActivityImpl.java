/*
 * Abstract channel splash screen that adds nothing to the common splash activity.
 */
package com.quaratia.channel.sdk.impl;

import com.quaratia.gamesdk.model.splash.DTSplashActivity;

public abstract class SplashActivityImpl extends DTSplashActivity {
}
