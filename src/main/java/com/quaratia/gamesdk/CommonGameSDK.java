/*
 * Implements the SDK interface by routing each game call to a pluggable manager for login, logout,
 * pay, exit, extra data and update, filling in defaults for some managers passed as null. The
 * device, params, record and update managers are static and shared with the static init(Context),
 * which reads the manifest environment, fetches parameters and then registers the device. The
 * instance init(Activity, InitCallback) runs that setup once on the UI thread and sets the flag
 * that gates the lifecycle forwards to the activity stub. Pay validates parameters and builds an
 * order; in channel mode the order manager creates it before payment starts.
 */
package com.quaratia.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaratia.gamesdk.commons.Constants;
import com.quaratia.gamesdk.commons.EnvironmentSDK;
import com.quaratia.gamesdk.model.exit.ExitCallback;
import com.quaratia.gamesdk.model.exit.ExitManager;
import com.quaratia.gamesdk.model.extData.DefaultExtDataManagerImpl;
import com.quaratia.gamesdk.model.extData.ExtData;
import com.quaratia.gamesdk.model.extData.ExtDataManager;
import com.quaratia.gamesdk.model.floatcenter.FloatCenterManager;
import com.quaratia.gamesdk.model.init.device.DefaultDeviceManagerImpl;
import com.quaratia.gamesdk.model.init.device.DeviceCallback;
import com.quaratia.gamesdk.model.init.device.DeviceManager;
import com.quaratia.gamesdk.model.init.params.DefaultParamsManagerImpl;
import com.quaratia.gamesdk.model.init.params.ParamsCallback;
import com.quaratia.gamesdk.model.init.params.ParamsManager;
import com.quaratia.gamesdk.model.pay.PayCallBack;
import com.quaratia.gamesdk.model.pay.PayManager;
import com.quaratia.gamesdk.model.pay.PayParams;
import com.quaratia.gamesdk.model.pay.order.DefaultOrderManagerImpl;
import com.quaratia.gamesdk.model.pay.order.Order;
import com.quaratia.gamesdk.model.pay.order.OrderCallback;
import com.quaratia.gamesdk.model.pay.order.OrderManager;
import com.quaratia.gamesdk.model.record.DefaultRecordManagerImpl;
import com.quaratia.gamesdk.model.record.RecordManager;
import com.quaratia.gamesdk.model.stub.ActivityStub;
import com.quaratia.gamesdk.model.stub.InitCallback;
import com.quaratia.gamesdk.model.stub.StatActivityStub;
import com.quaratia.gamesdk.model.update.AppUpdateCallBack;
import com.quaratia.gamesdk.model.update.AppUpdateManager;
import com.quaratia.gamesdk.model.user.DefaultExchangeChannelManagerImpl;
import com.quaratia.gamesdk.model.user.ExchangeChannelCallback;
import com.quaratia.gamesdk.model.user.ExchangeChannelManager;
import com.quaratia.gamesdk.model.user.User;
import com.quaratia.gamesdk.model.user.UserListener;
import com.quaratia.gamesdk.model.user.UserManager;
import com.quaratia.gamesdk.utils.CacheUtil;
import com.quaratia.gamesdk.utils.CommonUtils;
import com.quaratia.gamesdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * 通用版游戏SDK
 */
public class CommonGameSDK implements ISDK {

    /**
     * Set by the first init call; while it is false, lifecycle forwards to activityStub are
     * skipped, but the recordManager hooks still run.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private ActivityStub activityStub;
    private UserManager userManager;
    private PayManager payManager;
    private ExitManager exitManager;
    private ExtDataManager extDataManager;
    private ExchangeChannelManager exchangeChannelManager;
    private OrderManager orderManager;

    /**
     * Static so the static init(Context) can use them; every constructor call overwrites all four,
     * so the most recently built instance decides their values.
     */
    private static DeviceManager deviceManager;
    private static ParamsManager paramsManager;
    private static RecordManager recordManager;
    private static AppUpdateManager appUpdateManager;
    private FloatCenterManager floatCenterManager;

    /**
     * Stored from the latest update call, even when that call then returns early.
     */
    private AppUpdateCallBack updateCallBack;

    /**
     * Main constructor: the extra data, channel exchange, order, device, params and record
     * managers fall back to their default implementations when null, while the activity stub,
     * user, pay, exit, update and float center managers are stored as given and may stay null.
     */
    public CommonGameSDK(ActivityStub activityStub, UserManager userManager, PayManager payManager, ExitManager exitManager,
                         ExtDataManager extDataManager,
                         ExchangeChannelManager exchangeChannelManager,
                         OrderManager orderManager, DeviceManager deviceManager,
                         ParamsManager paramsManager, RecordManager recordManager, AppUpdateManager appUpdateManager,
                         FloatCenterManager floatCenterManager) {
        this.activityStub = activityStub;
        this.userManager = userManager;
        this.payManager = payManager;
        this.exitManager = exitManager;
        this.extDataManager = extDataManager == null ? new DefaultExtDataManagerImpl() : extDataManager;
        this.exchangeChannelManager = exchangeChannelManager == null ? new DefaultExchangeChannelManagerImpl() : exchangeChannelManager;
        this.orderManager = orderManager == null ? new DefaultOrderManagerImpl() : orderManager;
        CommonGameSDK.deviceManager = deviceManager == null ? new DefaultDeviceManagerImpl() : deviceManager;
        CommonGameSDK.paramsManager = paramsManager == null ? new DefaultParamsManagerImpl() : paramsManager;
        CommonGameSDK.recordManager = recordManager == null ? new DefaultRecordManagerImpl() : recordManager;
        // No default here, so a null update manager makes update() do nothing.
        CommonGameSDK.appUpdateManager = appUpdateManager;
        this.floatCenterManager = floatCenterManager;
    }

    /**
     * Passes null for the device, params, record and update managers, so the first three get
     * defaults and updating is switched off.
     */
    public CommonGameSDK(ActivityStub activityStub, UserManager userManager, PayManager payManager, ExitManager exitManager,
                        FloatCenterManager floatCenterManager) {
        this(activityStub, userManager, payManager, exitManager, new DefaultExtDataManagerImpl(), null, null, null,
                null, null, null, floatCenterManager);
    }

    /**
     * Uses a new StatActivityStub as the activity stub; a null extDataManager still gets the
     * default.
     */
    public CommonGameSDK(UserManager userManager, PayManager payManager, ExitManager exitManager,
                         ExtDataManager extDataManager, FloatCenterManager floatCenterManager) {
        this(new StatActivityStub(), userManager, payManager, exitManager, extDataManager, null, null, null,
                null, null, null, floatCenterManager);
    }

    public CommonGameSDK(ActivityStub activityStub, UserManager userManager, PayManager payManager, ExitManager exitManager,
                         ExtDataManager extDataManager, FloatCenterManager floatCenterManager) {
        this(activityStub, userManager, payManager, exitManager, extDataManager, null, null,
                null, null, null, null, floatCenterManager);
    }

    /**
     * The only shorter constructor that lets the caller supply its own record manager.
     */
    public CommonGameSDK(ActivityStub activityStub, UserManager userManager, PayManager payManager, ExitManager exitManager,
                         ExtDataManager extDataManager, RecordManager recordManager, FloatCenterManager floatCenterManager) {
        this(activityStub, userManager, payManager, exitManager, extDataManager, null, null,
                null, null, recordManager, null, floatCenterManager);
    }

    @Override
    public void init(final Activity activity, final InitCallback initCallback) {
        LogUtils.d("CommonGameSDK call init method");
        // compareAndSet lets only the first call through; later calls return at once and never
        // invoke their initCallback.
        if(initialized.compareAndSet(false, true)){
            // Setup, the stub's application init and the success callback run in that order on the
            // UI thread, and onInitSuccess fires right after both return; no failure is reported
            // to the callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    init(activity);
                    activityStub.applicationInit(activity);
                    initCallback.onInitSuccess();
                }
            });
        }
    }

    /**
     * 初始化
     */
    public static void init(final Context context) {
        // Environment detection, utility setup and record manager init share one try, so a failure
        // in any step skips the later ones and is only logged; execution then continues below.
        try {
            detectEnvironment(context);
            CommonUtils.init(context);
            recordManager.init(context);
        } catch (Exception e) {
            LogUtils.e("读取配置信息异常" + e.toString());
        }
        // With the constructors above these are null only if no instance has been built yet.
        if (paramsManager == null || deviceManager == null) {
            LogUtils.e("paramsManager 或 deviceManager 没有实例化");
            return;
        }
        CacheUtil.getInstance().initCacheFolder(context);
        // Device registration starts only after parameters load, and the device id is recorded
        // only after registration succeeds; either failure is only logged.
        paramsManager.getParams(context, new ParamsCallback() {
            @Override
            public void onSuccess() {
                deviceManager.register(context, new DeviceCallback() {
                    @Override
                    public void onSuccess() {
                        recordManager.device(context, Constants.DEVICE_ID);
                        LogUtils.d("注册设备成功");
                    }

                    @Override
                    public void onFail() {
                        LogUtils.e("注册设备失败");
                    }
                });
                LogUtils.d("获取系统参数成功");
            }

            @Override
            public void onFail() {
                LogUtils.e("获取系统参数失败");
            }
        });
    }

    /**
     * 更新版本
     *
     * @param activity       游戏上下文
     * @param updateCallBack 回调接口
     */
    public void update(final Activity activity, AppUpdateCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
        // Returns silently, without calling the callback, when there is no update manager or no
        // callback.
        if (appUpdateManager == null) return;
        if (this.updateCallBack == null) return;
        // The request describes the running app and its channel, with every value taken from
        // Constants.
        Map<String, Object> params = new HashMap<>();
        params.put("appVersion", Constants.APP_VERSION); // 当前版本
        params.put("channelName", Constants.CHANNEL_LABEL); // 渠道
        params.put("channelCode", Constants.CHANNEL_ID); //渠道编号
        params.put("mediaChannelCode", Constants.MEDIA_CHANNEL_CODE);	//媒体渠道号
        params.put("appkey", Constants.APPKEY); // 标识 app 的key
        appUpdateManager.update(activity, params, updateCallBack);
    }


    /**
     * 浮窗显示隐藏
     */
    public void toShowFloatCenter(boolean toShow) {
        // A null float center manager makes this a no-op.
        if (floatCenterManager != null) {
            floatCenterManager.showFloatCenter(toShow);
        }
    }

    @Override
    public void login(final Activity activity, final Object params) {
        // Without a user manager the call is only logged and no listener is notified.
        if (userManager == null) {
            LogUtils.e("userManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The channel is read from the activity at call time and passed along with the
                // caller's params.
                userManager.login(activity, CommonUtils.getChannel(activity), params);
            }
        });
    }

    @Override
    public void setUserListener(final Activity activity, final UserListener userListener) {
        if (userManager == null) {
            LogUtils.e("userManager is not implement");
            return;
        }
        // Wraps the game's listener so that each login, failure and logout goes through local
        // bookkeeping before reaching it.
        userManager.setUserListener(activity, new UserListener() {
            @Override
            public void onLoginSuccess(final User user, final Object extra) {
                //保存 user 信息到本地（所有渠道）
                CommonUtils.saveUser(user, "");

                // In channel mode the channel user is exchanged for another user before the game
                // sees it; recordManager.login is called only on this path, and it receives the
                // exchanged user.
                if (CommonUtils.getChannelMode(activity)) {
                    exchangeChannelManager.exchange(activity, user, new ExchangeChannelCallback() {
                        @Override
                        public void onSuccess(User exchangedUser, Object result) {
                            recordManager.login(exchangedUser);
                            userListener.onLoginSuccess(exchangedUser, extra);
                        }

                        @Override
                        public void onFail(String errorMsg, Object result) {
                            // A failed exchange reaches the game as a login failure, even though
                            // the user was already saved above.
                            userListener.onLoginFailed(errorMsg, extra);
                        }
                    }, null);
                } else {
                    userListener.onLoginSuccess(user, extra);
                }
            }

            @Override
            public void onLoginFailed(String errorMsg, Object extra) {
                userListener.onLoginFailed(errorMsg, extra);
            }

            @Override
            public void onLogout(Object extra) {
                // The logout is recorded before the game's listener runs.
                recordManager.logout();
                userListener.onLogout(extra);
            }
        });
    }

    @Override
    public void setExtData(final Activity activity, final String gameInfo) {
        if (extDataManager == null) {
            LogUtils.e("extDataManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                extDataManager.setExtData(activity, gameInfo);
            }
        });
    }

    @Override
    public void pay(final Activity activity, final PayParams payParams, final PayCallBack payCallBack) {
        if (payManager == null) {
            LogUtils.e("payManager is not implement");
            return;
        }
        // All of the work, including the debug checks, runs on the UI thread so the Toasts can be
        // shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = payParams.getCount();
                // Each check below applies only when Constants.IS_DEBUG is set; it shows a Toast
                // and drops the payment without calling payCallBack. Otherwise the values pass
                // through unchecked.
                if (Constants.IS_DEBUG && count <= 0) {
                    Toast.makeText(activity, "count 商品数量不能为0！", Toast.LENGTH_LONG).show();
                    return;
                }

                // 有中文自动处理
                Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5]*$");
                String chargePointName = payParams.getChargePointName();
                // A name made only of Chinese characters becomes the item name, and the charge
                // point name gets the count prefixed, e.g. count 10 with the name 钻石 gives "10钻石".
                // The pattern also matches an empty string, which then becomes "10"; a null name is
                // left to the check below.
                if (chargePointName != null && p.matcher(chargePointName).matches()) {
                    payParams.setItemName(chargePointName);
                    payParams.setChargePointName(count + chargePointName);
                    chargePointName = payParams.getChargePointName();
                }
                if (Constants.IS_DEBUG && TextUtils.isEmpty(chargePointName)) {
                    Toast.makeText(activity, "chargePointName 不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                String itemName = payParams.getItemName();
                if (Constants.IS_DEBUG && TextUtils.isEmpty(itemName)) {
                    Toast.makeText(activity, "itemName 不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                double amount = payParams.getAmount();
                // Only exactly zero is rejected here; a negative amount passes.
                if (Constants.IS_DEBUG && amount == 0) {
                    Toast.makeText(activity, "amount 支付金额不能为0！", Toast.LENGTH_LONG).show();
                    return;
                }
                String orderNo = payParams.getOrderNo();
                if (Constants.IS_DEBUG && TextUtils.isEmpty(orderNo)) {
                    Toast.makeText(activity, "orderNo 不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }

                String goodsId = payParams.getGoodsId();
                if (Constants.IS_DEBUG && TextUtils.isEmpty(goodsId)) {
                    Toast.makeText(activity, "goodsId 不能为空！", Toast.LENGTH_LONG).show();
                    return;
                }

                // The order combines the validated values with the app's identity constants, the
                // current user and the role data held in ExtData.
                Order order = new Order();
                order.setPushInfo(orderNo); // cp方的订单号
                order.setAppkey(Constants.APPKEY); // 标识app的key
                order.setChannelCode(Constants.CHANNEL_ID); //渠道编号
                order.setMediaChannelCode(Constants.MEDIA_CHANNEL_CODE);	//媒体渠道号
                order.setGoodsName(chargePointName); //商品名称
                order.setGoodsCode(goodsId); //商品编号
                // Price and count become strings by concatenation, e.g. amount 6.0 gives "6.0" and
                // count 10 gives "10".
                order.setGoodsPrice(amount + "");	//价格
                order.setExpandNotify(payParams.getCallbackUrl());	//	回调参数
                order.setGoodsNumber(count + "");	//	商品数量
                order.setUserId(CommonUtils.getUser().getUserId());	//	用户id
                // The group id is the party name followed directly by the zone id with no
                // separator, e.g. "east" and 2 give "east2".
                order.setGroupId(ExtData.getInstance().getPartyName() + ExtData.getInstance().getZoneId());	//	分区编号
                order.setRoleId(ExtData.getInstance().getRoleId());	//	角色id
                order.setRoleName(ExtData.getInstance().getRoleName()); //角色名称

                // The request is recorded before the order is created, so it is logged even if
                // order creation or payment fails later.
                recordManager.payRequest(payParams);
                if (CommonUtils.getChannelMode(activity)) {
                    // On success the returned order number and callback info replace those in
                    // payParams before payManager.pay runs; on failure payCallBack.onFail is
                    // called and no payment starts.
                    orderManager.createOrder(activity, order, new OrderCallback() {
                        @Override
                        public void onSuccess(String orderNo, String callbackInfo) {
                            payParams.setOrderNo(orderNo);
                            payParams.setCallbackUrl(callbackInfo);
                            payManager.pay(activity, payParams, payCallBack);
                        }

                        @Override
                        public void onFail() {
                            payCallBack.onFail("ecology sdk创建订单失败");
                        }
                    });
                } else {
                    // Outside channel mode the caller's order number is kept.
                    payParams.setOrderNo(orderNo);
                    payParams.setCallbackUrl(payParams.getCallbackUrl());
                    payManager.pay(activity, payParams, payCallBack);
                }
            }
        });
    }

    @Override
    public void logout(final Activity activity, final Object params) {
        if (userManager == null) {
            LogUtils.e("userManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userManager.logout(activity, CommonUtils.getChannel(activity), params);
            }
        });
    }

    @Override
    public void exit(final Activity activity, final ExitCallback exitCallback) {
        // Without an exit manager the call is only logged and exitCallback is never called.
        if (exitManager == null) {
            LogUtils.e("exitManager is not implement");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitManager.exit(activity, exitCallback);
            }
        });
    }

    /**
     * Unlike the other calls, this does not check for a null manager or switch to the UI thread.
     */
    @Override
    public void recordData(Activity activity, String eventName, Map<String, Object> data) {
        recordManager.recordExtData(activity, eventName, data);
    }

    @Override
    public void onCreate(final Activity activity) {
        // The record manager receives onCreate, onResume, onPause and onDestroy whether or not
        // init has run; only the stub calls are gated.
        recordManager.onCreate(activity);
        if (initialized.get()){
            activityStub.onCreate(activity);
        } else {
            LogUtils.i("uninitialized,not called onCreate");
        }
    }

    @Override
    public void onStart(final Activity activity) {
        if (initialized.get()){
            activityStub.onStart(activity);
        } else {
            LogUtils.i("uninitialized,not called onStart");
        }
    }

    @Override
    public void onRestart(final Activity activity) {
        if (initialized.get()){
            activityStub.onRestart(activity);
        } else {
            LogUtils.i("uninitialized,not called onRestart");
        }
    }

    @Override
    public void onResume(final Activity activity) {
        recordManager.onResume(activity);
        if (initialized.get()){
            activityStub.onResume(activity);
        } else {
            LogUtils.i("uninitialized,not called onResume");
        }
    }

    @Override
    public void onPause(final Activity activity) {
        recordManager.onPause(activity);
        if (initialized.get()){
            activityStub.onPause(activity);
        } else {
            LogUtils.i("uninitialized,not called onPause");
        }
    }

    @Override
    public void onStop(final Activity activity) {
        if (initialized.get()){
            activityStub.onStop(activity);
        } else {
            LogUtils.i("uninitialized,not called onStop");
        }
    }

    @Override
    public void onDestroy(final Activity activity) {
        recordManager.onDestroy(activity);
        if (initialized.get()) {
            activityStub.onDestroy(activity);
        } else {
            LogUtils.i("uninitialized,not called onDestroy");
        }
    }

    @Override
    public void applicationDestroy(Activity activity) {
        // Unlike the other stub forwards, this one is not gated by the init flag.
        activityStub.applicationDestroy(activity);
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        if (initialized.get()){
            activityStub.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            LogUtils.i("uninitialized,not called onActivityResult");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (initialized.get()){
            activityStub.onNewIntent(intent);
        } else {
            LogUtils.i("uninitialized,not called onNewIntent");
        }
    }

    /**
     * 检测配置文件是否设置为开发环境
     */
    private static void detectEnvironment(Context context) {
        String isToDevEnvironment = CommonUtils.getManifestMeta(context, "debugMode");
        // Only the exact string "true" turns on debug logging and the development environment; any
        // other value, or a missing entry, leaves both unchanged.
        if ("true".equals(isToDevEnvironment)) {
            LogUtils.isDebug(true);
            EnvironmentSDK.getInstance().setToDevEnvironment();
        }
    }
}
