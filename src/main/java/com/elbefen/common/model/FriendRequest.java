package com.elbefen.common.model;

import com.elbefen.common.enums.FriendRequestStatus;

/**
 * A friend request from the requesting user to the requested user. A null status means no
 * request exists.
 */
public class FriendRequest extends BaseEntity {

	/**
	 * Changing this value breaks deserializing requests serialized with the old value.
	 */
	private static final long serialVersionUID = 20151205L;

	/**
	 * The direction matters: requestingUser sent the request and requestedUser received it.
	 * Swapping the two reverses the request.
	 */
	private User requestingUser;
	private User requestedUser;
	private FriendRequestStatus status;

	public User getRequestingUser() {
		return requestingUser;
	}

	public void setRequestingUser(User requestingUser) {
		this.requestingUser = requestingUser;
	}

	public User getRequestedUser() {
		return requestedUser;
	}

	public void setRequestedUser(User requestedUser) {
		this.requestedUser = requestedUser;
	}

	public FriendRequestStatus getStatus() {
		return status;
	}

	public void setStatus(FriendRequestStatus status) {
		this.status = status;
	}
}
