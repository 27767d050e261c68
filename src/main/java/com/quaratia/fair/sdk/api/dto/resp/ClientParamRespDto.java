/*
 * Client parameter response whose key/value pairs sit under obj. It mirrors ClientDto but reads
 * the list from obj instead of data, so the two are not interchangeable when parsing.
 */
package com.quaratia.fair.sdk.api.dto.resp;

import java.util.List;

/**
 * 客户端参数：obj 为 key/value 列表
 */
public class ClientParamRespDto {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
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
