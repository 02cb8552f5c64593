/*
 * SQLite-mapped entity for a country. Only id and name carry column annotations. The two-letter
 * and three-letter codes, the numeric country code, the native name and the currency are plain
 * fields whose getters carry validation annotations.
 */
package com.elbefen.common.model;

import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.MaxSize;
import com.elbefen.common.validation.annotation.MinSize;
import com.elbefen.common.validation.annotation.NotNull;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

@SQLiteTable(names = Country.TABLE)
public class Country extends BaseEntity {

    public static final String TABLE = "country";

    public static final String C_ID = "country_id";
    public static final String C_NAME = "name";

    private static final long serialVersionUID = 20140210L;

    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Long id;

    @SQLiteColumn(name = C_NAME)
    private String name;
    private String code2Digit;
    private String code3Digit;
    private int countryCode;
    private String nativeName;
    private String currency;

    public Country() {
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @MaxLength(size = 255)
    @NotNull
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The code getters are capped at 2 and 3 characters, and getCurrency below uses the same
     * 3-character cap.
     */
    @MaxLength(size = 2)
    @NotNull
    public String getCode2Digit() {
        return code2Digit;
    }

    public void setCode2Digit(String code2Digit) {
        this.code2Digit = code2Digit;
    }

    @MaxLength(size = 3)
    @NotNull
    public String getCode3Digit() {
        return code3Digit;
    }

    public void setCode3Digit(String code3Digit) {
        this.code3Digit = code3Digit;
    }

    /**
     * Allowed range is 0 to 9999 inclusive. The getter returns a primitive int, so it is never
     * null, and an unset value reads 0, which lies inside the range.
     */
    @MaxSize(size = 9999)
    @MinSize(size = 0)
    @NotNull
    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    @MaxLength(size = 255)
    @NotNull
    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    @MaxLength(size = 3)
    @NotNull
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
