/*
 * Response wrapper for client parameters delivered as a list of key/value pairs, one DataBean per
 * pair; data stays null until setData is called.
 */
package com.quaratia.fair.sdk.api.dto;

import java.util.List;

/**
 * 客户端参数接口返回：data 为 key/value 列表
 */
public class ClientDto {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
