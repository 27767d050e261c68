/*
 * Base dialog for the ad screens: it applies a style and a window animation looked up by resource
 * name, hides the title bar and starts non-cancelable.
 */
package com.quaratia.ad.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.quaratia.gamesdk.utils.ResourcesUtils;

public class BaseDialog extends Dialog {

    public Activity mContext;

    public BaseDialog(Context context) {
        super(context, ResourcesUtils.getStyle(context, "dt_login_dialog_style"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        // The context is cast here, so it must be an Activity.
        this.mContext = (Activity) context;
        Window win = getWindow();
        win.setWindowAnimations(ResourcesUtils.getStyle(context, "dt_Dialog_Anim_Style"));
    }
}
