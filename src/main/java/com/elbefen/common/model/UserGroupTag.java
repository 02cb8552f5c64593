/*
 * Links one UserGroup to one Tag; UserGroup.getTags returns a list of these. Both getters carry
 * @NotNull, so validation requires both sides to be set.
 */
package com.elbefen.common.model;

import com.elbefen.common.validation.annotation.NotNull;

public class UserGroupTag extends BaseEntity {

    private static final long serialVersionUID = 20170406;

    private UserGroup userGroup;
    private Tag tag;

    @NotNull
    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }

    @NotNull
    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

}
