/*
 * Kind of instant booking request: CONSULTATION or PRESCRIPTION_REQUEST.
 */
package com.elbefen.common.enums.business.schedule;

public enum BookingInstantRequestType {
    CONSULTATION, PRESCRIPTION_REQUEST
}
