/*
 * Records one WebSocket connection: the gddSystemCode, the device code and Device type, and the
 * connecting user. The four-argument constructor takes only a user id and wraps it in a new User
 * whose other fields stay unset, so code reading getUser() from such a log sees an id-only User.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.application.Device;

@Secret
public class WebSocketConnectionLog extends BaseEntity {

    private static final long serialVersionUID = 20141002;

    private String gddSystemCode;
    private String deviceCode;
    private Device deviceType;
    private User user;

    public WebSocketConnectionLog(String gddSystemCode, final Long userId, String deviceCode, Device deviceType ) {
        User user = new User();
        user.setId(userId);
        setUser(user);
        this.deviceCode = deviceCode;
        this.deviceType = deviceType;
        this.gddSystemCode = gddSystemCode;
    }

    /**
     * Leaves every field null, for callers that fill the log through setters.
     */
    public WebSocketConnectionLog() {
    }

    public String getGddSystemCode() {
        return gddSystemCode;
    }

    public void setGddSystemCode(String gddSystemCode) {
        this.gddSystemCode = gddSystemCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public Device getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Device deviceType) {
        this.deviceType = deviceType;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
