/*
 * How a time slot repeats: ONCE, WEEKLY or MONTHLY.
 */
package com.elbefen.common.enums.business.schedule;

public enum  TimeSlotRecurringType {
    ONCE, WEEKLY, MONTHLY
}
