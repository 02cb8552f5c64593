/*
 * Makes a SparseBooleanArray that can travel in a Parcel, for example in a Bundle. writeToParcel
 * flattens the entries into a count, an int array of keys and a boolean array of values, and
 * CREATOR reads them back in that same order and re-puts each pair. Keeping both sides in that
 * order is what lets the round trip work.
 */
package com.elbefen.familyapp.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

public class SparseBooleanArrayParcelable extends SparseBooleanArray implements Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: count, then keys, then values.
     */
    public static Parcelable.Creator<SparseBooleanArrayParcelable> CREATOR = new Parcelable.Creator<SparseBooleanArrayParcelable>() {
        @Override
        public SparseBooleanArrayParcelable createFromParcel(Parcel in) {
            SparseBooleanArrayParcelable sba = new SparseBooleanArrayParcelable();
            int count = in.readInt();
            // Both arrays are sized from the count written ahead of them, so the array reads fill
            // them completely.
            int[] key = new int[count];
            boolean[] value = new boolean[count];
            in.readIntArray(key);
            in.readBooleanArray(value);
            for (int i = 0; i < count; i++) {
                sba.put(key[i], value[i]);
            }
            return sba;
        }

        @Override
        public SparseBooleanArrayParcelable[] newArray(int size) {
            return new SparseBooleanArrayParcelable[size];
        }
    };

    public SparseBooleanArrayParcelable() {
        super();
    }

    /**
     * Copies the entries of an ordinary SparseBooleanArray one by one, so it can then be written
     * to a Parcel.
     */
    public SparseBooleanArrayParcelable(SparseBooleanArray source) {
        super();
        for (int i = 0; i < source.size(); i++) {
            put(source.keyAt(i), source.valueAt(i));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // keyAt and valueAt follow index order, so key[i] and value[i] stay paired.
        int[] key = new int[this.size()];
        boolean[] value = new boolean[this.size()];
        for (int i = 0; i < this.size(); i++) {
            key[i] = this.keyAt(i);
            value[i] = this.valueAt(i);
        }
        dest.writeInt(this.size());
        dest.writeIntArray(key);
        dest.writeBooleanArray(value);
    }
}
