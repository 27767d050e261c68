/*
 * Base dialog with no title bar that cannot be cancelled and uses named style and animation
 * resources. The constructor casts the context to Activity, so an Activity must be passed or a
 * ClassCastException is thrown.
 */
package com.quaratia.fair.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.quaratia.fair.sdk.common.ResourcesUtils;

public class BaseDialog  extends Dialog {
    public Activity mContext;

    public BaseDialog(Context context) {
        super(context, ResourcesUtils.getStyle(context,"dt_login_dialog_style"));
        //去除dialog标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //屏蔽返回键，
        this.setCancelable(false);
        this.mContext = (Activity) context;
        //dialog动画
        getWindow().setWindowAnimations(ResourcesUtils.getStyle(context,"dt_Dialog_Anim_Style"));
    }

}
