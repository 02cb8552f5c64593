/*
 * Maps one row of the health_check_counter SQLite table. The row holds a last mood check time in
 * milliseconds and five activity durations in seconds. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString. The column-name constants are public so other code can
 * use the same names the field annotations map.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.io.Serializable;

import lombok.Data;

@Data
@SQLiteTable(names=HealthCheckCounter.TABLE)
@Secret
public class HealthCheckCounter implements Serializable {
    private static final long serialVersionUID = 5299305844944463505L;

    public static final String C_ID = "health_check_counter_id";
    public static final String C_LAST_MOOD_CHECK = "last_mood_check";
    public static final String C_VIDEOS_WATCHED = "videos_watched";
    public static final String C_RADIO_LISTENED = "radio_listened";
    public static final String C_GAMES_PLAYED = "games_played";
    public static final String C_CALLS_MADE = "calls_made";
    public static final String C_ALBUMS_WATCHED = "albums_watched";

    public static final String TABLE = "health_check_counter";

    @SQLiteColumn(name=C_ID)
    @SQLitePK
    private Long id;

    /**
     * Stored in milliseconds, unlike the five duration columns, which are in seconds. For example,
     * 90000 here is 90 seconds.
     */
    @SQLiteColumn(name=C_LAST_MOOD_CHECK)
    private Long lastMoodCheckInMs;

    @SQLiteColumn(name=C_VIDEOS_WATCHED)
    private Long videosWatchedTimeInSec;

    @SQLiteColumn(name=C_RADIO_LISTENED)
    private Long radioListenedTimeInSec;

    @SQLiteColumn(name=C_GAMES_PLAYED)
    private Long gamesPlayedTimeInSec;

    @SQLiteColumn(name=C_CALLS_MADE)
    private Long callsTimeInSec;

    @SQLiteColumn(name=C_ALBUMS_WATCHED)
    private Long albumsWatchedTimeInSec;

    /**
     * Starts every counter at 0 rather than null, so the values can be added to at once. The id
     * stays null until it is assigned.
     */
    public HealthCheckCounter() {
        lastMoodCheckInMs = 0L;
        videosWatchedTimeInSec = 0L;
        radioListenedTimeInSec = 0L;
        gamesPlayedTimeInSec = 0L;
        callsTimeInSec = 0L;
        albumsWatchedTimeInSec = 0L;
    }

    /**
     * Stores each argument as given, so a null passed in stays null, unlike with the no-argument
     * constructor.
     */
    public HealthCheckCounter(Long id, Long lastMoodCheckInMs, Long videosWatchedTimeInSec, Long radioListenedTimeInSec,
                              Long gamesPlayedTimeInSec, Long callsTimeInSec, Long albumsWatchedTimeInSec) {
        this.id = id;
        this.lastMoodCheckInMs = lastMoodCheckInMs;
        this.videosWatchedTimeInSec = videosWatchedTimeInSec;
        this.radioListenedTimeInSec = radioListenedTimeInSec;
        this.gamesPlayedTimeInSec = gamesPlayedTimeInSec;
        this.callsTimeInSec = callsTimeInSec;
        this.albumsWatchedTimeInSec = albumsWatchedTimeInSec;

    }
}
