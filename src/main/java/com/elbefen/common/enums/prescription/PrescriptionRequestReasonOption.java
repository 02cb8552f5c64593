/*
 * Four reasons for a prescription request: EXPIRED, LOST, FINISHED or OTHER.
 */
package com.elbefen.common.enums.prescription;

public enum PrescriptionRequestReasonOption {
    EXPIRED,
    LOST,
    FINISHED,
    OTHER
}
