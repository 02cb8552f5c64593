/*
 * Height units a paired health device can use: centimetres or feet.
 */
package com.ellelor.enums;

public enum HealthDeviceHeightUnit {
    /**
     * 厘米
     */
    CM,
    /**
     * 英尺
     */
    FEET
}
