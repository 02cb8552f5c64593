/*
 * Row type for a one-table SQLite mapping. The annotations bind the timeout field to the
 * timeout_in_min column and the id field to the tv_sleep_timeout_id primary-key column of
 * tv_sleep_timeout. The public constants expose those names so other code can refer to the same
 * table and columns.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.io.Serializable;

@SQLiteTable(names = {TvSleepTimeout.TABLE})
@Secret
public class TvSleepTimeout implements Serializable {

    public static final String TABLE = "tv_sleep_timeout";

    public static final String C_ID = "tv_sleep_timeout_id";

    private static final long serialVersionUID = 20150707L;

    public static final String C_TIMEOUT = "timeout_in_min";

    public TvSleepTimeout() {

    }

    // Boxes the int into the Integer field and leaves id null until it is set.
    public TvSleepTimeout(int timeout) {
        this.timeout = timeout;
    }

    @SQLiteColumn(name = C_TIMEOUT)
    private Integer timeout;

    @SQLiteColumn(name = C_ID)
    @SQLitePK
    private Long id;

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
