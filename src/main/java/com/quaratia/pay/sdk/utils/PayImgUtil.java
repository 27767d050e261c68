/*
 * Maps four fixed icon names to Base64-encoded PNG text held as constants.
 */
package com.quaratia.pay.sdk.utils;

/**
 * 支付方式图标（Base64 的 PNG），占位图：每种一个纯色方块
 */
public class PayImgUtil {
    private static final String ALIPAY = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAKUlEQVR42u3NQQkAAAgEsEthVeNrCh/CYP+lek5FIBAIBAKBQCAQfAkWmq8wW32D+EYAAAAASUVORK5CYII=";
    private static final String WEIXIN = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAKklEQVR42mNgP5hAU8QwasGoBaMWjFowasGoBaMWjFowasGoBaMWDBULAEy2oD1WC9qOAAAAAElFTkSuQmCC";
    private static final String ICLOSE = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAJ0lEQVR42u3NMQ0AAAwDoPoXUa1VsWMJGCA9FoFAIBAIBAKBQPAlGC3HaGpSvNvUAAAAAElFTkSuQmCC";
    private static final String IME = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAKklEQVR42mN4amlKU8QwasGoBaMWjFowasGoBaMWjFowasGoBaMWDBULAG4PTEzizTiCAAAAAElFTkSuQmCC";

    /**
     * "alipay"、"weixin"、"iclose"、"ime" 的图标，其他名称为空
     */
    public static StringBuffer getImgBuf(String name) {
        // The match is exact and case-sensitive, so "Alipay" or any other name gives an empty
        // buffer, and a null name makes the string switch throw NullPointerException. Each call
        // builds a new StringBuffer, so a caller may edit it without affecting later calls.
        switch (name) {
            case "alipay":
                return new StringBuffer(ALIPAY);
            case "weixin":
                return new StringBuffer(WEIXIN);
            case "iclose":
                return new StringBuffer(ICLOSE);
            case "ime":
                return new StringBuffer(IME);
            default:
                return new StringBuffer();
        }
    }
}
