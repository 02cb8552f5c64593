/*
 * Reads and updates the stored user session and user rows through DbHelper and SQLiteHelper,
 * logging through the LogUtil that BaseDao holds. Synchronous reads go through
 * executeHandledDbQuery and return a row or null. The Observable variants go through
 * executeObservableDbQuery, which supplies the database to the lambda. The save methods write to
 * whatever SQLiteDatabase handle the caller passes instead of obtaining one themselves.
 */
package com.elbefen.familyapp.data.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.util.LogUtil;

import ee.zalnoren.sqlitehelper.SQLiteHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class UserDao extends BaseDao {
    private static final String TAG = UserDao.class.getSimpleName();

    @Inject
    public UserDao(LogUtil logUtil, DbHelper dbHelper) {
        super(logUtil, dbHelper);
    }

    public void saveUserSession(UserSession userSession, SQLiteDatabase db) {
        logUtil.logDatabaseDebug(TAG, "Saving user session %s", userSession);
        SQLiteHelper.saveIgnoringNullValues(userSession, db);
    }

    /**
     * Looks up the current session first, through its own query rather than through db, and then
     * writes only the active column of that session's user row; with no stored session it logs and
     * writes nothing.
     */
    public void saveUserSessionActivity(boolean active, SQLiteDatabase db) {
        UserSession userSession = getUserSession();
        if (userSession != null) {
            logUtil.logDatabaseDebug(TAG, "Setting user session activity to %s", active);

            ContentValues contentValues = new ContentValues();
            // String.valueOf stores the text "true" or "false" rather than 1 or 0, so readers of
            // this column must compare against those strings.
            contentValues.put("active", String.valueOf(active));

            // For active=true and a session user id of 42, this updates table user, setting active
            // to "true" where the clause is "user_id=42".
            int affectedRows = db.update(
                    "user",
                    contentValues,
                    String.format("%s=%s", "user_id", userSession.getUser().getId()),
                    null);
            logUtil.logDatabaseDebug(TAG, "Updating user session activity affected #%s rows", affectedRows);
        } else {
            logUtil.logDatabaseDebug(TAG, "Error saving user session activity, no active user session");
        }
    }

    public UserSession getUserSession() {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, db -> {
            // There are no selection arguments, so this fetches every stored session and keeps the
            // first one returned; a null or empty result yields null.
            List<UserSession> result = SQLiteHelper.queryDeep(db, UserSession.class, null, null, null, null, null);
            if (result != null && !result.isEmpty()) {
                return result.get(0);
            }
            return null;
        });
    }

    public Observable<UserSession> getUserSessionAsync() {
        return DbHelper.executeObservableDbQuery(dbHelper, db -> {
            return (UserSession) SQLiteHelper.queryFirstDeep(db, UserSession.class, null, null, null, null, null);
        });
    }

    public User getUserById(long userId) {
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, db -> {
            return (User) SQLiteHelper.queryFirstDeep(db, User.class,
                    String.format("%s=%s", "user_id", userId),
                    null, null, null, null);
        });
    }

    public Observable<User> getUserByPhoneNumber(String phoneNumber) {
        return DbHelper.executeObservableDbQuery(dbHelper, db -> {
            // Loads every User row and filters in Java, returning the first whose phone number
            // equals the argument, or null when none match. phoneNumber must be non-null because
            // equals is called on it, and users whose phone number is null never match.
            List<User> result = SQLiteHelper.queryDeep(db, User.class, null, null, null, null, null);
            if (result != null) {
                for (User user : result) {
                    if (phoneNumber.equals(user.getPhoneNumber())) {
                        return user;
                    }
                }
            }
            return null;
        });
    }

}
