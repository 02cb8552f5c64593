/*
 * Holds storage figures for one family member: total available space, total used space, a daily
 * upload limit and how much of that limit is used, all in bytes. The class only stores and returns
 * these values through plain getters and setters. Nothing here computes them or checks how they
 * relate, so a rule such as used space not exceeding available space is left to callers. Unlike
 * the SQLite-mapped entities beside it, it has no table or column annotations.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

/**
 * Collects various storage data.
 * 
 * <P>
 * This is a utility entity and does not map onto any table directly.
 */
@Secret
@Deprecated
public class FamilyMemberStorageData extends BaseEntity {

    private static final long serialVersionUID = 20140925L;

    private FamilyMember familyMember;

    /**
     * A nullable Long, as are the other three figures, so null means the value was never set and
     * callers must check before unboxing.
     */
    private Long totalAvailableSpaceInBytes;

    private Long totalUsedSpaceInBytes;

    /**
     * Holds the limit for one day's uploads, while the next field holds the amount of it already
     * used; nothing here resets either value.
     */
    private Long dailyUploadLimitInBytes;

    private Long usedDailyUploadLimitInBytes;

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

}
