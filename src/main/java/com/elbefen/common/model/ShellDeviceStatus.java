/*
 * Reports whether a device is available, tied to a transaction UUID and to both a gdd device code
 * and the device's own code. Unlike its sibling models, it does not extend BaseEntity and declares
 * no serialVersionUID. The device type is the Device enum, not a raw int.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.application.Device;

@Secret
public class ShellDeviceStatus {
    private String gddDeviceCode;
    private String deviceCode;
    private Device deviceType;
    /**
     * This is a Boolean wrapper, so the value can be true, false, or null when unknown or unset.
     */
    private Boolean available;
    private String transactionUuid;

    public ShellDeviceStatus() {
    }

    /**
     * The first two arguments are both Strings, with the gdd code first; swapping them still
     * compiles.
     */
    public ShellDeviceStatus(String gddDeviceCode, String deviceCode, Device deviceType, Boolean available, String transactionUuid) {
        this.gddDeviceCode = gddDeviceCode;
        this.deviceCode = deviceCode;
        this.deviceType = deviceType;
        this.available = available;
        this.transactionUuid = transactionUuid;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    /**
     * The parameter is named deviceName, but it sets deviceCode.
     */
    public void setDeviceCode(String deviceName) {
        this.deviceCode = deviceName;
    }

    public Device getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Device deviceType) {
        this.deviceType = deviceType;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public String getTransactionUuid() {
        return transactionUuid;
    }

    public void setTransactionUuid(String transactionUuid) {
        this.transactionUuid = transactionUuid;
    }

    public String getGddDeviceCode() {
        return gddDeviceCode;
    }

    public void setGddDeviceCode(String gddDeviceCode) {
        this.gddDeviceCode = gddDeviceCode;
    }
}
