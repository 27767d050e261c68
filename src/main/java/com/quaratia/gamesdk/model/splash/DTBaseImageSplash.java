/*
 * The base for a single splash image. show asks the subclass to load a picture into the ImageView.
 * On success it fades the whole layout in and out, and on failure it finishes at once. The
 * listener's onFinish is what lets the caller move on, so a loadImage implementation must call one
 * of the callback methods or the splash never ends.
 */
package com.quaratia.gamesdk.model.splash;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.quaratia.gamesdk.utils.LogUtils;

abstract public class DTBaseImageSplash implements DTSplash {

    /**
     * These are the views passed in by the creator. DTSplashActivity hands every step the same
     * pair, so the steps reuse one ImageView and one layout in turn.
     */
    private ImageView mImageView;
    private View mLayout;

    public DTBaseImageSplash(View mLayout, ImageView mImageView) {
        this.mImageView = mImageView;
        this.mLayout = mLayout;
    }

    @Override
    public void show(final Activity activity, final DTSplashListener listener) {
        loadImage(activity, mImageView, new LoadSplashCallback() {
            @Override
            public void onLoadSuccess() {
                showSplash(activity, listener);
            }

            @Override
            public void onLoadFailed() {
                listener.onFinish();
            }
        });
    }

    public void showSplash(final Activity activity, final DTSplashListener listener) {
        Animation animation = genAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.d("animation end");
                // When the set ends without fillAfter, the layout would return to full opacity.
                // Setting it INVISIBLE keeps the layout hidden before the listener moves on.
                mLayout.setVisibility(View.INVISIBLE);
                listener.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLayout.startAnimation(animation);
    }

    /**
     * The set lasts 2000 ms in total. It fades in from 0 to 500 ms, holds at full opacity until
     * 1500 ms, then fades out from 1500 to 2000 ms. AnimationSet(false) lets each child keep its
     * own interpolator.
     */
    public Animation genAnimation() {
        AlphaAnimation alphain = new AlphaAnimation(0.0f, 1.0f);
        alphain.setInterpolator(new DecelerateInterpolator());
        alphain.setDuration(500);
        AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
        alphaOut.setInterpolator(new AccelerateInterpolator());
        alphaOut.setStartOffset(1500);
        alphaOut.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphain);
        animationSet.addAnimation(alphaOut);
        return animationSet;
    }

    public abstract void loadImage(final Activity activity,final ImageView imageView, final LoadSplashCallback loadSplashCallback);

    public interface LoadSplashCallback {
        public void onLoadSuccess();
        public void onLoadFailed();
    }
}
