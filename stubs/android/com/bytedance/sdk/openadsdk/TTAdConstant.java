/*
 * Stand-in for the Bytedance (Pangle) ad SDK, an ad service that is not served by any registry and
 * not rebuilt here. Loads answer on the main thread with a plain placeholder ad view, and a shown
 * ad runs the events a real one would: shown, clicked when clicked, closed when closed; a rewarded
 * video completes and verifies its reward.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** An ad that opens a page in the browser. */
    public static final int INTERACTION_TYPE_BROWSER = 2;
    /** An ad that downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    /** Rewarded video orientations. */
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
}
