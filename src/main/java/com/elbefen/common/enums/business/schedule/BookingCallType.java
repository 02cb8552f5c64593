/*
 * Call type for a booking: AUDIO or VIDEO.
 */
package com.elbefen.common.enums.business.schedule;

public enum BookingCallType {
    AUDIO, VIDEO
}
