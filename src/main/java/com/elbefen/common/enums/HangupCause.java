package com.elbefen.common.enums;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum HangupCause {
	
	// call was accepted
	ACCEPTED,
	// call was declined
	DECLINED,
	// call was left without any answer
	NO_ANSWER,
	// call was hung up
	HUNG_UP,
	// user was unavailable
	USER_UNAVAILABLE
	
	;
	
	/**
	 * Jackson uses this, so unknown or null strings deserialize to null rather than failing.
	 */
	@JsonCreator
	public static HangupCause forValue(String value) {
		if (value == null) {
			return null;
		} else {
			try {
				return HangupCause.valueOf(value);
			} catch (java.lang.IllegalArgumentException e) {
				return null;
			}
		}
	}
}
