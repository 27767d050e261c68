/*
 * One game center entry with public fields; getLocalData sets name, context and icon directly and
 * leaves url null.
 */
package com.quaratia.fair.sdk.floatcenter.service;

/**
 * 游戏中心的一项：名称、说明、图标（Base64）与链接
 */
public class FloatReqDto {
    public String url;
    public String name;
    public String icon;
    public String context;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getContext() {
        return context;
    }
}
