/*
 * A full-screen splash screen. onCreate builds a layout holding one stretched ImageView. It lists
 * the splash images in an assets folder, keeps those that match the current orientation, and
 * queues them into a DTSplashSequence, followed by numbered drawables. onResume plays the
 * sequence, and when it ends the subclass's onSplashStop is called. Subclasses supply the
 * background color and what happens after the splash.
 */
package com.quaratia.gamesdk.model.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quaratia.gamesdk.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DTSplashActivity extends Activity {
    /**
     * The asset folder scanned for splash images. File names holding the landscape or portrait
     * marker are kept, and all others are ignored.
     */
    private final static String SPLASH_IMAGE_PATH = "dtsdk/dt_splash_image";
    private final static String SPLASH_IMAGE_PREFIX_LAND = "splash_horizontal";
    private final static String SPLASH_IMAGE_PREFIX_PORT = "splash_vertical";

    protected RelativeLayout mLayout;
    protected ImageView mImageView;
    protected DTSplashSequence mSplashSequence = new DTSplashSequence();
    private boolean mSplashShown;

    /**
     * This color is applied to the layout itself, so it fades in and out together with each image.
     */
    abstract public int getBackgroundColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLayout = new RelativeLayout(this);
        // The layout starts INVISIBLE, and DTBaseImageSplash sets it back to INVISIBLE after each
        // fade-out.
        mLayout.setVisibility(View.INVISIBLE);
        mLayout.setBackgroundColor(getBackgroundColor());
        RelativeLayout.LayoutParams blayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(mImageView, layoutParams);
        int pos = 0;
        String[] paths = null;


        List list_hor = new ArrayList();//横版
        List list_ver = new ArrayList();//竖版

        try {
            //返回指定目录下的所有文件
            paths = getAssets().list(SPLASH_IMAGE_PATH);
            for (String path : paths) {

                //分别处理竖版和横版的图片
                if (path.contains(SPLASH_IMAGE_PREFIX_LAND)){
                    list_hor.add(path);
                }else if (path.contains(SPLASH_IMAGE_PREFIX_PORT)){
                    list_ver.add(path);
                }
            }

        } catch (IOException e) {
            // A listing failure ends the splash at once through onSplashStop and skips building
            // the sequence.
            LogUtils.e("load splash image err", e);
            onSplashStop();
            return;
        }
        LogUtils.d("assets splash image path size " + paths.length);
        Arrays.sort(paths);

        for (int i = 0; i < paths.length; ++i) {
            LogUtils.d("assets splash " + paths[i]);
        }

        Object[] array_hor = list_hor.toArray();
        Object[] array_ver = list_ver.toArray();
        // Names are sorted as strings, not numbers, so "splash_vertical_10" plays before
        // "splash_vertical_2".
        Arrays.sort(array_hor);
        Arrays.sort(array_ver);

        //因为数组有可能读取乱序,根据屏幕方向，确定最终读取的数组
        if (this.getResources().getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE) {

            loadImag(array_hor,pos,"dt_splash_image_",blayout);
        } else {
            loadImag(array_ver,pos,"dt_splash_image_",blayout);
        }
    }

    //在横竖屏的情况下，都可以调用
    @Override
    protected void onResume() {
        super.onResume();
        // The sequence plays once, from the first resume; a later resume lets it run on.
        if (mSplashShown) {
            return;
        }
        mSplashShown = true;
        // The listener runs after the last step. With no images queued, it fires straight away.
        mSplashSequence.show(this, new DTSplashListener() {
            @Override
            public void onFinish() {
                onSplashStop();
                LogUtils.d("onSplashStop");
            }
        });
        LogUtils.d("onResume");
    }

    /**
     * Assets come first, then drawables dt_splash_image_N, where N continues from the asset count.
     * For example, with 2 assets, drawables are looked up from index 2 upward. With neither, the
     * empty sequence ends the splash when it is shown.
     */
    public void loadImag(Object[] array, int pos, String drawablePrefix, RelativeLayout.LayoutParams layoutParams){

        //遍历assets目录下读到全部图片
        for (pos = 0; pos < array.length; ++pos) {
            // Each asset path is built as the folder plus the file name, for example
            // dtsdk/dt_splash_image/splash_vertical_1.
            mSplashSequence.add(new DTAssetSplash(mLayout, mImageView, SPLASH_IMAGE_PATH + "/" + array[pos]));
        }

        //遍历res/drawable目录下读到全部图片，序号接着assets图片数继续
        for (; ; ++pos) {
            // getIdentifier returns 0 when no drawable of that name exists, so the first gap in
            // the numbering ends the scan. For example, with 2 assets and only dt_splash_image_2
            // and dt_splash_image_4 present, _2 is added, the missing _3 stops the scan, and _4 is
            // never reached.
            int id = this.getResources().getIdentifier(drawablePrefix + pos, "drawable", this.getPackageName());
            if (id == 0) {
                // The content view is set only here, on the loop's single exit, so each call to
                // loadImag installs the layout once.
                setContentView(mLayout, layoutParams);
                break;
            }
            mSplashSequence.add(new DTResSplash(mLayout, mImageView, id));
        }
    }


    /**
     * Called when the sequence finishes or when the asset listing fails.
     */
    abstract public void onSplashStop();
}
