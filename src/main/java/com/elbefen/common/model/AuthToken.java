/*
 * Mutable holder for login data: a user id, device code and password, plus home id, patient id,
 * mac and a gdd flag. It has no logic. Its getters carry @Secret or @MaxLength annotations for
 * whatever code reads them.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.validation.annotation.MaxLength;

public class AuthToken {
    private Long userId;
    private String deviceCode;
    private String password;

    private Long homeId;
    private Long patientId;
    private String mac;
    /**
     * Primitive flag, so it reads false until set, while the boxed ids and strings stay null.
     */
    private boolean gdd;


    public AuthToken() {
    }

    @Secret
    public boolean isGdd() {
        return gdd;
    }

    public void setGdd(boolean gdd) {
        this.gdd = gdd;
    }

    @Secret
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Secret
    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    @Secret
    public Long getHomeId() {
        return homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    /**
     * The caps are 255 characters for the password and 24 for the device code. The setters do not
     * check length, so the limits apply only where these annotations are read.
     */
    @MaxLength(size = 255)
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @MaxLength(size = 24)
    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
