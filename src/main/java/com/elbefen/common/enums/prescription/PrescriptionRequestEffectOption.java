/*
 * Effect options for a prescription request: GOOD, UNDETERMINED or INEFFECTIVE.
 */
package com.elbefen.common.enums.prescription;

public enum PrescriptionRequestEffectOption {
    GOOD,
    UNDETERMINED,
    INEFFECTIVE
}
