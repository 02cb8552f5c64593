/*
 * Finer causes for a call ending; forValue lets Jackson turn null or an unrecognized string, such
 * as "busy", into null instead of throwing.
 */
package com.elbefen.common.enums;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum HangupDetail {
	CONNECTION_LOST,
	
	NORMAL_CLEARING,
	
	SIGNAL_CLIENT_CONNECTION_LOST,
	ICE_CONNECTION_LOST,
	ORIGINATOR_CANCEL,
	PROGRESS_TIMEOUT,
	USER_BUSY,
	UNAVAILABLE
	
	;
	
	@JsonCreator
	public static HangupDetail forValue(String value) {
		if (value == null) {
			return null;
		} else {
			try {
				return HangupDetail.valueOf(value);
			} catch (java.lang.IllegalArgumentException e) {
				return null;
			}
		}
	}
}
