/*
 * Deprecated height units with the same constants as HealthDeviceHeightUnit.
 */
package com.ellelor.enums;

@Deprecated
public enum WatchHeightUnit {
    /**
     * 厘米
     */
    CM,
    /**
     * 英尺
     */
    FEET
}
