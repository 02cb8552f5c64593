/*
 * Holds one like on a post: the liked post, the liking user, a count and three optional ids for a
 * friend relation and sent and received requests. It is a plain holder with getters and setters
 * and no logic of its own.
 */
package com.elbefen.common.model.post;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;

public class PostLike extends BaseEntity {

	private static final long serialVersionUID = 20151205L;

	private Post post;
	private Long count;
	private User user;
	/**
	 * These three ids are only stored. The class never sets, checks or connects them, so callers
	 * decide which of them are filled.
	 */
	private Long friendRelationId;
	private Long sentRequestId;
	private Long receivedRequestId;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Post getPost() {
		return post;
	}

	public void setPost(Post post) {
		this.post = post;
	}

	public Long getFriendRelationId() {
		return friendRelationId;
	}

	public void setFriendRelationId(Long friendRelationId) {
		this.friendRelationId = friendRelationId;
	}

	public Long getSentRequestId() {
		return sentRequestId;
	}

	public void setSentRequestId(Long sentRequestId) {
		this.sentRequestId = sentRequestId;
	}

	public Long getReceivedRequestId() {
		return receivedRequestId;
	}

	public void setReceivedRequestId(Long receivedRequestId) {
		this.receivedRequestId = receivedRequestId;
	}
	
	public Long getCount() {
		return count;
	}
	
	public void setCount(Long count) {
		this.count = count;
	}

}
