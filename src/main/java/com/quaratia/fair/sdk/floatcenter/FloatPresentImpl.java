/*
 * Manages a single floating button added directly to an Activity's decor view, and tapping it
 * opens the game center dialog. showFloatBtn reuses the button when it already belongs to the same
 * Activity. Otherwise it removes the old button and builds a new one, so at most one exists at a
 * time. isShowFloat toggles its visibility, destoryFloat detaches it, and onActivityResult
 * forwards results to FeedbackView.
 */
package com.quaratia.fair.sdk.floatcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.floatcenter.view.FeedbackView;
import com.quaratia.fair.sdk.floatcenter.view.GameCenterView;

/**
 * 悬浮按钮：登录后浮在游戏画面上，点击打开游戏中心
 */
public class FloatPresentImpl {
    private static volatile FloatPresentImpl mInstance;
    private ImageView floatBtn;

    public static synchronized FloatPresentImpl getInstance() {
        if (mInstance == null) {
            mInstance = new FloatPresentImpl();
        }
        return mInstance;
    }

    /**
     * 在该页面上显示悬浮按钮；已在该页面上时只是显示出来
     */
    public void showFloatBtn(final Activity activity) {
        // Comparing the button's context with the Activity detects a new screen; a button from
        // another Activity is not moved but replaced.
        if (floatBtn != null && floatBtn.getContext() == activity) {
            floatBtn.setVisibility(View.VISIBLE);
            return;
        }
        // Detaches the button from any earlier Activity first, so floatBtn stops referring to that
        // Activity's view.
        destoryFloat();
        floatBtn = new ImageView(activity);
        floatBtn.setImageResource(ResourcesUtils.getDrawable(activity, "dt_float_btn_show_icon"));
        floatBtn.setContentDescription("游戏中心");
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = GameCenterView.createDialog(activity);
                // createDialog may return null, and then the tap does nothing.
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floatBtn, params);
    }

    /**
     * Does nothing before showFloatBtn or after destoryFloat, since floatBtn is null then.
     */
    public void isShowFloat(boolean isShow) {
        if (floatBtn != null) {
            floatBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 移除悬浮按钮
     */
    public void destoryFloat() {
        if (floatBtn != null && floatBtn.getParent() != null) {
            ((ViewGroup) floatBtn.getParent()).removeView(floatBtn);
        }
        // Cleared even when the button had no parent, so the next showFloatBtn always builds a
        // fresh button.
        floatBtn = null;
    }

    /**
     * 选图等结果交给意见反馈
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FeedbackView.onActivityResult(requestCode, resultCode, data);
    }
}
