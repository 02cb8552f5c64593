/*
 * Extends ItemData with a title, a poster name, the poster's family member id and a shared flag,
 * each stored both as an SQLite column and as a parcel field. The thumbnail id and URL are left to
 * subclasses. The parcel constructor and writeToParcel must handle the same fields in the same
 * order, after the ItemData part.
 */
package com.elbefen.familyapp.data.model;

import android.os.Parcel;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;

import java.util.Date;

public abstract class ContentItemData extends ItemData {

    public static final String C_TITLE = "title";
    public static final String C_POSTED_BY = "posted_by";
    public static final String C_POSTED_BY_FAMILY_MEMBER_ID = "posted_by_family_member_id";
    public static final String C_SHARED = "shared";

    @SQLiteColumn(name = C_TITLE)
    protected String title;
    @SQLiteColumn(name = C_POSTED_BY)
    private String postedBy;
    @SQLiteColumn(name = C_POSTED_BY_FAMILY_MEMBER_ID)
    private Long postedByFamilyMemberId;
    @SQLiteColumn(name = C_SHARED)
    protected boolean shared;

    public ContentItemData() {
    }

    public ContentItemData(Long id, Date postedDate, String title, String postedBy, Long postedByFamilyMemberId, boolean shared) {
        super(id, postedDate);
        this.title = title;
        this.postedBy = postedBy;
        this.postedByFamilyMemberId = postedByFamilyMemberId;
        this.shared = shared;
    }

    /**
     * Fields are read in writeToParcel's order once super has read its own part. Changing one side
     * without the other shifts every later value.
     */
    public ContentItemData(Parcel in) {
        super(in);
        title = in.readString();
        postedBy = in.readString();
        // -1 marks a missing family member id
        long nullCheck = in.readLong();
        if (nullCheck != -1) {
            this.postedByFamilyMemberId = nullCheck;
        }
        // The shared flag travels as a byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        shared = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(postedBy);
        // A null id is written as -1L, so a stored id of -1 also reads back as null.
        dest.writeLong(this.postedByFamilyMemberId != null ? this.postedByFamilyMemberId : -1L);
        dest.writeByte((byte) (shared ? 1 : 0));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public Long getPostedByFamilyMemberId() {
        return postedByFamilyMemberId;
    }

    public void setPostedByFamilyMemberId(Long postedByFamilyMemberId) {
        this.postedByFamilyMemberId = postedByFamilyMemberId;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Subclasses decide both the thumbnail id's type and its URL.
     */
    public abstract Object getThumbnailId();

    public abstract String getThumbnailUrl();

}
