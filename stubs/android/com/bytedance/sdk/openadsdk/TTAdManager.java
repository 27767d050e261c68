/*
 * Stand-in for the Bytedance (Pangle) ad SDK, an ad service that is not served by any registry and
 * not rebuilt here. Loads answer on the main thread with a plain placeholder ad view, and a shown
 * ad runs the events a real one would: shown, clicked when clicked, closed when closed; a rewarded
 * video completes and verifies its reward.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
