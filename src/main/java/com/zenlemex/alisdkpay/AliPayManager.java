/*
 * Keeps one shared manager, created on first request under the class lock; each getInstance call
 * also stores the caller's activity.
 */
package com.zenlemex.alisdkpay;

import android.app.Activity;

public class AliPayManager {

    public static boolean isPay = false;

    private static Activity sActivity;
    private static AliPayManager sManager;
    private PayCallback mPayListener;

    private AliPayManager() {
    }

    public static synchronized AliPayManager getInstance(Activity context) {

        if (sManager == null) {
            sManager = new AliPayManager();
        }

        // Replaced on every call, even when the instance already exists.
        sActivity = context;
        return sManager;
    }

    public void toPay(String orderInfo, final PayCallback payListener) {

    }

}
