/*
 * Splash screen that initialises the ad SDK, shows an open-screen ad in splash_container and then
 * starts the game's main activity, named in the manifest metadata. Two paths race: a delayed
 * MSG_GO_MAIN message and the asynchronous ad load. mHasLoaded and removeCallbacksAndMessages keep
 * only one of them in charge. Each exit route ends in goToMainActivity, and returning to the
 * activity after onStop also goes there at once.
 */
package com.quaratia.ad.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.quaratia.ad.commons.ConfigSDK;
import com.quaratia.ad.model.stub.InitCallback;
import com.quaratia.gamesdk.utils.ResourcesUtils;

/**
 * 开屏广告页面
 *
 */
public class ADSplashActivity extends Activity implements WeakHandler.IHandler {
    /**
     * Used twice: as the delay of the fallback MSG_GO_MAIN message and as the timeout handed to
     * loadSplashAd.
     */
    private static final int AD_TIME_OUT = 2000; //开屏广告超时
    private static final String TAG = "SplashActivity";
    /**
     * Overwritten in onCreate from the SPLASH_AD_ID metadata; if that lookup throws, the previous
     * value is kept and used as the code id.
     */
    public static String EXTRA_KEY_POS_ID = "ad"; // 代码位ID

    private static final int MSG_GO_MAIN = 1;
    /**
     * Set in onStop; the next onResume then cancels pending messages and heads for the main
     * activity.
     */
    private boolean mForceGoMain;
    private final WeakHandler mHandler = new WeakHandler(this);
    private TTAdNative mTTAdNative;    // 开屏广告加载类
    private FrameLayout mSplashContainer;    // 用于展示开屏广告
    /**
     * Set by each load callback; handleMsg only navigates while it is still false, so the timer
     * and a load result don't both move on.
     */
    private boolean mHasLoaded;    // 是否加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both callbacks are empty, so the ad load below starts without waiting for init to
        // report.
        FairAdSDK.getInstance().init(this, new InitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(String msg) {
            }
        });

        setContentView(ResourcesUtils.getLayoutId(this, "activity_tt_splash"));

        // The code id must be read before loadSplashAd, which copies EXTRA_KEY_POS_ID into the
        // AdSlot.
        try {
            EXTRA_KEY_POS_ID = ConfigSDK.instance(this).readApplicationMetaData("SPLASH_AD_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //step2:获取相关控件
        mSplashContainer = findViewById(ResourcesUtils.getId(this, "splash_container"));
        //获取TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //step2: 开始请求广告
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        // The fallback message is queued first: if no load callback arrives within 2000 ms,
        // handleMsg sends the user on.
        loadSplashAd();
    }

    /**
     * 1秒后进入主activity
     */
    public void showSplash() {
        // Each call posts a separate delayed jump; only the first one starts the main activity.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (ADSplashActivity.this.isFinishing()) {
                    return;
                }
                // Null when the main_act metadata is missing or names no loadable class; the
                // splash then just finishes without starting anything.
                Object activity = getMainActivity();
                if (activity != null) {
                    //跳转到主Activity
                    Intent intent = new Intent(ADSplashActivity.this, (Class<?>) activity);
                    ADSplashActivity.this.startActivity(intent);
                }
                ADSplashActivity.this.finish();
            }
        }, 1000);
    }

    /**
     * @return 获取游戏主activity
     */
    private Object getMainActivity() {
        // Reads the class name from the main_act application metadata and loads it; either failure
        // is printed and yields null.
        try {
            return Class.forName(ConfigSDK.instance(this).readApplicationMetaData("main_act"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onResume() {
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            // Drops the pending MSG_GO_MAIN so it cannot trigger a second jump.
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    /**
     * 加载穿山甲开屏广告
     */
    private void loadSplashAd() {
        //step3:创建开屏广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(EXTRA_KEY_POS_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //step4:请求广告，调用开屏广告异步请求接口，对请求回来的广告做处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Marking the load as done keeps the still-queued MSG_GO_MAIN from navigating
                // again when it fires.
                mHasLoaded = true;
                showToast(message);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                mHasLoaded = true;
                showToast("开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // Cancels the fallback message: once an ad is in hand, the splash stays up until
                // the ad is skipped or its countdown ends.
                mHandler.removeCallbacksAndMessages(null);
                // With no ad to show, the timer being cancelled, the splash moves on at once.
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);
                //设置开屏广告互动监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                    // Clicks and shows only log and call showToast; neither moves on to the main
                    // activity.
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        showToast("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        showToast("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        showToast("开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        showToast("开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // Every route out of the splash arrives here, and showSplash adds a further 1000 ms: an ad
        // error at 500 ms reaches the main activity at about 1500 ms, while no callback at all
        // reaches it at about 3000 ms via handleMsg.
        showSplash();
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                showToast("广告已超时，跳到主页面");
                goToMainActivity();
            }
        }
    }

    private void showToast(String msg) {
    }
}
