/*
 * Plain bean pairing a user group with a subscribed flag, with id and timestamps inherited from
 * BaseEntity.
 */
package com.elbefen.common.model;

/**
 * Whether the user receives push notifications of one user group.
 */
public class UserNotificationSubscription extends BaseEntity {

    private static final long serialVersionUID = 20170101L;

    private UserGroup userGroup;
    /**
     * Primitive, so a new instance starts unsubscribed (false) until set.
     */
    private boolean subscribed;

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
