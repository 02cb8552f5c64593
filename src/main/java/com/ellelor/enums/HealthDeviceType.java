package com.ellelor.enums;

/**
 * 健康设备类型
 *
 */
public enum HealthDeviceType {
    /**
     * 手表
     */
    WATCH,
    /**
     * 血压仪
     */
    BLOOD_PRESSURE_MONITOR
}
