/*
 * Computes MD5 digests of a UTF-8 string or a byte array and renders them as lowercase hex. Both
 * overloads share the same byte-to-hex loop and return "" when MessageDigest cannot supply MD5.
 * The string overload also returns "" if UTF-8 encoding fails. main prints one sample digest.
 */
package com.quaratia.gamesdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5Util {

    public static String md5Encode(String sourceStr) {
        String digest = "";
        byte[] bytes = null;
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return digest;
        }
        try {
            bytes = sourceStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return digest;
        }
        byte[] dis = md5.digest(bytes);
        StringBuffer stringBuffer = new StringBuffer();
        int temp = 0;
        for (int i = 0; i < dis.length; i++) {
            temp = dis[i];
            // Java bytes are signed, so -1, for example, becomes 255 before conversion.
            if (temp < 0) {
                temp += 256;
            }
            // Pads single-digit values so each byte takes two characters: 10 gives "0a" and 255
            // gives "ff", so the 16-byte digest becomes 32 characters.
            if (temp < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(temp));
        }
        digest = stringBuffer.toString();
        return digest;
    }

    /**
     * Hashes the bytes as given; although the method declares Exception, a failure of getInstance
     * is caught and returned as "".
     */
    public static String md5Encode(byte[] sourceByte) throws Exception {
        MessageDigest md5 = null;
        String digest = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return digest;
        }
        byte[] dis = md5.digest(sourceByte);
        StringBuffer stringBuffer = new StringBuffer();
        int temp = 0;
        for (int i = 0; i < dis.length; i++) {
            temp = dis[i];
            if (temp < 0) {
                temp += 256;
            }
            if (temp < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(temp));
        }
        digest = stringBuffer.toString();

        return digest;
    }

    /**
     * Prints the digest length, 32 for MD5, next to the digest of a fixed sample.
     */
    public static void main(String[] args) throws Exception {
        String str = new String("ZIP95XHoUTf2HOGz2hzSAEwD6Vkt4jSKgW0qeTQE7uD5OTdKqpiKkVK1chVWvbhjz7x+pC61osxiPDhOnySQOw==");
        System.out.println("原始：" + str);
        String md5Encode = MD5Util.md5Encode(str);
        System.out.println("MD5后：" + md5Encode.length() + "," + md5Encode);
    }

}
