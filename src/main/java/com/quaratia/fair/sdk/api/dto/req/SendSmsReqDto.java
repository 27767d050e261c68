/*
 * Request data for sending an SMS: the target phone number and the message type, plus the response
 * callback inherited from BaseReqDto.
 */
package com.quaratia.fair.sdk.api.dto.req;

import com.quaratia.fair.sdk.api.dto.BaseReqDto;
import com.quaratia.fair.sdk.api.impl.system.SMSTypeEnums;

public class SendSmsReqDto extends BaseReqDto {
    private String phone;
    private SMSTypeEnums smsTypeEnums;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public SMSTypeEnums getSmsTypeEnums() {
        return smsTypeEnums;
    }

    public void setSmsTypeEnums(SMSTypeEnums smsTypeEnums) {
        this.smsTypeEnums = smsTypeEnums;
    }
}
