/*
 * Forwards each Activity lifecycle event to SDKStatusUtil as a named event string, after logging
 * the activity's class name. Most callbacks first check that they run on the main thread; off it
 * they show an error dialog instead of sending. applicationInit and onCreate store the activity
 * for later use by applicationDestroy. Together with onResume, they set the shared SDKStatus
 * flags. onCreate also records the screen orientation in CommonUtils.isLandscape.
 */
package com.quaratia.ad.model.stub;

import android.app.Activity;
import android.content.Intent;

import android.content.res.Configuration;
import com.quaratia.ad.commons.SDKStatus;
import com.quaratia.ad.utils.CommonUtils;
import com.quaratia.gamesdk.utils.LogUtils;
import com.quaratia.gamesdk.utils.SDKStatusUtil;

public class StatActivityStub implements ActivityStub {
    /**
     * Activity last passed to applicationInit or onCreate; applicationDestroy sends with it, and
     * it stays null until one of those has run.
     */
    private Activity context;

    public StatActivityStub() {
    }

    @Override
    public void applicationInit(Activity activity) {
        // Logging activity.getClass() means a null activity fails here, before any state changes.
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....applicationInit");
        this.context = activity;
        // Set before the thread check, so the flag is true even when the call came from another
        // thread and nothing was sent.
        SDKStatus.isApplicationInited = true;
        if (!SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.showErrorDialog(activity, "Please Call applicationInit Method In MainThread !");
        } else {
            SDKStatusUtil.getInstance().sendData(activity, "applicationInit");
        }
    }
    @Override
    public void onCreate(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onCreate");
        this.context = activity;
        if (!SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onCreate Method In MainThread !");
        } else {
            SDKStatusUtil.getInstance().sendData(activity, "onCreate");
        }
        // Any other orientation leaves isLandscape unchanged, which starts true.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("landscape");
            CommonUtils.isLandscape = true;
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("portrait");
            CommonUtils.isLandscape = false;
        }

        // Set after both branches, so it marks onCreate as called even when the thread check
        // failed.
        SDKStatus.isOnCreated = true;
    }
    @Override
    public void onStart(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onStart");
        if (!SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onStart Method In MainThread !");
        } else {
            SDKStatusUtil.getInstance().sendData(activity, "onStart");
        }
    }
    @Override
    public void onRestart(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onRestart");
        if (!SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onRestart Method In MainThread !");
        } else {
            SDKStatusUtil.getInstance().sendData(activity, "onRestart");
        }
    }
    @Override
    public void onResume(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onResume");
        // Like isApplicationInited, this is set before the thread check, so it is set whichever
        // thread calls.
        SDKStatus.isOnResumed = true;
        if (!SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onResume Method In MainThread !");
        } else {
            SDKStatusUtil.getInstance().sendData(activity, "onResume");
        }
    }
    @Override
    public void onPause(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onPause");
        if (!SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onPause Method In MainThread !");
        } else {
            SDKStatusUtil.getInstance().sendData(activity, "onPause");
        }
    }
    @Override
    public void onStop(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onStop");
        if (!SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onStop Method In MainThread !");
        } else {
            SDKStatusUtil.getInstance().sendData(activity, "onStop");
        }
    }
    @Override
    public void onDestroy(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onDestroy");
        if (!SDKStatusUtil.getInstance().isMainThread()) {
            SDKStatusUtil.showErrorDialog(activity, "Please Call onDestroy Method In MainThread !");
        } else {
            SDKStatusUtil.getInstance().sendData(activity, "onDestroy");
        }
    }
    @Override
    public void applicationDestroy(Activity activity) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....applicationDestroy");
        // No main-thread check here; the event goes out with the stored activity, not the one
        // passed in, which is only used for the log line.
        SDKStatusUtil.getInstance().sendData(this.context, "applicationDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....onActivityResult");
        // Sent without a main-thread check; only the event name goes out, not the request code,
        // result code or intent.
        SDKStatusUtil.getInstance().sendData(activity, "onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only logs; the intent is not stored or forwarded.
        LogUtils.i("StatActivityStub onNewIntent");
    }
}
