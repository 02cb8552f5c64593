package ee.zalnoren.sqlitehelper.model;

/**
 * Table and primary key column of a row changed by SQLiteHelper.updateField.
 */
public class UpdatedEntry {

    private final String tableName;
    private final String pkColumnName;

    /**
     * Holds names only, not the key's value; both are stored as given, nulls included.
     */
    public UpdatedEntry(String tableName, String pkColumnName) {
        this.tableName = tableName;
        this.pkColumnName = pkColumnName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getPkColumnName() {
        return pkColumnName;
    }
}
