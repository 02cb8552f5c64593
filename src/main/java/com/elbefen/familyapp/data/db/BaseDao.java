package com.elbefen.familyapp.data.db;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.elbefen.familyapp.util.LogUtil;

import ee.zalnoren.sqlitehelper.SQLiteHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Base data access object for easy database access.
 */
public class BaseDao {

    private static final String TAG = "BaseDao";

    protected final LogUtil logUtil;
    protected final DbHelper dbHelper;

    public BaseDao(LogUtil logUtil, DbHelper dbHelper) {
        this.logUtil = logUtil;
        this.dbHelper = dbHelper;
    }

    /**
     * Save (insert or update) entity, ignoring null values, inside a handled transaction.
     *
     * @param object Entity object to save
     *
     * @return Value returned by the save
     */
    public <T> long save(T object) {
        // Runs inside its own transaction; an exception from the save is logged and the write
        // rolled back rather than thrown.
        return DbHelper.executeHandledDbTransactionWithReturnValue(dbHelper, logUtil, db -> SQLiteHelper.saveIgnoringNullValues(object, db));
    }

    /**
     * Delete by field and its value
     *
     * @param table Table to delete from
     * @param field Field to look by
     * @param value Value of the field
     * @param db Database to run delete on
     */
    protected void delete(String table, String field, long value, SQLiteDatabase db) {
        logUtil.logDatabaseDebug(TAG, "Deleting all records from table %s by field %s of value %s", table, field, value);
        HashMap<String,String> whereValues = new HashMap<>();
        whereValues.put(field, String.valueOf(value));
        delete(table, db, whereValues);
    }

    /**
     * Delete all rows matching any of the given field values
     *
     * @param table Table to delete from
     * @param db Database to run delete on
     * @param whereValues Fields and values to look by, joined with OR
     */
    protected void delete(String table, SQLiteDatabase db, HashMap<String,String> whereValues) {
        StringBuilder whereClause = new StringBuilder();
        for (Map.Entry<String, String> entry : whereValues.entrySet()) {
            // Puts OR only between terms; HashMap iteration order varies, but OR makes the order
            // irrelevant.
            if(!whereClause.toString().isEmpty()) {
                whereClause.append(" OR ");
            }
            // Only values are escaped, e.g. 42 becomes field='42'; keys are inserted as written,
            // so they must be column names.
            whereClause.append(String.format("%s=%s", entry.getKey(), DatabaseUtils.sqlEscapeString(String.valueOf(entry.getValue()))));
        }

        logUtil.logDatabaseDebug(TAG, "Deleting all records from table %s WHERE %s", table, whereClause.toString());
        // An empty map leaves the clause empty, and an empty WHERE deletes every row in the table.
        db.delete(table, whereClause.toString(), null);
    }
}
