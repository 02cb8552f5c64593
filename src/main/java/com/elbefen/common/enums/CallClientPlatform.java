/*
 * Names the platform a call client runs on; Jackson builds it through forValue, which maps null or
 * unmatched names, such as lowercase "web", to null.
 */
package com.elbefen.common.enums;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Platform of a call client
 */
public enum CallClientPlatform {
	PHONE_ANDROID,
	PHONE_IOS,
	WEB,
	SENHUB
	;
	
	@JsonCreator
	public static CallClientPlatform forValue(String value) {
		if (value == null) {
			return null;
		} else {
			try {
				return CallClientPlatform.valueOf(value);
			} catch (java.lang.IllegalArgumentException e) {
				return null;
			}
		}
	}
}
