package com.elbefen.common.enums;

public enum FriendRequestStatus {
	/**
	 * PENDING until the request is accepted or rejected.
	 */
	PENDING, // friend request is pending
	ACCEPTED, // friend request has been accepted
	REJECTED; // friend request has been rejected
}
