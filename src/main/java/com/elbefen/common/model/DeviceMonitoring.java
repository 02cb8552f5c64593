/*
 * @Secret entity holding a monitoring snapshot of one device: name, region, a prescription-only
 * flag, network and device addresses, software version, a heartbeat count, a launcher update url
 * and id card reader details. Every field is a boxed value or a string with a plain accessor, so
 * any of them may be null until set.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class DeviceMonitoring extends BaseEntity {

    private static final long serialVersionUID = 20190704L;

    private String name;
    private String region;

    /**
     * Boxed Boolean: a caller testing it directly in a condition unboxes it and gets a
     * NullPointerException when it is null.
     */
    private Boolean prescriptionOnly;

    private String ip;
    private String deviceAddress;
    private String version;
    private String macAddress;
    /**
     * Boxed Long count; this class neither increments nor checks it, so it holds whatever value
     * the setter last received.
     */
    private Long heartbeatCount;
    private String launcherUpdateUrl;
    /**
     * The card reader serial and address fields that follow are stored independently of this flag,
     * so they may hold values while idCardEnabled is false or null.
     */
    private Boolean idCardEnabled;
    private String cardReaderSerial;
    private String cardReaderAddress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Boolean getPrescriptionOnly() {
        return prescriptionOnly;
    }

    public void setPrescriptionOnly(Boolean prescriptionOnly) {
        this.prescriptionOnly = prescriptionOnly;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Long getHeartbeatCount() {
        return heartbeatCount;
    }

    public void setHeartbeatCount(Long heartbeatCount) {
        this.heartbeatCount = heartbeatCount;
    }

    public String getLauncherUpdateUrl() {
        return launcherUpdateUrl;
    }

    public void setLauncherUpdateUrl(String launcherUpdateUrl) {
        this.launcherUpdateUrl = launcherUpdateUrl;
    }

    public Boolean getIdCardEnabled() {
        return idCardEnabled;
    }

    public void setIdCardEnabled(Boolean idCardEnabled) {
        this.idCardEnabled = idCardEnabled;
    }

    public String getCardReaderSerial() {
        return cardReaderSerial;
    }

    public void setCardReaderSerial(String cardReaderSerial) {
        this.cardReaderSerial = cardReaderSerial;
    }

    public String getCardReaderAddress() {
        return cardReaderAddress;
    }

    public void setCardReaderAddress(String cardReaderAddress) {
        this.cardReaderAddress = cardReaderAddress;
    }
}
