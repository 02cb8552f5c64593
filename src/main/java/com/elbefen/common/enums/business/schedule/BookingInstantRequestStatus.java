/*
 * Five statuses for an instant booking request, including PAYING and TIMEOUT.
 */
package com.elbefen.common.enums.business.schedule;

public enum BookingInstantRequestStatus {
    PAYING, PENDING, CANCELLED, ACCEPTED, TIMEOUT
}
