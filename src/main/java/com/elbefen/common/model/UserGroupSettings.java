/*
 * Holds a group's rules as one UserGroupLimitation value per concern: content visibility, posting,
 * discovery, joining, inviting and member information. UserGroup reads postingLimitation in
 * isAddingAllowed and memberInfoLimitation in isMemberViewAllowed; the other values are only
 * stored here. Each value is null until set.
 */
package com.elbefen.common.model;

import com.elbefen.common.enums.UserGroupLimitation;

public class UserGroupSettings extends BaseEntity {

    private static final long serialVersionUID = 20160217;

    /**
     * Back-reference to the owning group; setting it does not set UserGroup.settings, and
     * UserGroup.setSettings does not set this, so both sides must be linked separately.
     */
    private UserGroup userGroup;
    private UserGroupLimitation contentVisibilityLimitation;
    /**
     * Only ANY_MEMBER here lets a non-admin ACTIVE member pass UserGroup.isAddingAllowed.
     */
    private UserGroupLimitation postingLimitation;
    private UserGroupLimitation discoveryLimitation;
    private UserGroupLimitation joinLimitation;
    private UserGroupLimitation inviteLimitation;
    /**
     * A PUBLIC value here makes UserGroup.isMemberViewAllowed true whatever the viewer's status.
     */
    private UserGroupLimitation memberInfoLimitation;


    public UserGroupLimitation getContentVisibilityLimitation() {
        return contentVisibilityLimitation;
    }

    public void setContentVisibilityLimitation(UserGroupLimitation contentVisibilityLimitation) {
        this.contentVisibilityLimitation = contentVisibilityLimitation;
    }

    public UserGroupLimitation getPostingLimitation() {
        return postingLimitation;
    }

    public void setPostingLimitation(UserGroupLimitation postingLimitation) {
        this.postingLimitation = postingLimitation;
    }

    public UserGroupLimitation getDiscoveryLimitation() {
        return discoveryLimitation;
    }

    public void setDiscoveryLimitation(UserGroupLimitation discoveryLimitation) {
        this.discoveryLimitation = discoveryLimitation;
    }

    public UserGroupLimitation getJoinLimitation() {
        return joinLimitation;
    }

    public void setJoinLimitation(UserGroupLimitation joinLimitation) {
        this.joinLimitation = joinLimitation;
    }

    public UserGroupLimitation getInviteLimitation() {
        return inviteLimitation;
    }

    public void setInviteLimitation(UserGroupLimitation inviteLimitation) {
        this.inviteLimitation = inviteLimitation;
    }

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }

    public UserGroupLimitation getMemberInfoLimitation() {
        return memberInfoLimitation;
    }

    public void setMemberInfoLimitation(UserGroupLimitation memberInfoLimitation) {
        this.memberInfoLimitation = memberInfoLimitation;
    }
}
