/*
 * Reads and writes MediaFile rows through SQLiteHelper, using the database from the injected
 * DbHelper. Lookups run through DbHelper.executeHandledDbQuery, either by a single checksum or
 * path, or by source, paged or all at once. Being a singleton, one instance is shared by all its
 * callers, including MediaDao's loader.
 */
package com.elbefen.familyapp.data.db;

import android.database.DatabaseUtils;

import com.elbefen.familyapp.data.enums.MediaFileSource;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.util.LogUtil;

import ee.zalnoren.sqlitehelper.SQLiteHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaFileDao extends BaseDao {

    private static final String TAG = "MediaFileDao";

    /**
     * Newest first by creation time, then offset and count; for example, start 0 and page size 20
     * give the first 20 rows.
     */
    private static final String ORDER_BY_LIMIT = "time_created DESC LIMIT %d, %d";

    @Inject
    public MediaFileDao(LogUtil logUtil, DbHelper dbHelper) {
        super(logUtil, dbHelper);
    }

    public void saveMediaFile(MediaFile mediaFile) {
        logUtil.logDatabaseDebug(TAG, "Saving media file %s", mediaFile.getFileUrl());
        // Writes with the writable database; MediaDao relies on this save so that later pages can
        // find the entry by path.
        SQLiteHelper.updateOrInsert(mediaFile, dbHelper.getWritableDatabase());
    }

    public MediaFile findByChecksum(String checksum) {
        // The checksum is quoted and escaped by sqlEscapeString before it goes into the selection,
        // and only the first matching row is returned.
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil,
                db -> (MediaFile) SQLiteHelper.queryFirstDeep(db,
                        MediaFile.class,
                        String.format("%s=%s",
                                "checksum",
                                DatabaseUtils.sqlEscapeString(checksum)),
                        null, null, null, null
                )
        );
    }

    public MediaFile findByPath(String path) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil,
                db -> (MediaFile) SQLiteHelper.queryFirstDeep(db,
                        MediaFile.class,
                        String.format("%s=%s",
                                "url",
                                DatabaseUtils.sqlEscapeString(path)
                        ), null,
                        null, null,
                        null
                )
        );
    }

    public List<MediaFile> findPaged(final MediaFileSource source, Long start, Long pageSize) {
        String orderBy =
                String.format(ORDER_BY_LIMIT,
                        start, pageSize);

        // Filters on the enum constant's name in quotes, so rows must have been stored with that
        // same name.
        String selection = String.format("%s='%s'", "source", source.name());
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, db ->
                SQLiteHelper.query(db, MediaFile.class,
                        selection, null, null, null,
                        orderBy));
    }

    /**
     * Filters by the source it is given, which MediaDao passes as CONTENT_RESOLVER; unlike
     * findPaged it sets no order or limit.
     */
    public List<MediaFile> findAllProvidedByContentResolver(MediaFileSource source) {
        String selection = String.format("%s='%s'", "source", source.name());
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, db ->
                SQLiteHelper.query(db,
                        MediaFile.class, selection,
                        null, "checksum", null,
                        null));
    }
}
