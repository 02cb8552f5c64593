/*
 * Stores restrictions for one User, here a single friendRequestsDisabled flag; the user is
 * required by @NotNull, while the flag is a Boolean that stays null until set.
 */
package com.elbefen.common.model;

import com.elbefen.common.validation.annotation.NotNull;

public class UserRestrictions extends BaseEntity {

    private static final long serialVersionUID = 20171122;

    private User user;
    private Boolean friendRequestsDisabled;

    @NotNull
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Boolean getFriendRequestsDisabled() {
        return friendRequestsDisabled;
    }

    public void setFriendRequestsDisabled(Boolean friendRequestsDisabled) {
        this.friendRequestsDisabled = friendRequestsDisabled;
    }
}
