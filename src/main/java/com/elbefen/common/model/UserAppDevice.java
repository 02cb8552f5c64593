package com.elbefen.common.model;

/**
 * Registers a device of the app with its FCM token, so that pushes reach it.
 */
public class UserAppDevice {

    private String deviceId;
    private String fcmToken;

    public UserAppDevice() {
    }

    /**
     * Pairs a device id with its FCM token. Both are stored as given, nulls included.
     */
    public UserAppDevice(String deviceId, String fcmToken) {
        this.deviceId = deviceId;
        this.fcmToken = fcmToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
