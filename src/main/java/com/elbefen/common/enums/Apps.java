package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * List of all possible applications depending on the client device.<br/>
 * This enumeration list should only be appended at the bottom
 */
@Secret
public enum Apps {
	/**
	 * Ordinals may be stored, which is why new apps go only at the end.
	 */
	GDD_V1,
	GDD_V2,
	ADMIN,
	WEB,
	APPS,
	DOC_APPS,
	TEST
}
