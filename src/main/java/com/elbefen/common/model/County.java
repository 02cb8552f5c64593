/*
 * Maps the county table for the SQLite helper; the constants keep the annotation column names and
 * any query text in step.
 */
package com.elbefen.common.model;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

/**
 * Mapped to SQLite like Country; the id column name is the one that joining tables use.
 */
@SQLiteTable(names = County.TABLE)
public class County extends BaseEntity {

    public static final String TABLE = "county";

    public static final String C_ID = "county_id";
    public static final String C_NAME = "name";

    private static final long serialVersionUID = 20140210L;

    /**
     * The annotated id here hides BaseEntity's, and the overridden getId and setId read and write
     * only this field, so the inherited id stays null.
     */
    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Long id;

    @SQLiteColumn(name = C_NAME)
    private String name;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
