/*
 * Loads the asset config.json once, on the first instance() call, into a flat map from each
 * top-level key to a string, then answers lookups from it. Each value is stored as its toString,
 * so a number 3 becomes "3" and a nested object becomes its JSON text. A read or parse failure is
 * printed and leaves the map empty, so every get then returns an empty string.
 */
package com.quaratia.gamesdk.commons;

import android.content.Context;

import com.quaratia.gamesdk.utils.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigSDK {

    private static ConfigSDK mConfig;

    private static String CONFIG_FILENAME = "config.json";

    private Map<String, String> map = new HashMap<String, String>();

    private ConfigSDK(Context mContext) {
        try {
            InputStream in = mContext.getAssets().open(CONFIG_FILENAME);
            InputStreamReader reader = new InputStreamReader(in);
            char[] buffer = new char[1024];
            StringBuffer sb = new StringBuffer();
            // Reads in 1024-char chunks, appending only the chars each read returned.
            int length;
            while ((length = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, length);
            }
            in.close();

            JSONObject object = new JSONObject(sb.toString());
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                LogUtils.d("DT", key);
                map.put(key, object.get(key).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the first call's Context is used; later calls return the same object and ignore the
     * argument.
     */
    public static ConfigSDK instance(Context mContext) {
        if (mConfig == null) {
            synchronized (ConfigSDK.class) {
                if (mConfig == null) {
                    mConfig = new ConfigSDK(mContext);
                }
            }
        }
        return mConfig;
    }

    /**
     * An absent key and a key mapped to "" both give "", so callers cannot tell them apart.
     */
    public String get(String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return "";
    }
}
