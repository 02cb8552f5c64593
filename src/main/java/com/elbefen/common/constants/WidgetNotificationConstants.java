package com.elbefen.common.constants;

/**
 * Common values used between client and server between widget notifications 
 */
public class WidgetNotificationConstants {
	/**
	 * Counter event for new notifications
	 */
	public static final String NEW = "#";
	/**
	 * Counter event for missed notifications
	 */
	public static final String MISSED = "@";
}
