/*
 * Lazily creates one shared SDK object wired to ActivityStubImpl and the AdManagerImpl singleton.
 * It extends the base init by configuring the reward-video ad library, with its app id read from
 * the application metadata key "AD_ID", and then initialising TTAdManagerHolder.
 */
package com.quaratia.ad.impl;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quaratia.ad.CommonGameSDK;
import com.quaratia.ad.commons.ConfigSDK;
import com.quaratia.ad.manager.AdManager;
import com.quaratia.ad.model.stub.ActivityStub;
import com.quaratia.ad.model.stub.InitCallback;

public class FairAdSDK extends CommonGameSDK {

    private static FairAdSDK instance = null;

    public FairAdSDK(){}
    public FairAdSDK(ActivityStub stub, AdManager adManager) {
        super(stub, adManager);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner one stops two threads
     * that both saw null from each creating an object.
     */
    public static FairAdSDK getInstance() {
        if (instance == null) {
            synchronized (FairAdSDK.class) {
                if(instance == null){
                    instance = new FairAdSDK(new ActivityStubImpl(),AdManagerImpl.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Activity activity, InitCallback initCallback) {
        super.init(activity, initCallback);
        // Library errors are caught and printed, so init returns normally after super.init has
        // run.
        try{
            TTAdSdk.init(activity, new TTAdConfig.Builder()
                    .appId(ConfigSDK.instance(activity).readApplicationMetaData("AD_ID"))
                    .useTextureView(false)
                    .appName("APP测试媒体")
                    .titleBarTheme(1)
                    .allowShowNotify(false) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                    .debug(false) //测试阶段打开，可以通过日志排查问题
                    .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                    .supportMultiProcess(false) //是否支持多进程
                    .build());

            // Runs only if TTAdSdk.init did not throw; RewardDialog gets its ad loader from
            // TTAdManagerHolder.get().
            TTAdManagerHolder.init(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns null for any key.
     */
    public static String getOtherValue(Context context, String key){
        return null;
    }
}
