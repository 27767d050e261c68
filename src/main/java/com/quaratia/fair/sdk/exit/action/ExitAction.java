/*
 * Ends the game: doExit reports success to the caller's callback first, then tears down the
 * process. Teardown collects the pids of running processes whose name equals the package name,
 * finishes the Activity and kills those pids. At the end it kills its own process and calls
 * System.exit(0), whatever happened before.
 */
package com.quaratia.fair.sdk.exit.action;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.quaratia.fair.sdk.api.manager.callback.ExitCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 退出功能类
 */
public class ExitAction {

    private static volatile ExitAction mInstance;
    public static synchronized ExitAction getInstance(){
        if (mInstance == null){
            synchronized (ExitAction.class){
                if (mInstance == null){
                    mInstance = new ExitAction();
                }
            }
        }
        return mInstance;
    }
    /**退出入口*/
    public void doExit(Activity activity, ExitCallback callback){
        // The callback runs before teardown because the teardown ends the process.
        callback.onSuccess();
        exitGameProcess(activity);
    }

    /**结束进程*/
    private void exitGameProcess(Activity activity) {
        try {
            ArrayList<Integer> pids = new ArrayList<>();
            Iterator<ActivityManager.RunningAppProcessInfo> processes = getActivities(activity);
            if (processes != null) {
                String packageName = activity.getPackageName();
                while (processes.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = processes.next();
                    // Only a process named exactly like the package matches; a name with anything
                    // appended after the package name is not collected.
                    if (info.processName.equals(packageName)) {
                        pids.add(info.pid);
                    }
                }
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
            for(int id:pids) {
                if (id != 0) {
                    Process.killProcess(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when an exception escapes the try block, so the current process is killed
            // in every case.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    private Iterator<ActivityManager.RunningAppProcessInfo> getActivities(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null list and an empty list both give null, which the caller treats as no pids to
        // collect.
        if ((processes != null) && (!processes.isEmpty())) {
            return processes.iterator();
        }
        return null;
    }
}
