/*
 * Holds one user's account, profile, location, social, business and payment data as plain fields,
 * each read and written through its own getter and setter. It also acts as a file entity in the
 * main database: the user's picture file is named from the picture UUID plus ".jpg", the table is
 * "user", both sub-folders are empty and there is no thumbnail. It also acts as a widget
 * notification source, turning the new-message count into short badge text capped at "99+". Length
 * and not-null rules sit as annotations on the getters rather than on the fields, so anything
 * reading those rules must inspect the accessor methods.
 */
package com.elbefen.common.model;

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
import com.elbefen.common.validation.annotation.JsonIgnore;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * UserBlank class holds basic user info.
 *
 */
@Secret
@JsonIgnore
public class UserBlank extends AmazonS3FileBaseEntity implements WidgetNotificationData {

	public static final String C_LAST_SELECTED_PATIENT_ID = "last_selected_patient_id";
	public static final String IMAGE_EXTENSION = "jpg";
	/**
	 * Built from IMAGE_EXTENSION, so it is ".jpg"; getFileExtension returns it and
	 * getLocalFileName appends it to the picture UUID.
	 */
	public static final String IMAGE_EXTENSION_WITH_LEADING_PUNCTUATION = "." + IMAGE_EXTENSION;

	private static final long serialVersionUID = 1L;

	/**
	 * Call presence states held in callStatus.
	 */
	public static enum Status {
		AVAILABLE, BUSY, OFFLINE;

		/**
		 * Matches the exact constant name, so "BUSY" gives BUSY while "busy" or "AWAY" give null
		 * instead of an exception; a null name still throws NullPointerException from valueOf,
		 * because only IllegalArgumentException is caught.
		 */
		public static Status getEnum(String name) {
			try {
				return Status.valueOf(name);
			} catch (IllegalArgumentException e) {
				// unknown status name
			}
			// Reached only when valueOf rejected the name.
			return null;
		}
	}

	/**
	 * Backing field for the getId/setId overrides of the base entity.
	 */
	private Long id;
	private String username;
	private String password;
	private Role role;
	private Boolean active;
	private String language;
	private String firstname;
	private String lastname;
	private String pictureUuid;
	private String phoneNumber;
	private String gamesPlayerId;
	private Status callStatus;
	private String sipPassword;
	private List<UserHome> homes;
	private List<Friend> friends;
	private Post coverPicture;
	/**
	 * Primitive, so it starts as false, while the Boolean flags below start as null; its getter is
	 * hidden from Jackson output.
	 */
	private boolean passwordHashed;
	private Boolean emailConfirmed;
	private String deviceLanguage;
	private TimeZone timeZone;
	private String temperatureUnit;
	private String ipBasedCountry;
	private String ipBasedCity;
	private Long ipBasedCountryId;
	private Double latitude;
	private Double longitude;
	private Long sentFriendRequestId;
	private Long receivedFriendRequestId;
	private Long friendRelationId;
	private List<UserMediaGenre> userMediaGenres;
	private String userCode;
	private Gender gender;
	private Date birthDate;
	private ResidentialHome residentialHome;
	private String comment;
	private Boolean troubledSystemReportingEnabled;
	private String phone;
	private String email;
	private UserDeviceSettings userDeviceSettings;
	/**
	 * Protected rather than private and mapped to the column named by C_LAST_SELECTED_PATIENT_ID.
	 */
	@SQLiteColumn(name = C_LAST_SELECTED_PATIENT_ID)
	protected Long lastSelectedPatientId;
	private Country country;
	private String address;
	private Integer newMessageCount;
	private Post profilePicture;
	private UserGroupMemberStatus groupMemberStatus;
	private Integer infusionsoftContactId;
	private String statisticsGroup;
	private Boolean businessUser;
	private List<CreditCardInformation> creditCards;
	private Wallet wallet;
	private Boolean registeredInBraintree;
	/**
	 * Typed as User, not UserBlank, so the parent link needs a full User object.
	 */
	private User parentBusinessUser;
	private BusinessUserType businessUserType;
	private String businessName;
	private BusinessService service;
	private String origin;
	private Boolean moreThumbnails;
	private Boolean coverMoreThumbnails;
	private String personalCode;
	private Boolean signupCompleted;
	private String referralCode;
	private UserGeneralConsent consents;
	private UserContactInfo contactInfo;
	private BusinessUserWorkerInvitation workerInvitation;
	
	
	/**
	 * Leaves every field at its default: null for objects and false for passwordHashed.
	 */
	public UserBlank() {
		super();
	}

	/**
	 * Fills only the credentials; id, names and role stay null.
	 */
	public UserBlank(String username, String password) {
		super();
		this.username = username;
		this.password = password;
	}

	/**
	 * Fills the identity and role fields used by toString and getName; username, password and the
	 * rest stay null.
	 */
	public UserBlank(Long id, String firstname, String lastname, Role role) {
		super();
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

	/**
	 * The 255-character limit is declared on the getter, so validators must read method
	 * annotations.
	 */
	@MaxLength(size = 255)
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@MaxLength(size = 255)
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * Returns a Boolean that can be null; using it directly in an if statement unboxes it and
	 * throws NullPointerException when unset.
	 */
	public Boolean isActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * Limited to 5 characters.
	 */
	@MaxLength(size = 5)
	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	@MaxLength(size = 255)
	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	@MaxLength(size = 255)
	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getPictureUuid() {
		return pictureUuid;
	}

	public void setPictureUuid(String pictureUuid) {
		this.pictureUuid = pictureUuid;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Hidden from Jackson output, so the joined name is not written as an extra JSON property.
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public String getName() {
		// Joins through the getters with one space; Java string concatenation turns a null part
		// into "null", so firstname "Ann" with lastname null gives "Ann null".
		return getFirstname() + " " + getLastname();
	}

	public String getSipPassword() {
		return sipPassword;
	}

	public void setSipPassword(String sipPassword) {
		this.sipPassword = sipPassword;
	}

	/**
	 * Hidden from Jackson output, so callStatus is left out of serialized JSON even though it has
	 * a setter.
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public Status getCallStatus() {
		return callStatus;
	}

	public void setCallStatus(Status callStatus) {
		this.callStatus = callStatus;
	}

	public List<UserHome> getHomes() {
		return homes;
	}

	public void setHomes(List<UserHome> homes) {
		this.homes = homes;
	}

	/**
	 * Fixed to the MAIN database whatever the field values are.
	 */
	@Override
	public Database getOwningDatabase() {
		return Database.MAIN;
	}

	/**
	 * Combines the picture UUID with the file extension, so a subclass that overrides either
	 * getter changes the name.
	 */
	@Override
	public String getLocalFileName() {
		// With UUID "abc" the result is "abc.jpg"; with no UUID there is no local file and null is
		// returned.
		if (getPictureUuid() != null) {
			return getPictureUuid() + getFileExtension();
		} else {
			return null;
		}
	}

	/**
	 * Hidden from Jackson output, so the flag does not appear in serialized JSON.
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public boolean isPasswordHashed() {
		return passwordHashed;
	}

	public void setPasswordHashed(boolean passwordHashed) {
		this.passwordHashed = passwordHashed;
	}

	public Boolean isEmailConfirmed() {
		return emailConfirmed;
	}

	public void setEmailConfirmed(Boolean emailConfirmed) {
		this.emailConfirmed = emailConfirmed;
	}

	public String getDeviceLanguage() {
		return deviceLanguage;
	}

	public void setDeviceLanguage(String deviceLanguage) {
		this.deviceLanguage = deviceLanguage;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public String getTemperatureUnit() {
		return temperatureUnit;
	}

	public void setTemperatureUnit(String temperatureUnit) {
		this.temperatureUnit = temperatureUnit;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getIpBasedCountry() {
		return ipBasedCountry;
	}

	public void setIpBasedCountry(String ipBasedCountry) {
		this.ipBasedCountry = ipBasedCountry;
	}

	public String getIpBasedCity() {
		return ipBasedCity;
	}

	public void setIpBasedCity(String ipBasedCity) {
		this.ipBasedCity = ipBasedCity;
	}

	public Long getIpBasedCountryId() {
		return ipBasedCountryId;
	}

	public void setIpBasedCountryId(Long ipBasedCountryId) {
		this.ipBasedCountryId = ipBasedCountryId;
	}

	/**
	 * Includes only id, username, names, phone number and call status; the password and the other
	 * fields are not printed.
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	@Override
	public String toString() {
		return "User [id: " + id + ", username: " + username + ", firstname: " + firstname + ", lastname: " + lastname + ", phoneNumber: " + phoneNumber + ", callStatus: "
				+ callStatus + "]";
	}

	public Long getSentFriendRequestId() {
		return sentFriendRequestId;
	}

	public void setSentFriendRequestId(Long sentFriendRequestId) {
		this.sentFriendRequestId = sentFriendRequestId;
	}

	public Long getReceivedFriendRequestId() {
		return receivedFriendRequestId;
	}

	public void setReceivedFriendRequestId(Long receivedFriendRequestId) {
		this.receivedFriendRequestId = receivedFriendRequestId;
	}

	public Long getFriendRelationId() {
		return friendRelationId;
	}

	public void setFriendRelationId(Long friendRelationId) {
		this.friendRelationId = friendRelationId;
	}

	public List<UserMediaGenre> getUserMediaGenres() {
		return userMediaGenres;
	}

	public void setUserMediaGenres(List<UserMediaGenre> userMediaGenres) {
		this.userMediaGenres = userMediaGenres;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public ResidentialHome getResidentialHome() {
		return residentialHome;
	}

	public void setResidentialHome(ResidentialHome residentialHome) {
		this.residentialHome = residentialHome;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Boolean isTroubledSystemReportingEnabled() {
		return troubledSystemReportingEnabled;
	}

	public void setTroubledSystemReportingEnabled(Boolean troubledSystemReportingEnabled) {
		this.troubledSystemReportingEnabled = troubledSystemReportingEnabled;
	}

	/**
	 * Limited to 20 characters, unlike the 255 allowed for email.
	 */
	@MaxLength(size = 20)
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public UserDeviceSettings getUserDeviceSettings() {
		return userDeviceSettings;
	}

	public void setUserDeviceSettings(UserDeviceSettings userDeviceSettings) {
		this.userDeviceSettings = userDeviceSettings;
	}

	public Long getLastSelectedPatientId() {
		return lastSelectedPatientId;
	}

	public void setLastSelectedPatientId(Long lastSelectedPatientId) {
		this.lastSelectedPatientId = lastSelectedPatientId;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	/**
	 * Limited to 20 characters.
	 */
	@MaxLength(size = 20)
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNewMessageCount(Integer newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	public Integer getNewMessageCount() {
		return newMessageCount;
	}

	/**
	 * Produces the widget badge text from newMessageCount.
	 */
	@Override
	public String getNotificationText() {
		String widgetNotificationText = null;
		// A null count, zero or a negative value gives null (no badge); the null check comes first
		// so unboxing cannot throw.
		if (newMessageCount != null && newMessageCount > 0) {
			// Counts from 1 to 99 become their digits, so 7 gives "7"; 100 and above collapse to
			// "99+", so 150 gives "99+".
			if (newMessageCount > 99) {
				widgetNotificationText = "99+";
			} else {
				widgetNotificationText = Integer.toString(newMessageCount);
			}
		}
		return widgetNotificationText;
	}

	public String getGamesPlayerId() {
		return gamesPlayerId;
	}

	public void setGamesPlayerId(String gamesPlayerId) {
		this.gamesPlayerId = gamesPlayerId;
	}

	public List<Friend> getFriends() {
		return friends;
	}

	public void setFriends(List<Friend> friends) {
		this.friends = friends;
	}

	public Post getProfilePicture() {
		return profilePicture;
	}

	public void setProfilePicture(Post profilePicture) {
		this.profilePicture = profilePicture;
	}

	public Post getCoverPicture() {
		return coverPicture;
	}

	public void setCoverPicture(Post coverPicture) {
		this.coverPicture = coverPicture;
	}

	public UserGroupMemberStatus getGroupMemberStatus() {
		return groupMemberStatus;
	}

	public void setGroupMemberStatus(UserGroupMemberStatus groupMemberStatus) {
		this.groupMemberStatus = groupMemberStatus;
	}

	public Integer getInfusionsoftContactId() {
		return infusionsoftContactId;
	}

	public void setInfusionsoftContactId(Integer infusionsoftContactId) {
		this.infusionsoftContactId = infusionsoftContactId;
	}

	public String getStatisticsGroup() {
		return statisticsGroup;
	}

	public void setStatisticsGroup(String statisticsGroup) {
		this.statisticsGroup = statisticsGroup;
	}

	/**
	 * Accessors from here on use the get prefix for Boolean values instead of is, unlike isActive
	 * and isEmailConfirmed.
	 */
	public Boolean getBusinessUser() {
		return businessUser;
	}

	public void setBusinessUser(Boolean businessUser) {
		this.businessUser = businessUser;
	}

	public List<CreditCardInformation> getCreditCards() {
		return creditCards;
	}

	public void setCreditCards(List<CreditCardInformation> creditCards) {
		this.creditCards = creditCards;
	}

	public Wallet getWallet() {
		return wallet;
	}

	public void setWallet(Wallet wallet) {
		this.wallet = wallet;
	}

	public Boolean getRegisteredInBraintree() {
		return registeredInBraintree;
	}

	public void setRegisteredInBraintree(Boolean registeredInBraintree) {
		this.registeredInBraintree = registeredInBraintree;
	}

	public User getParentBusinessUser() {
		return parentBusinessUser;
	}

	public void setParentBusinessUser(User parentBusinessUser) {
		this.parentBusinessUser = parentBusinessUser;
	}

	public BusinessUserType getBusinessUserType() {
		return businessUserType;
	}

	public void setBusinessUserType(BusinessUserType businessUserType) {
		this.businessUserType = businessUserType;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public BusinessService getService() {
		return service;
	}

	public void setService(BusinessService service) {
		this.service = service;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public Boolean getMoreThumbnails() {
		return moreThumbnails;
	}

	public void setMoreThumbnails(Boolean moreThumbnails) {
		this.moreThumbnails = moreThumbnails;
	}

	public Boolean getCoverMoreThumbnails() {
		return coverMoreThumbnails;
	}

	public void setCoverMoreThumbnails(Boolean coverMoreThumbnails) {
		this.coverMoreThumbnails = coverMoreThumbnails;
	}

	public String getPersonalCode() {
		return personalCode;
	}

	public void setPersonalCode(String personalCode) {
		this.personalCode = personalCode;
	}

	public Boolean getSignupCompleted() {
		return signupCompleted;
	}

	public void setSignupCompleted(Boolean signupCompleted) {
		this.signupCompleted = signupCompleted;
	}

	public String getReferralCode() {
		return referralCode;
	}

	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}

	public UserGeneralConsent getConsents() {
		return consents;
	}

	public void setConsents(UserGeneralConsent consents) {
		this.consents = consents;
	}

	public UserContactInfo getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(UserContactInfo contactInfo) {
		this.contactInfo = contactInfo;
	}

	public BusinessUserWorkerInvitation getWorkerInvitation() {
		return workerInvitation;
	}

	public void setWorkerInvitation(BusinessUserWorkerInvitation workerInvitation) {
		this.workerInvitation = workerInvitation;
	}

	/**
	 * Hidden from Jackson output; it feeds getLocalFileName and always yields ".jpg".
	 */
	@Override
	@com.fasterxml.jackson.annotation.JsonIgnore
	public String getFileExtension() {
		return IMAGE_EXTENSION_WITH_LEADING_PUNCTUATION;
	}

	/**
	 * There is no thumbnail, so this and the other thumbnail getters return null.
	 */
	@Override
	public String getThumbnailExtension() {
		return null;
	}

	/**
	 * Table name tied to this entity for the file base class.
	 */
	@Override
	public String getOwningTableName() {
		return "user";
	}

	/**
	 * An empty sub-folder, so the picture sits at the root of its location and is not split into
	 * per-user folders.
	 */
	@Override
	public String getSubFolder() {
		return "";
	}

	/**
	 * Empty for the local server as well.
	 */
	@Override
	public String getLocalServerSubFolder() {
		return "";
	}

	@Override
	public String getLocalServerThumbnailSubFolder() {

		return null;
	}

	@Override
	public String getLocalThumbnailFileName() {
		return null;
	}
}
