/*
 * One entry in a feedback thread, with a date, text and a picture URL. reply separates support
 * replies from the user's own messages and defaults to false, so an entry without it reads as the
 * user's own.
 */
package com.quaratia.fair.sdk.floatcenter.bean;

/**
 * 一条反馈记录：reply 为 true 时是客服的回复
 */
public class FeedbackListBean {
    private boolean reply;
    private String dates;
    private String info;
    private String picture_url;

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }
}
