package ee.zalnoren.sqlitehelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;
import ee.zalnoren.sqlitehelper.exceptions.SQLiteMappingException;
import ee.zalnoren.sqlitehelper.model.UpdatedEntry;
import ee.zalnoren.sqlitehelper.utils.DBConst;
import ee.zalnoren.sqlitehelper.utils.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class for handling SQLite database helping with the usual tasks related with it.<br>
 *
 * Main usage of the class:
 * <li>SQLiteHelper.setLogging(...) - Enables logging for CRUD operations</li>
 * <li>SQLiteHelper.save(...) - Inserts an object into database</li>
 * <li>SQLiteHelper.delete(...) - Deletes an object from database
 * <li>SQLiteHelper.update(...) - Updates an object in the database
 * <li>SQLiteHelper.query(...) - Queries the database for the specified object
 *
 */
public class SQLiteHelper {
    private static final String TAG = "SQLiteHelper";

    /**
     * Instance holder pattern for creating singleton SqLiteHelper instance
     */
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call. JVM class initialization makes this happen once,
         * even with concurrent callers.
         */
        public static final SQLiteHelper instance = new SQLiteHelper();
    }

    /**
     * Returns an singleton instance of SQLiteHelper class
     *
     * @return An instance of SQLiteHelper class
     */
    public static SQLiteHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Set logging enabled or disabled.
     * When enabling logging, then you see every INSERT/UPDATE/DELETE/SELECT sql executed in the logging
     *
     * @param enableLogging Pass true for enabling logging, false for disabling it
     */
    public static void setLogging(final boolean enableLogging) {
        // This is a static flag, so it changes logging for every caller, not for one instance.
        DBConst.IS_DATABASE_LOGGED = enableLogging;
    }

    /** Enum to catch all annotations, that we will be reading from entity */
    public enum SQLiteAnnotations {
        SQLitePK,
        SQLiteJoinColumn,
        SQLiteColumn,
        SQLiteTable
    }

    /**
     * The map containing all the parsed annotations (from entity) for each class (first parameter in map).<br>
     * The parsed annotations are stored to prevent reading the annotations every time executing the CRUD statements
     */
    private final HashMap<Class<?>, MetadataObject> parsedAnnotations = new HashMap<Class<?>, MetadataObject>();

    /** Private constructor of the singleton */
    private SQLiteHelper() {
        super();
    }

    public String[] getTableNamesForClass(Class<?> clazz) {
        try {
            SQLiteHelper instance = getInstance();
            MetadataObject parsedAnnotations = instance.getParsedAnnotationOrParse(clazz);
            SQLiteTable table = parsedAnnotations.getTablesAnnotation();
            return table.names();
        } catch (SQLiteMappingException e) {
            // A class without table mapping yields an empty array rather than an exception.
            return new String[0];
        }
    }

    /**
     * Get parsed annotation(metadata object) for a entity class.
     *
     * @param clazz
     *            Class to fetch metadata for
     * @return The metadata object for a class if available, else null
     */
    public MetadataObject getParsedAnnotation(Class<?> clazz) {
        return parsedAnnotations.get(clazz);
    }

    /**
     * This method return MetadataObject for the class clazz if exists. If not exist, then the class (and its
     * superclasses) are parsed for the metadata object. If the class has no table mapping, an exception will be thrown.
     *
     * @param clazz
     *            Class to fetch metadata for
     * @return The metadata object for a class if available, else null
     * @throws SQLiteMappingException in case the class has no table mapping
     */
    public MetadataObject getParsedAnnotationOrParse(Class<?> clazz) throws SQLiteMappingException {
        MetadataObject metadataObject = parsedAnnotations.get(clazz);
        if (metadataObject != null) {
            return metadataObject;
        }
        MetadataObject mappedMetadata = getMappedMetadata(clazz);
        // getMappedMetadata has already stored the result; this stores the same object again.
        parsedAnnotations.put(clazz, mappedMetadata);
        return mappedMetadata;
    }

    /**
     * Add parsed annotations(metadata object) for a entity class.
     *
     * @param mappedClass
     *            Class for which annotations are added
     * @param object
     *            Object to be assigned to the class
     */
    public void addParsedAnnotations(Class<?> mappedClass, MetadataObject object) {
        // Only writes through this method lock the map; reads go to it directly.
        synchronized (parsedAnnotations) {
            parsedAnnotations.put(mappedClass, object);
        }
    }

    /**
     * Create all database tables mapped for specific class entity.
     *
     * @param clazz
     *            Main class for which to create the tables
     * @param database
     *            The database to use for creating the tables
     * @throws SQLiteMappingException
     *             Throws exception when the class has no table mapping
     */
    public static void createTablesForClass(Class<?> clazz, SQLiteDatabase database) throws SQLiteMappingException {
        MetadataObject clazzMetadataObject = SQLiteHelper.getMappedMetadata(clazz);
        Map<String, CrudHolder> cRUDsForClass = clazzMetadataObject.getAllTableCruds();
        // Creates every table the class maps to. A mapping error propagates to the caller, unlike
        // in the drop and clear methods.
        for (CrudHolder crudsForTable : cRUDsForClass.values()) {
            String createTable = crudsForTable.getCreateTable();
            SQLUtil.executeLoggedSQL(createTable, database, TAG);
        }
    }

    /**
     * Drop all tables in database that the entity is using (including class itself)
     *
     * @param clazz
     *            The class for which to drop the database for
     * @param database
     *            The database to use for dropping the database
     * @return true if no error occurred, false if error occured
     */
    public static boolean dropTablesOfClass(Class<?> clazz, SQLiteDatabase database) {
        try {
            MetadataObject clazzMetadataObject = SQLiteHelper.getMappedMetadata(clazz);
            Map<String, CrudHolder> cRUDsForClass = clazzMetadataObject.getAllTableCruds();
            for (CrudHolder crudsForTable : cRUDsForClass.values()) {
                String dropTable = crudsForTable.getDropTable();
                SQLUtil.executeLoggedSQL(dropTable, database, TAG);
            }
        } catch (Exception e) {
            // Any exception, SQL failures included, ends in false here.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Drop table of the entity
     *
     * @param clazz         The class for which to drop the database for
     * @param tableName     The table for which to drop the table, or null to use the first table in defined in the entity.
     * @param database      The database to use for dropping the database
     * @return true if no error occurred, false if error occured
     */
    public static boolean dropTableOfClass(Class<?> clazz, String tableName, SQLiteDatabase database) {
        try {
            MetadataObject metaDataObject = SQLiteHelper.getMappedMetadata(clazz);
            // Only mapping errors are caught below; an SQL failure propagates to the caller.
            tableName = determineTableName(tableName, metaDataObject);
            CrudHolder crudHolder = metaDataObject.getCRUDsForTable(tableName);
            String dropTable = crudHolder.getDropTable();
            SQLUtil.executeLoggedSQL(dropTable, database, TAG);
        } catch (SQLiteMappingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Clear table data of the entity
     *
     * @param clazz         The class for which to clear the table for
     * @param tableName     The table to clear, or null to use the first table in defined in the entity.
     * @param database      The database to use
     * @return true if no error occurred, false if error occured
     */
    public static boolean clearTableOfClass(Class<?> clazz, String tableName, SQLiteDatabase database) {
        try {
            MetadataObject metaDataObject = SQLiteHelper.getMappedMetadata(clazz);
            // Only mapping errors are caught below; an SQL failure propagates to the caller.
            tableName = determineTableName(tableName, metaDataObject);
            CrudHolder crudHolder = metaDataObject.getCRUDsForTable(tableName);
            String dropTable = crudHolder.getClearTable();
            SQLUtil.executeLoggedSQL(dropTable, database, TAG);
        } catch (SQLiteMappingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Clear data from all the tables that the entity uses (including class entity)
     *
     * @param clazz
     *            The entity class
     * @param database
     *            The database to use
     * @return true if no error occurred, false if error occured
     */
    public static boolean clearTablesOfClass(Class<?> clazz, SQLiteDatabase database) {
        try {
            MetadataObject clazzMetadataObject = SQLiteHelper.getMappedMetadata(clazz);
            Map<String, CrudHolder> cRUDsForClass = clazzMetadataObject.getAllTableCruds();
            for (CrudHolder crudsForTable : cRUDsForClass.values()) {
                String dropTable = crudsForTable.getClearTable();
                SQLUtil.executeLoggedSQL(dropTable, database, TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Similar to SQLiteHelper.save(Object, String, SQLiteDatabase) except that this method saves only values that are not with null values. Object properties that are null are ignored in the CRUD insert query. Do not use this method if you wish to insert "null" values to the database to override existing ones.
     *
     * @param object
     *            entity
     * @param database
     *            Database to use
     * @return The row id on success, -1 on error
     */
    public static long saveIgnoringNullValues(Object object, SQLiteDatabase database) {
        // Stays -1 when mapping or saving fails, since the outer catch only logs.
        long rowId = -1;
        try {
            Object pkValue = null;
            String pkName = null;
            Class<? extends Object> entityClass = object.getClass();
            MetadataObject tableAnnotation = getMappedMetadata(entityClass);
            String tableName = determineTableName(null, tableAnnotation);
            ContentValues values = new ContentValues();
            Iterator<ColumnHolder> iterator = tableAnnotation.getColumnsForTable(tableName).iterator();
            while (iterator.hasNext()) {
                ColumnHolder field = iterator.next();
                Object fieldValue = field.getValueForObject(object);
                if (field.isPrimaryKey() && fieldValue != null) {
                    pkValue = fieldValue;
                    pkName = field.getColumnName();
                }
                // Runs for every column, the key included, before this row is written, so
                // sub-entities are stored first, each in its own first table.
                handleRecursiveSaveIgnoringNullValues(object, database, field);

                // only non-null values are written
                if (fieldValue != null) {
                    values.put(field.getColumnName(), fieldValue.toString());
                }
            }

            // Only an exception from the insert leads to the update. A -1 returned without an
            // exception is passed back to the caller as it is.
            try {
                rowId = SQLUtil.executeLoggedSave(tableName, values, database, TAG);
            } catch (Throwable e) {
                if (pkValue != null) {
                    SQLUtil.executeLoggedUpdate(tableName, values, pkName, pkValue, database, TAG);
                    // The key text must parse as a long. With a key such as "abc", the row is
                    // still updated, but parseLong then throws, the outer catch logs it and -1 is
                    // returned.
                    rowId = Long.parseLong(pkValue.toString());
                } else {
                    throw new SQLiteException("cannot update, id column null");
                }
            }
        } catch (Exception e) {
            SQLiteMappingException exception = new SQLiteMappingException("error saving object " + object.getClass() + ". thrown error message=" + e.getMessage(), e);
            LogUtil.logError(TAG, exception.getMessage(), exception);
        }
        return rowId;
    }

    /**
     * Inserts a row to table using the content values, if the column is of complex type then this method tries to insert all columns
     * of the complex field recursively. Here we are using CrudHolders(sql) to create an insert statement
     * using the object values. That way we save both time(for not generating SQLs each time) and
     * resources
     *
     * @param object
     *            Instance of entity whose content values we wish to populate
     * @param database
     *            The database for recursively inserting the complex fields of the table
     * @return true if no error occured, and false if error occured
     */
    public static boolean save(Object object, SQLiteDatabase database) {
        return save(object, null, database);
    }

    /**
     * Saving an Object into a database tables. If the object has complex types declared as fields
     * then, it tries to be smart and saves its fields into all its related database tables.
     *
     * @param object
     *            Object whose content values to be inserted(or updated) into tables
     * @param dbNameOrAlias
     *            Name of the table to be inserted(or updated). Pass null to use the first table name declared of the Object
     * @param database
     *            Database used in the insertion
     * @return true if no error occured, false if error occured
     */
    public static boolean save(Object object, String dbNameOrAlias, SQLiteDatabase database) {
        String tableName = null;
        try {
            MetadataObject metadataObject = getMappedMetadata(object.getClass());
            tableName = determineTableName(dbNameOrAlias, metadataObject);
            ContentValues values = new ContentValues();
            ContentValues updateValues = new ContentValues();
            Object pkValue = null;
            String pkName = null;
            boolean pkExists = false;
            for (ColumnHolder holder : metadataObject.getColumnsForTable(tableName)) {
                Object value = holder.getValueForObject(object);
                if (holder.isPrimaryKey()) {
                    if (value != null) {
                        pkExists = true;
                        pkValue = value;
                        pkName = holder.getColumnName();
                        // The key goes into the insert values only when set, so a null key is left
                        // out of the insert. It never goes into updateValues, so the update
                        // fallback never rewrites the key.
                        putColumnValue(values, pkName, value);
                    }
                } else {
                    // Sub-objects are saved before this row is inserted. Their result is ignored,
                    // so a failed child save does not stop the parent.
                    handleRecursiveSave(object, database, holder);
                    putColumnValue(values, holder.getColumnName(), value);
                    putColumnValue(updateValues, holder.getColumnName(), value);
                }
            }

            // execute the query with or without pk
            try {
                long rowId = SQLUtil.executeLoggedSave(tableName, values, database, TAG);
                // A -1 row id is turned into an exception, so the update fallback below runs for
                // both kinds of insert failure.
                if (rowId == -1) {
                    throw new SQLiteException("insert into " + tableName + " failed");
                }
            } catch (Exception e) {
                // The update fallback runs only when a key was set. With no key, a new
                // SQLiteException is thrown from this catch; it reaches the outer catch and may
                // lead to table creation.
                if (pkExists) {
                    // insert failed, so we try to update
                    if (updateValues.size() > 0) {
                        SQLUtil.executeLoggedUpdate(tableName, updateValues, pkName, pkValue, database, TAG);
                    }
                } else {
                    throw new SQLiteException("cannot update, id column null");
                }
            }
        } catch (Exception e) {
            SQLiteMappingException exception = new SQLiteMappingException("error saving object " + object.getClass() + ". thrown error message=" + e.getMessage(), e);
            LogUtil.logError(TAG, exception.getMessage(), exception);
            // The exception is passed on because only an SQLiteException on a table that is not in
            // the database leads to creating tables and retrying.
            return tryCreateTables(object, dbNameOrAlias, database, tableName, e);
        }
        return true;
    }

    private static void putColumnValue(ContentValues values, String columnName, Object value) {
        // Null becomes an explicit SQL NULL. Anything else is stored by its toString; for example,
        // an Integer 5 is put as the string "5".
        if (value == null) {
            values.putNull(columnName);
        } else {
            values.put(columnName, value.toString());
        }
    }

    private static void handleRecursiveSaveIgnoringNullValues(Object object, SQLiteDatabase database, ColumnHolder holder) throws IllegalAccessException {
        Field field = holder.getField();
        Class<?> fieldType = field.getType();
        // Recursion applies only to complex-typed fields read directly (no get method) and flagged
        // for recursive saving. A null sub-object is skipped. Each visit saves the sub-object
        // again, so entity graphs saved this way must be acyclic.
        if (SQLUtil.isComplexType(fieldType) && ! holder.hasGetMethod() && holder.isSavedRecursively()) {
            Object subObject = field.get(object);
            if (subObject != null) {
                saveIgnoringNullValues(subObject, database);
            }
        }
    }

    private static void handleRecursiveSave(Object object, SQLiteDatabase database, ColumnHolder holder) throws IllegalAccessException {
        Field field = holder.getField();
        Class<?> fieldType = field.getType();
        // Same rule as handleRecursiveSaveIgnoringNullValues, but the sub-object goes through
        // save, so its null fields are written as NULL.
        if (SQLUtil.isComplexType(fieldType) && ! holder.hasGetMethod() && holder.isSavedRecursively()) {
            Object subObject = field.get(object);
            if (subObject != null) {
                save(subObject, database);
            }
        }
    }

    /**
     * Try to create tables from the class and execute the query again. This should be fallback mechanism
     * if something goes wrong
     *
     * @see #save(Object, String, SQLiteDatabase)
     */
    private static boolean tryCreateTables(Object object, String dbNameOrAlias, SQLiteDatabase database, String tableName, Exception e) {
        // Once the table exists this check fails, so a retried save that fails again ends here
        // with false rather than creating tables a second time.
        if (e instanceof SQLiteException && !SQLUtil.isTableInDatabase(tableName, database)) {
            LogUtil.logDebug(TAG, "Table is missing in database. Trying to create tables for class " + object.getClass().getSimpleName());
            try {
                // Creates every table of the class, not just the missing one.
                SQLiteHelper.createTablesForClass(object.getClass(), database);
                return SQLiteHelper.save(object, dbNameOrAlias, database);
            } catch (SQLiteMappingException e1) {
                LogUtil.logError(TAG, "Error while fallback creating tables for class " + object.getClass().getSimpleName(), e1);
                return false;
            }
        }
        return false;
    }

    /**
     * Helper to update a single column of a row
     *
     * @param columnName to update
     * @param dbNameOrAlias of table
     * @param pkValue value to select proper database primary key column
     * @param pkColumnName name of the primary key column
     * @param value to update
     * @param database Database to use
     * @return affected rows
     */
    public static int updateField(String columnName, String dbNameOrAlias, long pkValue, String pkColumnName, String value, SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(columnName, value);

        // The key is a long, so the clause is plain digits; for example, pkColumnName "id" and
        // pkValue 42 give "id=42". No selection arguments are needed.
        String where = String.format("%s=%s", pkColumnName, pkValue);
        int update = database.update(dbNameOrAlias, contentValues, where, null);
        return update;
    }

    /**
     * Helper to update a single column of a row
     *
     * @param columnName to update
     * @param clazz of table
     * @param pkValue value to select proper database primary key column
     * @param value to update
     * @param database Database to use
     * @return null in case no rows were updated, otherwise the updated table and its primary key column name
     */
    public static UpdatedEntry updateField(String columnName, Class<?> clazz, long pkValue, String value, SQLiteDatabase database) {
        try {
            MetadataObject metadataObject = getMappedMetadata(clazz);
            String tableName = determineTableName(null, metadataObject);
            String pkColumnName = SQLUtil.getPrimaryKeyColumn(metadataObject, tableName).getColumnName();

            ContentValues contentValues = new ContentValues(1);
            contentValues.put(columnName, value);

            // Same clause shape as the other overload, with the table and key column taken from
            // the entity's first table.
            String where = String.format("%s=%s", pkColumnName, pkValue);
            int updatedRows = database.update(tableName, contentValues, where, null);
            // Zero affected rows and a mapping error both end in null, so callers cannot tell them
            // apart.
            if (updatedRows > 0) {
                return new UpdatedEntry(tableName, pkColumnName);
            }
        } catch (SQLiteMappingException e) {
            LogUtil.logError(TAG, String.format("Error updating field %s of class %s", columnName, clazz.getSimpleName()));
        }
        return null;
    }

    /**
     * Method updates the already persisted object in database tables. Data is read from the Object, and updated in
     * all the related tables.
     *
     * @param object
     *            Object whose content values can be inserted to the database table
     * @param database
     *            Database to use
     * @return false if error occurred, true otherwise
     */
    public static boolean update(Object object, SQLiteDatabase database) {
        return update(object, null, database);
    }

    /**
     * Method updates the already persisted object in database tables. Data is read from the Object, and updated in
     * all the related tables. For a better performance and more insurance that the update works, please use SQLiteDatabase.update() directly.
     *
     * @param object
     *            Object whose content values can be inserted to the database table
     * @param dbNameOrAlias
     *            Name of the table, pass null to use the first table of the entity.
     * @param database
     *            Database to use
     * @return false if error occured, true otherwise
     */
    public static boolean update(Object object, String dbNameOrAlias, SQLiteDatabase database) {
        try {
            MetadataObject metadataObject = getMappedMetadata(object.getClass());
            String tableName = determineTableName(dbNameOrAlias, metadataObject);
            ContentValues updateValues = new ContentValues();
            Object pkValue = null;
            String pkName = null;
            for (ColumnHolder holder : metadataObject.getColumnsForTable(tableName)) {
                Object value = holder.getValueForObject(object);
                // Every key column overwrites pkValue, so with several key columns only the last
                // one in column order selects the row.
                if (holder.isPrimaryKey()) {
                    pkValue = value;
                    pkName = holder.getColumnName();
                } else {
                    // Null fields are written as NULL here, unlike updateOrInsert, which leaves
                    // them out.
                    putColumnValue(updateValues, holder.getColumnName(), value);
                }
            }
            if (pkValue != null) {
                // An entity with only a key column has nothing to set, so this returns true
                // without touching the database.
                if (updateValues.size() > 0) {
                    SQLUtil.executeLoggedUpdate(tableName, updateValues, pkName, pkValue, database, TAG);
                }
            } else {
                throw new SQLiteException("object primary key field is null, can't update");
            }
        } catch (Exception e) {
            SQLiteMappingException exception = new SQLiteMappingException("error updating object " + object + ". thrown error message=" + e.getMessage(), e);
            LogUtil.logError(TAG, exception.getMessage(), exception);
            return false;
        }
        return true;
    }

    /**
     * Get the content values for all columns of the entity excluding primary key. Column must have SQLiteColumn annotation in order to be counted.
     *
     * @param object The object that we want to get columns for
     * @return ContentValues containing the object values, or empty ContentValues if cannot get object metadata
     */
    public static ContentValues getContentValuesExceptPkForObject(final Object object) {
        return getContentValuesForObject(object, false);
    }

    /**
     * Get the content values for all columns of the entity including primary key. Column must have SQLiteColumn annotation in order to be counted.
     *
     * @param object The object that we want to get columns for
     * @return ContentValues containing the object values, or empty ContentValues if cannot get object metadata
     */
    public static ContentValues getContentValuesForObject(final Object object) {
        return getContentValuesForObject(object, true);
    }

    private static ContentValues getContentValuesForObject(final Object object, final boolean includePrimaryKey) {
        ContentValues values = new ContentValues();
        try {
            MetadataObject metadata = SQLiteHelper.getMappedMetadata(object.getClass());
            String tableName = determineTableName(null, metadata);
            List<ColumnHolder> columns = metadata.getColumnsForTable(tableName);
            for (ColumnHolder holder : columns) {
                // The key is skipped only for the except-pk variant; null fields are always
                // skipped.
                if (!includePrimaryKey && holder.isPrimaryKey()) {
                    continue;
                }
                Object value = holder.getValueForObject(object);
                if (value != null) {
                    values.put(holder.getColumnName(), value.toString());
                }
            }
        } catch (SQLiteMappingException e) {
            // A mapping error leaves the values empty instead of reaching the caller.
            e.printStackTrace();
        }
        return values;
    }

    /**
     * This method first tries to update the object if it's already in the database (modifies based on pk (primary key) column).
     * If the update fails (or modified count == 0) then tries to insert (save) the entity into database.
     *
     * @param object    Object that we are trying to update/insert
     * @param database  Database to use
     * @return false in case of an error occured
     */
    public static boolean updateOrInsert(Object object, SQLiteDatabase database) {
        try {
            Object pkValue = null;
            ColumnHolder pkField = null;
            MetadataObject metadataObject = getMappedMetadata(object.getClass());
            String tableName = determineTableName(null, metadataObject);

            ContentValues values = new ContentValues();
            for (ColumnHolder field : metadataObject.getColumnsForTable(tableName)) {
                Object value = field.getValueForObject(object);
                // Only non-null fields go into the update, the key included. Stored values are
                // kept for null fields, and the key is written back with its own value.
                if (value != null) {
                    values.put(field.getColumnName(), value.toString());
                }
                // As in update, with several key columns the last one wins; pkField is set
                // whenever pkValue is.
                if (field.isPrimaryKey()) {
                    pkValue = value;
                    pkField = field;
                }
            }
            if (pkValue != null) {
                String pkColumnName = pkField.getColumnName();
                int updatedRows = SQLUtil.executeLoggedUpdate(tableName, values, pkColumnName, pkValue, database, TAG);
                // No matching row means the entity is new. save then inserts it into the same
                // first table, this time writing null fields as NULL.
                if (updatedRows < 1) {
                    LogUtil.logDebug(TAG, "UPDATE did not work, trying to INSERT instead");
                    return save(object, database);
                }
            } else {
                LogUtil.logWarning(TAG, "object primary key field is null, can't UPDATE, but trying to INSERT");
                return save(object, database);
            }
        } catch (Exception e) {
            SQLiteMappingException exception = new SQLiteMappingException("error updating object " + object + ". thrown error message=" + e.getMessage(), e);
            LogUtil.logError(TAG, exception.getMessage(), exception);
            return false;
        }
        return true;
    }

    /**
     * This method deletes the entity from database
     *
     * @param object Object that we are trying to delete, needs to have the pk field set with the pk value
     * @param database Database to use
     * @return false in case error has occurred
     */
    public static boolean delete(Object object, SQLiteDatabase database) {
        return delete(object, null, database);
    }

    /**
     * This method deletes the entity from database table
     *
     * @param object Object that we are trying to delete, needs to have the pk field set with the pk value
     * @param dbNameOrAlias The database table for which to delete the object
     * @param database Database to use
     * @return false in case error has occurred
     */
    public static boolean delete(Object object, String dbNameOrAlias, SQLiteDatabase database) {
        try {
            MetadataObject metadataObject = getMappedMetadata(object.getClass());
            String tableName = determineTableName(dbNameOrAlias, metadataObject);
            Object primaryKeyValue = null;
            for (ColumnHolder holder : metadataObject.getColumnsForTable(tableName)) {
                if (holder.isPrimaryKey()) {
                    primaryKeyValue = holder.getValueForObject(object);
                    // Only the first key column is used.
                    break;
                }
            }
            // The delete still runs. String.format renders a null key as the text null, which then
            // sits in the statement.
            if (primaryKeyValue == null) {
                Log.w(TAG, "table's \""+tableName+"\" primary key was null, propably not deleting anything");
            }

            CrudHolder crudHolder = metadataObject.getCRUDsForTable(tableName);
            String sql = crudHolder.getDeleteData();
            // getDeleteData is a format template filled with the key. The same template serves
            // delete by id, so its placeholder has to accept both the key field's type and a long.
            String finalDelete = String.format(sql, primaryKeyValue);
            SQLUtil.executeLoggedSQL(finalDelete, database, TAG);
        } catch (Exception e) {
            SQLiteMappingException exception =
                new SQLiteMappingException("error removing object " + object + ". thrown error message=" + e.getMessage());
            LogUtil.logError(TAG, exception.getMessage(), exception);
            return false;
        }
        return true;
    }


    /**
     * This method deletes the entity with specific ID from the tables
     * @param objectId Id of the object to be deleted
     * @param clazz Class type of the object
     * @param database Database to use
     * @return false in case error occurred, true otherwise
     */
    public static boolean delete(long objectId, Class<?> clazz, SQLiteDatabase database) {
        try {
            MetadataObject metadataObject = getMappedMetadata(clazz);
            String tableName = determineTableName(null, metadataObject);
            CrudHolder crudHolder = metadataObject.getCRUDsForTable(tableName);
            String sql = crudHolder.getDeleteData();
            // The id fills the same template as delete(Object); for example, 42 replaces the
            // placeholder.
            String deleteData = String.format(sql, objectId);
            SQLUtil.executeLoggedSQL(deleteData, database, TAG);
        } catch (Exception e) {
            SQLiteMappingException exception =
                    new SQLiteMappingException("error deleting object w/id=" + objectId + " of class " + clazz + ". thrown error message=" + e.getMessage());
            LogUtil.logError(TAG, exception.getMessage(), exception);
            return false;
        }
        return true;
    }

    /**
     * This method deletes multiple entity with specific IDs from the tables
     * @param objectId Ids of the objects to be deleted
     * @param clazz Class type of the object
     * @param database Database to use
     * @return false in case error occurred, true otherwise
     */
    public static boolean delete(Long[] objectId, Class<?> clazz, SQLiteDatabase database) {

        try {
            MetadataObject metadataObject = getMappedMetadata(clazz);
            String pkName = null;
            String tableName = determineTableName(null, metadataObject);
            for(ColumnHolder column : metadataObject.getColumnsForTable(tableName)) {
                if (column.isPrimaryKey()) {
                    pkName = column.getColumnName();
                    break;
                }
            }
            // This is only logged. The statement still runs, with null formatted in place of the
            // column name.
            if (pkName == null) {
                LogUtil.logWarning(TAG, "table \""+tableName+"\" does not have primary key, propably not deleting anything");
            }
            String inStatement = SQLUtil.createInStatement(objectId);
            // For example, table "items" and key "id" give "delete from items where id in "
            // followed by whatever createInStatement builds from the ids.
            String deleteInSql = String.format("delete from %s where %s in %s", tableName, pkName, inStatement);
            SQLUtil.executeLoggedSQL(deleteInSql, database, TAG);

        } catch (Exception e) {
            SQLiteMappingException exception =
                    new SQLiteMappingException("error deleting objects w/ids=" + Arrays.toString(objectId) + " of class " + clazz + ". thrown error message=" + e.getMessage());
            LogUtil.logError(TAG, exception.getMessage(), exception);
            return false;
        }
        return true;
    }

    /**
     * Query database for a single object of specified class.
     *
     * @param database
     *            Database to use
     * @param clazz
     *            Class of returned object
     * @param selection
     *            String projection
     * @param selectionArgs
     *            Projection arguments
     * @param groupBy
     *            Group by string
     * @param having
     *            Having string
     * @param orderBy
     *            Order by string
     * @return The single object from the database if any, null otherwise
     */
    public static <T> T queryFirst(SQLiteDatabase database, Class<T> clazz, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return queryFirst(database, false, clazz, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Query database for a single object of specified class.
     *
     * @param database
     *            Database to use
     * @param clazz
     *            Class of returned object
     * @param selection
     *            String projection
     * @param selectionArgs
     *            Projection arguments
     * @param groupBy
     *            Group by string
     * @param having
     *            Having string
     * @param orderBy
     *            Order by string
     * @return The single object from the database if any, null otherwise
     */
    public static <T> T queryFirstDeep(SQLiteDatabase database, Class<T> clazz, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return queryFirst(database, true, clazz, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Query database for a single object of specified class.
     *
     * @param database
     *            Database to use
     * @param deep
     *            Pass true for query complex type subfields recursively, false otherwise
     * @param clazz
     *            Class of returned object
     * @param selection
     *            String projection
     * @param selectionArgs
     *            Projection arguments
     * @param groupBy
     *            Group by string
     * @param having
     *            Having string
     * @param orderBy
     *            Order by string
     * @return The single object from the database if any, null otherwise
     */
    static <T> T queryFirst(SQLiteDatabase database, boolean deep, Class<T> clazz, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        T object = null;
        Cursor cursor = null;
        try {
            MetadataObject metadataObject = getMappedMetadata(clazz);
            String tableName = determineTableName(null, metadataObject);
            List<ColumnHolder> columns = metadataObject.getColumnsForTable(tableName);
            cursor = database.query(tableName, ColumnHolder.getColumnNames(columns), selection, selectionArgs, groupBy, having, orderBy);
            // Only the first row is read; further rows matched by the selection are ignored.
            if(cursor.moveToNext()) {
                object = SQLUtil.cursorPosToObject(database, cursor, columns, clazz, deep);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path. Any exception yields null and is only printed.
            if(cursor != null) {
                cursor.close();
            }
        }
        return object;
    }

    /**
     * Query database for a list of object of specified class.
     *
     * @param database
     *            Database to use
     * @param deep
     *            Pass true for query complex type subfields recursively, false otherwise
     * @param clazz
     *            Class of returned objects
     * @param selection
     *            String projection
     * @param selectionArgs
     *            Projection arguments
     * @param groupBy
     *            Group by string
     * @param having
     *            Having string
     * @param orderBy
     *            Order by string
     * @return List of returned objects, or empty list if no objects found or error occurred
     */
    static <T> List<T> query(SQLiteDatabase database, boolean deep, Class<T> clazz, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        List<T> objects = new ArrayList<>();
        Cursor cursor = null;
        try {
            MetadataObject metadataObject = getMappedMetadata(clazz);
            String tableName = determineTableName(null, metadataObject);
            List<ColumnHolder> columns = metadataObject.getColumnsForTable(tableName);
            cursor = database.query(tableName, ColumnHolder.getColumnNames(columns), selection, selectionArgs, groupBy, having, orderBy);
            // A failure part way keeps the objects read so far, and that partial list is returned
            // like a full one.
            while(cursor.moveToNext()) {
                T object = SQLUtil.cursorPosToObject(database, cursor, columns, clazz, deep);
                objects.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return objects;
    }

    /**
     * Query database for a list of object of specified class.
     *
     * @param database
     *            Database to use
     * @param clazz
     *            Class of returned objects
     * @param selection
     *            String projection
     * @param selectionArgs
     *            Projection arguments
     * @param groupBy
     *            Group by string
     * @param having
     *            Having string
     * @param orderBy
     *            Order by string
     * @return List of returned objects, or empty list if no objects found or error occurred
     */
    public static <T> List<T> query(SQLiteDatabase database, Class<T> clazz, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return query(database, false, clazz, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Query database for a list of object of specified class.
     *
     * @param database
     *            Database to use
     * @param clazz
     *            Class of returned objects
     * @param selection
     *            String projection
     * @param selectionArgs
     *            Projection arguments
     * @param groupBy
     *            Group by string
     * @param having
     *            Having string
     * @param orderBy
     *            Order by string
     * @return List of returned objects, or empty list if no objects found or error occurred
     */
    public static <T> List<T> queryDeep(SQLiteDatabase database, Class<T> clazz, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return query(database, true, clazz, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Get an object from the cursor position of an open database table
     * @param cursor Cursor position of the table
     * @param clazz Class of the object to be returned
     * @return The object created from fetching the cursor data
     */
    public static <T extends Object> T getFromCursorPos(final Cursor cursor, final Class<T> clazz) {
        try {
            MetadataObject metadata = SQLiteHelper.getMappedMetadata(clazz);
            String tableName = SQLiteHelper.determineTableName(null, metadata);
            List<ColumnHolder> columns = metadata.getColumnsForTable(tableName);
            // No database is given and deep is false, so sub-entities are not loaded. The cursor
            // must already be on a row that holds the mapped columns; it is neither moved nor
            // closed here, so the caller keeps ownership of it.
            T object = SQLUtil.cursorPosToObject(null, cursor, columns, clazz, false);
            return object;
        } catch (SQLiteMappingException e) {
            LogUtil.logError(TAG, "Error getting object from cursor position", e);
            return null;
        }
    }

    static String determineTableName(String tableName, MetadataObject metadataObject) {
        // A null name falls back to returnRandomKeyFormMap. An explicit name is passed through
        // unchecked, so an unknown alias only fails later, when its CRUDs or columns are looked
        // up.
        return tableName == null ? metadataObject.returnRandomKeyFormMap() : tableName;
    }

    static MetadataObject getMappedMetadata(Class<?> clazz) throws SQLiteMappingException {
        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance();
        MetadataObject metadataObject = sqLiteHelper.getParsedAnnotation(clazz);
        if (metadataObject != null) {
            return metadataObject;
        } else {
            // metadataObject is always null on this branch, so for a class with a table annotation
            // but no annotated columns, null is what gets cached and returned.
            return mapMetadata(clazz, metadataObject);
        }
    }

    /**
     * Builds the metadata object of the class from its table annotation and the annotated fields of the class and its
     * superclasses, and stores it in the singleton instance. If the class has no mapped columns, the passed
     * metadata object is stored and returned instead.
     *
     * @param clazz             - Class we want to build the metadata for
     * @param metadataObject    - Metadata object used when no columns are mapped
     * @return                  The metadata object of the class
     * @throws SQLiteMappingException Throws an exception on missing table annotation
     */
    private static MetadataObject mapMetadata(Class<?> clazz, MetadataObject metadataObject) throws SQLiteMappingException {
        SQLiteTable table = clazz.getAnnotation(SQLiteTable.class);
        if (table == null) {
            throw new SQLiteMappingException("missing table mapping for class " + clazz);
        } else {
            ArrayList<ColumnHolder> parsedFields = parseClassAnnotations(clazz);
            // Only a class with at least one mapped column gets a new MetadataObject with
            // generated SQL. Otherwise the passed-in object is kept, and getMappedMetadata always
            // passes null.
            if (parsedFields.size() > 0) {
                metadataObject = new MetadataObject(table, parsedFields);
                metadataObject.generateSQLs();
            }
            // Even a null result is stored, but getParsedAnnotation cannot tell a stored null from
            // a missing entry, so such a class is parsed again on every call.
            getInstance().addParsedAnnotations(clazz, metadataObject);
            return metadataObject;
        }
    }

    private static ArrayList<ColumnHolder> parseClassAnnotations(Class<?> clazz) {
        final ArrayList<ColumnHolder> parsedFields = new ArrayList<ColumnHolder>();
        Field[] classFields = clazz.getDeclaredFields();
        for (Field field : classFields) {
            // we have table. build some metadata...
            Annotation[] annotations = field.getAnnotations();
            SQLiteColumn column = null;
            SQLitePK primary = null;
            SQLiteJoinColumn joinColumn = null;
            for (Annotation annotation : annotations) {
                try {
                    // Annotations are matched by simple class name, so each enum constant must
                    // spell its annotation's class name exactly. Any other annotation makes
                    // valueOf throw IllegalArgumentException. A foreign annotation with the same
                    // simple name fails the cast instead. Both cases end in the empty catch below.
                    SQLiteAnnotations annotationName = SQLiteAnnotations.valueOf(annotation.annotationType().getSimpleName());
                    switch (annotationName) {
                        case SQLitePK:
                            primary = (SQLitePK) annotation;
                            break;
                        case SQLiteJoinColumn:
                            joinColumn = (SQLiteJoinColumn) annotation;
                            break;
                        case SQLiteColumn:
                            column = (SQLiteColumn) annotation;
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    // other annotations are ignored
                }
            }

            // A field becomes a column only when it carries SQLiteColumn. SQLitePK or
            // SQLiteJoinColumn on their own are dropped.
            if (column != null) {
                ColumnHolder columnHolder = new ColumnHolder(column, primary, joinColumn, field);
                parsedFields.add(columnHolder);
            }
        }

        // Superclass columns are appended after the subclass's own, walking up until Object.
        // Column order therefore runs from the most derived class to the root, and fields of
        // Object itself are never read.
        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && !superclass.equals(Object.class)) {
            parsedFields.addAll(parseClassAnnotations(superclass));
        }
        return parsedFields;
    }
}
