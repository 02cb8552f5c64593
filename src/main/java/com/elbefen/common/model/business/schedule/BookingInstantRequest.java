/*
 * Holds one instant booking request as a mutable bean of getters and setters, with no logic of its
 * own. It records who asked, for which service, with what type, status and languages, and when it
 * was accepted. It also links to a Booking, which holds a reference back; each side is set
 * separately. Several fields repeat ones on Booking, such as origin, consents, chatOnly,
 * paidByInvoice and interview, and nothing here copies them across.
 */
package com.elbefen.common.model.business.schedule;

import com.infermedica.v2.model.Interview;
import com.elbefen.common.enums.business.schedule.BookingInstantRequestStatus;
import com.elbefen.common.enums.business.schedule.BookingInstantRequestType;
import com.elbefen.common.enums.business.schedule.BookingOrigin;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.model.business.prescription.PrescriptionRequest;
import com.elbefen.common.model.legal.UserBookingConsent;
import com.elbefen.common.validation.annotation.MaxLength;

import java.util.Date;

/**
 * This class is used for Instant booking request
 */
public class BookingInstantRequest extends BaseEntity {

	/**
	 * Java serialization version id; changing it makes instances written under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 20190311L;

	/**
	 * No constructor is declared, so an instance comes only from the default constructor and id
	 * stays null until setId is called.
	 */
	private Long id;
	private BookingInstantRequestType type;
	/**
	 * Free text capped at 64 characters on its getter; its format is not parsed anywhere in this
	 * class.
	 */
	private String languages;
	private String comment;
	private User user;
	/**
	 * Time of acceptance, null while unset; setting it does not change status, so the two are kept
	 * in step only by callers.
	 */
	private Date accepted;
	private Booking booking;
	private BookingInstantRequestStatus status;
	/**
	 * Boolean flags such as delayedStart, refund, chatOnly and paidByInvoice can be null, so
	 * callers that unbox them must handle the unset case.
	 */
	private Boolean delayedStart;
	private BusinessService businessService;
	private BookingOrigin origin;
	private UserBookingConsent consents;
	private Boolean refund;
	/**
	 * subcategory and furtherSubcategory each allow 32 characters and are plain strings, with no
	 * check that one depends on the other.
	 */
	private String subcategory;
	private String furtherSubcategory;
	private Boolean chatOnly;
	private PrescriptionRequest prescriptionRequest;
	/**
	 * deviceName carries no length annotation, unlike the other strings in this class.
	 */
	private String deviceName;
	/**
	 * Integer rather than int, so null and zero are distinct values.
	 */
	private Integer extraNotificationCount;
	private Boolean paidByInvoice;
	private Interview interview;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The limit here is 300 characters, less than the 700 declared on Booking's comment, so text
	 * that fits a booking may not fit here.
	 */
	@MaxLength(size = 300)
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getAccepted() {
		return accepted;
	}

	public void setAccepted(Date accepted) {
		this.accepted = accepted;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@MaxLength(size = 64)
	public String getLanguages() {
		return languages;
	}

	public void setLanguages(String languages) {
		this.languages = languages;
	}

	public Booking getBooking() {
		return booking;
	}

	public void setBooking(Booking booking) {
		this.booking = booking;
	}

	public BookingInstantRequestStatus getStatus() {
		return status;
	}

	public void setStatus(BookingInstantRequestStatus status) {
		this.status = status;
	}

	public Boolean getDelayedStart() {
		return delayedStart;
	}

	public void setDelayedStart(Boolean delayedStart) {
		this.delayedStart = delayedStart;
	}

	public BusinessService getBusinessService() {
		return businessService;
	}

	public void setBusinessService(BusinessService businessService) {
		this.businessService = businessService;
	}

	public BookingOrigin getOrigin() {
		return origin;
	}

	public void setOrigin(BookingOrigin origin) {
		this.origin = origin;
	}

	public UserBookingConsent getConsents() {
		return consents;
	}

	public void setConsents(UserBookingConsent consents) {
		this.consents = consents;
	}

	public Boolean getRefund() {
		return refund;
	}

	public void setRefund(Boolean refund) {
		this.refund = refund;
	}

	@MaxLength(size = 32)
	public String getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}

	@MaxLength(size = 32)
	public String getFurtherSubcategory() {
		return furtherSubcategory;
	}

	public void setFurtherSubcategory(String furtherSubcategory) {
		this.furtherSubcategory = furtherSubcategory;
	}

	public Boolean getChatOnly() {
		return chatOnly;
	}

	public void setChatOnly(Boolean chatOnly) {
		this.chatOnly = chatOnly;
	}

	public PrescriptionRequest getPrescriptionRequest() {
		return prescriptionRequest;
	}

	public void setPrescriptionRequest(PrescriptionRequest prescriptionRequest) {
		this.prescriptionRequest = prescriptionRequest;
	}

	public BookingInstantRequestType getType() {
		return type;
	}

	public void setType(BookingInstantRequestType type) {
		this.type = type;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public Integer getExtraNotificationCount() {
		return extraNotificationCount;
	}

	public void setExtraNotificationCount(Integer extraNotificationCount) {
		this.extraNotificationCount = extraNotificationCount;
	}

	public Boolean getPaidByInvoice() {
		return paidByInvoice;
	}

	public void setPaidByInvoice(Boolean paidByInvoice) {
		this.paidByInvoice = paidByInvoice;
	}

	public Interview getInterview() {
		return interview;
	}

	public void setInterview(Interview interview) {
		this.interview = interview;
	}

}
