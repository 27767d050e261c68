/*
 * Runs an app update, reporting the result through AppUpdateCallBack.
 */
package com.quaratia.gamesdk.model.update;

import android.app.Activity;

import java.util.Map;

public interface AppUpdateManager {


    void update(Activity activity, Map<String, Object> params, AppUpdateCallBack callback);


}
