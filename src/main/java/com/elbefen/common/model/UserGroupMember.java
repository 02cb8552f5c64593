package com.elbefen.common.model;

import com.elbefen.common.enums.UserGroupMemberStatus;

/**
 * Membership of a user in a user group, with its status, admin flag and the user who created it
 * (the inviter of an invitation).
 */
public class UserGroupMember extends BaseEntity {

    private static final long serialVersionUID = 20160217L;

    private User user;
    private UserGroup userGroup;
    private UserGroupMemberStatus status;
    /**
     * Boxed, so unboxing a null value throws NullPointerException. Compare it with Boolean.TRUE
     * instead.
     */
    private Boolean adminUser;
    /**
     * For an invitation this is the inviter, so it can differ from user.
     */
    private User createdBy;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }

    public UserGroupMemberStatus getStatus() {
        return status;
    }

    public void setStatus(UserGroupMemberStatus status) {
        this.status = status;
    }

    /**
     * Nullable; callers treat null as not an admin.
     */
    public Boolean getAdminUser() {
        return adminUser;
    }

    /**
     * Passing a primitive boolean autoboxes it, so only a null argument leaves the flag unset.
     */
    public void setAdminUser(Boolean adminUser) {
        this.adminUser = adminUser;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }
}
