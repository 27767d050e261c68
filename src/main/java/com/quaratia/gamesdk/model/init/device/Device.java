/*
 * Plain data holder for device details; nothing here reads the device, so each value is only what
 * a caller has set.
 */
package com.quaratia.gamesdk.model.init.device;

/**
 * 设备信息
 */
public class Device {
    private String deviceProduct;
    /**
     * A String such as 1080*1920, the form DeviceUtil.getWindowSize builds.
     */
    private String windSize;
    /**
     * A primitive that reads 0 until set; DeviceUtil.getDeviceType yields only 1 for phone or 2
     * for pad.
     */
    private int deviceType;
    /**
     * Null until set; when it is filled from DeviceUtil.getIMEI, it is an empty string if the
     * phone-state permission is missing.
     */
    private String imei;
    private String osType;
    private String osVersion;
    private String serialNumber;
    private String deviceModel;

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public String getWindSize() {
        return windSize;
    }

    public void setWindSize(String windSize) {
        this.windSize = windSize;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
