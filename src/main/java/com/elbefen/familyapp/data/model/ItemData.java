/*
 * Base for items that carry a nullable id, mapped as the SQLite primary key, and a nullable date,
 * and that travel through a Parcel as two longs. A null id or date is written as NO_ID and read
 * back as null. Subclasses must call the Parcel constructor and writeToParcel of this class before
 * their own fields, so that both sides keep the same order.
 */
package com.elbefen.familyapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;

import java.util.Date;

public abstract class ItemData implements Parcelable {

    public static final String C_ID = "item_id";
    public static final String C_DATE = "date";
    protected static final long NO_ID = -1L;

    @SQLiteColumn(name = C_ID)
    @SQLitePK
    protected Long id;
    @SQLiteColumn(name = C_DATE)
    protected Date date;

    public ItemData() {}

    /**
     * Reads in the order writeToParcel writes: the id first, then the date in milliseconds. The
     * NO_ID marker leaves the date null.
     */
    public ItemData(Parcel in) {
        readId(in);

        final long dateInMs = in.readLong();
        if (dateInMs != NO_ID) this.date = new Date(dateInMs);
    }

    public ItemData(final Long id, final Date date) {
        this.id = id;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeId(dest);
        dest.writeLong(date != null ? date.getTime() : ItemData.NO_ID);
    }

    private void readId(Parcel in) {
        this.id = in.readLong();
        if (this.id == ItemData.NO_ID) this.id = null;
    }

    private void writeId(Parcel dest) {
        if (this.id == null) this.id = ItemData.NO_ID;
        dest.writeLong(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
