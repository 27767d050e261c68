/*
 * Provides a plain loading dialog: a centred 65 dp spinner on the shared background drawable.
 * createDialog builds it with a style looked up by name, stores it in a static field and sets the
 * window gravity to centre before returning it; the view itself is built only when the dialog is
 * first shown.
 */
package com.quaratia.pay.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quaratia.pay.sdk.utils.PayUtil;
import com.quaratia.pay.sdk.utils.ResourcesUtils;

public class LoadingDialog extends Dialog {

    /**
     * Holds the dialog from the latest createDialog call; each call replaces it.
     */
    private static LoadingDialog loadingDialog;

    private Context context = null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static LoadingDialog createDialog(Context context) {
        loadingDialog = new LoadingDialog(context, ResourcesUtils.getStyle(context, "pay_dialog_style"));
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        return loadingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout mLayout = new RelativeLayout(context);
        mLayout.setBackgroundDrawable(PayUtil.getBackDrawwable(context));
        ProgressBar progressBar = new ProgressBar(context);
        // Padding is in raw pixels and shrinks the spinner inside its 65 dp box.
        progressBar.setPadding(25, 25, 25, 25);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PayUtil.dip2px(context, 65), PayUtil.dip2px(context, 65));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.addView(progressBar, params);
        setContentView(mLayout);
    }

}
