/*
 * Five interval choices for a prescription request, from UP_TO_7_DAYS to UP_TO_INFINITY.
 */
package com.elbefen.common.enums.prescription;

public enum PrescriptionRequestIntervalOption {
    UP_TO_7_DAYS,
    UP_TO_14_DAYS,
    UP_TO_30_DAYS,
    UP_TO_180_DAYS,
    UP_TO_INFINITY
}
