/*
 * Builds a request signature: drops the keys named in the comma-separated fmIgnore, sorts the
 * remaining entries by key, and joins each non-null pair as key=value&. It then appends appSecret
 * and returns the upper-cased result of MD5Util.md5Encode, or an empty string if that call throws.
 */
package com.quaratia.fair.sdk.common;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 签名处理类
 */
public class ToothlessSign {
    public static String getSign(Map<String,Object> map, String fmIgnore,String appSecret){
        if (map != null && !TextUtils.isEmpty(fmIgnore)) {
            String[] ignores = fmIgnore.split(",");
            for(String key : ignores){
                // Removes from the caller's own map, so the ignored keys are gone from it after
                // the call.
                map.remove(key);
            }
        }
        StringBuffer sb = new StringBuffer();
        if (map != null) {
            Map<String, Object> treeMap = new TreeMap<>(map);
            Set<Map.Entry<String, Object>> es = treeMap.entrySet();
            for (Map.Entry<String, Object> entry : es) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
                }
            }
        }
        // With {b=2, a=1} and secret S, the hashed input is a=1&b=2&S; with a null map it is just
        // S.
        sb.append(appSecret);
        String s = "";
        try {
            s = MD5Util.md5Encode(sb.toString()).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
