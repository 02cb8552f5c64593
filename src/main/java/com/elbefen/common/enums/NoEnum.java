package com.elbefen.common.enums;

/**
 * Empty placeholder enum, the default for ApiComment enum values
 *
 */
public enum NoEnum {
	// by default, no need for selection from the list in explanation
	;
}
