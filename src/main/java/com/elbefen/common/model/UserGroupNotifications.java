/*
 * Bundles two lists of UserGroupMember entries, one of join requests and one of invites; each list
 * is stored and returned as the same reference and is null until set.
 */
package com.elbefen.common.model;

import java.util.List;

public class UserGroupNotifications extends BaseEntity {
    private static final long serialVersionUID = 20160616;

    private List<UserGroupMember> joinRequests;
    private List<UserGroupMember> invites;

    public List<UserGroupMember> getInvites() {
        return invites;
    }

    public void setInvites(List<UserGroupMember> invites) {
        this.invites = invites;
    }

    public List<UserGroupMember> getJoinRequests() {
        return joinRequests;
    }

    public void setJoinRequests(List<UserGroupMember> joinRequests) {
        this.joinRequests = joinRequests;
    }
}
