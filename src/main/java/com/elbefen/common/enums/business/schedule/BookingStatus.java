/*
 * Seven booking statuses, from BOOKED through REFUNDED, with no attached data.
 */
package com.elbefen.common.enums.business.schedule;

public enum BookingStatus {
    BOOKED, TIMEOUT, PAYED, CONFIRMED, DECLINED, COMPLETED, REFUNDED
}
