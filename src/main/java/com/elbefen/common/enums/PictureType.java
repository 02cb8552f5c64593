package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * Different types of pictures to sort them out
 */
@Secret
public enum PictureType {
	/**
	 * Used to sort pictures by owner kind.
	 */
	BUSINESS,
	NEWS,
	FAMILY,
	USER
}
