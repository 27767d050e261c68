/*
 * An ordered list of splash steps played one after another. Each step's completion callback shows
 * the next index, and after the last step the outer listener fires.
 */
package com.quaratia.gamesdk.model.splash;

import android.app.Activity;

import com.quaratia.gamesdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DTSplashSequence {

    private List<DTSplash> list = new ArrayList<>();

    public void add(DTSplash dtSplash) {

        list.add(dtSplash);
    }

    public void show(final Activity activity, final DTSplashListener listener) {

        show(activity, listener, 0);
    }

    public void show(final Activity activity, final DTSplashListener listener, final int index) {
        // This also covers an empty list: with zero steps the listener finishes at once.
        if(index >= list.size()) {
            listener.onFinish();
        } else {
            LogUtils.d("showa " + index);
            list.get(index).show(activity, new DTSplashListener() {
                @Override
                public void onFinish() {
                    LogUtils.d("showb " + index);
                    // The sequence advances only when a step reports it has finished. The "showc"
                    // log therefore runs after the next step has already been started.
                    show(activity, listener,index + 1);
                    LogUtils.d("showc " + index);
                }
            });
        }
    }
}
