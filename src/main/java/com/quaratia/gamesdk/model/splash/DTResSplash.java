/*
 * A splash step that shows a drawable resource. loadImage sets the resource on the ImageView and
 * reports success synchronously, so the base class starts the fade at once with no background
 * load.
 */
package com.quaratia.gamesdk.model.splash;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class DTResSplash extends DTBaseImageSplash {
    private int resourceId;

    public DTResSplash(View mLayout,ImageView mImageView,int resourceId) {
        super(mLayout,mImageView);
        this.resourceId = resourceId;
    }
    @Override
    public void loadImage(Activity activity, ImageView imageView, LoadSplashCallback loadSplashCallback) {
        imageView.setImageResource(resourceId);
        loadSplashCallback.onLoadSuccess();
    }
}
