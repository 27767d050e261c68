/*
 * Forwards the host Activity's lifecycle to SDKStatusUtil as named events. Most hooks follow one
 * pattern: log the Activity class, then either send the event name (for example "onPause") with
 * the Activity when SDKStatusUtil reports the main thread, or show an error dialog asking for a
 * main-thread call. applicationInit and onCreate also keep the Activity in a field that
 * applicationDestroy later reports with. Several hooks set the shared SDKStatus flags, and
 * onCreate sets the orientation flag in CommonUtils.
 */
package com.quaratia.gamesdk.model.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.quaratia.gamesdk.commons.SDKStatus;
import com.quaratia.gamesdk.utils.CommonUtils;
import com.quaratia.gamesdk.utils.LogUtils;
import com.quaratia.gamesdk.utils.SDKStatusUtil;

/**
 * Activity 生命周期的代理类
 */
public class StatActivityStub implements ActivityStub {
    /**
     * Activity from the most recent applicationInit or onCreate; applicationDestroy reports with
     * it, so it stays null if neither was called first.
     */
    private Activity context;

    @Override
    public void applicationInit(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....applicationInit");
        context = activity;
        // Set before the thread check, so the flag is true even when the call came from the wrong
        // thread and no event was sent.
        SDKStatus.isApplicationInited = true;
        if (SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.getInstance().sendData(activity, "applicationInit");
        } else {
            SDKStatusUtil.showErrorDialog(activity, "Please Call applicationInit Method In MainThread !");
        }
    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onCreate");
        context = activity;
        if (SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.getInstance().sendData(activity, "onCreate");
        } else {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onCreate Method In MainThread !");
        }

        // Landscape sets isLandscape true and portrait sets it false; any other value, such as
        // undefined, keeps the previous value, which starts as true.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("landscape");
            CommonUtils.isLandscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("portrait");
            CommonUtils.isLandscape = false;
        }

        // Set last, after either the send or the error dialog, so it is raised even when no event
        // was sent.
        SDKStatus.isOnCreated = true;
    }

    @Override
    public void onStart(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onStart");
        if (SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.getInstance().sendData(activity, "onStart");
        } else {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onStart Method In MainThread !");
        }

    }

    @Override
    public void onRestart(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onRestart");
        if (SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.getInstance().sendData(activity, "onRestart");
        } else {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onRestart Method In MainThread !");
        }
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onResume");
        // Unlike isOnCreated, this flag is raised before the thread check.
        SDKStatus.isOnResumed = true;
        if (SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.getInstance().sendData(activity, "onResume");
        } else {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onResume Method In MainThread !");
        }
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onPause");
        if (SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.getInstance().sendData(activity, "onPause");
        } else {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onPause Method In MainThread !");
        }

    }

    @Override
    public void onStop(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onStop");
        if (SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.getInstance().sendData(activity, "onStop");
        } else {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onStop Method In MainThread !");
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onDestroy");
        if (SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.getInstance().sendData(activity, "onDestroy");
        } else {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onDestroy Method In MainThread !");
        }

    }

    @Override
    public void applicationDestroy(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....applicationDestroy");
        // Reports with the stored context rather than the argument, and without a main-thread
        // check; if applicationInit and onCreate never ran, context is null.
        SDKStatusUtil.getInstance().sendData(context, "applicationDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onActivityResult");
        // Only the event name is sent; the request code, result code and Intent are not passed on,
        // and no thread check is made.
        SDKStatusUtil.getInstance().sendData(activity, "onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only logs; nothing is sent to SDKStatusUtil.
        LogUtils.i("StatActivityStub onNewIntent");
    }
}
