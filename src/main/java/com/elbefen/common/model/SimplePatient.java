/*
 * Holds a flat, mostly read-only snapshot of a patient and its user account, mapped to the local
 * SQLite table "simple_patient". The constructors chain: the Patient-based one and the 12-argument
 * one both end in the 13-argument constructor, which assigns every field. Only birth date, active,
 * subscription state and user id have setters. getFullName and toString are excluded from JSON
 * through @JsonIgnore.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.Secret;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.io.Serializable;
import java.util.Date;

@SQLiteTable(names = SimplePatient.TABLE)
@Secret
public class SimplePatient implements Serializable { //  LOCAL TABLE (= TABLE IN THE SQLITE DATABASE OF THE TABLET)

	private static final long serialVersionUID = 1L;

	// Table
	public static final String TABLE = "simple_patient";

	// Column names
	public static final String C_ID = "patient_id";
	public static final String C_FIRSTNAME = "firstname";
	public static final String C_LASTNAME = "lastname";
	public static final String C_PICTURE_UUID = "picture_uuid";
	public static final String C_PHONE_NUMBER = "phone_number";
	public static final String C_BIRTH_DATE = "birth_date";
	public static final String C_DEMENTIA_SYSTEM = "dementia_system";
	public static final String C_FILE_URL = "file_url";
	public static final String C_ACTIVE = "active";
	public static final String C_SUBSCRIPTION_ACTIVE = "subscription_active";
	public static final String C_USER_ID = "user_id";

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
	
	@SQLiteColumn(name = C_DEMENTIA_SYSTEM)
	private Boolean dementiaSystem;
    
    private Boolean individualDementiaSystem;
    
    @SQLiteColumn(name = C_FILE_URL)
    private String fileUrl;
    
    @SQLiteColumn(name = C_ACTIVE)
    private Boolean active;
    
    /**
     * The field is named isSubscriptionActive, but its accessors are isSubscriptionActive() and
     * setSubscriptionActive().
     */
    @SQLiteColumn(name = C_SUBSCRIPTION_ACTIVE)
    private Boolean isSubscriptionActive;
    
    @SQLiteColumn(name = C_USER_ID)
    private Long userId;
    
    	/**
    	 * Leaves every field null.
    	 */
    	public SimplePatient() {}
    
    /**
     * Copies names, picture, thumbnail, phone, file URL, active state and user id from
     * patient.getUser(), which must not be null or a NullPointerException is thrown. The dementia
     * and individual flags are always false here, and subscriptionActive is always true.
     */
    public SimplePatient(Patient patient) {
    	this(patient.getId(), patient.getUser().getFirstname(), patient.getUser().getLastname(),
    			patient.getUser().getPictureUuid(), patient.getUser().getThumbnailUrl(), 
    			patient.getUser().getPhoneNumber(), patient.getBirthDate(), false, false, 
    			patient.getUser().getFileUrl(), patient.getUser().isActive(), true, patient.getUser().getId());
    }

	/**
	 * Same as the full constructor, but userId stays null.
	 */
	public SimplePatient(long patientId, String firstName,
			String lastName, String pictureUuid, String thumbnailUrl, String phoneNumber,
			Date birthDate, Boolean dementiaSystem, Boolean individualDementiaSystem,
			String fileUrl, Boolean active, Boolean subscriptionActive) {
		this(patientId, firstName, lastName, pictureUuid, thumbnailUrl, phoneNumber, birthDate,
		     dementiaSystem, individualDementiaSystem, fileUrl, active, subscriptionActive, null);
	}

	public SimplePatient(long patientId, String firstName,
			String lastName, String pictureUuid, String thumbnailUrl, String phoneNumber,
			Date birthDate, Boolean dementiaSystem, Boolean individualDementiaSystem, 
			String fileUrl, Boolean active, Boolean subscriptionActive, Long userId) {
		super();
		this.id = patientId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.pictureUuid = pictureUuid;
		this.thumbnailUrl = thumbnailUrl;
		this.phoneNumber = phoneNumber;
		this.birthDate = birthDate;
		this.dementiaSystem = dementiaSystem;
		this.individualDementiaSystem = individualDementiaSystem;
		this.fileUrl = fileUrl;
		this.active = active;
		this.isSubscriptionActive = subscriptionActive;
		this.userId = userId;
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
	 * "%s" prints null as "null". For example, firstName "Anna" with lastName null gives "Anna
	 * null".
	 */
	@JsonIgnore
	public String getFullName(){
		return String.format("%s %s", this.firstName, this.lastName);
	}

	/**
	 * Returns the wrapper as stored, which may be null.
	 */
	public Boolean isDementiaSystem() {
		return dementiaSystem;
	}

	public Boolean isIndividualDementiaSystem() {
		return individualDementiaSystem;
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

	public Boolean isSubscriptionActive() {
		return isSubscriptionActive;
	}

	public void setSubscriptionActive(Boolean isSubscriptionActive) {
		this.isSubscriptionActive = isSubscriptionActive;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Lists only the id, names, active, subscription state and userId; picture, phone, birth date,
	 * file URL and the dementia flags are left out.
	 */
	@Override
	@JsonIgnore
	public String toString() {
		return "SimplePatient [id: " + id + ", firstname: " + firstName + ", lastname: " + lastName
				+ ", active: " + active + ", isSubscriptionActive: " + isSubscriptionActive
				+ ", userId: " + userId + "]";
	}
}
