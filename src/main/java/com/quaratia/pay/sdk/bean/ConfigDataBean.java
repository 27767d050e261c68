/*
 * Plain data holder for a channel-configuration payload, with no logic beyond getters and setters.
 * The outer bean wraps one DataBean. That DataBean names the current channel and lists
 * ConfigdataBean entries. Each entry carries a host, a pay key, a pay secret, a WeChat pay URL and
 * a channel name. No field is validated or defaulted, so any of them, including the list, stays
 * null until its setter is called.
 */
package com.quaratia.pay.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigDataBean implements Serializable {

    private DataBean data;

    /**
     * DataBean declares no toString of its own, so this prints its default class-and-hash form
     * rather than its fields.
     */
    @Override
    public String toString() {
        return "ConfigDataBean{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String nowChannelName;
        /**
         * The getter hands back this same list reference, so changes made through it change this
         * bean.
         */
        private List<ConfigdataBean> configdata;

        public String getNowChannelName() {
            return nowChannelName;
        }

        public void setNowChannelName(String nowChannelName) {
            this.nowChannelName = nowChannelName;
        }

        public List<ConfigdataBean> getConfigdata() {
            return configdata;
        }

        public void setConfigdata(List<ConfigdataBean> configdata) {
            this.configdata = configdata;
        }

        /**
         * One channel's settings; its field names match the keys that ConfigSDK looks up in
         * config.json (host, payKey, paySecret, weixinPayUrl).
         */
        public static class ConfigdataBean {

            private String host;
            private String payKey;
            private String paySecret;
            private String weixinPayUrl;
            private String channelname;

            public String getChannelname() {
                return channelname;
            }

            public void setChannelname(String channelname) {
                this.channelname = channelname;
            }

            public String getPaySecret() {
                return paySecret;
            }

            public void setPaySecret(String paySecret) {
                this.paySecret = paySecret;
            }


            public String getHost() {
                return host;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public String getPayKey() {
                return payKey;
            }

            public void setPayKey(String payKey) {
                this.payKey = payKey;
            }

            public String getWeixinPayUrl() {
                return weixinPayUrl;
            }

            public void setWeixinPayUrl(String weixinPayUrl) {
                this.weixinPayUrl = weixinPayUrl;
            }
        }
    }
}
