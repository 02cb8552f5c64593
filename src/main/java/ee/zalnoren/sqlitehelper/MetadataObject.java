package ee.zalnoren.sqlitehelper;

import android.util.Log;

import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;
import ee.zalnoren.sqlitehelper.exceptions.SQLiteMappingException;
import ee.zalnoren.sqlitehelper.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Table mapping metadata: columns are shared across the annotated table names and split per table
 * by forTable.
 */
public class MetadataObject {

	private SQLiteTable tables;
    private List<ColumnHolder> columns;
	private Map<String, List<ColumnHolder>> tableColumns;
	private Map<String, CrudHolder> tableCruds;
	private static final String TAG = "MetadataObject";


	public MetadataObject(SQLiteTable tables,List<ColumnHolder> colIndexes) {

		this.tables = tables;
        this.columns = colIndexes;
	}

	/**
	 * This method calculates the sql statements for all the tables
	 */
	public void generateSQLs() throws SQLiteMappingException {

		// Maps are created only on the first call; later calls overwrite entries per table name.
		if (this.tableCruds == null) {
			this.tableCruds = new HashMap<String, CrudHolder>();

            this.tableColumns = new HashMap<>();

		}

		String[] tableNames = this.tables.names();

		for (String tableName : tableNames) { // generate the sql's for tables
			this.generateSQLsForTable(tableName);
		}
	}

	
	/**
	 * This method calculates the sql statements for one table by going
	 * through all defined column annotations and creating valid SQL
	 * statements for on table with given name
	 *
	 * @param tableName
	 * 			current tables name which is being used
	 */
	private void generateSQLsForTable(String tableName) throws SQLiteMappingException {

		// Builds and stores all statements for one table; fails when no column for it is a primary
		// key.
		CrudHolder crud = new CrudHolder();
		List<ColumnHolder> tmpColumns = new ArrayList<ColumnHolder>();
        ColumnHolder pk = null;
		// gather the columns needed for current table
        for (ColumnHolder columnHolder : this.columns) {

			// if has correct "ForTable" then gather
			if (columnHolder.isForTable(tableName)) {

				tmpColumns.add(columnHolder);

				// If several columns are primary keys, the last one gathered wins and drives
				// delete and update.
				if (columnHolder.isPrimaryKey())
					pk = columnHolder;
			}
        }

        // Columns are stored even when the primary key check then throws.
        this.tableColumns.put(tableName, tmpColumns);

		// if pk not null then normal processing otherwise exception
		if (pk != null) {
            crud.setDropTable(SQLUtil.buildSQLDropTable(tableName));
            crud.setCreateTable(SQLUtil.buildSQLCreateTable(tableName, tmpColumns));
            crud.setDropTable(SQLUtil.buildSQLDropTable(tableName));
            crud.setClearTable(SQLUtil.buildSQLClearTable(tableName));
            crud.setInsertDataWithPK(SQLUtil.buildSQLInsert(tableName,	tmpColumns, true));
            crud.setInsertDataNoPK(SQLUtil.buildSQLInsert(tableName, tmpColumns, false));
            crud.setDeleteData(SQLUtil.buildSQLDeleteRow(tableName, pk));
            crud.setUpdateData(SQLUtil.buildSQLUpdateRow(tableName, pk, tmpColumns));

			LogUtil.logDebug(TAG ,crud.toString());
            this.tableCruds.put(tableName, crud);
		} else {
			// Thrown before the CRUD entry is stored, so the table has columns listed but no
			// statements.
			throw new SQLiteMappingException("missing primary key annotation for table=" + tableName);

		}
	}

	/**
	 * 
	 * @param name
	 * 				the columns name to search for
	 * @return
	 * 			column with given name
	 */
	public ColumnHolder findColumnByName(String name) {

		// Searches across all tables' columns and returns the first name match, or null.
		for (ColumnHolder cold : this.columns)
			if (cold.getColumnName().equals(name)) {
				return cold;
			}

        Log.w(TAG, "couldn't find column " + name);

		return null;
	}

	/**
	 * Returns null before generateSQLs has run, since the map is not created until then.
	 */
	public CrudHolder getCRUDsForTable(String tableName) {

		return this.tableCruds.get(tableName);
	}

	public List<ColumnHolder> getColumnsForTable(String tableName) {

        return this.tableColumns.get(tableName);
    }



	public String returnRandomKeyFormMap() {
		// HashMap order is unspecified, so which table name comes back is arbitrary.
		Iterator<String> iterator = this.tableCruds.keySet().iterator();
		if (iterator.hasNext())
			return iterator.next(); // returns the first key, could be any
		
		Log.w(TAG, "key map was empty");
		
		return null;
	}
	
	/**
	 * @return the allColumns
	 */
	public List<ColumnHolder> getAllColumns() {
        return columns;
	}

	/**
	 * @param allColumns
	 *            the allColumns to set
	 */
	public void setAllColumns(List<ColumnHolder> allColumns) {
        this.columns = allColumns;

	}

	/**
	 * @return the tablesAnnotation
	 */
	public SQLiteTable getTablesAnnotation() {
		return tables;
	}

	/**
	 * @param tablesAnnotation
	 *            the tablesAnnotation to set
	 */
	public void setTablesAnnotation(SQLiteTable tablesAnnotation) {
		this.tables = tablesAnnotation;
	}

	/**
	 * @return the allTableCruds
	 */
	public Map<String, CrudHolder> getAllTableCruds() {
		return tableCruds;
	}

	/**
	 * @param allTableCruds
	 *            the allTableCruds to set
	 */
	public void setAllTableCruds(Map<String, CrudHolder> allTableCruds) {
		this.tableCruds = allTableCruds;
	}
}
