/*
 * Shows the SDK exit dialog through a lazily created process-wide singleton. It keeps a single
 * ExitDialog and builds a new one whenever the caller passes a different Activity.
 */
package com.quaratia.fair.sdk.exit;

import android.app.Activity;

import com.quaratia.fair.sdk.api.manager.ExitManager;
import com.quaratia.fair.sdk.api.manager.callback.ExitCallback;
import com.quaratia.fair.sdk.exit.view.ExitDialog;

public class ExitManagerImpl implements ExitManager {
    private static volatile ExitManagerImpl mInstance;
    /**
     * Because the whole method is synchronized, the inner check never races, and the first call
     * creates the instance.
     */
    public static synchronized ExitManagerImpl getInstance(){
        if (mInstance == null){
            synchronized (ExitManagerImpl.class){
                if (mInstance == null){
                    mInstance = new ExitManagerImpl();
                }
            }
        }
        return mInstance;
    }

    private ExitDialog exitDialog;

    @Override
    public void exit(Activity context, ExitCallback callback) {
        // The dialog is built once per Activity; later calls from that Activity reuse it.
        if (exitDialog == null || exitDialog.mContext != context){
            // A reused dialog keeps the callback it was built with, so a different callback passed
            // later from the same Activity is not used.
            exitDialog = new ExitDialog(context, callback);
        }
        exitDialog.show();
    }
}
