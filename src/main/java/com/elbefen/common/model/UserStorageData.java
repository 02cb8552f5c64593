/*
 * Records a storage quota snapshot: total available and used space, and a daily upload limit with
 * its used part, all in bytes as Long values. The owner can be a FamilyMember, a User or both,
 * since the two references are independent fields. The whole class is marked @Secret.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class UserStorageData extends BaseEntity {

    private static final long serialVersionUID = 20140925;

    private FamilyMember familyMember;
    private User user;
    /**
     * No relation between available and used values is enforced by the setters; used may exceed
     * available, and any byte field may be null.
     */
    private Long totalAvailableSpaceInBytes;
    private Long totalUsedSpaceInBytes;
    private Long dailyUploadLimitInBytes;
    private Long usedDailyUploadLimitInBytes;

    public FamilyMember getFamilyMember() {
        return familyMember;
    }

    public void setFamilyMember(FamilyMember familyMember) {
        this.familyMember = familyMember;
    }

    public Long getTotalAvailableSpaceInBytes() {
        return totalAvailableSpaceInBytes;
    }

    public void setTotalAvailableSpaceInBytes(Long totalAvailableSpaceInBytes) {
        this.totalAvailableSpaceInBytes = totalAvailableSpaceInBytes;
    }

    public Long getTotalUsedSpaceInBytes() {
        return totalUsedSpaceInBytes;
    }

    public void setTotalUsedSpaceInBytes(Long totalUsedSpaceInBytes) {
        this.totalUsedSpaceInBytes = totalUsedSpaceInBytes;
    }

    public Long getDailyUploadLimitInBytes() {
        return dailyUploadLimitInBytes;
    }

    public void setDailyUploadLimitInBytes(Long dailyUploadLimitInBytes) {
        this.dailyUploadLimitInBytes = dailyUploadLimitInBytes;
    }

    public Long getUsedDailyUploadLimitInBytes() {
        return usedDailyUploadLimitInBytes;
    }

    public void setUsedDailyUploadLimitInBytes(Long usedDailyUploadLimitInBytes) {
        this.usedDailyUploadLimitInBytes = usedDailyUploadLimitInBytes;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
