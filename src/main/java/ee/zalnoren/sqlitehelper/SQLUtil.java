/*
 * Builds SQLite statement text from table names and ColumnHolder lists, checks for missing tables
 * and creates them, runs logged inserts, updates and raw SQL, and maps cursor rows back onto
 * objects by reflection. The insert, update and delete builders return strings with %s
 * placeholders that are filled by String.format later, with quotes around non-numeric columns.
 * Table checking runs getMissingTables and then createMissingTables, which looks up the class for
 * each missing name in customTables and passes it to SQLiteHelper.createTablesForClass. Row
 * mapping goes through cursorPosToObject, which fills each field either through getValueFromCursor
 * or, for nested saved objects, through getDeepValue, which runs a further SQLiteHelper.query by
 * primary key.
 */
package ee.zalnoren.sqlitehelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.exceptions.SQLiteMappingException;
import ee.zalnoren.sqlitehelper.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helper class for generating SQL queries
 */
public class SQLUtil {

    public static final String TAG = "SQLUtil";

    /**
     * Appended after the SQL type of a column whose type object is an SQLitePK annotation.
     */
    public static final String PK = " PRIMARY KEY";

    /**
     * Example: ("users", "id") gives "users.id".
     */
    public static String getWithTablePrefix(String tableName, String columnName) {
        return String.format("%s.%s", tableName, columnName);
    }

    /**
     * Builds a parenthesized, comma-separated id list for an IN clause: {1L, 2L} gives "(1, 2)"
     * and an empty array gives "()". A null element is appended as the text "null".
     */
    public static String createInStatement(Long[] ids) {
        final StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (Long id : ids) {
            sb.append(id);
            sb.append(", ");
        }

        // Removes the ", " left after the last id; this is skipped when the array is empty so the
        // "(" is kept.
        if (ids.length > 0) {
            final int l = sb.length();
            sb.delete(l - 2, l);
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * Example: ("t", {"a", "b"}, "x=1") yields "SELECT a, b FROM t WHERE x=1"; the condition is
     * appended as given, so a WHERE clause is always present.
     */
    public static String buildSQLSelect(String tableName, String[] columns, String condition) {
        final StringBuilder sb = new StringBuilder();

        sb.append("SELECT ");
        for (String column : columns) {
            sb.append(column);
            sb.append(", ");
        }

        // Trims the trailing separator in the same way as createInStatement.
        if (columns.length > 0) {
            final int l = sb.length();
            sb.delete(l - 2, l);
        }

        sb.append(" FROM ")
            .append(tableName)
            .append(" WHERE ")
            .append(condition);

        return sb.toString();
    }

    /**
     * Build create table statement
     * 
     * @param tableName
     * @param columnObjects
     * @return
     */
    public static String buildSQLCreateTable(String tableName, List<ColumnHolder> columnObjects) {
        // Foreign key clauses are collected separately so they come after every column definition,
        // because SQLite expects table constraints after the columns.
        final List<String> foreignKeys = new ArrayList<String>();

        final StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(tableName).append(" (");
        for (ColumnHolder co : columnObjects) {
            sql.append(co.getColumnName()).append(" ");
            final Object clazz = co.getColumnType();
            // When the type object is an SQLitePK annotation, the SQL type comes from its type()
            // and PRIMARY KEY is appended; otherwise the type object's toString, such as "class
            // java.lang.Long", is mapped.
            if (clazz instanceof SQLitePK) {
                sql.append(convertClassToSQLClass(((SQLitePK) clazz).type().toString())).append(PK);
            } else {
                sql.append(convertClassToSQLClass(clazz.toString()));
            }
            sql.append(", ");

            if (co.isForeignKey()) {
                foreignKeys.add(co.getForeignKeyString());
            }
        }

        for (String fk : foreignKeys) {
            sql.append(fk).append(", ");
        }

        // Replaces the final ", " with the closing parenthesis. Example: a Long primary key id and
        // a String name give "CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)".
        final int l = sql.length();
        sql.replace(l - 2, l, ")");
        return sql.toString();
    }

    /**
     * Example: ("owner_id", "owner", "id") gives "FOREIGN KEY(owner_id) REFERENCES owner(id)".
     */
    public static String buildSQLForeignKey(String refThisCol, String refTable, String refTableCol) {
        return String.format("FOREIGN KEY(%s) REFERENCES %s(%s)", refThisCol, refTable, refTableCol);
    }

    public static String buildSQLDropTable(String tableName) {
        return String.format("DROP TABLE IF EXISTS %s", tableName);
    }

    /**
     * Removes every row but keeps the table, unlike buildSQLDropTable.
     */
    public static String buildSQLClearTable(String tableName) {
        return String.format("DELETE FROM %s", tableName);
    }

    /**
     * Create the insert statements including replace values
     * 
     * @param tableName
     * @param columnObjects
     * @param primaryKey
     * @return
     */
    public static String buildSQLInsert(String tableName, List<ColumnHolder> columnObjects, boolean primaryKey) {
        // When primaryKey is false, primary key columns are left out of both the column list and
        // the values. Example: id (primary key, Long) and name (String) with primaryKey false give
        // "INSERT INTO t (name) VALUES ('%s')".
        final StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO ").append(tableName).append(" (");
        for (ColumnHolder co : columnObjects) {
            if (!primaryKey && co.isPrimaryKey())
                continue;

            sql.append(co.getColumnName()).append(", ");
        }

        final int k = sql.length();
        sql.replace(k - 2, k, ") VALUES (");

        // Must skip the same columns as the loop above, so the number of placeholders matches the
        // number of columns.
        appendReplacableValuesToSQLInsert(columnObjects, sql, primaryKey);

        final int l = sql.length();
        sql.replace(l - 2, l, ")");
        return sql.toString();
    }

    private static void appendReplacableValuesToSQLInsert(List<ColumnHolder> columnObjects, StringBuilder sql, boolean primaryKey) {

        // Only a type object equal to the Integer or Long class gets a bare %s; every other type
        // object, including an SQLitePK annotation, gets '%s', so the formatted value becomes a
        // quoted SQL literal.
        for (ColumnHolder co : columnObjects) {
            if (!primaryKey && co.isPrimaryKey())
                continue;

            final Object columnType = co.getColumnType();
            if (columnType.equals(Integer.class) || columnType.equals(Long.class)) {
                sql.append("%s, ");
            } else {
                sql.append("'%s', ");
            }

        }
    }

    /**
     * Build the delete statement with generic format to insert values where needed
     * 
     * @param tableName
     * @param primaryKey
     * @return
     */
    public static String buildSQLDeleteRow(String tableName, ColumnHolder primaryKey) {
        // Example: a Long primary key id gives "DELETE FROM t WHERE id=%s", which is then
        // formatted with the key value.
        final StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append(tableName).append(" WHERE ");
        appendColumnData(primaryKey, sb, false);
        return sb.toString();
    }

    /**
     * Writes "name=%s" for Integer or Long columns and "name='%s'" otherwise, followed by ", "
     * when addSeparator is set; it is used for both SET items and WHERE conditions.
     */
    private static void appendColumnData(ColumnHolder column, StringBuilder sb, boolean addSeparator) {
        sb.append(column.getColumnName());

        final Object columnType = column.getColumnType();
        if (columnType.equals(Integer.class) || columnType.equals(Long.class)) {
            sb.append("=%s");
        } else {
            sb.append("='%s'");
        }

        if (addSeparator) {
            sb.append(", ");
        }
    }

    /**
     * Build update statement with generic format to insert values where needed
     * 
     * @param tableName
     * @param primaryKey
     * @param columnObjects
     * @return
     */
    public static String buildSQLUpdateRow(String tableName, ColumnHolder primaryKey, List<ColumnHolder> columnObjects) {
        // Returns an empty string when there is at most one column, because the primary key alone
        // leaves nothing to SET; callers receive "" rather than a statement.
        if (columnObjects.size() <= 1) {
            return "";
        }

        final StringBuilder sb = new StringBuilder();
        final String primaryKeyColumnName = primaryKey.getColumnName();
        sb.append("UPDATE ").append(tableName).append(" SET ");
        for (ColumnHolder column : columnObjects) {
            // The primary key is recognized by column name, not by object identity.
            if (column.getColumnName().equals(primaryKeyColumnName))
                continue;

            appendColumnData(column, sb, true);
        }

        // Turns the last ", " into " WHERE ". Example: id (Long primary key), name, and age
        // (Integer) give "UPDATE t SET name='%s', age=%s WHERE id=%s".
        final int k = sb.length();
        sb.replace(k - 2, k, " WHERE ");

        appendColumnData(primaryKey, sb, false);
        return sb.toString();
    }

    /**
     * Returns false for String, Integer, Long, the eight primitives, the other boxed types, enums
     * and Date, and true for any other class; the mapper treats a true result as a nested object
     * stored by its key.
     */
    public static boolean isComplexType(Class<?> clazz) {
        try {
            // Class.toString gives text such as "class java.lang.String". The last dot-separated
            // part is looked up in SQLclasses, and valueOf throws when it is not a constant, which
            // leads to the checks in the catch.
            final String[] split = clazz.toString().split("\\.");
            String name = split[split.length - 1];
            SQLclasses.valueOf(name);
            return false;

        } catch (Exception e1) {
            if (clazz.equals(boolean.class) || clazz.equals(float.class) || clazz.equals(int.class) || clazz.equals(long.class)
                    || clazz.equals(double.class) || clazz.equals(char.class) || clazz.equals(byte.class) || clazz.equals(short.class)) {
                return false;
            }

            if (clazz.equals(Boolean.class) || clazz.equals(Float.class) || clazz.equals(Double.class) || clazz.equals(Character.class)
                    || clazz.equals(Byte.class) || clazz.equals(Short.class) || clazz.isEnum() || clazz.equals(Date.class)) {
                return false;
            }
        }



        return true;
    }

    /**
     * Simple names of the Java types with a direct SQLite mapping, matched by name in
     * isComplexType and convertClassToSQLClass.
     */
    public static enum SQLclasses {
        String, Integer, Long
    }

    /**
     * Change String, Integer, Long classes to their SQLite versions
     * 
     * @param cls
     * @return
     */
    private static String convertClassToSQLClass(String cls) {

        // Maps String to TEXT and Integer or Long to INTEGER. Any name not in SQLclasses makes
        // valueOf throw and falls through to the TEXT default. Example: "class java.lang.Long"
        // splits down to "Long" and gives INTEGER.
        try {
            final String[] split = cls.split("\\.");
            final String className = split[split.length - 1];
            final SQLclasses clazz = SQLclasses.valueOf(className);

            String result = "";
            switch (clazz) {
                case String:
                    result = "TEXT";
                    break;
                case Integer:
                case Long:
                    result = "INTEGER";
                    break;
            }
            return result;

        } catch (Exception e) {// last resort
        }

        // default.
        return "TEXT";
    }

    /**
     * Check if needed tables are in the database and create them if not
     * 
     * @param set
     * @param helper
     */
    public static void checkOrCreateTabelesInDatabase(Set<String> set, Class<?>[] customTables, SQLiteDatabase db, SQLiteOpenHelper helper) {
        // check if needed tables are in the database.
        if (set.size() > 0) {
            // getMissingTables removes found names from the caller's set itself, so afterwards the
            // set holds only the tables to create.
            Set<String> createTables = getMissingTables(set, db);

            createMissingTables(helper, customTables, createTables);
        }
    }

    /**
     * Figure out which tables that our class needs are not DB
     * 
     * @param set
     * @param db
     * @return
     */
    private static Set<String> getMissingTables(Set<String> set, SQLiteDatabase db) {
        // Asks sqlite_master which of the wanted names exist. If the row count equals the set
        // size, every table exists and the set is cleared; otherwise each found name is removed.
        // Example: wanted {a, b, c} with a and c present leaves {b}.
        final Cursor checkIfExist = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name in " + createINSelection(set), null);
        if (checkIfExist.getCount() != set.size()) {
            while (checkIfExist.moveToNext()) {
                final String tableName = checkIfExist.getString(0);
                set.remove(tableName);
            }
        } else {
            // don't create any tables
            set.clear();
        }
        // Closes the cursor before the set is returned.
        checkIfExist.close();
        return set;
    }

    /**
     * Create tables that were not found
     * 
     * @param helper
     * @param tables
     */
    private static void createMissingTables(SQLiteOpenHelper helper, Class<?>[] customTables, Set<String> tables) {
        // create needed tables
        if (tables.size() > 0) {
            // Each table is created separately. A failure for one table, including the case where
            // no class matches its name, is logged and the loop continues with the rest.
            LogUtil.logDebug(TAG, "creating missing tables - " + tables);

            final SQLiteDatabase db = helper.getWritableDatabase();
            Class<?> clazz = null;
            for (String tableName : tables) {
                try {
                    clazz = getClassForTableName(customTables, tableName);

                    SQLiteHelper.createTablesForClass(clazz, db);
                } catch (Exception e) {
                    LogUtil.logError(TAG, "Unable to create needed table " + tableName, e);
                }
            }
        }
    }

    /**
     * Returns the first class in customTables whose table names, as reported by SQLiteHelper,
     * include tableName ignoring case; throws ClassNotFoundException when none matches.
     */
    private static Class<?> getClassForTableName(Class<?>[] customTables, String tableName) throws ClassNotFoundException {
        for (Class<?> classFromArray : customTables) {
            String[] allTableNames = SQLiteHelper.getInstance().getTableNamesForClass(classFromArray);
            for (String singleTableName : allTableNames) {
                if (tableName.equalsIgnoreCase(singleTableName)) {
                    return classFromArray;
                }
            }
        }
        throw new ClassNotFoundException("Unable to find class " + tableName + " from defined tables");
    }

    /**
     * Example: {a, b} gives "( 'a','b')", where the last comma is overwritten with ")". The order
     * follows the set's iteration order.
     */
    private static String createINSelection(Set<String> set) {
        StringBuilder sb = new StringBuilder("( ");
        for (String string : set) {
            sb.append("'" + string + "'");
            sb.append(",");
        }
        sb.setCharAt(sb.length() - 1, ')');
        return sb.toString();
    }

    /**
     * True when sqlite_master has at least one row with that tbl_name; the cursor is closed before
     * the answer is returned.
     */
    public static boolean isTableInDatabase(String tableName, SQLiteDatabase db) {
        final Cursor c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
        if (c != null) {
            int count = c.getCount();
            c.close();
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Returns the new row id from insertOrThrow, which throws SQLException on failure rather than
     * returning -1.
     */
    public static long executeLoggedSave(String tableName, ContentValues values, SQLiteDatabase db, String tag) {
        LogUtil.logDebug(tag, "Executing INSERT on table " + tableName + " with values=" + values);

        return db.insertOrThrow(tableName, null, values);
    }

    /**
     * Removes the primary key from the caller's ContentValues so it is used only in the WHERE
     * clause, bound as a string argument. Returns the number of rows changed, or 0 without
     * touching the database when no other values remain.
     */
    public static int executeLoggedUpdate(String tableName, ContentValues values, String pkCol, Object pkValue, SQLiteDatabase db, String tag) {
        LogUtil.logDebug(tag, "Executing UPDATE on table " + tableName + " with values=" + values);
        values.remove(pkCol);
        if (values.size() > 0) {
            return db.update(tableName, values, pkCol + "=?", new String[] {pkValue.toString()});
        } else {
            return 0;
        }
    }

    public static void executeLoggedSQL(String sql, SQLiteDatabase db, String tag) {
        LogUtil.logDebug(tag, "Executing SQL=" + sql);
        db.execSQL(sql);
    }

    /**
     * Compares the stored text with each constant's toString and returns the first match, or null
     * when none matches, including for a null cell.
     */
    public static Object getEnumValueFromCursor(Cursor cursor, int columnIndex, Class<?> theClass) {
        final String enumValue = cursor.getString(columnIndex);
        Object[] consts = theClass.getEnumConstants();
        for (Object element : consts) {
            if (element.toString().equals(enumValue))
                return element;
        }
        return null;
    }

    /**
     * The column holds milliseconds since the epoch as text; a null or non-numeric value gives
     * null.
     */
    public static Object getDateValueFromCursor(Cursor cursor, int columnIndex) {
        String dateAsString = cursor.getString(columnIndex);
        Date theDate = null;
        try {
            Long dateInMillis = Long.valueOf(dateAsString);
            theDate = new Date(dateInMillis);
        } catch (Exception e1) {
            theDate = null;
        }
        return theDate;
    }

    public static String getStringValueFromCursor(Cursor cursor, int columnIndex) {
        String str = cursor.getString(columnIndex);
        // The literal text "null" is read back as a null reference, so it cannot be told apart
        // from a real null.
        if ((str != null) && (str.equals("null")))
            return null;
        else
            return str;

    }

    private static Object getDoubleValueFromCursor(Cursor cursor, int col) {
        String str = cursor.getString(col);
        // Null and the text "null" give null; any other text is parsed by Double.valueOf, which
        // throws NumberFormatException for non-numeric text.
        if ((str != null) && (!"null".equals(str))) {
            Double value = Double.valueOf(str);
            return value;
        } else {
            return null;
        }

    }

    private static Object getBooleanObjectValueFromCursor(Cursor cursor, int col) {
        String str = cursor.getString(col);
        // null pointer exception protection
        if ((TextUtils.isEmpty(str)) || ("null".equals(str)))
            return null;

        // Boolean.valueOf returns true only for "true", ignoring case, so a stored "1" reads as
        // false.
        Boolean b = Boolean.valueOf(str);
        return b;
    }

    /**
     * Creates the instance through the no-argument constructor, then sets a field from the current
     * row for each ColumnHolder whose column appears in the cursor. Columns missing from the
     * cursor leave their fields at default values. Any failure is wrapped in
     * SQLiteMappingException, and the cursor must already be positioned on a row.
     */
    public static <T> T cursorPosToObject(SQLiteDatabase db, Cursor cursor, List<ColumnHolder> columnObjects, Class<T> theClass, boolean fillSubTypes) throws SQLiteMappingException {
        T result = null;
        try {
            result = theClass.newInstance();

            Iterator<ColumnHolder> iterator = columnObjects.iterator();
            while (iterator.hasNext()) {
                ColumnHolder col = iterator.next();
                int columnIndex = cursor.getColumnIndex(col.getColumnName());
                if (columnIndex != -1) {
                    final Field field = col.getField();
                    final Class<?> fieldClass = field.getType();

                    // A nested object is loaded only when fillSubTypes is set, the column is saved
                    // recursively, the field type is complex, a database is given, and the column
                    // has no set method; otherwise the cell is converted directly.
                    if (fillSubTypes && (col.isSavedRecursively()) && (isComplexType(fieldClass)) && (db != null) && !col.hasSetMethod()) {
                        field.set(result, getDeepValue(db, cursor, columnIndex, fieldClass));

                    } else {
                        field.set(result, getValueFromCursor(cursor, columnIndex, col, field.getType()));
                    }

                }
            }

        } catch (Exception e) {
            throw new SQLiteMappingException("error mapping a row to " + theClass, e);
        }
        return result;
    }

    /**
     * Reads the nested object's stored key and queries that object's class for rows whose primary
     * key equals it, returning the first row or null. The key is inserted into the condition
     * without quotes.
     */
    private static Object getDeepValue(SQLiteDatabase db, Cursor cursor, int columnIndex, Class<?> valueClass) throws SQLiteMappingException {
        String realIdValue = cursor.getString(columnIndex);
        String classPkColName = getClassPrimaryKeyColumnName(valueClass);

        List<?> result = SQLiteHelper.query(db, true, valueClass, String.format("%s=%s", classPkColName, realIdValue), null, null, null, null);

        if ((result != null) && (!result.isEmpty())) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Returns null when the class's metadata has no primary key column for its table.
     */
    private static String getClassPrimaryKeyColumnName(Class<?> clazz) throws SQLiteMappingException {
        MetadataObject metaObject = SQLiteHelper.getMappedMetadata(clazz);
        String tableName = SQLiteHelper.determineTableName(null, metaObject);
        ColumnHolder col = getPrimaryKeyColumn(metaObject, tableName);
        if (col != null) {
            return col.getColumnName();
        } else
            return null;
    }

    /**
     * Returns the first column flagged as primary key in the table's columns, or null when there
     * is none.
     */
    static ColumnHolder getPrimaryKeyColumn(MetadataObject metaObject, String tableName) {
        for (ColumnHolder col : metaObject.getColumnsForTable(tableName)) {
            if (col.isPrimaryKey()) {
                return col;
            }
        }
        return null;
    }


    /**
     * A set method on the column takes precedence over the field type, and after that the first
     * matching branch decides the conversion. A field type not listed, such as int, long or
     * double, leaves the result null.
     */
    public static Object getValueFromCursor(Cursor cursor, int columnIndex, ColumnHolder col, Class<?> fieldClass) {
        Object valueToSet = null;
        if (col.hasSetMethod()) { // Complex type
            valueToSet = col.getObjectFromValue(cursor.getString(columnIndex));

        } else if (fieldClass.isEnum()) {
            valueToSet = SQLUtil.getEnumValueFromCursor(cursor, columnIndex, fieldClass);

        } else if (fieldClass.equals(Date.class)) {
            valueToSet = SQLUtil.getDateValueFromCursor(cursor, columnIndex);

        } else if (fieldClass.equals(Integer.class)) {
            valueToSet = cursor.getInt(columnIndex);

        } else if (fieldClass.equals(Long.class)) {
            valueToSet = cursor.getLong(columnIndex);

        } else if (fieldClass.equals(String.class)) {
            valueToSet = SQLUtil.getStringValueFromCursor(cursor, columnIndex);

        } else if (fieldClass.equals(Boolean.class)) {
            valueToSet = SQLUtil.getBooleanObjectValueFromCursor(cursor, columnIndex);

        } else if (fieldClass.equals(Double.class)) {
            valueToSet = SQLUtil.getDoubleValueFromCursor(cursor, columnIndex);

        } else if (fieldClass.equals(Float.class)) {
            valueToSet = cursor.getFloat(columnIndex);

        } else if (fieldClass.equals(Short.class)) {
            valueToSet = cursor.getShort(columnIndex);

        } else if (fieldClass.equals(boolean.class)) {
            // Primitive boolean also goes through Boolean.valueOf, so a null cell or any text
            // other than "true" gives false.
            valueToSet = Boolean.valueOf(cursor.getString(columnIndex));

        }
        return valueToSet;
    }

}
