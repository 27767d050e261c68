/*
 * Implements every RecordManager callback as a single log line and nothing more. No method keeps
 * state, forwards its data or returns a value, so calls may come in any order, or repeatedly, with
 * no effect beyond logging.
 */
package com.quaratia.gamesdk.model.record;

import android.app.Activity;
import android.content.Context;

import com.quaratia.gamesdk.model.pay.PayParams;
import com.quaratia.gamesdk.model.user.User;
import com.quaratia.gamesdk.utils.LogUtils;

import java.util.Map;

public class DefaultRecordManagerImpl implements RecordManager {

    @Override
    public void init(Context app) {
        // Calls getClass on the argument, so a null Context throws NullPointerException. The other
        // callbacks here ignore their payload arguments, such as the user or the pay params.
        LogUtils.i("Record: CurrentActivity = " + app.getClass().getName() + "....init");
    }

    @Override
    public void login(User cpUser) {
        LogUtils.i("Record: ....login");
    }

    @Override
    public void logout() {
        LogUtils.i("Record: ....logout");
    }

    @Override
    public void payRequest(PayParams payParams) {
        LogUtils.i("Record: ....pay requet");
    }

    @Override
    public void paySuccess(PayParams payParams) {
        LogUtils.i("Record: ....pay sucess");
    }

    @Override
    public void onStartLevel(String currentLevel) {
        LogUtils.i("Record: ....onStartLevel");
    }

    @Override
    public void onFailLevel(String failLevel) {
        LogUtils.i("Record: ....onFailLevel");
    }

    @Override
    public void onFinishLevel(String finishLevel) {
        LogUtils.i("Record: ....onFinishLevel");
    }

    @Override
    public void recordExtData(Activity activity, String recordType, Map<String, Object> roleMap) {
        // The Activity's class name and the record type are logged, but the role map is never
        // read.
        LogUtils.i("Record: CurrentActivity = " + activity.getClass().getName() + "....recordExtData:" + recordType);
    }

    @Override
    public void device(Context context, Object tencentId){
        // Only the second argument is logged, and through string concatenation, so a null value
        // prints as "null" instead of failing. The Context is unused.
        LogUtils.i("Record....deviceId ："+ tencentId);
    }

    @Override
    public void onCreate(Activity activity) {

        // Each of the four lifecycle callbacks logs the Activity's class name, so each one needs a
        // non-null Activity.
        LogUtils.i("Record: CurrentActivity = " + activity.getClass().getName() + "....onCreate");
    }

    @Override
    public void onResume(Activity activity) {

        LogUtils.i("Record: CurrentActivity = " + activity.getClass().getName() + "....onResume");
    }

    @Override
    public void onPause(Activity activity) {

        LogUtils.i("Record: CurrentActivity = " + activity.getClass().getName() + "....onPause");
    }

    @Override
    public void onDestroy(Activity activity) {

        LogUtils.i("Record: CurrentActivity = " + activity.getClass().getName() + "....onDestroy");
    }
}
