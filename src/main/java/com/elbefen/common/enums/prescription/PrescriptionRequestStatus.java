/*
 * Two outcomes of a prescription request: COMPLETED or DECLINED.
 */
package com.elbefen.common.enums.prescription;

public enum PrescriptionRequestStatus {
    COMPLETED,
    DECLINED
}
