package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * Types of scheduled items that can be used in schedule
 * 
 */
@Secret
public enum ScheduledItemType {
	/**
	 * Types of schedule items.
	 */
	MEDICATION,
	FAMILY_EVENT,
	ACTIVITY
}
