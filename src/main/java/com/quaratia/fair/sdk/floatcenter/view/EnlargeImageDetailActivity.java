/*
 * Full-screen image viewer: it builds a black ImageView in code, loads the URL from the images
 * extra through ImageHelper, and finishes when tapped.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quaratia.fair.sdk.common.ImageHelper;

/**
 * 反馈图片大图：全屏显示 images 的图片，点击关闭（locationX、locationY 为小图在屏幕上的位置）
 */
public class EnlargeImageDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        // A missing images extra gives null, which ImageHelper.display ignores, leaving a black
        // screen until the user taps.
        new ImageHelper(this).display(imageView, getIntent().getStringExtra("images"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
