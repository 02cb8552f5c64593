/*
 * Entity linking a user to one paired health device: its cloud device code, MAC address and device
 * type, plus the user's age, weight and height with their units. Lombok generates getters and
 * setters for the annotated fields. Weight and height are kept as strings, so the unit fields tell
 * how to read them.
 */
package com.ellelor;

import com.ellelor.enums.HealthDeviceHeightUnit;
import com.ellelor.enums.HealthDeviceType;
import com.ellelor.enums.HealthDeviceWeightUnit;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户拥有的健康设备
 *
 */
public class GddHealthDevicePairing extends BaseEntity {

    private static final long serialVersionUID = 20160916L;

    @Getter
    @Setter
    private User user;

    //云端的设备码
    //用于连接的凭证
    @Getter
    @Setter
    private String gddDeviceCode;

    //iHealth
    @Getter
    @Setter
    private String deviceMac;

    //----------用户统计包常用数据字段----------
    @Getter
    @Setter
    private Integer age;
    @Getter
    @Setter
    private String weight;
    @Getter
    @Setter
    private String height;
    @Getter
    @Setter
    private HealthDeviceHeightUnit heightUnit;
    @Getter
    @Setter
    private HealthDeviceWeightUnit weightUnit;

    @Getter
    @Setter
    private HealthDeviceType deviceType;

    /**
     * alias of deviceMac
     */
    @Deprecated
    public String getWatchMac() {
        return deviceMac;
    }

    /**
     * The watchMac accessors read and write the same deviceMac field, so both names always show
     * one value.
     */
    @Deprecated
    public void setWatchMac(String watchMac) {
        this.deviceMac = watchMac;
    }
}
