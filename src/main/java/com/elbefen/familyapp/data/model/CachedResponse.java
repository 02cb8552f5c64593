/*
 * Maps one row of the cached_response table: a response body stored per URL, with a Long time
 * beside it.
 */
package com.elbefen.familyapp.data.model;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

@SQLiteTable(names = CachedResponse.TABLE)
public class CachedResponse {
    public static final String TABLE = "cached_response";

    public static final String C_URL = "url";
    public static final String C_RESPONSE = "response";
    public static final String C_TIME = "time";

    /**
     * The URL is the primary key, so the table holds at most one row per URL. Only the response
     * and the time have setters.
     */
    @SQLitePK(type = String.class)
    @SQLiteColumn(name = C_URL)
    private String url;

    @SQLiteColumn(name = C_RESPONSE)
    private String response;

    @SQLiteColumn(name = C_TIME)
    private Long time;

    public CachedResponse() {
    }

    public CachedResponse(String url, String response, Long time) {
        this.url = url;
        this.response = response;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
