/*
 * A dialog that inflates a layout by name and sizes itself to half the shorter screen side by half
 * the screen height, borrowing RewardDialog's display helpers; unlike RewardDialog it loads no ad.
 */
package com.quaratia.ad.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.quaratia.gamesdk.utils.ResourcesUtils;

public class SplashDialog extends BaseDialog {

    Context activity;

    public SplashDialog(Context context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        View view = View.inflate(mContext, ResourcesUtils.getLayoutId(mContext, "ad_reward_layout"), null);
        setContentView(view);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A 1080x2340 portrait screen gives 540x1170; the back key can close the dialog but
        // outside taps cannot.
        attributes.width = (int) (RewardDialog.getLoginWidth(mContext) * 0.5);
        attributes.height = (int) (RewardDialog.getWindoHeight(mContext)* 0.5);
        getWindow().setAttributes(attributes);
        try {
            setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
