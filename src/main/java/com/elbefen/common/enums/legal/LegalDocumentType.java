/*
 * Six legal document types: general, healthcare and custom healthcare TOS and PP.
 */
package com.elbefen.common.enums.legal;

public enum LegalDocumentType {
    GENERAL_TOS,
    GENERAL_PP,
    HEALTHCARE_TOS,
    HEALTHCARE_PP,
    CUSTOM_HEALTHCARE_TOS,
    CUSTOM_HEALTHCARE_PP
}
