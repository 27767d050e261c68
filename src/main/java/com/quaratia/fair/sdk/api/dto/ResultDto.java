/*
 * Generic API response envelope; data holds the payload as an undecoded JSON string, so a caller
 * parses it into its own type separately after reading statusCode.
 */
package com.quaratia.fair.sdk.api.dto;

/**
 * 接口返回结果：statusCode 为 1 表示成功，message 为提示信息，data 为成功时的数据 json
 */
public class ResultDto {
    private int statusCode;
    private String message;
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
