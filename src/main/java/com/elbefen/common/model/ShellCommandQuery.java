/*
 * Carries one shell command request: the payload, the target device's code and numeric type, and
 * the working directory. It extends BaseEntity and can be built empty and filled through setters,
 * or built with all four values at once.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class ShellCommandQuery extends BaseEntity {
    private static final long serialVersionUID = -5250670575420070531L;

    private String deviceCode;
    /**
     * Because this is a primitive int, it reads 0 when the no-arg constructor is used and the
     * field is never set.
     */
    private int deviceType;
    private String payload;
    private String workingDir;

    public ShellCommandQuery() {
    }

    public ShellCommandQuery(String deviceCode, int deviceType, String payload, String workingDir) {
        this.deviceCode = deviceCode;
        this.deviceType = deviceType;
        this.payload = payload;
        this.workingDir = workingDir;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getWorkingDir() {
        return workingDir;
    }

    public void setWorkingDir(String workingDir) {
        this.workingDir = workingDir;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
