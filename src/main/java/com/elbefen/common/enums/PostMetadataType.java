package com.elbefen.common.enums;

/**
 * Possible metadata for a post<br/>
 * The values in this enumeration list cannot be modified, only appended to the end
 */
public enum PostMetadataType {
	/**
	 * Append only; stored ordinals must keep their meaning.
	 */
	YOUTUBE, // YouTube video
	OPEN_GRAPH, // Open Graph metadata
	ELBEFEN_APP_STORE, // Elbefen app store
	SURVEY, // A custom survey post
	;
}
