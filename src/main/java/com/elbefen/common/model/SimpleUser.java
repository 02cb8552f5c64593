/*
 * Holds a flat snapshot of a user, mapped to the local SQLite table "simple_user", with nine
 * columns including the id. It converts both ways: the User-based constructor copies fields in,
 * and getUser builds a fresh User from them. The constructors chain from the User-based one
 * through the 12-argument one to the 9-argument one, which assigns the fields. Unlike
 * SimplePatient, it has no @Secret annotation and no subscription or dementia fields.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.io.Serializable;
import java.util.Date;

@SQLiteTable(names = SimpleUser.TABLE)
public class SimpleUser implements Serializable { //  LOCAL TABLE (= TABLE IN THE SQLITE DATABASE OF THE TABLET)

	private static final long serialVersionUID = 1L;

	// Table
	public static final String TABLE = "simple_user";

	// Column names
	public static final String C_ID = "simple_user_id";
	public static final String C_FIRSTNAME = "firstname";
	public static final String C_LASTNAME = "lastname";
	public static final String C_PICTURE_UUID = "picture_uuid";
	public static final String C_PHONE_NUMBER = "phone_number";
	public static final String C_BIRTH_DATE = "birth_date";
	public static final String C_FILE_URL = "file_url";
	public static final String C_ACTIVE = "active";

	@SQLiteColumn(name = C_ID)
	@SQLitePK
	private Long id;

	@SQLiteColumn(name = C_FIRSTNAME)
	private String firstName;

	@SQLiteColumn(name = C_LASTNAME)
	private String lastName;
	
	@SQLiteColumn(name = C_PICTURE_UUID)
	private String pictureUuid;
	
	@SQLiteColumn(name = "thumbnail_url")
	private String thumbnailUrl;

	@SQLiteColumn(name = C_PHONE_NUMBER)
	private String phoneNumber;

	@SQLiteColumn(name = C_BIRTH_DATE)
	private Date birthDate;
    
    @SQLiteColumn(name = C_FILE_URL)
    private String fileUrl;
    
    @SQLiteColumn(name = C_ACTIVE)
    private Boolean active;
    
    		/**
    		 * Leaves every field null.
    		 */
    		public SimpleUser() {}
    
    /**
     * The false, false and true values only satisfy the 12-argument signature and are then
     * dropped. The user argument must not be null.
     */
    public SimpleUser(User user) {
    	this(user.getId(), user.getFirstname(), user.getLastname(),
    			user.getPictureUuid(), user.getThumbnailUrl(), 
    			user.getPhoneNumber(), user.getBirthDate(), false, false, 
    			user.getFileUrl(), user.isActive(), true);
    }

	/**
	 * Its signature mirrors the 12-argument constructor of SimplePatient. dementiaSystem,
	 * individualDementiaSystem and subscriptionActive are accepted but not stored.
	 */
	public SimpleUser(long simpleUserId, String firstName,
			String lastName, String pictureUuid, String thumbnailUrl, String phoneNumber,
			Date birthDate, Boolean dementiaSystem, Boolean individualDementiaSystem, 
			String fileUrl, Boolean active, Boolean subscriptionActive) {
		this(simpleUserId, firstName, lastName, pictureUuid, thumbnailUrl, phoneNumber,
		     birthDate, fileUrl, active);
	}

	public SimpleUser(long simpleUserId, String firstName,
			String lastName, String pictureUuid, String thumbnailUrl, String phoneNumber,
			Date birthDate, String fileUrl, Boolean active) {
		super();
		this.id = simpleUserId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.pictureUuid = pictureUuid;
		this.thumbnailUrl = thumbnailUrl;
		this.phoneNumber = phoneNumber;
		this.birthDate = birthDate;
		this.fileUrl = fileUrl;
		this.active = active;
	}
	
	/**
	 * Each call builds a new User and copies the nine stored fields into it; any other User fields
	 * keep whatever a new User starts with. Building a SimpleUser from a User and then calling
	 * getUser gives back the same id, names, picture, thumbnail, phone, birth date, file URL and
	 * active flag.
	 */
	public User getUser() {
		User user = new User();
		user.setId(id);
		user.setFirstname(firstName);
		user.setLastname(lastName);
		user.setPictureUuid(pictureUuid);
		user.setThumbnailUrl(thumbnailUrl);
		user.setPhoneNumber(phoneNumber);
		user.setBirthDate(birthDate);
		user.setFileUrl(fileUrl);
		user.setActive(active);
		return user;
	}

	public Long getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPictureUuid() {
		return pictureUuid;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Date getBirthDate() {
		return birthDate;
	}
	
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}
	
	/**
	 * A null name part prints as "null". For example, "Jan" and null give "Jan null".
	 */
	@JsonIgnore
	public String getFullName(){
		return String.format("%s %s", this.firstName, this.lastName);
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * Only the id, names and active flag are included.
	 */
	@Override
	@JsonIgnore
	public String toString() {
		return "SimpleUser [id: " + id + ", firstname: " + firstName + ", lastname: " + lastName
				+ ", active: " + active + "]";
	}
}
