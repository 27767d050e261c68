/*
 * Holds process-wide SDK state and configuration lookups in static fields. Values come from two
 * sources, the AndroidManifest meta-data and ConfigSDK, and each getter checks them in its own
 * order. init copies the results into Constants, which the channel exchange reads when filling in
 * a User. The class also keeps the current login and authenticated users, persists their token and
 * ids through Sharedpreference, and holds the RecordManager created by reflection.
 */
package com.quaratia.gamesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quaratia.gamesdk.commons.ConfigSDK;
import com.quaratia.gamesdk.commons.Constants;
import com.quaratia.gamesdk.commons.Sharedpreference;
import com.quaratia.gamesdk.model.record.DefaultRecordManagerImpl;
import com.quaratia.gamesdk.model.record.RecordManager;
import com.quaratia.gamesdk.model.user.User;

/**
 * SDK一些公用的方法
 */
public class CommonUtils {
    /**
     * Context handed to Sharedpreference by saveUser and getUser; null until init or setContext
     * runs.
     */
    public static Context appContext;
    /**
     * Starts true and is overwritten by StatActivityStub.onCreate when the Activity reports
     * landscape or portrait.
     */
    public static boolean isLandscape = true;// 默认为横屏false竖屏
    private static Object xmCustomParams;
    private static User mloginUser;
    private static User mAuthUser;
    private static RecordManager recordManager;

    /**
     * 获取渠道简称 如 百度渠道获取为 baidu
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        return getManifestMeta(context, "channelCode");
    }

    /**
     * 获取渠道模式 是否为超级渠道模式 是返回 true
     * @param context
     * @return
     */
    public static boolean getChannelMode(Context context) {
        String s = getManifestMeta(context, "channelsMode");
        // TextUtils.equals accepts null, so a missing value gives false; only the exact string
        // "true" enables the mode, not "TRUE".
        return TextUtils.equals(s, "true");
    }

    /**
     * 获取媒体简称 如 百度渠道获取为 baidu
     *
     * @param context
     * @return
     */
    public static String getMediaChannel(Context context) {
        return getManifestMeta(context, "mediaChannelCode");
    }

    /**
     * 获取appkey
     *
     * @param context
     * @return
     */
    public static String getAppKey(Context context) {
        return getConfigData(context, "accesskeyID");
    }

    /**
     * 获取appsecret
     *
     * @param context
     * @return
     */
    public static String getAppSecret(Context context) {
        return getConfigData(context, "accessKeySecret");
    }

    /**
     * 获取渠道自定义名称
     *
     * @param context
     * @return
     */
    public static String getChannelLabel(Context context) {
        String label = getManifestMeta(context, "channelLabel");
        // getManifestMeta already falls back to ConfigSDK, so "fair" is used only when both
        // sources give null.
        return label == null ? "fair" : label;
    }

    /**
     * 获取渠道自定义SDK版本
     *
     * @param context
     * @return
     */
    public static String getChannelVersion(Context context) {
        String version = getManifestMeta(context, "channelVersion");
        return version == null ? "1.0" : version;
    }

    /**
     * 在AndroidManifest中读取meta配置
     *
     * @param context 上下文
     * @param key     配置项键
     * @return 读取到的配置值
     */
    public static String getManifestMeta(Context context, String key) {
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = null;
            info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object obj = null;
            // metaData is null when the manifest declares no meta-data, and the lookup then falls
            // through to ConfigSDK.
            if (info.metaData != null) {
                obj = info.metaData.get(key);
            }
            // Manifest first, ConfigSDK second: a meta-data entry wins over a config value with
            // the same key, and non-string entries such as numbers come back through toString.
            if (obj == null) {
                return getConfig(context, key);
            }
            LogUtils.d("meta key = " + key + " value : " + obj.toString());
            return obj.toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("NameNotFoundException : not found meta key = " + key);
            return getConfig(context, key);
        }
    }


    /**
     * Reverse order of getManifestMeta: a non-empty ConfigSDK value wins, and the manifest is read
     * only when the config value is empty or null.
     */
    public static String getConfigData(Context context, String key) {

        try {
            String config = getConfig(context, key);
            if (TextUtils.isEmpty(config)) {
                PackageManager manager = context.getPackageManager();
                ApplicationInfo info = null;
                info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object obj = null;
                if (info.metaData != null) {
                    obj = info.metaData.get(key);
                }
                // 配置与 meta 均未设置时返回 null
                String value = obj == null ? null : obj.toString();
                LogUtils.d("meta key = " + key + " value : " + value);
                return value;
            } else {
                return getConfig(context, key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("NameNotFoundException : not found meta key = " + key);
            return getConfig(context, key);
        }
    }

    public static String getConfig(Context context, String key) {
        // ConfigSDK is queried twice, once for the log line and once for the result.
        LogUtils.d("key : " + key + " value : " + ConfigSDK.instance(context).get(key));
        return ConfigSDK.instance(context).get(key);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Shared slot for extra caller parameters, returned unchanged by getCustomParams.
     */
    public static void setCustomParams(Object customParams) {
        xmCustomParams = customParams;
    }

    /**
     * 其他通用参数获取
     *
     * @return
     */
    public static Object getCustomParams() {
        return xmCustomParams;
    }

    /**
     * 获取当前程序版本名
     *
     * @return
     */
    public static String getAppVersionName(Context context) {
        // 程序版本
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to "1.0" when the package lookup fails.
        return packageInfo != null ? packageInfo.versionName : "1.0";
    }

    /**
     * 获取游戏版本
     *
     * @param context
     * @return
     */
    public static String getGameVersion(Context context) {
        String version = getManifestMeta(context, "gameVersion");
        return version == null ? "1.0" : version;
    }

    //设置上下文
    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    //保存user对象
    public static void saveUser(User user, String flag) {
        // An empty user id puts the user in mloginUser, a non-empty one in mAuthUser; each call
        // replaces the earlier user in that slot.
        if (TextUtils.isEmpty(user.getUserId())) {
            mloginUser = user;
        } else {
            mAuthUser = user;
        }
        Sharedpreference instance = Sharedpreference.getInstance();
        // Flag "" persists token, uid and oid, as in the channel exchange's saveUser(user, "");
        // flag "1" wipes the stored preferences; any other flag only updates the in-memory user.
        if (user != null && flag.equals("")) {
            instance.putString(appContext, "token", user.getToken());
            instance.putString(appContext, "uid", user.getUserId());
            instance.putString(appContext, "oid", user.getChannelUserId());
        } else if (flag.equals("1")) {
            instance.clean(appContext);
        }
    }

    //获取user对象
    public static User getUser() {
        // Builds a new User from the saved preferences on each call, with empty strings for
        // anything never saved, rather than returning the users held by saveUser.
        Sharedpreference instance = Sharedpreference.getInstance();
        String token = instance.getString(appContext, "token", "");
        String uid = instance.getString(appContext, "uid", "");
        String oid = instance.getString(appContext, "oid", "");
        User user = new User();
        // Channel codes and app key come from Constants, so they only carry values after init has
        // run.
        user.setChannelCode(Constants.CHANNEL_ID);
        user.setMediaChannelCode(Constants.MEDIA_CHANNEL_CODE);
        user.setToken(token);
        user.setUserId(uid);
        user.setChannelUserId(oid);
        user.setAppKey(Constants.APPKEY);
        return user;
    }

    public static void init(Context context) {
        // appContext is set first, then each Constants field: key and secret prefer ConfigSDK, the
        // channel, media channel, game version, channel version and label prefer the manifest, and
        // the app version comes from the package info.
        appContext = context;
        Constants.APP_SECRET = getAppSecret(context);
        Constants.APPKEY = getAppKey(context);
        Constants.CHANNEL_ID = getChannel(context);
        Constants.MEDIA_CHANNEL_CODE = getMediaChannel(context);
        Constants.APP_VERSION = getAppVersionName(context);
        Constants.GAME_VERSION = getGameVersion(context);
        Constants.CHANNEL_VERSION = getChannelVersion(context);
        Constants.CHANNEL_LABEL = getChannelLabel(context);
    }

    public static User getmAuthUser() {
        return mAuthUser;
    }

    /**
     * Returns the login user stored by saveUser.
     */
    public static User getloginUser(User user) {
        return mloginUser;
    }

    public static RecordManager creatRecordManager(String packageClass) {
        RecordManager recordManager;
        try {
            // Loads the class by name and calls its no-argument constructor; a missing class,
            // failed construction or inaccessible constructor is logged as a warning and leaves
            // null.
            recordManager = (RecordManager) Class.forName(packageClass).newInstance();
        } catch (ClassNotFoundException e) {
            LogUtils.w("no join record" + e.getMessage());
            recordManager = null;
        } catch (InstantiationException e) {
            LogUtils.w("no join record" + e.getMessage());
            recordManager = null;
        } catch (IllegalAccessException e) {
            LogUtils.w("no join record" + e.getMessage());
            recordManager = null;
        }
        // DefaultRecordManagerImpl replaces a failed attempt, and the result is kept for
        // getRecordManager.
        if (recordManager == null) {
            recordManager = new DefaultRecordManagerImpl();
        }
        CommonUtils.recordManager = recordManager;
        return recordManager;
    }

    public static RecordManager getRecordManager() {
        // Null until creatRecordManager has run.
        return recordManager;
    }
}
