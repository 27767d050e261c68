package com.quaratia.fair.sdk.exit;

import android.app.Activity;

import com.quaratia.fair.sdk.api.manager.ExitManager;
import com.quaratia.fair.sdk.api.manager.callback.ExitCallback;
import com.quaratia.fair.sdk.exit.view.ExitDialog;

/**
 * Process-wide singleton that reuses one exit dialog.
 */
public class ExitManagerImpl implements ExitManager {
    private static volatile ExitManagerImpl mInstance;
    /**
     * The method is synchronized already, so the inner double check adds only the volatile
     * publish.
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
        // The dialog is built once with the first Activity and callback; later calls reuse it,
        // even from another Activity.
        if (exitDialog == null){
            exitDialog = new ExitDialog(context, callback);
        }
        exitDialog.show();
    }
}
