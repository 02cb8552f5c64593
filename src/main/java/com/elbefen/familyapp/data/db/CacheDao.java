package com.elbefen.familyapp.data.db;

import android.database.DatabaseUtils;

import com.elbefen.familyapp.data.model.CachedResponse;
import com.elbefen.familyapp.util.LogUtil;

import ee.zalnoren.sqlitehelper.SQLUtil;
import ee.zalnoren.sqlitehelper.SQLiteHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CacheDao extends BaseDao {

    @SuppressWarnings("WeakerAccess")
    private final static String TAG = "CacheDao";

    @Inject
    public CacheDao(LogUtil logUtil, DbHelper helper) {
        super(logUtil, helper);
    }

    /**
     * Store model in database as CachedResponse inside cached_response table
     *
     * @param cachedResponse Response model to store
     */
    public void saveCachedResponse(CachedResponse cachedResponse) {
        logUtil.logDatabaseDebug(TAG, "Saving cached response %s", cachedResponse);
        // Not wrapped in a handled transaction, so a database exception reaches the caller.
        SQLiteHelper.updateOrInsert(cachedResponse, dbHelper.getWritableDatabase());
    }

    /**
     * Get cached response by request url
     *
     * @param requestUrl Url of the cached request
     * @return Response model if any found in database
     */
    public CachedResponse getByUrl(String requestUrl) {
        // Returns null when the query throws; the url is quoted and escaped before use.
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, db -> (CachedResponse) SQLiteHelper.queryFirstDeep(
                db,
                CachedResponse.class,
                String.format("url=%s", DatabaseUtils.sqlEscapeString(requestUrl)),
                null,
                null,
                null,
                null)
        );
    }

    /**
     * Clear cached responses but don't clear chat responses
     *
     * @return True if successfully executed SQL
     */
    public boolean clearCacheExceptChats() {
        logUtil.logDatabaseDebug(TAG, "Clearing cache except for chats.");
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, db -> {
            // %% becomes a literal %, giving url NOT LIKE '%chat%', so any url containing "chat"
            // anywhere is kept. SQLite LIKE ignores ASCII case, so "Chat" is kept too.
            String sql = String.format("DELETE FROM %s WHERE %s NOT LIKE '%%chat%%'", "cached_response", "url");
            try {
                SQLUtil.executeLoggedSQL(sql, db, TAG);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        });
    }

    /**
     * Clear group cached items
     *
     * @return True if successfully executed SQL
     */
    @SuppressWarnings("unused")
    public boolean clearGroupCache() {
        logUtil.logDatabaseDebug(TAG, "Clearing group cache.");
        return DbHelper.executeHandledDbQuery(dbHelper, logUtil, db -> {
            // Produces LIKE '%user/group%', deleting every row whose url contains that path.
            String sql = String.format("DELETE FROM %s WHERE %s LIKE '%%user/group%%'", "cached_response", "url");
            try {
                SQLUtil.executeLoggedSQL(sql, db, TAG);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        });
    }
}
