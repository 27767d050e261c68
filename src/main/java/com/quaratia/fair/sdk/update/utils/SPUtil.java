/*
 * Stores and reads values in the private "update" SharedPreferences file. The static spf field is
 * shared by all calls, and each public method first runs init with the given context, so spf is
 * set before it is used.
 */
package com.quaratia.fair.sdk.update.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static SharedPreferences spf;

    private SPUtil(){

    }
    public static void init(Context context){
        spf = context.getSharedPreferences(Constant.SP_NAME,
                Context.MODE_PRIVATE);
    }


    /**
     * * 缓存信息
     */
    public static void put(Context context,String key, Object data) {
        // Only String, Long, Integer, Boolean and Float values are written. Any other type, or
        // null, leaves the editor empty, and apply then stores nothing.
        init( context);
        SharedPreferences.Editor editor = spf.edit();
        if (data instanceof String) {
            editor.putString(key, (String) data);
        }else if(data instanceof Long) {
            editor.putLong(key, (Long) data);
        }else if(data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        }else if(data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        }else if(data instanceof Float) {
            editor.putFloat(key, (Float) data);
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * Returns defValue when the key has never been stored.
     */
    public static String getString(Context context,String key, String defValue) {
        init( context);
        return spf.getString(key, defValue);
    }


}
