/*
 * Resolves SDK configuration values from two sources: the config.json asset and the application's
 * manifest meta-data. Every lookup first calls initConfig, which re-reads config.json and copies
 * each top-level JSON entry into a static string map. get then renames a few public key names to
 * their JSON key names before reading that map. readApplicationByConfig prefers config.json and
 * falls back to the manifest, while readApplicationMetaData does the reverse. All the named
 * getters go through readApplicationByConfig. The version helpers read PackageInfo directly and
 * return fixed values when it is unavailable.
 */
package com.quaratia.fair.sdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtils {


    private static String CONFIG_FILENAME = "config.json";

    /**
     * The map is shared by all callers and is only ever added to, so entries from an earlier
     * successful read stay even if a later read of config.json fails.
     */
    private static Map<String, String> map = new HashMap<>();


    /**
     * 获取fairappkey
     *
     * @param context
     * @return
     */
    public static String getAppKey(Context context) throws PackageManager.NameNotFoundException {
        // Example: looks up fairappkey in config.json through get; if that value is empty, it
        // falls back to the manifest meta-data entry accesskeyID.
        return readApplicationByConfig(context, "oappkey");
    }

    /**
     * 获取fairappsecret
     *
     * @return
     */
    public static String getAppSecret(Context context) throws PackageManager.NameNotFoundException {
        return readApplicationByConfig(context, "oappsecret");
    }

    /**
     * 是否测试模式
     *
     * @param context
     * @return
     */
    public static String getDebugMode(Context context) throws PackageManager.NameNotFoundException {
        return readApplicationByConfig(context, "debugMode");
    }

    /**
     * 获取channelCode渠道号(分发渠道号)
     *
     * @param context
     * @return
     */
    public static String getChannelCode(Context context) throws PackageManager.NameNotFoundException {
        return readApplicationByConfig(context, "channelCode");
    }

    /**
     * 获取mediaChannelCode渠道号（推广渠道号码，备用）
     *
     * @param context
     * @return
     */
    public static String getMediaChannelCode(Context context) throws PackageManager.NameNotFoundException {
        return readApplicationByConfig(context, "mediaChannelCode");
    }


    /**
     * 获取gameVersionCode游戏版本号
     *
     * @param context
     * @return
     */
    public static String getGameVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return readApplicationByConfig(context, "gameVersionCode");
    }

    /**
     * 获取其他自定义的key
     *
     * @param context
     * @return
     */
    public static String getOtherKey(Context context, String key) throws PackageManager.NameNotFoundException {
        return readApplicationByConfig(context, key);
    }

    /**
     * 读取manifest
     *
     * @param context
     * @param name
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static String readApplicationMetaData(Context context, String name) throws PackageManager.NameNotFoundException {
        // Refreshes the static map so the config.json fallback below sees current values.
        initConfig(context);
        Bundle metaData;
        metaData = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.metaData;
        String value = null;
        if (null != metaData) {
            // Only String, Integer and Boolean meta-data become text; for example, an Integer 5
            // becomes "5". Any other type leaves value null, so config.json is consulted.
            Object objValue = metaData.get(name);
            //自动判定类型
            if (objValue instanceof String) {
                value = (String) objValue;
            } else if (objValue instanceof Integer) {
                value = "" + objValue;
            } else if (objValue instanceof Boolean) {
                value = "" + objValue;
            }
        }
        // Both null and an empty string trigger the config.json fallback; if that also misses, get
        // returns an empty string.
        if (TextUtils.isEmpty(value)) {
            value = get(name);
        }
        return value;
    }

    /**
     * 读取config.json
     *
     * @param context
     * @param name
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static String readApplicationByConfig(Context context, String name) throws PackageManager.NameNotFoundException {
        initConfig(context);
        String keyFlag;
        // The app key and secret fall back to their own manifest keys; any other name, such as
        // debugMode or channelCode, to the meta-data entry of that name.
        if (TextUtils.equals(name, "oappkey")) {
            keyFlag = "accesskeyID";
        } else if (TextUtils.equals(name, "oappsecret")) {
            keyFlag = "accessKeySecret";
        } else {
            keyFlag = name;
        }
        String value = "";
        try {
            // The config.json lookup uses the original name, which get may rename (oappkey to
            // fairappkey), while the manifest lookup uses keyFlag.
            value = get(name);
            if (TextUtils.isEmpty(value)) {
                Bundle metaData;
                metaData = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.metaData;
                if (null != metaData) {
                    Object objValue = metaData.get(keyFlag);
                    //自动判定类型
                    if (objValue instanceof String) {
                        value = (String) objValue;
                    } else if (objValue instanceof Integer) {
                        value = "" + objValue;
                    } else if (objValue instanceof Boolean) {
                        value = "" + objValue;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure here, including a NameNotFoundException from the package lookup, is
            // swallowed and returned as an empty string, so the declared throws clause is never
            // triggered from this block.
            e.printStackTrace();
            value = "";
        }
        return value;
    }


    /**
     * 获取版本名称
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            return pi.versionName;
        } else {
            // When package info cannot be read, the method returns the literal string "10000"
            // instead of null.
            return "10000";
        }
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            return pi.versionCode;
        } else {
            // Returns 0 when package info cannot be read.
            return 0;
        }
    }


    /**
     * 读取预设的config参数
     */
    private static void initConfig(Context context) {
        try {
            InputStream input = context.getAssets().open(CONFIG_FILENAME);
            InputStreamReader isr = new InputStreamReader(input);
            // Reads the asset in 1024-char chunks until read stops returning a positive count,
            // accumulating the whole file before it is parsed.
            char[] chars = new char[1024];
            StringBuffer sb = new StringBuffer();
            int length;
            while ((length = isr.read(chars)) > 0) {
                sb.append(chars, 0, length);
            }
            input.close();
            // The root of the file must be a JSON object; a parse error is caught below and leaves
            // the map as it was.
            JSONObject jsonObject = new JSONObject(sb.toString());
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Non-string values are stored through toString, so true becomes "true" and 3
                // becomes "3", and nested objects become their JSON text.
                map.put(key, jsonObject.get(key).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取参数
     *
     * @param key
     * @return
     */
    public static String get(String key) {
        String value = "";
        try {
            // Only oappkey and oappsecret are renamed; the other listed cases map to themselves,
            // and any unlisted key is looked up as given. A null key makes the String switch throw
            // a NullPointerException, which is caught and yields an empty string.
            switch (key) {
                case "oappkey":
                    key = "fairappkey";
                    break;
                case "oappsecret":
                    key = "fairappsecret";
                    break;
                case "debugMode":
                    key = "debugMode";
                    break;
                case "channelCode":
                    key = "channelCode";
                    break;
                case "mediaChannelCode":
                    key = "mediaChannelCode";
                    break;
            }
            // Missing keys return "" rather than null, which callers test with TextUtils.isEmpty.
            if (map.containsKey(key)) {
                value = map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
