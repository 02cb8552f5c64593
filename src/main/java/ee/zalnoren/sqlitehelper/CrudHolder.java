/*
 * Holds the SQL statement strings for one table: create, drop, clear, two insert forms, update and
 * delete. Each is stored and returned through its own getter and setter, with no checks or derived
 * values.
 */
package ee.zalnoren.sqlitehelper;

public class CrudHolder {

	private String createTable;
	private String dropTable;
	private String insertDataWithPK;
	private String insertDataNoPK;
	private String updateData;
	private String deleteData;
	private String clearTable;

	/**
	 * All seven statements start as null and stay so until their setters run; toString prints null
	 * for any unset one.
	 */
	public CrudHolder() {
		super();
	}

	public String getCreateTable() {
		return createTable;
	}

	public void setCreateTable(String createTable) {
		this.createTable = createTable;
	}

	public String getDropTable() {
		return dropTable;
	}

	public void setDropTable(String dropTable) {
		this.dropTable = dropTable;
	}

	public String getInsertDataWithPK() {
		return insertDataWithPK;
	}

	public void setInsertDataWithPK(String insertDataWithPK) {
		this.insertDataWithPK = insertDataWithPK;
	}

	public String getInsertDataNoPK() {
		return insertDataNoPK;
	}

	public void setInsertDataNoPK(String insertDataNoPK) {
		this.insertDataNoPK = insertDataNoPK;
	}

	public String getUpdateData() {
		return updateData;
	}

	public void setUpdateData(String updateData) {
		this.updateData = updateData;
	}

	public String getDeleteData() {
		return deleteData;
	}

	public void setDeleteData(String deleteData) {
		this.deleteData = deleteData;
	}

	public String getClearTable() {
		return clearTable;
	}

	public void setClearTable(String clearTable) {
		this.clearTable = clearTable;
	}

	@Override
	public String toString() {
		// clearTable is not part of this text, so it never shows in the output even when set.
		return "CrudHolder [createTable=" + createTable + ", dropTable=" + dropTable + ", insertDataWithPK="
				+ insertDataWithPK + ", insertDataNoPK=" + insertDataNoPK + ", updateData=" + updateData
				+ ", deleteData=" + deleteData + "]";
	}

}
