/*
 * Computes MD5 digests and renders them as lowercase hex, two characters per digest byte, so every
 * successful result has 32 characters. The String overload encodes its input as UTF-8 first; the
 * byte[] overload hashes the bytes directly. Both return "" when MD5 is unavailable, and the
 * String overload also does so when UTF-8 encoding fails. main runs the String overload once and
 * prints the result and its length.
 */
package com.quaratia.fair.sdk.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5Util {
    public static String md5Encode(String inputString) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        byte[] inputData = null;
        try {
            // Encoding as UTF-8 explicitly makes the same text hash the same whatever the platform
            // default charset is.
            inputData = inputString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

        byte[] outputData = messageDigest.digest(inputData);

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < outputData.length; i++) {
            // The mask turns the signed byte into 0..255. toHexString drops leading zeros, so
            // values under 16 get an explicit "0": byte 0x0a gives tmp 10, "a", then "0a".
            int tmp = outputData[i] & 0xff;
            if (tmp < 16)
                stringBuffer.append("0");
            stringBuffer.append(Integer.toHexString(tmp));
        }
        return stringBuffer.toString();
    }

    /**
     * 字节数组MD5加密
     *
     * @param inputData
     */
    public static String md5Encode(byte[] inputData) throws Exception {

        // Uses the same hex rendering as the String overload, so md5Encode(s) equals
        // md5Encode(s.getBytes("UTF-8")) for any string s.
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] outputData = messageDigest.digest(inputData);

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < outputData.length; i++) {
            int tmp = outputData[i] & 0xff;
            if (tmp < 16)
                stringBuffer.append("0");
            stringBuffer.append(Integer.toHexString(tmp));
        }
        return stringBuffer.toString();
    }

    /**
     * 测试主函数
     *
     * @param args
     */
    public static void main(String args[]) throws Exception {
        // The printed length should be 32 for any input.
        String str = new String("ZIP95XHoUTf2HOGz2hzSAEwD6Vkt4jSKgW0qeTQE7uD5OTdKqpiKkVK1chVWvbhjz7x+pC61osxiPDhOnySQOw==");
        System.out.println("原始：" + str);
        String md5Str = md5Encode(str);
        System.out.println("MD5后：" + md5Str.length() + "," + md5Str);
    }

}
