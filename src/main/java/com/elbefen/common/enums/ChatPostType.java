package com.elbefen.common.enums;

/**
 * Types of chat posts
 * The values in this enumeration list cannot be modified, only appended to the end
 * 
 */
public enum ChatPostType {
	/**
	 * Ordinals may be persisted, so reordering would remap stored posts.
	 */
	AUDIO,
	TEXT,
	CALL,
	PICTURE,
	VIDEO
}
