/*
 * Links one User to one Tag, mirroring UserGroupTag for groups; @NotNull on both getters makes
 * each side required under validation.
 */
package com.elbefen.common.model;

import com.elbefen.common.validation.annotation.NotNull;

public class UserTag extends BaseEntity {

    private static final long serialVersionUID = 20170406;

    private User user;
    private Tag tag;

    @NotNull
    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    @NotNull
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
