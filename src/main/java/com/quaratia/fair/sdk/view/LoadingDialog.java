package com.quaratia.fair.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaratia.fair.sdk.common.ResourcesUtils;

public class LoadingDialog extends Dialog {

    /**
     * Only the last dialog created is kept here; every instance's methods act on that one, not on
     * this.
     */
    private static LoadingDialog loadingDialog;
    private Context context = null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static LoadingDialog createDialog(Context context) {
        loadingDialog = new LoadingDialog(context, ResourcesUtils.getStyle(context,"DTCustomProgressDialog"));
        loadingDialog.setContentView(ResourcesUtils.getLayoutId(context,"dt_loadingdialog"));
        // Changes the attributes object directly, without calling setAttributes.
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return loadingDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (loadingDialog == null) {
            return;
        }

        ImageView imageView = (ImageView) loadingDialog.findViewById(ResourcesUtils.getId(context,"dt_loading"));
        // The dt_loading background must be an AnimationDrawable, or this cast fails.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public LoadingDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) loadingDialog.findViewById(ResourcesUtils.getId(context,"dt_tv_loadingmsg"));

        // An empty message keeps the text view in its layout default state.
        if (tvMsg != null && !TextUtils.isEmpty(strMessage)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(strMessage);
        }

        return loadingDialog;
    }

}
