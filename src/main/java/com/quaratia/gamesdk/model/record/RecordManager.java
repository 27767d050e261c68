/*
 * Declares the reporting hooks a game calls for init, login and logout, payment request and
 * success, level start, failure and finish, custom data points and Activity lifecycle events.
 * Every method returns void, so an implementation reports nothing back to the caller.
 */
package com.quaratia.gamesdk.model.record;

import android.app.Activity;
import android.content.Context;

import com.quaratia.gamesdk.model.pay.PayParams;
import com.quaratia.gamesdk.model.user.User;

import java.util.Map;

/**
 * 功能：游戏相关信息上报的接口
 */

public interface RecordManager {

    //初始化
    public void init(Context context);

    /**
     * Takes an untyped second argument. The default implementation only logs it.
     */
    public void device(Context context, Object obj);


    //用户登录回调接口
    public void login(User cpUser);

    //登出回调方法
    public void logout();

    //支付请求
    public void payRequest(PayParams payParams);

    //支付成功回调接口
    public void paySuccess(PayParams payParams);

    //游戏进度:游戏开始回调接口
    public void onStartLevel(String currentLevel);

    //游戏进度:关卡失败时回调接口
    public void onFailLevel(String currentLevel);

    //游戏进度:关卡完成时回调接口
    public void onFinishLevel(String currentLevel);

    //数据打点上报回调接口
    public void recordExtData(Activity activity, String recordType, Map<String, Object> roleMap);

    //游戏的生命周期:游戏界面创建时回调接口
    public  void onCreate(Activity activity);

    //游戏的生命周期:游戏界面恢复时回调接口
    public  void onResume(Activity activity);

    //游戏的生命周期:游戏界面暂停时回调接口
    public  void onPause(Activity activity);

    //游戏的生命周期:游戏界面销毁时回调接口
    public  void onDestroy(Activity activity);

}
