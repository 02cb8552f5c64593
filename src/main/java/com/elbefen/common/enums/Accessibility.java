package com.elbefen.common.enums;

/**
 * Visibility level of content
 * 
 */
public enum Accessibility {
	/**
	 * Ordinal position defines each level; only append.
	 */
	PUBLIC, // Visible to all users on Elbefen
	PRIVATE, // Visible to user
	FAMILY // Visible to user and family
}
