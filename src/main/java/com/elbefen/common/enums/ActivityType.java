package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * Various types of family activities
 * 
 */
@Secret
public enum ActivityType {
	/**
	 * Append only, so existing ordinals keep their meaning.
	 */
	HOUSE_GAME,
	ONLINE_GAME,
	MOVIE_NIGHT,
	ROAD_TRIP,
	OTHER
}
