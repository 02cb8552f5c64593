/*
 * Persists upload history items in the upload_history table and answers the lookups an uploader
 * needs. These are lookup by file path, a paged listing newest first, the next item still to
 * process, and bulk or single removal. The lookups and removals go through DbHelper's handled
 * query wrapper and run on the calling thread. findAll is the only Observable; it runs on the IO
 * scheduler and delivers on the Android main thread.
 */
package com.elbefen.familyapp.data.db;

import android.database.DatabaseUtils;

import com.elbefen.familyapp.data.enums.UploadHistoryItemStatus;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.RxUtil;

import ee.zalnoren.sqlitehelper.SQLUtil;
import ee.zalnoren.sqlitehelper.SQLiteHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Singleton
public class UploadHistoryDao extends BaseDao {

    private static final String TAG = "UploadHistoryDao";
    /**
     * Used as the ORDER BY argument, so SQLite reads the tail as LIMIT offset, count. Offset 20
     * and limit 10 give time_added DESC LIMIT 20, 10, which returns the 21st to 30th newest items.
     */
    private static final String ORDER_BY_LIMIT = "time_added DESC LIMIT %d, %d";

    @Inject
    public UploadHistoryDao(final LogUtil logUtil, final DbHelper dbHelper) {
        super(logUtil, dbHelper);
    }

    /**
     * Writes straight to the writable database on the caller's thread, without the handled-query
     * wrapper used by the other methods.
     */
    public void saveUploadHistory(final UploadHistoryItem uploadHistoryItem) {
        logUtil.logDatabaseDebug(TAG, "Saving cached response %s", uploadHistoryItem);
        SQLiteHelper.updateOrInsert(uploadHistoryItem, dbHelper.getWritableDatabase());
    }

    /**
     * The path is passed through sqlEscapeString, which wraps it in quotes and doubles any single
     * quote. A path containing an apostrophe is therefore matched as literal text.
     */
    public UploadHistoryItem getByPath(final String filePath) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database ->
                (UploadHistoryItem) SQLiteHelper.queryFirstDeep(database, UploadHistoryItem.class, String.format("%s=%s",
                        "file_path",
                        DatabaseUtils.sqlEscapeString(filePath)), null, null, null, null));
    }

    public Observable<List<UploadHistoryItem>> findAll(final Long offset, final Long limit) {
        final String orderBy = String.format(ORDER_BY_LIMIT, offset, limit);
        return RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    final List<UploadHistoryItem> uploadHistoryItems = SQLiteHelper.query(database, UploadHistoryItem.class,
                            null, null, null, null, orderBy);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(uploadHistoryItems);
                        subscriber.onCompleted();
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Ordering by status DESC compares the enum names as text, so PENDING comes before IN_PROGRESS
     * and FAILED comes last. A failed upload is returned only when no pending or in-progress item
     * is left.
     */
    public UploadHistoryItem getNextPending() {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database ->
                (UploadHistoryItem) SQLiteHelper.queryFirstDeep(database, UploadHistoryItem.class, String.format(
                        "%s='%s' OR %s='%s' OR %s='%s'",
                        "status", UploadHistoryItemStatus.IN_PROGRESS.name(),
                        "status", UploadHistoryItemStatus.PENDING.name(),
                        "status", UploadHistoryItemStatus.FAILED.name()),
                        null, null, null, "status DESC"));
    }

    /**
     * FAILED is deleted here along with COMPLETED and CANCELLED, so clearing also drops the failed
     * items that getNextPending would otherwise return. The method returns false only if executing
     * the statement throws.
     */
    public boolean clearCompleted() {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database -> {
            final String sql = String.format("DELETE FROM %s WHERE %s='%s' OR %s='%s' OR %s='%s'",
                    "upload_history",
                    "status", UploadHistoryItemStatus.COMPLETED.name(),
                    "status", UploadHistoryItemStatus.CANCELLED.name(),
                    "status", UploadHistoryItemStatus.FAILED.name());
            try {
                SQLUtil.executeLoggedSQL(sql, database, TAG);
            } catch (final Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        });
    }

    /**
     * Unboxing id means a null argument throws NullPointerException before any database work. The
     * boolean is whatever SQLiteHelper.delete reports.
     */
    public boolean deleteById(final Long id) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database ->
                SQLiteHelper.delete(id.longValue(), UploadHistoryItem.class, database));
    }
}
