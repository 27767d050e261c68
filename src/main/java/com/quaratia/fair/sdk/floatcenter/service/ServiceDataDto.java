/*
 * Game center response holding a status code and the entry list as a raw JSON string, which is
 * parsed separately from this object.
 */
package com.quaratia.fair.sdk.floatcenter.service;

/**
 * 游戏中心数据接口的返回：data 为条目列表的 json
 */
public class ServiceDataDto {
    private int statusCode;
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
