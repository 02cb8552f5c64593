/*
 * How often an event repeats, with ONCE for no repetition.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * Recurring event type
 * 
 */
@Secret
public enum RecurringEventType {
	DAILY,
	WEEKLY,
	MONTHLY,
	YEARLY,
	ONCE
}
