/*
 * Two states for business info records: ACTIVE or DISABLED.
 */
package com.elbefen.common.enums.business;

public enum BusinessInfoStatus {
    ACTIVE, DISABLED
}
