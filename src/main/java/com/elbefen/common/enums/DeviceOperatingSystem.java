package com.elbefen.common.enums;

/**
 * Used to identify the type of client device.
 * 
 */
public enum DeviceOperatingSystem {
	/**
	 * Identifies the client's platform.
	 */
	ANDROID, // Android operating system
	IOS // iOS operating system
}
