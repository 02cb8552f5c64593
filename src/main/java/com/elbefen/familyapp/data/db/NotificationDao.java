/*
 * Stores and looks up notification rows in the notification_data table, and hands out notification
 * IDs that keep increasing. The constructor picks a starting counter from either a date-based seed
 * or the persisted preference. getNextNotificationId advances that shared AtomicInteger and writes
 * each new value back, so IDs keep growing across restarts. The get...NotificationData lookups
 * build a WHERE clause from IDs and content-selection enums and return the first matching row on
 * the calling thread. The delete and find methods return Observables that run their query, and for
 * deletes the delete too, inside one transaction on the IO scheduler, then emit the rows involved.
 * A null content selection or sub-selection is mapped to NONE before filtering, so a caller
 * passing null matches rows stored with NONE.
 */
package com.elbefen.familyapp.data.db;

import android.database.Cursor;
import android.util.Log;

import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.enums.ContentSubSelection;
import com.elbefen.familyapp.data.model.NotificationData;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.NotificationId;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.RxUtil;

import ee.zalnoren.sqlitehelper.SQLiteHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Scoped as a singleton so one notificationId counter is shared by every caller that gets this DAO
 * from the injection graph.
 */
@Singleton
public class NotificationDao extends BaseDao {

    private static final String TAG = "NotificationDao";

    private IntegerPreference notificationIdPreference;

    /**
     * In-memory counter holding the last ID returned. incrementAndGet gives concurrent callers
     * distinct values. The field is public, so outside code can read or replace it directly.
     */
    public AtomicInteger notificationId;

    /**
     * The six-digit year-month-day text gets three zeros appended to form a nine-digit seed, which
     * always fits in an int. That leaves 999 IDs above a day's seed before the value reaches the
     * range of the following day.
     */
    private static final SimpleDateFormat SEED_START_FORMAT = new SimpleDateFormat("yyMMdd");

    @Inject
    public NotificationDao(final LogUtil logUtil, final DbHelper dbHelper, @NotificationId final IntegerPreference notificationIdPreference) {
        super(logUtil, dbHelper);
        this.notificationIdPreference = notificationIdPreference;
        // Start from a date-based seed (yyMMdd000) unless the stored ID is already higher
        int seedStart = Integer.valueOf(SEED_START_FORMAT.format(new Date()) + "000");
        // Taking the larger value keeps IDs from going backwards. If the stored value is below
        // today's seed, for example left over from an earlier day, counting restarts at today's
        // seed. If the stored value is at or above the seed, counting continues from it.
        if (seedStart > notificationIdPreference.get()) {
            notificationId = new AtomicInteger(seedStart);
        } else {
            notificationId = new AtomicInteger(notificationIdPreference.get());
        }
        logUtil.logNotificationDebug(TAG, "Notification ID start value initialized: " + notificationId);
    }

    /**
     * Finds the first row for one user, group, selection and sub-selection. The numeric IDs are
     * formatted unquoted, as in user_id=7 and group_id=3. The enums are wrapped in single quotes
     * using their string form.
     */
    public NotificationData getGroupNotificationData(final ContentSelection contentSelection,
                                                     final long groupId,
                                                     final long userId,
                                                     final ContentSubSelection contentSubSelection) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database ->
                (NotificationData) SQLiteHelper.queryFirst(database, NotificationData.class,
                        String.format("%s=%s and %s=%s and %s='%s' and %s='%s'",
                                "user_id", userId,
                                "group_id", groupId,
                                "content_selection", contentSelection == null ? ContentSelection.NONE : contentSelection,
                                "content_sub_selection", contentSubSelection == null ? ContentSubSelection.NONE : contentSubSelection),
                        null, null, null, null));
    }

    /**
     * Keyed only on the post and the two selections, with no user or group condition, so a row for
     * that post from any user can match.
     */
    public NotificationData getPostNotificationData(final ContentSelection contentSelection,
                                                    final long postId, final ContentSubSelection contentSubSelection) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database ->
                (NotificationData) SQLiteHelper.queryFirst(database, NotificationData.class,
                        String.format("%s=%s and %s='%s' and %s='%s'",
                                "post_id", postId,
                                "content_selection", contentSelection == null ? ContentSelection.NONE : contentSelection,
                                "content_sub_selection", contentSubSelection == null ? ContentSubSelection.NONE : contentSubSelection),
                        null, null, null, null));
    }

    /**
     * Matches on both the comment's post ID and its parent post ID, so each comment under the same
     * parent is looked up separately.
     */
    public NotificationData getCommentNotificationData(final ContentSelection contentSelection,
                                                       final long postId, final long parentPostId,
                                                       final ContentSubSelection contentSubSelection) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database ->
                (NotificationData) SQLiteHelper.queryFirst(database, NotificationData.class,
                        String.format("%s=%s and %s=%s and %s='%s' and %s='%s'",
                                "post_id", postId,
                                "parent_post_id", parentPostId,
                                "content_selection", contentSelection == null ? ContentSelection.NONE : contentSelection,
                                "content_sub_selection", contentSubSelection == null ? ContentSubSelection.NONE : contentSubSelection),
                        null, null, null, null));
    }

    /**
     * Keys on post and user together, so rows from different users on the same post are looked up
     * separately.
     */
    public NotificationData getLikeNotificationData(final ContentSelection contentSelection,
                                                    final long postId, final long userId,
                                                    final ContentSubSelection contentSubSelection) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database ->
                (NotificationData) SQLiteHelper.queryFirst(database, NotificationData.class,
                        String.format("%s=%s and %s=%s and %s='%s' and %s='%s'",
                                "post_id", postId,
                                "user_id", userId,
                                "content_selection", contentSelection == null ? ContentSelection.NONE : contentSelection,
                                "content_sub_selection", contentSubSelection == null ? ContentSubSelection.NONE : contentSubSelection),
                        null, null, null, null));
    }

    /**
     * Same shape as the group lookup, but the group is paired with a post ID instead of a user ID.
     * The group ID is a boxed Long, formatted by its string form.
     */
    public NotificationData getNewPostNotificationData(final ContentSelection contentSelection,
                                                       final long postId, final Long groupId,
                                                       final ContentSubSelection contentSubSelection) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database ->
                (NotificationData) SQLiteHelper.queryFirst(database, NotificationData.class,
                        String.format("%s=%s and %s=%s and %s='%s' and %s='%s'",
                                "post_id", postId,
                                "group_id", groupId,
                                "content_selection", contentSelection == null ? ContentSelection.NONE : contentSelection,
                                "content_sub_selection", contentSubSelection == null ? ContentSubSelection.NONE : contentSubSelection),
                        null, null, null, null));
    }

    /**
     * Keyed only on the user ID and the two selections, with no post or group condition.
     */
    public NotificationData getUserNotificationData(final ContentSelection contentSelection,
                                                    final long userId, final ContentSubSelection contentSubSelection) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database ->
                (NotificationData) SQLiteHelper.queryFirst(database, NotificationData.class,
                        String.format("%s=%s and %s='%s' and %s='%s'",
                                "user_id", userId,
                                "content_selection", contentSelection == null ? ContentSelection.NONE : contentSelection,
                                "content_sub_selection", contentSubSelection == null ? ContentSubSelection.NONE : contentSubSelection),
                        null, null, null, null));
    }

    /**
     * Reports whether a row with the given notification_data_id exists by counting matches.
     */
    public boolean isNotificationPending(final int notificationDataId) {
        // Before the check, the whole table is read on the IO scheduler and each row is written to
        // the debug log. This subscription is not awaited, so its log output does not affect the
        // boolean returned below.
        RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    final List<NotificationData> notificationDataList = SQLiteHelper.query(database, NotificationData.class,
                            null, null, null, null, null);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(notificationDataList);
                        subscriber.onCompleted();
                    }
                }))
                .subscribeOn(Schedulers.io())
                .subscribe(new EndlessObserver<List<NotificationData>>() {
                    @Override
                    public void onNext(List<NotificationData> notificationData) {
                        for (NotificationData data : notificationData) {
                            Log.d(TAG, "Existing notification: " +
                                    data.getUserId() + " " +
                                    data.getContentSelection().name() + " " +
                                    data.getContentSubSelection() + " " +
                                    data.getCount() + " " +
                                    data.getNotificationId() + " " +
                                    data.getPostId() + " " +
                                    data.getGroupId() + " " +
                                    data.getParentPostId() + " " +
                                    data.getLikeId() + " " +
                                    data.getChatId());
                        }
                    }
                });
        // The count runs on the calling thread through executeHandledDbQuery.
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database -> {
            final Cursor cursor = database.rawQuery(String.format(
                    "SELECT count(*) FROM %s WHERE %s=%s",
                    "notification_data",
                    "notification_data_id",
                    notificationDataId
            ), null);
            try {
                // count(*) always yields exactly one row, so a single move reaches it. Any count
                // above zero, such as 1, returns true.
                cursor.moveToNext();
                return cursor.getInt(0) > 0;
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                cursor.close();
            }
        });
    }

    /**
     * Returns the next ID and persists it at once, so a restart resumes from the last ID handed
     * out. If the counter holds 100, this returns 101 and stores 101 in the preference.
     */
    public int getNextNotificationId() {
        final int result = notificationId.incrementAndGet();
        notificationIdPreference.set(result);
        return result;
    }

    private int getNotificationIdSeed() {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, database -> {
            final Cursor cursor = database.rawQuery(String.format(
                    "SELECT max(%s) FROM %s",
                    "notification_data_id",
                    "notification_data"
            ), null);
            try {
                cursor.moveToNext();
                final int result = cursor.getInt(0);
                return result < 1 ? 1 : result;
            } finally {
                cursor.close();
            }
        });
    }

    /**
     * Wraps the inherited save in an Observable that emits the same object it was given. Unlike
     * the delete and find methods, it adds no subscribeOn, so the save runs on whichever thread
     * subscribes.
     */
    public Observable<NotificationData> saveNotificationData(final NotificationData notificationData) {
        return RxUtil.createErrorHandledObservable(subscriber -> {
            save(notificationData);
            // The row is saved even when the subscriber has already unsubscribed; only the
            // emission is skipped. The same holds for every query-then-emit block below.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(notificationData);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Clears the whole notification table in the background. The method subscribes itself and
     * returns nothing, so callers cannot tell when the clear finishes or whether it failed.
     */
    public void deleteAllNotifications() {
        RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    SQLiteHelper.clearTablesOfClass(NotificationData.class, database);
                }))
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Removes a user's rows for one content selection, whatever their sub-selection, and emits the
     * removed rows.
     */
    public Observable<List<NotificationData>> deleteNotificationBySelectedUserIdAndType(final long userId,
                                                                                        final ContentSelection contentSelection) {
        return RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    final String filter = String.format("%s=%s and %s='%s'",
                            "user_id", userId,
                            "content_selection", contentSelection == null ? ContentSelection.NONE : contentSelection
                    );
                    // Reading with the same filter before deleting, inside one transaction, lets
                    // the emitted list describe the rows the delete removes.
                    final List<NotificationData> notificationDataList = SQLiteHelper.query(database, NotificationData.class,
                            filter, null, null, null, null);
                    database.delete("notification_data", filter, null);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(notificationDataList);
                        subscriber.onCompleted();
                    }
                }))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Delegates to the shared single-column delete, using chat_id as the column.
     */
    public Observable<List<NotificationData>> deleteNotificationsByChatId(final long chatId) {
        return deleteNotificationsByIdColumn(chatId, "chat_id");
    }

    /**
     * Delegates to the shared single-column delete, using group_id as the column.
     */
    public Observable<List<NotificationData>> deleteNotificationsByGroupId(final long groupId) {
        return deleteNotificationsByIdColumn(groupId, "group_id");
    }

    /**
     * Matches the post itself and every row whose parent_post_id is that post, so deleting post 9
     * also removes rows for comments stored under post 9.
     */
    public Observable<List<NotificationData>> deleteNotificationsByPostId(final long postId) {
        return RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    final String filter = String.format("%s=%s OR %s=%s",
                            "post_id", postId,
                            "parent_post_id", postId
                    );
                    final List<NotificationData> notificationDataList = SQLiteHelper.query(database, NotificationData.class,
                            filter, null, null, null, null);
                    database.delete("notification_data", filter, null);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(notificationDataList);
                        subscriber.onCompleted();
                    }
                }))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shared query-then-delete for one equality condition. idColumnName is inserted into the SQL
     * as it is, so it must be a column of notification_data.
     */
    private Observable<List<NotificationData>> deleteNotificationsByIdColumn(final long id,
                                                                             final String idColumnName) {
        return RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    final String filter = String.format("%s=%s", idColumnName, id);
                    final List<NotificationData> notificationDataList = SQLiteHelper.query(database, NotificationData.class,
                            filter, null, null, null, null);
                    database.delete("notification_data", filter, null);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(notificationDataList);
                        subscriber.onCompleted();
                    }
                }))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Both conditions must hold, so only that user's rows on that post are removed.
     */
    public Observable<List<NotificationData>> deleteNotificationsByPostIdAndUserId(final long postId,
                                                                                   final long userId) {
        return RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    final String filter = String.format("%s=%s and %s=%s",
                            "post_id", postId,
                            "user_id", userId
                    );
                    final List<NotificationData> notificationDataList = SQLiteHelper.query(database, NotificationData.class,
                            filter, null, null, null, null);
                    database.delete("notification_data", filter, null);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(notificationDataList);
                        subscriber.onCompleted();
                    }
                }))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The first parameter is matched against user_id, together with both selections, with null
     * selections mapped to NONE. The rows are emitted after the delete.
     */
    public Observable<List<NotificationData>> deleteNotificationByDataIdAndContentSelectionAndContentSubSelection(final long userId,
                                                                                                                          final ContentSelection contentSelection,
                                                                                                                          final ContentSubSelection contentSubSelection) {
        return RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    final String filter = String.format("%s=%s and %s='%s' and %s='%s'",
                            "user_id", userId,
                            "content_selection", contentSelection == null ? ContentSelection.NONE : contentSelection,
                            "content_sub_selection", contentSubSelection == null ? ContentSubSelection.NONE : contentSubSelection);
                    final List<NotificationData> notificationDataList = SQLiteHelper.query(database, NotificationData.class,
                            filter, null, null, null, null);
                    database.delete("notification_data", filter, null);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(notificationDataList);
                        subscriber.onCompleted();
                    }
                }))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns rows tied to a post or to comments under it, filtered by both selections, without
     * deleting anything.
     */
    public Observable<List<NotificationData>> findNotificationsByPostIdAndContentSelectionAndContentSubSelection(final long postId,
                                                                                                                 final ContentSelection contentSelection,
                                                                                                                 final ContentSubSelection contentSubSelection) {
        return RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    // The parentheses matter: without them AND binds tighter than OR, so rows
                    // matching only parent_post_id would skip both selection checks.
                    final List<NotificationData> notificationDataList = SQLiteHelper.query(database, NotificationData.class,
                            String.format("(%s=%s OR %s=%s) and %s='%s' and %s='%s'",
                                    "post_id", postId,
                                    "parent_post_id", postId,
                                    "content_selection", contentSelection == null ? ContentSelection.NONE : contentSelection,
                                    "content_sub_selection", contentSubSelection == null ? ContentSubSelection.NONE : contentSubSelection),
                            null, null, null, null);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(notificationDataList);
                        subscriber.onCompleted();
                    }
                }))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The selection is fixed to POST_DETAILS and the sub-selection to GROUP_POST, so only new-post
     * rows of the given group come back.
     */
    public Observable<List<NotificationData>> findGroupNewPostNotifications(final long groupId) {
        return RxUtil.createErrorHandledObservable(subscriber ->
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil, database -> {
                    final List<NotificationData> notificationDataList = SQLiteHelper.query(database, NotificationData.class,
                            String.format("%s=%s and %s='%s' and %s='%s'",
                                    "group_id", groupId,
                                    "content_selection", ContentSelection.POST_DETAILS,
                                    "content_sub_selection", ContentSubSelection.GROUP_POST),
                            null, null, null, null);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(notificationDataList);
                        subscriber.onCompleted();
                    }
                }))
                .subscribeOn(Schedulers.io());
    }
}
