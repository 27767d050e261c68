/*
 * Shows a centred loading dialog with an animated image and an optional message. createDialog
 * applies a named theme and layout. The frame animation starts when the window focus changes, and
 * setMessage fills in the text view, returning the dialog so calls can be chained. The stored
 * context is used only to look up resource ids by name.
 */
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

    private Context context = null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The content view must be set here before setMessage or the focus callback can find their
     * views.
     */
    public static LoadingDialog createDialog(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, ResourcesUtils.getStyle(context,"DTCustomProgressDialog"));
        loadingDialog.setContentView(ResourcesUtils.getLayoutId(context,"dt_loadingdialog"));
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return loadingDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView imageView = findViewById(ResourcesUtils.getId(context,"dt_loading"));
        // The image's background in the layout must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public LoadingDialog setMessage(String strMessage) {
        TextView tvMsg = findViewById(ResourcesUtils.getId(context,"dt_tv_loadingmsg"));

        // A null or empty message leaves the text view as it is in the layout; the lookup returns
        // null if no content view has been set.
        if (tvMsg != null && !TextUtils.isEmpty(strMessage)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(strMessage);
        }

        return this;
    }

}
