/*
 * Base for request DTOs that carries the StringCallback meant to receive the HTTP response, so
 * service code can send a request and deliver its reply through the same object.
 */
package com.quaratia.fair.sdk.api.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaratia.httputils.callback.StringCallback;

public class BaseReqDto {

    /**
     * Kept out of fastjson output, so the callback never appears in a JSON request body built from
     * a subclass.
     */
    @JSONField(serialize = false)
    private StringCallback stringCallback;

    
    public BaseReqDto() {
        super();
    }

    public BaseReqDto(StringCallback stringCallback) {
        super();
        this.stringCallback = stringCallback;
    }

    public StringCallback getStringCallback() {
        return stringCallback;
    }

    public void setStringCallback(StringCallback stringCallback) {
        this.stringCallback = stringCallback;
    }
}
