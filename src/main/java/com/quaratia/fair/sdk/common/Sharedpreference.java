/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Each call looks the
 * file up again from the Context it is given, so the instance holds no Context. Writes use apply,
 * which updates memory at once and disk asynchronously, so a read that follows in the same process
 * already sees the new value.
 */
package com.quaratia.fair.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * fair SDK 本地存储（SharedPreferences）
 */
public class Sharedpreference {
    private static final String PREFS_NAME = "dt_sdk_prefs";

    private static volatile Sharedpreference instance;

    public static Sharedpreference getInstance() {
        if (instance == null) {
            synchronized (Sharedpreference.class) {
                if (instance == null) {
                    instance = new Sharedpreference();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * 删除一项
     */
    public void remore(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * 清空全部
     */
    public void clean(Context context) {
        // Clears every key in this one file only; other preference files of the app are not
        // touched.
        prefs(context).edit().clear().apply();
    }
}
