package com.elbefen.familyapp.data.model;

import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;

/**
 * Whose media a carousel row shows: a user's or, when user is null, a group's. The creation time
 * tells a new carousel apart from a rebind of the same one.
 */
public class PostCarousel {

    private final User user;
    private final UserGroup userGroup;
    /**
     * Boxed from the primitive constructor argument, so it is never null.
     */
    private final Long createdTimestamp;

    /**
     * Both may be passed. The user decides the carousel whenever it is non-null.
     */
    public PostCarousel(User user, UserGroup userGroup, long createdTimestamp) {
        this.user = user;
        this.userGroup = userGroup;
        this.createdTimestamp = createdTimestamp;
    }

    public User getUser() {
        return user;
    }

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public Long getCreatedTimestamp() {
        return createdTimestamp;
    }
}
