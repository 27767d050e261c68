/*
 * Shows images in an ImageView from two sources. A URL is downloaded and decoded on an AppOperator
 * worker thread, and the bitmap is then set back on the UI thread. A Base64 string is decoded and
 * set at once on the calling thread. Empty input in either method leaves the view untouched.
 */
package com.quaratia.fair.sdk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.quaratia.fair.sdk.floatcenter.service.AppOperator;
import com.quaratia.fair.sdk.update.utils.LogUtil;
import com.quaratia.httputils.utils.HttpUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片显示：网络图片在子线程下载，Base64 图片直接解码
 */
public class ImageHelper {
    private final Context context;

    public ImageHelper(Context context) {
        this.context = context;
    }

    public void display(final ImageView imageView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream even if decoding throws; data that is not
                // an image makes decodeStream return null, which clears the view.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be touched on the UI thread, hence the hop back before
                    // setImageBitmap.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e("图片加载失败 " + url + " " + e);
                }
            }
        });
    }

    public void displayByBase64(ImageView imageView, String base64) {
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Sets the view directly, so this must be called on the UI thread; invalid Base64 makes
        // Base64.decode throw IllegalArgumentException above.
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
