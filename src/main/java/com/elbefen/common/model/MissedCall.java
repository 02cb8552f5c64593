/*
 * Records one missed call and maps it to the missed_call table, with an id primary key and a
 * number column. equals, hashCode and toString all use both fields, so two instances with the same
 * id and number count as the same entry in sets and maps.
 */
package com.elbefen.common.model;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.io.Serializable;

/**
 * The table and column names are public constants, so queries elsewhere can use the same names
 * that the annotations map.
 */
@SQLiteTable(names = MissedCall.TABLE)
public class MissedCall implements Serializable {

    public static final String TABLE = "missed_call";
    public static final String C_ID = "missed_call_id";
    public static final String C_NUMBER = "number";
    private static final long serialVersionUID = -1381053297299789911L;

    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Long id;

    @SQLiteColumn(name = C_NUMBER)
    private String number;

    public MissedCall(Long id, String number) {
        this.id = id;
        this.number = number;
    }

    public MissedCall() {
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Compares the fields null-safely, so two null ids count as equal. canEqual lets a subclass
     * that overrides it refuse equality with a plain MissedCall, which keeps the check symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MissedCall)) return false;
        MissedCall other = (MissedCall) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$number = this.getNumber();
        Object other$number = other.getNumber();
        if (this$number == null ? other$number != null : !this$number.equals(other$number)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MissedCall;
    }

    /**
     * Combines the fields as (1*59 + h(id))*59 + h(number), with null hashing to 0. It uses the
     * same two fields that equals compares.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 0 : $id.hashCode());
        Object $number = this.getNumber();
        result = result * PRIME + ($number == null ? 0 : $number.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MissedCall(id=" + this.getId() + ", number=" + this.getNumber() + ")";
    }
}
