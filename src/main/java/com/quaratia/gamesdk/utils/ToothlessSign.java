/*
 * Request signing in two steps: the three-argument overload flattens the top-level JSON fields
 * into a sorted key=value& string, and the two-argument overload appends the secret and returns
 * the upper-cased MD5 hex from MD5Util.
 */
package com.quaratia.gamesdk.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名处理类：按 key 排序拼成 k=v&，末尾加密钥，取大写 MD5
 */
public class ToothlessSign {

    /**
     * 对 json 请求体签名，ignoreKey 中逗号分隔的字段不参与签名
     */
    public static String getSign(String jsonBody, String ignoreKey, String secret) {
        // A TreeMap orders keys in String natural order, so the result does not depend on key
        // order in the JSON; upper-case letters sort before lower-case ones.
        Map<String, Object> treeMap = new TreeMap<>();
        if (!TextUtils.isEmpty(jsonBody)) {
            try {
                JSONObject json = new JSONObject(jsonBody);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    treeMap.put(key, json.get(key));
                }
            } catch (JSONException e) {
                // Malformed JSON makes the constructor throw before any key is added, so the map
                // stays empty and the signature covers only the secret.
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(ignoreKey)) {
            // Matches are exact with no trimming, so "a, b" ignores a and " b".
            for (String key : ignoreKey.split(",")) {
                treeMap.remove(key);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : treeMap.entrySet()) {
            // Example: {"b":1,"a":"x","c":null} with ignoreKey "b" becomes a=x&, and the trailing
            // & stays before the secret. Nested objects are appended as their JSON text.
            if (entry.getValue() != null && entry.getValue() != JSONObject.NULL) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return getSign(sb.toString(), secret);
    }

    /**
     * 对已拼好的待签名字符串签名
     */
    public static String getSign(String signStr, String secret) {
        return MD5Util.md5Encode(signStr + secret).toUpperCase();
    }
}
