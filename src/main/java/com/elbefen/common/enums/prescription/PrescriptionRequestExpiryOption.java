/*
 * Five expiry choices for a prescription request, from DAYS_14 to MONTHS_6.
 */
package com.elbefen.common.enums.prescription;

public enum PrescriptionRequestExpiryOption {
    DAYS_14,
    MONTHS_1,
    MONTHS_2,
    MONTHS_3,
    MONTHS_6
}
