/*
 * Deprecated weight units with the same constants as HealthDeviceWeightUnit.
 */
package com.ellelor.enums;

@Deprecated
public enum WatchWeightUnit {
    /**
     * 千克
     */
    KG,
    /**
     * 磅
     */
    LB
}
