/*
 * Reads app settings from manifest meta-data and from ConfigSDK, with fixed defaults for a few
 * keys. It also holds shared static state: the orientation flag, the application context and a
 * custom-parameter object. getManifestMeta prefers the manifest and falls back to ConfigSDK, while
 * getConfigData prefers ConfigSDK and falls back to the manifest. init copies the resolved values
 * into Constants, so code reading Constants depends on init having run first.
 */
package com.quaratia.ad.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quaratia.ad.commons.ConfigSDK;
import com.quaratia.ad.commons.Constants;
import com.quaratia.gamesdk.utils.LogUtils;

public class CommonUtils {
    /**
     * Starts true and is set by StatActivityStub.onCreate from the activity's orientation.
     */
    public static boolean isLandscape = true;
    public static Context appContext = null;
    private static Object xmCustomParams;

    public static String getChannel(Context context) {

        return getManifestMeta(context, "channelCode");
    }

    public static boolean getChannelMode(Context context) {
        // Only the exact string "true" gives true; null, "TRUE" or "1" give false.
        String s = getManifestMeta(context, "channelsMode");
        return TextUtils.equals(s, "true");
    }

    public static String getMediaChannel(Context context) {

        return getManifestMeta(context, "mediaChannelCode");
    }

    public static String getAppKey(Context context) {
        return getConfigData(context, "accesskeyID");
    }


    public static String getAppSecret(Context context) {
        return getConfigData(context, "accessKeySecret");
    }

    public static String getChannelLabel(Context context) {
        String meta = getManifestMeta(context, "channelLabel");
        // Only null falls back to the default; an empty string is returned as is.
        if (meta == null) {
            meta = "fair";
        }
        return meta;
    }

    public static String getChannelVersion(Context context) {
        String meta = getManifestMeta(context, "channelVersion");
        if (meta == null) {
            meta = "1.0";
        }
        return meta;
    }


    public static String getManifestMeta(Context context, String key) {
        Object value = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Any meta-data type is turned into text by toString, so an integer value 5 comes
                // back as "5".
                value = info.metaData.get(key);
            }
            if (value == null) {
                // A missing key or a missing meta-data bundle falls back to whatever ConfigSDK
                // returns.
                return getConfig(context, key);
            }
            LogUtils.d("meta key = " + key + " value : " + value.toString());
            return value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("NameNotFoundException : not found meta key = " + key);
        }
        return getConfig(context, key);
    }

    public static String getConfigData(Context context, String key) {
        Object value = null;
        try {
            String config = getConfig(context, key);
            // The manifest is consulted only when ConfigSDK gives null or empty text.
            if (TextUtils.isEmpty(config)) {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    value = info.metaData.get(key);
                }
                if (value == null) {
                    // Neither source has the key, so the empty or null ConfigSDK value is
                    // returned.
                    return config;
                }
                LogUtils.d("meta key = " + key + " value : " + value.toString());
                return value.toString();
            }
            // Reads ConfigSDK again rather than reusing config.
            return getConfig(context, key);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("NameNotFoundException : not found meta key = " + key);
        }
        return getConfig(context, key);
    }

    public static String getConfig(Context context, String key) {
        // The log line fetches the value a second time, so ConfigSDK is read twice per call.
        LogUtils.d("key : " + key + " value : " + ConfigSDK.instance(context).get(key));
        return ConfigSDK.instance(context).get(key);
    }

    public static String getPackageName(Context context) {

        return context.getPackageName();
    }

    public static Object getCustomParams() {
        return xmCustomParams;
    }

    public static void setCustomParams(Object customParams) {
        xmCustomParams = customParams;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            // versionName is returned as is; the "1.0" fallback applies only when the package
            // lookup fails.
            return packageInfo.versionName;
        } else {
            return "1.0";
        }
    }

    public static String getGameVersion(Context context) {
        String meta = getManifestMeta(context, "gameVersion");
        if (meta == null) {
            meta = "1.0";
        }
        return meta;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }


    public static void init(Context context) {
        // Also sets the shared context read by getAppContext.
        appContext = context;
        // Secret and key use getConfigData (ConfigSDK first). The other values use getManifestMeta
        // (manifest first) or the package info.
        Constants.APP_SECRET = CommonUtils.getAppSecret(context);
        Constants.APPKEY = CommonUtils.getAppKey(context);
        Constants.CHANNEL_ID = CommonUtils.getChannel(context);
        Constants.MEDIA_CHANNEL_CODE = CommonUtils.getMediaChannel(context);
        Constants.APP_VERSION = CommonUtils.getAppVersionName(context);
        Constants.GAME_VERSION = CommonUtils.getGameVersion(context);
        Constants.CHANNEL_VERSION = CommonUtils.getChannelVersion(context);
        Constants.CHANNEL_LABEL = CommonUtils.getChannelLabel(context);
    }
}
