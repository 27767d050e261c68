/*
 * Keeps a loading dialog on screen for the lifetime of a request: onStart opens it and onFinish
 * closes it, while subclasses still supply onSuccess.
 */
package com.quaratia.fair.sdk.http.callback;

import android.app.Activity;

import com.quaratia.fair.sdk.view.LoadingDialog;
import com.quaratia.httputils.callback.StringCallback;

/**
 * 请求进行中显示加载框，请求结束后关闭
 */
public abstract class StringDialogCallback extends StringCallback {
    private final Activity activity;
    private final String loadingText;
    private LoadingDialog dialog;

    public StringDialogCallback(Activity activity) {
        this(activity, null);
    }

    public StringDialogCallback(Activity activity, String loadingText) {
        this.activity = activity;
        this.loadingText = loadingText;
    }

    @Override
    public void onStart() {
        // A finishing or absent activity gets no dialog; dialog then stays null, which onFinish
        // tolerates.
        if (activity != null && !activity.isFinishing()) {
            dialog = LoadingDialog.createDialog(activity);
            dialog.setMessage(loadingText);
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so a reused callback builds a fresh dialog on its next onStart.
        dialog = null;
    }
}
