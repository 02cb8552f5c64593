/*
 * Records an uploaded byte count for an owner given as a FamilyMember, a User or both; unlike
 * UserStorageData it holds a single total and no limits, and the class is likewise marked @Secret.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class UserStorageUsage extends BaseEntity {

    private static final long serialVersionUID = 20140925;

    private FamilyMember familyMember;
    private User user;
    private Long uploadedBytes;

    public FamilyMember getFamilyMember() {
        return familyMember;
    }

    public void setFamilyMember(FamilyMember familyMember) {
        this.familyMember = familyMember;
    }

    public Long getUploadedBytes() {
        return uploadedBytes;
    }

    public void setUploadedBytes(Long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
