/*
 * A splash step that decodes one image from the app's assets on a background AsyncTask. Back on
 * the main thread it puts the image into the shared ImageView and tells the base class whether
 * loading worked. That result decides whether the fade animation runs or the step ends at once.
 */
package com.quaratia.gamesdk.model.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.quaratia.gamesdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class DTAssetSplash extends DTBaseImageSplash {
    private String assetImagePath;

    public DTAssetSplash(View mLayout,ImageView mImageView, String assetImagePath) {
        super(mLayout,mImageView);
        this.assetImagePath = assetImagePath;
    }

    @Override
    public void loadImage(final Activity activity,final ImageView imageView, final LoadSplashCallback loadSplashCallback) {
        new AsyncTask<String, Integer, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
               Bitmap bitmap = null;
                try {
                    // The path is relative to the assets root. The try-with-resources block closes
                    // the stream even if decoding throws.
                    try (InputStream in = activity.getAssets().open(assetImagePath)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
               return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                LogUtils.d(String.valueOf(bitmap));
                // A null bitmap covers both a missing asset, whose IOException was caught above,
                // and data BitmapFactory cannot decode. Either way the step ends without
                // animating.
                if (bitmap == null) {
                    loadSplashCallback.onLoadFailed();
                } else {
                    imageView.setImageBitmap(bitmap);

                    loadSplashCallback.onLoadSuccess();
                }
            }
        }.execute();
    }
}
