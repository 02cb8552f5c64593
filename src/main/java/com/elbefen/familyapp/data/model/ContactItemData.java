/*
 * Pairs a friend request with the friend user for one contact entry; either part may be null.
 */
package com.elbefen.familyapp.data.model;

import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.User;

public class ContactItemData {

    private FriendRequest friendRequest;
    private User friend;

    public ContactItemData() {

    }

    public ContactItemData(FriendRequest friendRequest, User friend) {
        this.friendRequest = friendRequest;
        this.friend = friend;
    }

    public FriendRequest getFriendRequest() {
        return friendRequest;
    }

    public void setFriendRequest(FriendRequest friendRequest) {
        this.friendRequest = friendRequest;
    }

    public User getFriend() {
        return friend;
    }

    public void setFriend(User friend) {
        this.friend = friend;
    }

    @Override
    public String toString() {
        // Prints only the two ids, or the text null for a missing part, so logging never includes
        // the full user or request objects.
        return "ContactItemData{" +
                "friendRequest=" + (friendRequest != null ? friendRequest.getId() : "null") +
                ", friend=" + (friend != null ? friend.getId() : "null") +
                '}';
    }
}
