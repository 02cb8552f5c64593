/*
 * Weight units a paired health device can use: kilograms or pounds.
 */
package com.ellelor.enums;

public enum HealthDeviceWeightUnit {
    /**
     * 千克
     */
    KG,
    /**
     * 磅
     */
    LB
}
