/*
 * Turns a byte count into a value and a binary unit, printed with two decimals.
 */
package com.elbefen.familyapp.data.model;

public class UnitData {
    private final double data;
    private final String extension;

    private UnitData(final double data, final String extension) {
        this.data = data;
        this.extension = extension;
    }

    /**
     * Converts a byte count to a value with a binary (1024-based) unit prefix.
     */
    public static UnitData byteToSI(final Long bytes) {
        if (bytes < 1024) return new UnitData(bytes, "B");
        // Floor of the logarithm to base 1024. For example, 1536 bytes gives exponent 1, so the
        // value is 1.5 and the unit is "kB" from index 0 of "kMGTPE", printed as 1.50kB.
        final int exponent = (int) (Math.log(bytes) / Math.log(1024));
        return new UnitData(bytes / Math.pow(1024, exponent), "kMGTPE".charAt(exponent - 1) + "B");
    }
    public double getData() {
        return data;
    }

    @Override
    public String toString() {
        return String.format("%.2f%s", data, extension);
    }
}
