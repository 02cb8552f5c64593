/*
 * Gathers summary figures for a user's profile: counts of posts, contacts and groups, a friend
 * flag, and the ids of a sent and a received friend request. Every value is boxed, so any of them
 * can be null when it was never filled in.
 */
package com.elbefen.common.model;

public class ProfileNumbers extends BaseEntity {

    private static final long serialVersionUID = 20160114L;

    private Long postCount;
    private Long contactCount;
    private Long groupCount;
    private Boolean friend;
    private User user;
    private Long sentFriendRequestId;
    private Long receivedFriendRequestId;

    public Long getContactCount() {
        return contactCount;
    }

    public void setContactCount(Long contactCount) {
        this.contactCount = contactCount;
    }

    public Long getPostCount() {
        return postCount;
    }

    public void setPostCount(Long postCount) {
        this.postCount = postCount;
    }

    public Long getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(Long groupCount) {
        this.groupCount = groupCount;
    }

    /**
     * Returns the boxed Boolean, so a caller that uses it in a condition must handle null first.
     * Unboxing a null value throws NullPointerException.
     */
    public Boolean isFriend() {
        return friend;
    }

    public void setFriend(Boolean friend) {
        this.friend = friend;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Long getSentFriendRequestId() {
        return sentFriendRequestId;
    }

    public void setSentFriendRequestId(Long sentFriendRequestId) {
        this.sentFriendRequestId = sentFriendRequestId;
    }

    public Long getReceivedFriendRequestId() {
        return receivedFriendRequestId;
    }

    public void setReceivedFriendRequestId(Long receivedFriendRequestId) {
        this.receivedFriendRequestId = receivedFriendRequestId;
    }
}
