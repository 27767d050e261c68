/*
 * Reads and writes typed values in named private SharedPreferences files, one file per prefsName,
 * and stores a list of string maps as one JSON array string. Every write opens an editor, changes
 * one key or clears all of them, and commits with apply. apply updates the in-memory values at
 * once and writes to disk in the background, so a read in the same process straight after a write
 * sees the new value. writeMapList and readMapList must be used as a pair on the same key, because
 * the list is kept as serialized JSON text. Read overloads without a default return 0, 0L, false
 * or null for an absent key.
 */
package com.quaratia.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceHelper {

    // 保存某一个prefs中的属性key值、value值
    public static void writeInt(Context context, String prefsName, String key, int value) {
        // MODE_PRIVATE limits the file to this app; every caller that uses the same prefsName
        // shares one file, so the same key from two callers refers to the same value.
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply returns before the disk write and reports no failure; commit would block and
        // return a success flag.
        editor.apply();
    }

    public static void writeLong(Context context, String prefsName, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void writeBoolean(Context context, String prefsName, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void writeString(Context context, String prefsName, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void writeFloat(Context context, String prefsName, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float readFloat(Context context, String prefsName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // SharedPreferences getters throw ClassCastException when the key holds another type, for
        // example when readFloat reads a key written by writeInt.
        float value = preferences.getFloat(key, 0);
        return value;
    }

    public static float readFloat(Context context, String prefsName, String key, float defValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        float value = preferences.getFloat(key, defValue);
        return value;
    }

    public static int readInt(Context context, String prefsName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        int value = preferences.getInt(key, 0);
        return value;
    }

    public static int readInt(Context context, String prefsName, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        int value = preferences.getInt(key, defValue);
        return value;
    }

    public static long readLong(Context context, String prefsName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long value = preferences.getLong(key, 0L);
        return value;
    }

    public static long readLong(Context context, String prefsName, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        long value = preferences.getLong(key, defValue);
        return value;
    }

    public static boolean readBoolean(Context context, String prefsName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static boolean readBoolean(Context context, String prefsName, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }

    public static String readString(Context context, String prefsName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // An absent key returns null, not "", so callers must check before using the string.
        return preferences.getString(key, null);
    }

    public static String readString(Context context, String prefsName, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static void remove(Context context, String prefsName, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Removes every key in the named file, including keys written by other callers.
     */
    public static void clean(Context context, String prefsName) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Each map becomes a JSON object and the list becomes a JSON array, as in
     * [{"a":"1"},{"b":"2"}]; list order is kept, while key order inside an object can differ when
     * read back into a HashMap.
     */
    public static void writeMapList(Context context, String prefsName, String key, List<Map<String, String>> mapList) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mapList.size(); i++) {
            Iterator<Map.Entry<String, String>> it = mapList.get(i).entrySet().iterator();
            JSONObject jsonObject = new JSONObject();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                try {
                    // A JSONException is caught per entry, so a failing entry is skipped and the
                    // rest of that map is still written.
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonArray.put(jsonObject);
        }
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, jsonArray.toString());
        editor.apply();
    }

    public static List<Map<String, String>> readMapList(Context context, String prefsName, String key) {
        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing key yields "", which JSONArray cannot parse; the exception is caught and the
        // empty list is returned.
        String strJsonArray = sp.getString(key, "");
        try {
            JSONArray jsonArray = new JSONArray(strJsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Map<String, String> map = new HashMap<String, String>();
                JSONArray jsonArrayNamer = jsonObject.names();
                if (jsonArrayNamer != null) {
                    for (int j = 0; j < jsonArrayNamer.length(); j++) {
                        // getString turns non-string values into text, so a stored number 1 reads
                        // back as "1".
                        map.put(jsonArrayNamer.getString(j), jsonObject.getString(jsonArrayNamer.getString(j)));
                    }
                }
                mapList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapList;
    }

}
