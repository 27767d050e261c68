/*
 * Hosts the Unity player's view inside a custom layout and offers a splash dialog on top of it.
 * onCreate inflates the "ad_activity" layout, hides the mRl and ll views, adds the player view to
 * uView and gives it focus. showSplash keeps one SplashDialog, built from the first context it is
 * given, and shows it again on each call. closeSplash dismisses that dialog if one exists and is
 * showing.
 */
package com.quaratia.ad.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quaratia.gamesdk.utils.ResourcesUtils;
import com.unity3d.player.UnityPlayerActivity;

public class ADActivity extends UnityPlayerActivity {

    private LinearLayout uView;
    private SplashDialog splashDialog;
    private LinearLayout ll;
    public RelativeLayout mRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourcesUtils.getLayoutId(this, "ad_activity"));

        mRl = findViewById(ResourcesUtils.getId(this, "rl"));
        uView = findViewById(ResourcesUtils.getId(this, "unity_view"));
        ll = findViewById(ResourcesUtils.getId(this, "ll"));

        //游戏视图放入自己的布局中，而不是直接在 Activity 中设置为 contentView。
        mRl.setVisibility(View.GONE);
        View view = mUnityPlayer.getView();
        uView.addView(view);

        // ll is made non-focusable while uView takes focus and the player requests it, so input
        // goes to the game view rather than the surrounding layout.
        ll.setFocusable(false);
        uView.setFocusable(true);
        mUnityPlayer.requestFocus();

        ll.setVisibility(View.GONE);

    }

    public void dissmissView() {
        // ll is only set in onCreate, so the null check covers a call made before it.
        if (ll != null) {
            ll.setVisibility(View.GONE);
        }
    }


    public void showSplash(Context context) {
        if (splashDialog == null) {
            //初始化开屏广告View
            splashDialog = new SplashDialog(context);
        }

        if (splashDialog.isShowing()) {
            splashDialog.dismiss();
        }

        splashDialog.show();
    }


    public void closeSplash() {
        if (splashDialog == null) {
            return;
        }

        if (splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }

}
