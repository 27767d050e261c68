/*
 * Builds an uppercase hex MD5 signature from a parameter map and a secret.
 */
package com.quaratia.pay.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付签名：参数按 key 排序拼成 k=v&（跳过空值与 sign），末尾加密钥，取大写 MD5
 */
public class SignUtil {

    public static String getSign(Map<String, Object> params, String secret) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys in natural order; a null key makes it throw NullPointerException.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            // For {b=2, a=1, c="", sign=x} and secret k, the hashed text is "a=1&b=2&k".
            if (entry.getValue() != null && !"".equals(entry.getValue()) && !"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                // %02X turns each byte, negatives included, into exactly two digits, so the result
                // is always 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
