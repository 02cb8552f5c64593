/*
 * Models a user as one row of the SQLite table named by TABLE, plus many extra values that carry
 * no column mapping. Only fields annotated with SQLiteColumn take part in the table mapping, and
 * residentialHome is the one joined column. Almost every member is a plain getter or setter
 * overriding UserBlank. The getters carry the declared length, letter and non-null limits, and
 * some also carry JsonIgnore or Secret. A few members compute their result instead of returning a
 * field: the display name, the local picture file name, the capped notification text, and the
 * fixed storage and table descriptors.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;
import com.elbefen.common.enums.Gender;
import com.elbefen.common.enums.Role;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.enums.business.BusinessUserType;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.model.business.BusinessUserWorkerInvitation;
import com.elbefen.common.model.business.payment.CreditCardInformation;
import com.elbefen.common.model.business.payment.Wallet;
import com.elbefen.common.model.interfaces.WidgetNotificationData;
import com.elbefen.common.model.legal.UserGeneralConsent;
import com.elbefen.common.model.post.Post;
import com.elbefen.common.validation.annotation.LettersOnly;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLiteJoinColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The table name comes from the same TABLE constant that getOwningTableName returns, so the mapped
 * table and the reported owning table cannot drift apart.
 */
@SQLiteTable(names = User.TABLE)
public class User extends UserBlank implements WidgetNotificationData {

    /**
     * Column-name constants used by the SQLiteColumn annotations below. They mix snake_case
     * (birth_date, ip_city) with camelCase (callStatus, sipPassword, tempUnit, phoneNumber), so
     * each string must be kept exactly as the column is named rather than normalised to one style.
     */
    public static final String C_ACTIVE = "active";
    public static final String C_BIRTH_DATE = "birth_date";
    public static final String C_BLUETOOTH_ENABLED = "bluetooth_enabled";
    public static final String C_CALL_STATUS = "callStatus";
    public static final String C_EMAIL = "email";
    public static final String C_FIRSTNAME = "firstname";
    public static final String C_GENDER = "gender";
    public static final String C_ID = "user_id";
    public static final String C_IP_CITY = "ip_city";
    public static final String C_IP_COUNTRY = "ip_country";
    public static final String C_IP_COUNTRY_ID = "ip_country_id";
    public static final String C_LASTNAME = "lastname";
    public static final String C_LATITUDE = "latitude";
    public static final String C_LONGITUDE = "longitude";
    public static final String C_PHONE = "phone";
    public static final String C_PHONE_NUMBER = "phoneNumber";
    public static final String C_PICTURE_UUID = "picture_uuid";
    public static final String C_ROLE = "role";
    public static final String C_SIP_PASSWORD = "sipPassword";
    public static final String C_TEMP_UNIT = "tempUnit";
    public static final String C_TIMEZONE = "timezone";
    public static final String C_USERNAME = "username";
    public static final String C_WIFIP2P_ENABLED = "wifip2p_enabled";
    /**
     * Bare extension without the dot; the dotted variant below is what getFileExtension returns
     * and therefore what getLocalFileName appends.
     */
    public static final String IMAGE_EXTENSION = "jpg";
    public static final String IMAGE_EXTENSION_WITH_LEADING_PUNCTUATION = ".jpg";
    public static final String TABLE = "user";
    private static final long serialVersionUID = 1L;

	/**
	 * Primary key column user_id. exists treats an id of 0 as no user, so a persisted row is
	 * expected to have a non-zero id.
	 */
	@SQLiteColumn(name = C_ID)
	@SQLitePK
    private Long id;

	@SQLiteColumn(name = C_USERNAME)
    private String username;

    /**
     * Neither field has a column annotation, so the SQLite mapping never reads or writes them.
     * passwordHashed is a primitive and starts as false, unlike the Boolean flags in this class,
     * which start as null.
     */
    private String password;
	private boolean passwordHashed;

	@SQLiteColumn(name = C_ROLE)
    private Role role;

	@SQLiteColumn(name = C_ACTIVE)
    private Boolean active;
    
	/**
	 * getWith and setWith name TimeZone.getID and the static TimeZone.getTimeZone(String), which
	 * turn the zone into its ID string and back, for example "UTC". TimeZone.getTimeZone returns
	 * GMT for an ID it does not recognise, so an unknown stored value comes back as GMT without an
	 * error.
	 */
	@SQLiteColumn(getWith = "getID", name = C_TIMEZONE, setWith = "getTimeZone")
	private TimeZone timeZone;

    @SQLiteColumn(name = C_FIRSTNAME)
    private String firstname;

    @SQLiteColumn(name = C_LASTNAME)
    private String lastname;

    @SQLiteColumn(name = C_PICTURE_UUID)
    private String pictureUuid;

	/**
	 * Still a mapped column even though getCallStatus is marked JsonIgnore, so the value is kept
	 * in the table but left out of Jackson output.
	 */
	@SQLiteColumn(name = C_CALL_STATUS)
    private Status callStatus;

	@SQLiteColumn(name = C_SIP_PASSWORD)
    private String sipPassword;

	@SQLiteColumn(name = C_PHONE_NUMBER)
    private String phoneNumber;

	@SQLiteColumn(name = C_BIRTH_DATE)
    private Date birthDate;

	@SQLiteColumn(name = C_EMAIL)
    private String email;

	@SQLiteColumn(name = C_PHONE)
    private String phone;

    /**
     * No column annotation, so language is not stored in this table; its getter caps it at 5
     * characters.
     */
    private String language;

	@SQLiteColumn(name = C_GENDER)
    private Gender gender;

	@SQLiteColumn(name = C_TEMP_UNIT)
    private String temperatureUnit;

	@SQLiteColumn(name = C_LATITUDE)
    private Double latitude;

	@SQLiteColumn(name = C_LONGITUDE)
    private Double longitude;

	/**
	 * IP-derived location values, stored as separate columns from the latitude and longitude
	 * fields above.
	 */
	@SQLiteColumn(name = C_IP_COUNTRY)
	private String ipBasedCountry;
	@SQLiteColumn(name = C_IP_CITY)
	private String ipBasedCity;

	@SQLiteColumn(name = C_IP_COUNTRY_ID)
    private Long ipBasedCountryId;

	public static final String C_DEMENTIA_SYSTEM = "dementia_system";

    /**
     * None of the fields from here to workerInvitation has SQLiteColumn except residentialHome, so
     * they change only through their setters. All the Boolean flags start as null rather than
     * false.
     */
    private Integer newMessageCount;
    private Long friendRelationId;
    private Long sentFriendRequestId;
    private Long receivedFriendRequestId;
    private Boolean emailConfirmed;
    private Boolean coverMoreThumbnails;
    private Boolean moreThumbnails;
    private Boolean signupCompleted;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through this getter.
     */
    private List<CreditCardInformation> creditCards;
    private Boolean troubledSystemReportingEnabled;
    private Boolean businessUser;

    private String origin;

    private BusinessUserType businessUserType;
    /**
     * A user can point to another User here; toString does not print this field, so printing a
     * chain of users does not recurse.
     */
    private User parentBusinessUser;
    private String businessName;
    private BusinessService service;
    private String statisticsGroup;
    private Wallet wallet;
    private Boolean registeredInBraintree;
    // Additional data
    private String address;
    private String deviceLanguage;
    private String comment;
    private String userCode;
    /**
     * The only joined column: home_id links the row to a ResidentialHome through SQLiteJoinColumn,
     * while country, homes and the other object fields are not mapped.
     */
    @SQLiteColumn(name = "home_id")
    @SQLiteJoinColumn
    private ResidentialHome residentialHome;
    private Country country;
    private List<UserHome> homes;
    private UserDeviceSettings userDeviceSettings;
    private Post profilePicture;
    private Post coverPicture;
    private String gamesPlayerId;
    private UserGroupMemberStatus groupMemberStatus;

    private List<UserMediaGenre> userMediaGenres;

    private String personalCode;

    private UserGeneralConsent consents;

    private UserContactInfo contactInfo;

    private BusinessUserWorkerInvitation workerInvitation;

    /**
     * Leaves every field null and passwordHashed false.
     */
    public User() {
    }

    /**
     * Sets only the id, giving a reference that carries just the key.
     */
    public User(Long id) {
        this.id = id;
    }

    /**
     * Sets only the credentials; passwordHashed stays false, and the role stays null even though
     * getRole is marked NotNull.
     */
    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Sets the key, name parts and role; username, password and all other fields stay null.
     */
    public User(Long id, String firstname, String lastname, Role role) {
        this.id = id;
        this.firstname = firstname;
        this.lastname = lastname;
        this.role = role;
    }

    @Override
	public Long getId() {
        return id;
    }

    @Override
	public void setId(Long id) {
        this.id = id;
    }

    @MaxLength(size = 255)
    @Override
	public String getUsername() {
        return username;
    }

    @Override
	public void setUsername(String username) {
        this.username = username;
    }

    @MaxLength(size = 255)
    @Override
	public String getPassword() {
        return password;
    }

    @Override
	public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Marked NotNull although only the four-argument constructor sets it, so any other
     * construction path must call setRole before validation.
     */
    @Secret
    @NotNull
    @Override
	public Role getRole() {
        return role;
    }

    @Override
	public void setRole(Role role) {
        this.role = role;
    }

    @Override
	public Boolean isActive() {
        return active;
    }

    @Override
	public void setActive(Boolean active) {
        this.active = active;
    }

    @MaxLength(size = 5)
    @Override
	public String getLanguage() {
		return language;
    }

    @Override
	public void setLanguage(String language) {
		this.language = language;
    }

    /**
     * Firstname and lastname carry the same three constraints: letters only, non-null and at most
     * 255 characters.
     */
    @LettersOnly @NotNull @MaxLength(size = 255)
    @Override
	public String getFirstname() {
        return firstname;
    }

    @Override
	public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @LettersOnly @NotNull @MaxLength(size = 255)
    @Override
	public String getLastname() {
        return lastname;
    }

    @Override
	public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @MaxLength(size = 1024)
    @Override
	public String getPictureUuid() {
        return pictureUuid;
    }

    @Override
	public void setPictureUuid(String pictureUuid) {
        this.pictureUuid = pictureUuid;
    }

    /**
     * Capped at 17 characters, while the contact phone in getPhone allows 20.
     */
    @MaxLength(size = 17)
    @Override
	public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
	public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @JsonIgnore
    @Override
	public String getName() {
        // Builds the name through the getters, so a subclass override of either getter changes it.
        // Null parts become the text "null": firstname "Ann" with lastname null gives "Ann null".
        // JsonIgnore keeps this derived value out of Jackson output.
        return getFirstname() + " " + getLastname();
    }

    @Secret
    @MaxLength(size = 36)
    @Override
	public String getSipPassword() {
        return sipPassword;
    }

    @Override
	public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    @JsonIgnore
    @Override
	public Status getCallStatus() {
        return callStatus;
    }

    @Override
	public void setCallStatus(Status callStatus) {
        this.callStatus = callStatus;
    }

    @Override
	@Secret
    public List<UserHome> getHomes() {
        return homes;
    }

    @Override
	public void setHomes(List<UserHome> homes) {
        this.homes = homes;
    }

    @Secret
    @Override
	public Database getOwningDatabase() {
        // Always the main database, whatever the field values are.
        return Database.MAIN;
    }

    @Secret
    @Override
	public String getLocalFileName() {
        // Appends the dotted extension to the picture UUID, so "abc" gives "abc.jpg". With no UUID
        // it returns null rather than a bare ".jpg".
        return getPictureUuid() != null ? getPictureUuid() + getFileExtension() : null;
    }

    @JsonIgnore @Secret
    @Override
	public boolean isPasswordHashed() {
        return passwordHashed;
    }

    @Override
	public void setPasswordHashed(boolean passwordHashed) {
        this.passwordHashed = passwordHashed;
    }

    @Override
	public Boolean isEmailConfirmed() {
        return emailConfirmed;
    }

    @Override
	public void setEmailConfirmed(Boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

	@MaxLength(size = 32)
	@Override
	public String getDeviceLanguage() {
		return deviceLanguage;
	}

	@Override
	public void setDeviceLanguage(String deviceLanguage) {
		this.deviceLanguage = deviceLanguage;
	}

	@Override
	public TimeZone getTimeZone() {
		return timeZone;
	}

	@Override
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	@ApiComment(comment = "Used by GDD v1 for weather.")
	@MaxLength(size = 1)
	@Override
	public String getTemperatureUnit() {
		return temperatureUnit;
	}

	@Override
	public void setTemperatureUnit(String temperatureUnit) {
		this.temperatureUnit = temperatureUnit;
	}

	@Override
	public Double getLatitude() {
		return latitude;
	}

	@Override
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	@Override
	public Double getLongitude() {
		return longitude;
	}

	@Override
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	@MaxLength(size = 255)
	@Override
	public String getIpBasedCountry() {
		return ipBasedCountry;
	}

	@Override
	public void setIpBasedCountry(String ipBasedCountry) {
		this.ipBasedCountry = ipBasedCountry;
	}

	@MaxLength(size = 255)
	@Override
	public String getIpBasedCity() {
		return ipBasedCity;
	}

	@Override
	public void setIpBasedCity(String ipBasedCity) {
		this.ipBasedCity = ipBasedCity;
	}

	@Override
	public Long getIpBasedCountryId() {
		return ipBasedCountryId;
	}

	@Override
	public void setIpBasedCountryId(Long ipBasedCountryId) {
		this.ipBasedCountryId = ipBasedCountryId;
	}

	@JsonIgnore
	@Override
	public String toString() {
		// Prints only the fields listed here, so password, sipPassword and userCode do not appear
		// in the output. Gender is printed through name() after a null check, while the other
		// values are concatenated directly and print "null" when unset.
		return "User [id: " + id + ", username: " + username + ", firstname: " + firstname + ", lastname: " + lastname
				+ ", phoneNumber: " + phoneNumber + ", callStatus: " + callStatus + ", contact phone: " + phone
				+ ", contact email: " + email + ", gender: " + (gender != null ? gender.name() : null) + "]";
	}

	@ApiComment(comment = "Returned by user profile queries. If the querying user has sent a friend request to the user.")
	@Override
	public Long getSentFriendRequestId() {
		return sentFriendRequestId;
	}

	@Override
	public void setSentFriendRequestId(Long sentFriendRequestId) {
		this.sentFriendRequestId = sentFriendRequestId;
	}

	@ApiComment(comment = "Returned by user profile queries. If the querying user has received a friend request from the user.")
	@Override
	public Long getReceivedFriendRequestId() {
		return receivedFriendRequestId;
	}

	@Override
	public void setReceivedFriendRequestId(Long receivedFriendRequestId) {
		this.receivedFriendRequestId = receivedFriendRequestId;
	}

	@ApiComment(comment = "Returned by user profile queries. If user is friend of the querying user.")
	@Override
	public Long getFriendRelationId() {
		return friendRelationId;
	}

	@Override
	public void setFriendRelationId(Long friendRelationId) {
		this.friendRelationId = friendRelationId;
	}

	@ApiComment(comment = "Used by GDD v1.")
	@Override
	@Secret
	public List<UserMediaGenre> getUserMediaGenres() {
		return userMediaGenres;
	}

	@Override
	public void setUserMediaGenres(List<UserMediaGenre> userMediaGenres) {
		this.userMediaGenres = userMediaGenres;
	}

	@Secret
	@MaxLength(size = 16)
	@Override
	public String getUserCode() {
		return userCode;
	}

	@Override
	public void setUserCode(final String userCode) {
		this.userCode = userCode;
	}

	@Override
	public Gender getGender() {
		return gender;
	}

	@Override
	public void setGender(Gender gender) {
		this.gender = gender;
	}

	@Override
	public Date getBirthDate() {
		return birthDate;
	}

	@Override
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	@ApiComment(comment = "Used by GDD v1.")
	@Override
	@Secret
	public ResidentialHome getResidentialHome() {
		return residentialHome;
	}

	@Override
	public void setResidentialHome(ResidentialHome residentialHome) {
		this.residentialHome = residentialHome;
	}

	@Secret
	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public void setComment(String comment) {
		this.comment = comment;
	}

	@ApiComment(comment = "Used by GDD v1.")
	@Override
	@Secret
	public Boolean isTroubledSystemReportingEnabled() {
		return troubledSystemReportingEnabled;
	}

	@Override
	public void setTroubledSystemReportingEnabled(Boolean troubledSystemReportingEnabled) {
		this.troubledSystemReportingEnabled = troubledSystemReportingEnabled;
	}

	@MaxLength(size = 20)
	@Override
	public String getPhone() {
		return phone;
	}

	@Override
	public void setPhone(String phone) {
		this.phone = phone;
	}

	@MaxLength(size = 255)
	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public void setEmail(String email) {
		this.email = email;
	}

	@ApiComment(comment = "Used by GDD v1.")
	@Override
	@Secret
	public UserDeviceSettings getUserDeviceSettings() {
		return userDeviceSettings;
	}

	@Override
	public void setUserDeviceSettings(UserDeviceSettings userDeviceSettings) {
		this.userDeviceSettings = userDeviceSettings;
	}

	@ApiComment(comment = "Used by GDD v1.")
	@Override
	@Secret
	public Long getLastSelectedPatientId() {
		// lastSelectedPatientId is not declared in this class, so it is the field inherited from
		// UserBlank.
		return lastSelectedPatientId;
	}

	@Override
	public void setLastSelectedPatientId(Long lastSelectedPatientId) {
		this.lastSelectedPatientId = lastSelectedPatientId;
	}

	@Override
	public Country getCountry() {
		return country;
	}

	@Override
	public void setCountry(Country country) {
		this.country = country;
	}

	@MaxLength(size = 20)
	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public void setNewMessageCount(Integer newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	@ApiComment(comment = "Used by GDD v1 for new message notifications displaying.")
	@Override
	@Secret
	public Integer getNewMessageCount() {
		return newMessageCount;
	}

	@ApiComment(comment = "Used by GDD v1 for new message notifications displaying.")
	@Secret
	@Override
	public String getNotificationText() {
		// The null check comes first, so newMessageCount is unboxed only when it is present.
		// Counts above 99 collapse to "99+": 150 gives "99+", 99 gives "99", and 0, a negative
		// count or null give null, so no text is shown.
		if (newMessageCount != null && newMessageCount > 0) {
			return newMessageCount > 99 ? "99+" : Integer.toString(newMessageCount);
		}
		return null;
	}

	@ApiComment(comment = "Used by GDD v1 for games.")
	@Override
	@Secret
	public String getGamesPlayerId() {
		return gamesPlayerId;
	}

	@Override
	public void setGamesPlayerId(String gamesPlayerId) {
		this.gamesPlayerId = gamesPlayerId;
	}

	@Override
	public Post getProfilePicture() {
		return profilePicture;
	}

	@Override
	public void setProfilePicture(Post profilePicture) {
		this.profilePicture = profilePicture;
	}

	@Override
	public Post getCoverPicture() {
		return coverPicture;
	}

	@Override
	public void setCoverPicture(Post coverPicture) {
		this.coverPicture = coverPicture;
	}

	@ApiComment(comment = "Filled only by group invite queries. Providing information about current user group membership status.")
	@Override
	public void setGroupMemberStatus(UserGroupMemberStatus groupMemberStatus) {
		this.groupMemberStatus = groupMemberStatus;
	}

	@Override
	public UserGroupMemberStatus getGroupMemberStatus() {
		return groupMemberStatus;
	}

	@ApiComment(comment = "Filled only for statistics groups. Currently Northwind and H2020.")
	@Override
	@Secret
	public String getStatisticsGroup() {
		return statisticsGroup;
	}

	@Override
	public void setStatisticsGroup(String statisticsGroup) {
		this.statisticsGroup = statisticsGroup;
	}

	@Override
	public Boolean getBusinessUser() {
		return businessUser;
	}

	@Override
	public void setBusinessUser(Boolean businessUser) {
		this.businessUser = businessUser;
	}

	@Override
	public List<CreditCardInformation> getCreditCards() {
		return creditCards;
	}

	@Override
	public void setCreditCards(List<CreditCardInformation> creditCards) {
		this.creditCards = creditCards;
	}

	@Override
	public Wallet getWallet() {
		return wallet;
	}

	@Override
	public void setWallet(Wallet wallet) {
		this.wallet = wallet;
	}

	@Override
	public Boolean getRegisteredInBraintree() {
		return registeredInBraintree;
	}

	@Override
	public void setRegisteredInBraintree(Boolean registeredInBraintree) {
		this.registeredInBraintree = registeredInBraintree;
	}

	@Override
	public BusinessUserType getBusinessUserType() {
		return businessUserType;
	}

	@Override
	public void setBusinessUserType(BusinessUserType businessUserType) {
		this.businessUserType = businessUserType;
	}

	@Override
	public User getParentBusinessUser() {
		return parentBusinessUser;
	}

	@Override
	public void setParentBusinessUser(User parentBusinessUser) {
		this.parentBusinessUser = parentBusinessUser;
	}

	@Override
	public String getBusinessName() {
		return businessName;
	}

	@Override
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}	

	@Override
	public BusinessService getService() {
		return service;
	}

	@Override
	public void setService(BusinessService service) {
		this.service = service;
	}

	@Override
	public String getOrigin() {
		return origin;
	}

	@Override
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	@Override
	public Boolean getMoreThumbnails() {
		return moreThumbnails;
	}

	@Override
	public void setMoreThumbnails(Boolean moreThumbnails) {
		this.moreThumbnails = moreThumbnails;
	}

	@Override
	public Boolean getCoverMoreThumbnails() {
		return coverMoreThumbnails;
	}

	@Override
	public void setCoverMoreThumbnails(Boolean coverMoreThumbnails) {
		this.coverMoreThumbnails = coverMoreThumbnails;
	}

    public static boolean exists(final long id) {
        // Only 0 counts as missing, so negative ids count as existing. The parameter is a
        // primitive long, so passing a null Long such as an unset getId() throws
        // NullPointerException during unboxing.
        return id != 0;
    }

    @Override
	@JsonIgnore @Secret
    public String getFileExtension() {
        // Always ".jpg", so every user picture file name ends in that extension whatever the
        // stored image format is.
        return IMAGE_EXTENSION_WITH_LEADING_PUNCTUATION;
    }

    @Override
	@Secret
    public String getLocalServerSubFolder() {
        // Empty string, not null, so a path built from it stays at the base folder.
        return "";
    }

    @Override
	@Secret
    public String getLocalServerThumbnailSubFolder() {
        // Returns null, unlike the empty string from getLocalServerSubFolder, so code that joins
        // thumbnail paths must check for null first.
        return null;
    }

    @Override
	@Secret
    public String getLocalThumbnailFileName() {
        // Null in every case, together with getThumbnailExtension, so no thumbnail file name is
        // produced for a user.
        return null;
    }

	@Secret
	@Override
	public String getOwningTableName() {
		// Returns the same constant that names the mapped table, namely "user".
		return TABLE;
	}

	@Secret
    @Override
	public String getSubFolder() {
        // Empty string, matching getLocalServerSubFolder, so files are placed directly in the base
        // folder.
        return "";
    }

    @Override
	@Secret
    public String getThumbnailExtension() {
        // Null, consistent with getLocalThumbnailFileName returning null.
        return null;
    }

    @Override
    public String getPersonalCode() {
        // No column annotation and no validation annotation, so the value is neither stored in
        // this table nor length-checked here.
        return personalCode;
    }

    @Override
    public void setPersonalCode(String personalCode) {
        this.personalCode = personalCode;
    }

    @Override
    public Boolean getSignupCompleted() {
        return signupCompleted;
    }

    @Override
    public void setSignupCompleted(Boolean signupCompleted) {
        this.signupCompleted = signupCompleted;
    }

    @Override
    public UserGeneralConsent getConsents() {
        return consents;
    }

    @Override
    public void setConsents(final UserGeneralConsent consents) {
        this.consents = consents;
    }

    @Override
    public UserContactInfo getContactInfo() {
        return contactInfo;
    }

    @Override
    public void setContactInfo(final UserContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    @Override
    public BusinessUserWorkerInvitation getWorkerInvitation() {
        return workerInvitation;
    }

    @Override
    public void setWorkerInvitation(final BusinessUserWorkerInvitation workerInvitation) {
        this.workerInvitation = workerInvitation;
    }

}
