/*
 * Version check response that fastjson fills through the setters; when the JSON lacks data,
 * getData returns null.
 */
package com.quaratia.fair.sdk.update.service;

/**
 * 版本检查的返回（fastjson 解析）：data 为空表示没有新版本
 */
public class UpdateDataDto {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 安装包下载地址 */
        private String apkPath;
        /** 更新说明 */
        private String detail;
        /** 是否强制更新 */
        private boolean forced;
        /**
         * Kept exactly as the server sends it; no version comparison happens in this class.
         */
        private String versionStr;

        public String getApkPath() {
            return apkPath;
        }

        public void setApkPath(String apkPath) {
            this.apkPath = apkPath;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        /**
         * The field is a primitive, so a response without forced reads as false; only an explicit
         * true makes this return true.
         */
        public boolean isForced() {
            return forced;
        }

        public void setForced(boolean forced) {
            this.forced = forced;
        }

        public String getVersionStr() {
            return versionStr;
        }

        public void setVersionStr(String versionStr) {
            this.versionStr = versionStr;
        }
    }
}
