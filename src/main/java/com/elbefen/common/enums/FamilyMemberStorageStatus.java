package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * The statuses used to block specific user from uploading images.
 */
@Deprecated
@Secret
public enum FamilyMemberStorageStatus {
	/**
	 * Deprecated; only OK permits upload.
	 */
	OK,
	DAILY_LIMIT_EXCEEDED, // upload is currently prohibited
	TOTAL_LIMIT_EXCEEDED, // upload is prohibited
}
