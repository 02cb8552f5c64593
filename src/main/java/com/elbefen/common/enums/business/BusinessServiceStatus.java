/*
 * Seven status constants for a business service, from INCOMPLETE through DEACTIVATED.
 */
package com.elbefen.common.enums.business;

public enum BusinessServiceStatus {
    INCOMPLETE, ACTIVE, IN_DEBT, BLOCKED, CANCELLED, COMPLICATED, DEACTIVATED
}
