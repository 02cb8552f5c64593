/*
 * Client commands common to games; ten placeholders put CREATE at ordinal 10.
 */
package com.elbefen.common.model.games;

public enum CommonClientCommands {
	
	UNKNOWN_0,
	UNKNOWN_1,
	UNKNOWN_2,
	UNKNOWN_3,
	UNKNOWN_4,
	UNKNOWN_5,
	UNKNOWN_6,
	UNKNOWN_7,
	UNKNOWN_8,
	UNKNOWN_9,
	CREATE, 
	JOIN, 
	START, 
	LEAVE, 
	ACTION;
	

}
