package com.elbefen.common.enums;

/**
 * What is the type of this post<br/>
 * <br/>
 * The enumeration list of this enum should only be appended at the bottom
 */
public enum PostType {
	UNKNOWN,
	ALBUM,
	PICTURE,
	VIDEO,
	STATUS,
	COMMENT,
	SHARE,
	NEWS,
	POLL,
	LINK,
	;
	
	/**
	 * Get post by name
	 * @param postType name of the post type
	 * @return the post type, or UNKNOWN if it cannot be resolved
	 */
	public static PostType from(String postType) {
		try {
			// Null or unrecognised names map to UNKNOWN rather than throwing.
			return valueOf(postType);
		} catch (Exception e) {
			return UNKNOWN;
		}
	}
}
