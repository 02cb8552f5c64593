package com.elbefen.common.constants;

/**
 * Constants for clustered sessions
 */
public class ClusteredSession {
	/**
	 * Name of the session identifier
	 */
	public static final String SESSION_IDENTIFIER = "ELBEFEN_SESSION_ID";
}
