/*
 * Pairs a family member with a count of uploaded bytes. Values are only set and read through
 * accessors, with no column mapping.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

/**
 * Contains meta data about uploaded content for family members.
 */
@Secret
@Deprecated
public class FamilyMemberStorageUsage extends BaseEntity {

    private static final long serialVersionUID = 20140925L;

    private FamilyMember familyMember;

    /**
     * A nullable Long that nothing here adds to or checks, so callers must handle null before
     * unboxing.
     */
    private Long uploadedBytes;

    /*
     * **********************************************************************
     * Getters and setters.
     * **********************************************************************
     */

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

}
