package ee.zalnoren.sqlitehelper;

import android.util.Log;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.utils.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

/**
 * Per-field column mapping built from the field's annotations; every setter below recomputes all
 * derived metadata.
 */
public class ColumnHolder {

	private String columnName;
	private Object columnType;
	private String foreignKey;
	private Field joinColumnField;
	private Method setMethod;
	private Method getMethod;
	private Field field;
	private static final String TAG = "ColumnHolder";


    private SQLiteColumn columnAnnotation;
    private SQLitePK primaryKeyAnnotation;
    private SQLiteJoinColumn joinColumnAnnotation;


	/**
	 * The column annotation must not be null, since name, getter and setter are all read from it.
	 */
	public ColumnHolder(SQLiteColumn column, SQLitePK pk, SQLiteJoinColumn joincolumn, Field field) {
        super();

        this.columnAnnotation = column;
        this.primaryKeyAnnotation = pk;
        this.joinColumnAnnotation= joincolumn;

		field.setAccessible(true); // allow reflective access to private fields
		this.field = field;

		// Runs last because the derived values depend on all three annotations and the field being
		// set first.
		this.calculateColumnMetadata();
	}

    /*
     * Calculates the metadata fields from the annotations
     */
    private void calculateColumnMetadata(){

		// Order matters: column type and foreign key both read columnName, so it must be computed
		// first.
		this.columnName = determineColumnName();
		this.columnType = determineColumnType();
		this.foreignKey = determineForeignKey();
		this.getMethod = determineGetMethod();
		this.setMethod = determineSetMethod();
    }

    private String determineColumnName(){
        String name;
        // decide on column name
        name = this.columnAnnotation.name();
        // An empty annotation name means the Java field name is used as the column name.
        if (name.equals(""))
            name = this.field.getName();

        return name;
    }

    /**
     * Returns an SQLitePK wrapper for primary keys, a Class for plain or joined columns, or null
     * when the referenced column lookup throws.
     */
    private Object determineColumnType(){

        String tmpColumnName = this.columnName;
        final Class<?> tmpFieldType = this.field.getType();

        Object columnType;


        if (this.primaryKeyAnnotation != null) {
            /*
             * primary key is annotated. Then create a new instance of @SQLitePK
             * carrying the type of the field
             */
            SQLitePK realPK = new SQLitePK() {
                public Class<? extends Annotation> annotationType() {
                    return SQLitePK.class;
                }
                public Class<?> type() {
                    return tmpFieldType;
                }
            };
            columnType = realPK;
        } else {
            // not a pk column so maybe a FK (check if direct) or normal column
            /*
             * check if a direct SQLForeignKey
             * check if has @SQLiteJoinColumn annotation
             * not annotated, so class member type is the direct class
             */

            try {
                // valueOf throws for any simple name not in SQLclasses; that exception is what
                // routes the field into the reference handling below.
                SQLUtil.SQLclasses.valueOf(tmpFieldType.getSimpleName());
                columnType = tmpFieldType;

            } catch (Exception e) {
                // exception was caught -> the fieldType is a custom one
                // direct is to referenced class , so we must find referenced class annotation

                try {
                    if (this.joinColumnAnnotation != null) { // field is annotated	with @SQLiteJoinColumn

                        if (this.joinColumnAnnotation.saveRecursively()) { // need to get archived field from the referenced instance

                            // Recursive saving takes the referenced class's column with the same
                            // name; a null result throws and lands in the outer catch, giving a
                            // null type.
                            this.joinColumnField = SQLiteHelper.getInstance().getParsedAnnotationOrParse(tmpFieldType)
                                    .findColumnByName(tmpColumnName).getField();
                            columnType = this.joinColumnField .getType();

                        } else { // not recursively saved field from referenced object
                            // (probably just archive the pk of that object)
                            // get the referenced object fields
                            for (Field referencedField : tmpFieldType.getDeclaredFields()) {

                                SQLiteColumn tmpJoinColumnAnnotation = referencedField
                                        .getAnnotation(SQLiteColumn.class);
                                // Matches only fields whose explicit annotation name equals this
                                // column name; an empty annotation name never matches here.
                                if (tmpJoinColumnAnnotation != null && tmpJoinColumnAnnotation.name().equals(tmpColumnName)) {
                                    // match on column name -> use the type of
                                    // this field in generating SQL
                                    this.joinColumnField = referencedField;
                                    columnType = this.joinColumnField.getType();

                                    // Returns at once with the first match, skipping the fallback
                                    // below.
                                    return columnType;
                                }
                            }
                            // fall through

                            Log.w(TAG,String.format("column %s is not sqlite primitive type and is mapped to reference table %s column which does not exist"
                                    ,tmpColumnName, tmpFieldType));

                            // No matching column was found, so the raw field class is used as the
                            // type.
                            columnType = tmpFieldType;
                        }
                    } else {
                        Log.w(TAG,"column "
                                + tmpColumnName
                                + " is not sqlite primitive type and is not mapped to reference any other table! Returning direct class \""
                                + tmpFieldType + "\" for type");

                        columnType = tmpFieldType;
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "referenced class does not declare field \""
                            + tmpColumnName + "\" returning null for type");
                    columnType = null;
                }
            }
        }

        return columnType;
    }

    private String determineForeignKey(){

        SQLiteJoinColumn jCol = this.joinColumnAnnotation;

        // A foreign key is generated only when referencesTable is non-empty; the referenced column
        // has the same name as this one.
        if (jCol != null && !jCol.referencesTable().equals("")) {
            return SQLUtil.buildSQLForeignKey(this.columnName, jCol.referencesTable(),this.columnName);
        }

        return null;
    }

    /**
     * The getter is looked up on the field's type with no arguments and later invoked on the field
     * value.
     */
    private Method determineGetMethod(){
        final Class<?> tmpFieldType = this.field.getType();

        try {

            // try to get get method for the field
            String getWith = this.columnAnnotation.getWith();
            // An empty getWith means no getter; a missing method is printed and also yields null.
            if (!getWith.isEmpty())
                return tmpFieldType.getMethod(getWith);

        } catch (NoSuchMethodException e) {

            e.printStackTrace();
        }

        return null;
    }

    private Method determineSetMethod(){
        final Class<?> tmpFieldType = this.field.getType();

        try {
            // try to get set method for the field
            String setWith = this.columnAnnotation.setWith();
            if (!setWith.isEmpty())
                return tmpFieldType.getMethod(setWith, String.class);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

	/**
	 * Returns the object for the given value
	 */
	public Object getObjectFromValue(Object value) {

		try {

			if (this.hasSetMethod()) {
				// return the value from set method
				return this.setMethod.invoke(null, value);
			}

		} catch (Exception e) {
            LogUtil.logWarning(TAG, "Error msg=" + e.getMessage());
		}

		return null;
	}

	/**
	 * Returns the value for given object
	 */
	public Object getValueForObject(Object object) {

		try {

            Object value = field.get(object);
			// Dates are stored as epoch milliseconds; e.g. a Date of 1000 ms is written as "1000".
			// Dates skip the custom getter.
			if (value != null && value.getClass().equals(Date.class)) {
                value = ((Date) value).getTime();
			} else {

				if (hasGetMethod()) {
                    // The getter runs on the field value, not the owning object; a null value
                    // makes it throw and return null.
                    value = getMethod.invoke(value);
				}
			}

			// now get value for referencing value
            if (joinColumnField != null) {
                // get from referenced field
                joinColumnField.setAccessible(true);
                Object value2 = joinColumnField.get(value);

                return getEscapedValue(value2);
            }

            return getEscapedValue(value);
		} catch (Exception e) {
            LogUtil.logWarning(TAG, "Error msg=" + e.getMessage());
			return null;
		}
	}

    /*
     * Makes sure that the string is properly escaped
     */
    private String getEscapedValue(Object value) {

        // Doubles single quotes, so O'Neil becomes O''Neil inside a quoted SQL literal.
        return value != null ? value.toString().replace("'", "''") : null;
    }


	public boolean hasGetMethod() {

		return this.getMethod != null;
	}

	/**
	 * @return
	 * 			columns name
	 */
	public String getColumnName() {
		return this.columnName;
	}

	public Object getColumnType() {
		return this.columnType;
	}

	public String getForeignKeyString() {
		return this.foreignKey;
	}

	public boolean isForTable(String name) {

		String thisForTable = this.columnAnnotation.forTable();

		// An empty forTable means the column belongs to every table.
		return (thisForTable.equals("") || thisForTable.equals(name));
	}

	public boolean isPrimaryKey() {
		return primaryKeyAnnotation != null;
	}

	public boolean isForeignKey() {
		return this.foreignKey != null;
	}

	public SQLiteColumn getColumnAnnotation() {
		return columnAnnotation;
	}

	public void setColumnAnnotation(SQLiteColumn columnAnnotation) {
		this.columnAnnotation = columnAnnotation;
        this.calculateColumnMetadata();
	}

	public SQLitePK getPrimaryKeyAnnotation() {
		return primaryKeyAnnotation;
	}

	public void setPrimaryKeyAnnotation(SQLitePK primaryKeyAnnotation) {
		this.primaryKeyAnnotation = primaryKeyAnnotation;
        this.calculateColumnMetadata();
	}

	public SQLiteJoinColumn getJoinColumnAnnotation() {
		return joinColumnAnnotation;
	}

	public void setJoinColumnAnnotation(SQLiteJoinColumn joinColumnAnnotation) {
		this.joinColumnAnnotation = joinColumnAnnotation;
        this.calculateColumnMetadata();
	}

	public boolean isSavedRecursively() {
		// With no join annotation the column counts as saved recursively.
		return this.joinColumnAnnotation != null ? this.joinColumnAnnotation.saveRecursively() : true;
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
        this.calculateColumnMetadata();
	}

	public boolean hasSetMethod() {
		return this.setMethod != null;
	}

	@Override
	public String toString() {
		return "ColumnHolder [" + "column=" + columnAnnotation + ", type=" + columnType + "]";
	}

	public static String[] getColumnNames(List<ColumnHolder> columns) {

		String[] result = new String[columns.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = columns.get(i).getColumnName();

		return result;
	}
}
