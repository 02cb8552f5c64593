/*
 * Records one uploaded device log for a user: when it was created, the owning user, a log folder
 * name, a device code, extra data and whether the file is zipped. As a file entity in the main
 * "user_device_log" table, it places the file under a folder named after the user's id, and
 * locally under that id plus the log folder name. The zipped flag alone picks ".zip" or ".txt" for
 * both the extension and the local name "log". The folder getters dereference the user, so a user
 * with an id must be set before they are called.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;

import java.util.Date;

@Secret
public class UserDeviceLog extends AmazonS3FileBaseEntity {

	public static final String FILE_TXT_EXTENSION = ".txt";
	public static final String FILE_ZIP_EXTENSION = ".zip";
	public static final String FILE_NAME = "log";
	
	private static final long serialVersionUID = 20141117L;

	private Long id;
	private Date created;
	private User user;
	private String logFolder;
	private String additionalData;
	/**
	 * Chooses between the two extensions in getFileExtension and getLocalFileName.
	 */
	private boolean zipped;
	private String logFolderName;
	private String deviceCode;
	private boolean gdd;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public Date getCreated() {
		return created;
	}

	@Override
	public void setCreated(Date created) {
		this.created = created;
	}

	public String getLogFolder() {
		return logFolder;
	}

	public void setLogFolder(String logFolder) {
		this.logFolder = logFolder;
	}

	public String getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(String additionalData) {
		this.additionalData = additionalData;
	}

	@Override
	public String getOwningTableName() {
		return "user_device_log";
	}

	@Override
	public String getFileExtension() {
		// For example, zipped true gives ".zip" and the default false gives ".txt".
		return isZipped() ? FILE_ZIP_EXTENSION : FILE_TXT_EXTENSION;
	}

	@Override
	public String getThumbnailExtension() {
		return null;
	}

	@Override
	public Database getOwningDatabase() {
		return Database.MAIN;
	}

	@Override
	public String getSubFolder() {
		// Throws NullPointerException when no user is set; a user with id 42 gives "42/", and a
		// user with a null id gives "null/".
		return getUser().getId() + "/";
	}

	@Override
	public String getLocalServerSubFolder() {
		// Adds the log folder name, so user 42 with folder name "run1" gives "42/run1/"; an unset
		// folder name yields "42/null/".
		return getUser().getId() + "/" + getLogFolderName() + "/";
	}

	@Override
	public String getLocalServerThumbnailSubFolder() {
		return null;
	}

	@Override
	public String getLocalFileName() {
		// Always "log.txt" or "log.zip", with the same extension that getFileExtension picks.
		return FILE_NAME + (isZipped() ? FILE_ZIP_EXTENSION : FILE_TXT_EXTENSION);
	}

	@Override
	public String getLocalThumbnailFileName() {
		return null;
	}

	public boolean isZipped() {
		return zipped;
	}

	public void setZipped(boolean zipped) {
		this.zipped = zipped;
	}

	public String getLogFolderName() {
		return logFolderName;
	}

	public void setLogFolderName(String logFolderName) {
		this.logFolderName = logFolderName;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public boolean isGdd() {
		return gdd;
	}

	public void setGdd(boolean gdd) {
		this.gdd = gdd;
	}
}
