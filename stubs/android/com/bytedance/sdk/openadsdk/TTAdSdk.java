/*
 * Stand-in for the Bytedance (Pangle) ad SDK, an ad service that is not served by any registry and
 * not rebuilt here. Loads answer on the main thread with a plain placeholder ad view, and a shown
 * ad runs the events a real one would: shown, clicked when clicked, closed when closed; a rewarded
 * video completes and verifies its reward.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    /** An app id is required; without one the SDK stays uninitialised. */
    public static void init(Context context, TTAdConfig config) {
        if (config.getAppId() == null || config.getAppId().isEmpty()) {
            throw new IllegalArgumentException("appId is required");
        }
        manager = new TTAdManager();
    }

    /** Null until init succeeds. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
