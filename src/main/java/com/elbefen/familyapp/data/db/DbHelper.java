/*
 * Manages the SQLite schema from model classes through SQLiteHelper and offers static wrappers
 * that run DAO callbacks against the database. Tables come in two groups: ALL_TABLES is dropped
 * and rebuilt on every version upgrade, while the User and UserSession tables survive upgrades
 * from version 20 onward. The "handled" wrappers log exceptions, swallow them and return null. The
 * observable wrappers do their work on the io scheduler, deliver the result on the Android main
 * thread and leave errors to RxUtil's observable.
 */
package com.elbefen.familyapp.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elbefen.common.model.City;
import com.elbefen.common.model.Country;
import com.elbefen.common.model.County;
import com.elbefen.common.model.FamilyMessage;
import com.elbefen.common.model.ResidentialHome;
import com.elbefen.common.model.SimpleUser;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.data.model.CachedResponse;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.model.NotificationData;
import com.elbefen.familyapp.data.model.PendingFamilyMessage;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.RxUtil;

import ee.zalnoren.sqlitehelper.SQLiteHelper;
import ee.zalnoren.sqlitehelper.exceptions.SQLiteMappingException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Helper class for managing database operations and tables and keeping track of database version.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String TAG = "DbHelper";

    /**
     * Any version bump drops and recreates these tables, so the data they hold is lost on upgrade.
     */
    private static final Class<?>[] ALL_TABLES = {
            CachedResponse.class,
            City.class,
            Country.class,
            County.class,
            FamilyMessage.class,
            MediaFile.class,
            NotificationData.class,
            ResidentialHome.class,
            SimpleUser.class,
            PendingFamilyMessage.class,
            UploadHistoryItem.class,
    };

    /**
     * These tables are created on a fresh install or on an upgrade from below version 20, and are
     * emptied by clearAllData.
     */
    private static final Class<?>[] UPGRADE_NOT_SUPPORTED_TABLES = {
            User.class,
            UserSession.class,
    };

    protected LogUtil logUtil;

    /**
     * Create a new DbHelper to manage database creation and version management.
     *
     * @param context Application Context
     * @param name Database filename
     * @param version Database version
     */
    public DbHelper(Context context, String name, int version, LogUtil logUtil) {
        // Passing a null cursor factory selects the default cursor.
        super(context, name, null, version);
        this.logUtil = logUtil;
    }

    /**
     * Creates new database tables managed by the helper.
     *
     * @param db
     *            Used to create all tables from models.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        onCreateIncremental(db, false);
    }

    /**
     * Pass true when the protected tables already exist. Creation runs in one transaction, so a
     * failure logs the error and rolls back the whole batch instead of leaving a partial schema.
     * The exception is not rethrown.
     */
    public void onCreateIncremental(SQLiteDatabase db, boolean excludeProtectedTables) {
        db.beginTransaction();

        try {
            createAllNeededTables(ALL_TABLES, db);

            if (!excludeProtectedTables)
                createAllNeededTables(UPGRADE_NOT_SUPPORTED_TABLES, db);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            logUtil.logDatabaseError(TAG, e, "Error creating database");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Called when database needs to be upgraded. Versions below 20 also reset the protected tables.
     *
     * @param db Used to drop all tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: going from 19 to 21 drops and recreates both groups. Going from 25 to 26
        // rebuilds only ALL_TABLES, which keeps the User and UserSession rows.
        dropAllNeededTables(ALL_TABLES, db);

        if (oldVersion < 20) {
            dropAllNeededTables(UPGRADE_NOT_SUPPORTED_TABLES, db);
            onCreateIncremental(db, false);
        } else {
            onCreateIncremental(db, true);
        }
    }

    /**
     * Create all tables specified in the model classes
     * @param modelClasses Model classes to check for
     * @param db Database instance to use
     */
    private void createAllNeededTables(Class<?>[] modelClasses, SQLiteDatabase db) throws SQLiteMappingException {
        logUtil.logDatabaseDebug(TAG, "Creating tables");
        for (Class<?> modelClass : modelClasses) {
            SQLiteHelper.createTablesForClass(modelClass, db);
        }
    }

    /**
     * Drop all tables specified in the model classes
     * @param modelClasses Model classes to check for
     * @param db Database instance to use
     */
    private void dropAllNeededTables(Class<?>[] modelClasses, SQLiteDatabase db) {
        logUtil.logDatabaseDebug(TAG, "Dropping tables");
        for (Class<?> modelClass : modelClasses) {
            SQLiteHelper.dropTablesOfClass(modelClass, db);
        }
    }

    public void clearAllData() {
        logUtil.logDatabaseDebug(TAG, "Clearing tables");
        // This deletes rows without dropping tables, inside one transaction, so a failure on any
        // table rolls back every clear.
        DbHelper.executeHandledDbTransaction(this, logUtil, db -> {
            for (final Class<?> modelClass : ALL_TABLES) {
                SQLiteHelper.clearTablesOfClass(modelClass, db);
            }

            for (final Class<?> modelClass : UPGRADE_NOT_SUPPORTED_TABLES) {
                SQLiteHelper.clearTablesOfClass(modelClass, db);
            }
        });
    }

    public interface Callback {
        void call(SQLiteDatabase db);
    }

    public interface CallbackWithReturn<T> {
        T call(SQLiteDatabase db);
    }

    /**
     * This has the same shape as CallbackWithReturn but is used for the read paths, which open the
     * readable database and use no transaction.
     */
    public interface QueryCallback<T> {
        T call(SQLiteDatabase db);
    }

    public interface DataCallback<T> {
        void onData(T data);
    }

    public static void executeHandledDbTransaction(DbHelper dbHelper, LogUtil logUtil, Callback callback) {
        executeHandledDbTransaction(logUtil, dbHelper.getWritableDatabase(), callback);
    }

    /**
     * Any exception the callback throws is logged and the transaction is rolled back. The caller
     * gets no signal that it failed.
     */
    public static void executeHandledDbTransaction(LogUtil logUtil, SQLiteDatabase db, Callback callback) {
        db.beginTransaction();
        try {
            callback.call(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logUtil.logDatabaseError(TAG, e, "Failed executing save or delete");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The method returns null if the callback fails, and also if the callback itself returns null.
     * The caller cannot tell these two cases apart.
     */
    public static <T> T executeHandledDbTransactionWithReturnValue(DbHelper dbHelper, LogUtil logUtil, CallbackWithReturn<T> callback) {
        T returnObject = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            returnObject = callback.call(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            logUtil.logDatabaseError(TAG, e, "Failed executing save or delete");
        } finally {
            db.endTransaction();
        }
        return returnObject;
    }

    /**
     * Execute database transaction
     *
     * @param dbHelper Helper
     * @param callback Callback
     * @return Observable emitting true once the transaction is committed
     */
    public static Observable<Boolean> executeObservableDbTransaction(DbHelper dbHelper, Callback callback) {
        // No catch is used here, so a callback exception reaches RxUtil's error handling. The
        // finally block still ends the transaction, which rolls it back because it was not marked
        // successful. The result is emitted only while the subscriber is still listening.
        return RxUtil.createErrorHandledObservable(subscriber -> {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                callback.call(db);
                db.setTransactionSuccessful();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            } finally {
                db.endTransaction();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<T> executeObservableDbQuery(DbHelper dbHelper, QueryCallback<T> callback) {
        return RxUtil.createErrorHandledObservable(subscriber -> {
            // Reads run without a transaction.
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            T data = callback.call(db);

            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callers such as CacheDao.getByUrl get null both on a query failure and when nothing matches.
     */
    public static <T> T executeHandledDbQuery(DbHelper dbHelper, LogUtil logUtil, QueryCallback<T> callback) {
        T returnObject = null;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            returnObject = callback.call(db);
        } catch (Exception ex) {
            logUtil.logDatabaseError(TAG, ex, "Failed querying database");
        }
        return returnObject;
    }
}
