package com.elbefen.common.enums;

/**
 * List of the use for which the subtype is used.<br/>
 * <br/>
 * The enumeration list of this enum should only be appended at the bottom
 */
public enum PostSubType {
	UNKNOWN,
	DEFAULT_ALBUM,
	PROFILE_ALBUM,
	COVER_ALBUM,
	PROFILE_PICTURE,
	COVER_PICTURE
	;
	
	/**
	 * Get picture type by it's album type
	 * @param albumType name of the album type
	 * @return the picture type, or null if the album type has none
	 */
	public static PostSubType getPictureTypeByAlbumType(String albumType) {
		// A null albumType throws NullPointerException; any album other than profile or cover
		// returns null.
		if (albumType.equals(PROFILE_ALBUM.name())) {
			return PROFILE_PICTURE;
		} else if (albumType.equals(COVER_ALBUM.name())) {
			return COVER_PICTURE;
		}
		return null;
	}
	
	/**
	 * Gets post sub type based on name
	 * @param postSubType name of the post sub type
	 * @return the post sub type, or UNKNOWN if it cannot be resolved
	 */
	public static PostSubType from(String postSubType) {
		try {
			// A null or unknown name yields UNKNOWN, because valueOf throws for both.
			return valueOf(postSubType);
		} catch (Exception e) {
			return UNKNOWN;
		}
	}
}
