package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * List of all available data databases.<br/>
 * Name is the connection database name and value is the actual database name.<br/>
 * <br/>
 * This enumeration list should only be appended at the bottom
 */
@Secret
public enum Database {
	/**
	 * The constant name is the connection name and the argument is the schema.
	 */
	MAIN("elbefen_db"),
	FAMILY("elbefen_family_db"),
	STATISTICS("elbefen_statistics_db"),
	POST("elbefen_post_db"),
	CHAT("elbefen_chat_db"),
	INFERMEDICA("infermedica_db"),
	;
	
	/**
	 * The real database name, used in place of the constant name.
	 */
	private String schema;
	
	Database(String schema) {
		this.schema = schema;
	}
	
	/**
	 * Schema of the database
	 * @return the schema name
	 */
	public String getSchema() {
		return schema;
	}
}
