/*
 * Assembles the channel's singleton SDK from its manager implementations and hands them to the
 * common base class, which the game talks to. It also reads per-channel values, taking the device
 * id from shared preferences and every other key from manifest meta-data.
 */
package com.quaratia.channel.sdk.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quaratia.gamesdk.CommonGameSDK;
import com.quaratia.gamesdk.commons.Sharedpreference;
import com.quaratia.gamesdk.model.exit.ExitManager;
import com.quaratia.gamesdk.model.floatcenter.FloatCenterManager;
import com.quaratia.gamesdk.model.pay.PayManager;
import com.quaratia.gamesdk.model.record.RecordManager;
import com.quaratia.gamesdk.model.stub.ActivityStub;
import com.quaratia.gamesdk.model.update.AppUpdateManager;
import com.quaratia.gamesdk.model.user.UserManager;
import com.quaratia.gamesdk.utils.CommonUtils;

public class GameSDK extends CommonGameSDK {
    protected GameSDK(ActivityStub mActivityStub, UserManager mUserManager, PayManager mPayManager, ExitManager mExitManager, RecordManager mRecordManager, AppUpdateManager mUpdateManager, FloatCenterManager floatCenterManager) {
        // The five slots between the exit manager and the record manager are filled with null, and
        // the record manager itself may be null.
        super(mActivityStub, mUserManager,
                mPayManager, mExitManager, null,
                null, null, null, null, mRecordManager, mUpdateManager, floatCenterManager
        );
    }

    private static volatile GameSDK instance;

    /**
     * Synchronized as well as double-checked. The first caller builds the instance with new
     * activity stub, exit, update and float managers, plus the shared user and pay singletons.
     */
    public static synchronized GameSDK getInstance() {
        if (null == instance) {
            synchronized (GameSDK.class) {
                //如果渠道工程有record统计实现类就使用该类初始化， 如果没有就为null
                RecordManager recordManager = CommonUtils.creatRecordManager("com.quaratia.channel.sdk.record.RecordManagerImpl");
                if (null == instance) {
                    instance = new GameSDK(new ActivityStubImpl(), UserManagerImpl.getInstance(), PayManagImpl.getInstance(), new ExitManagerImpl(),
                            recordManager, new UpdateManagerImpl(), new FloatCenterImpl());
                }

            }
        }
        return instance;
    }

    /**
     * 获取当前渠道相关的某个字段值，deviceId 从本地存储读取，其他字段从 meta-data 读取
     */
    public static String getOtherValue(Context context, String key)  {
        String value = null;
        if(TextUtils.equals("deviceId", key)){
            value = Sharedpreference.getInstance().getString(context,"deviceId","");
        }else {
            // Any key other than deviceId, for example channelCode, is looked up in the
            // application's meta-data. If the package lookup fails, the stack trace is printed and
            // null is returned.
            try {
                value = com.quaratia.fair.sdk.common.CommonUtils.readApplicationMetaData(context,key);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return value;
    }


}
