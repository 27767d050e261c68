/*
 * Loads key/value settings from the app's config.json asset into a string map once, inside a
 * lazily created singleton, and answers lookups from that map. init must run with a Context before
 * the first instance() call. Otherwise the constructor's asset read fails on the null context, the
 * exception is only printed and the map stays empty. getBaseUrl and getWeiXinPayUrl read fixed
 * keys. get() resolves payKey and paySecret from the config first and falls back to the
 * application's manifest meta-data under the Keys names. The lookup methods log key and value,
 * with paySecret masked.
 */
package com.quaratia.pay.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quaratia.pay.sdk.common.Keys;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigSDK {
    /**
     * volatile so the double-checked locking in instance() and init() hands other threads a fully
     * built object.
     */
    private static volatile ConfigSDK mConfig;
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Static and set only by init; read by the constructor and by the meta-data fallbacks.
     */
    private static Context context;
    private static String CONFIG_FILENAME = "config.json";
    private static String BUILD_TYPE = "";

    private ConfigSDK() {
        try {
            InputStream is = context.getAssets().open(CONFIG_FILENAME);
            InputStreamReader isReader = new InputStreamReader(is);
            char[] data = new char[1024];
            StringBuffer buffer = new StringBuffer();
            int length;
            // Reads in 1024-char chunks until read returns -1, appending only the count actually
            // read each time.
            while ((length = isReader.read(data)) > 0) {
                buffer.append(data, 0, length);
            }
            is.close();
            JSONObject json = new JSONObject(buffer.toString());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Log.d("DT", key);
                // Each value is stored as its toString form, so numbers, booleans and nested
                // objects or arrays become their text.
                map.put(key, json.get(key).toString());
            }
        } catch (Exception e) {
            // A missing asset, bad JSON or a null context is only printed; the singleton is still
            // created, with an empty or partial map.
            e.printStackTrace();
        }
    }

    /**
     * Does not set the context. Calling this before init builds a config with an empty map, and a
     * later init will not replace it, because init only creates the object when none exists.
     */
    public static ConfigSDK instance() {
        if (mConfig == null) {
            synchronized (ConfigSDK.class) {
                if (mConfig == null) {
                    mConfig = new ConfigSDK();
                }
            }
        }
        return mConfig;
    }


    /**
     * 单例模式初始化
     */
    public static void init(Context mContext) {
        // context is replaced on every call, even when the singleton already exists, so the
        // meta-data fallbacks use the latest Context while the loaded map is kept.
        context = mContext;
        if (mConfig == null) {
            synchronized (ConfigSDK.class) {
                if (mConfig == null) {
                    mConfig = new ConfigSDK();
                }
            }
        }
    }

    public String getBaseUrl() {
        String baseUrl = "";
        // A present "host" key wins even when its value is empty; only an absent key falls back to
        // the built-in default host.
        if (map.containsKey("host")) {
            baseUrl = map.get("host");
        } else {
            baseUrl = "https://pay.paysdk.example";
        }
        Log.d("Tangguo Config", "baseUrl:" + baseUrl);
        return baseUrl;
    }

    public String getWeiXinPayUrl() {
        String weixinPayUrl = "";
        // Absent key yields "", as there is no default for this URL.
        if (map.containsKey("weixinPayUrl")) {
            weixinPayUrl = map.get("weixinPayUrl");
        }
        Log.d("Tangguo Config", "weixinPayUrl:" + weixinPayUrl);
        return weixinPayUrl;
    }


    /**
     * For payKey and paySecret, an empty or missing config value falls back to manifest meta-data.
     * For example, with no "payKey" in config.json and meta-data accesskeyID="abc", get("payKey")
     * returns "abc". If the package lookup fails, the value stays "". Any other key goes straight
     * to getX.
     */
    public String get(String key) {
        String value = "";
        if (key.equals("payKey")) {
            try {
                // getX runs twice on the non-empty path, so the same key is logged twice.
                value = TextUtils.isEmpty(getX("payKey")) ? gePayKey() : getX("payKey");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (key.equals("paySecret")) {
            try {
                value = TextUtils.isEmpty(getX("paySecret")) ? getPaySecret() : getX("paySecret");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                value = getX(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("Tangguo Config", key + ":" + maskSecret(key, value));
        return value;
    }

    /**
     * Returns "" for an absent key, never null for that case.
     */
    public String getX(String key) {
        String value = "";
        if (map.containsKey(key)) {
            value = map.get(key);
        }
        Log.d("Tangguo Config", key + ":" + maskSecret(key, value));
        return value;

    }

    // keeps the pay secret out of the log
    private static String maskSecret(String key, String value) {
        // Only the exact key "paySecret" is masked; payKey values are logged as they are.
        return "paySecret".equals(key) ? "***" : value;
    }

    /**
     * Throws NameNotFoundException when the package cannot be found; get() catches it.
     */
    public String gePayKey() throws PackageManager.NameNotFoundException {
        return readApplicationMetaData(context, Keys.ACCESS_KEY_ID);
    }


    public String getPaySecret() throws PackageManager.NameNotFoundException {
        return readApplicationMetaData(context, Keys.ACCESS_KEY_SECRET);
    }


    /**
     * Reads the application's meta-data Bundle. A String value is returned as is, and an Integer
     * or Boolean as its text (123 gives "123", true gives "true"). Any other type, a missing key
     * or no meta-data at all gives "".
     */
    private String readApplicationMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        String apiInfo = "";
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo packageInfo = mPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);

        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        Bundle metad = applicationInfo.metaData;
        if (metad != null) {
            Object obj = metad.get(key);
            // A manifest value written as plain digits arrives as an Integer, which the next
            // branch turns back into text.
            if (obj instanceof String) {//获取的data为string类型
                apiInfo = (String) obj;
            } else if (obj instanceof Integer) {//获取的data为int类型
                apiInfo = obj + "";
            } else if (obj instanceof Boolean) {//获取的data为boolean类型
                apiInfo = obj + "";
            }
        }
        return apiInfo;
    }
}
