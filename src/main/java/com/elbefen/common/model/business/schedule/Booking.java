/*
 * Holds the state of one scheduled booking as a mutable bean: its timing, service, client,
 * pricing, status, ratings, and a set of invoice references with matching invoice dates. Every
 * member is a plain getter or setter, so no method computes, validates or synchronises anything.
 * The length limits for comment and declineReason are annotations on their getters and are left to
 * whatever validation reads them. Fields are null until set, including the Boolean flags, which
 * therefore have three states. The booking points to an instant request, which points back, and
 * the two links are set independently.
 */
package com.elbefen.common.model.business.schedule;

import com.infermedica.v2.model.Interview;
import com.elbefen.common.enums.business.schedule.BookingCallType;
import com.elbefen.common.enums.business.schedule.BookingOrigin;
import com.elbefen.common.enums.business.schedule.BookingStatus;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.business.BusinessPricing;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.model.business.BusinessUserWorker;
import com.elbefen.common.model.business.client.BusinessClientWallet;
import com.elbefen.common.model.business.invoice.BusinessServiceInvoice;
import com.elbefen.common.model.legal.UserBookingConsent;
import com.elbefen.common.validation.annotation.MaxLength;

import java.util.Date;

public class Booking extends BaseEntity {
	/**
	 * Java serialization version id; changing it makes instances written under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 20170629L;

	/**
	 * Entity key; it stays null for a booking built with the no-argument constructor until setId
	 * is called.
	 */
	private Long id;
	/**
	 * bookingStart, scheduledStart and scheduledEnd are separate values; no setter checks that the
	 * scheduled end follows the start or that any of them matches the time slot.
	 */
	private Date bookingStart;
	private Date scheduledStart;
	private Date scheduledEnd;
	/**
	 * Each invoice date below has an invoice reference with a matching name further down, for
	 * example creditInvoiceDate and creditInvoice. Each date is set on its own, so a date can be
	 * present while its invoice is null, or the reverse.
	 */
	private Date invoiceDate;
	private Date creditInvoiceDate;
	private Date commissionFeeInvoiceDate;
	private Date commissionFeeCreditInvoiceDate;
	private Date companyCreditInvoiceDate;
	private Date companyInvoiceDate;
	private BusinessService service;
	private BookingStatus status;
	/**
	 * The slot this booking occupies; the scheduled dates above are stored separately and are not
	 * derived from it in this class.
	 */
	private TimeSlot timeSlot;
	private User user;
	private BusinessPricing price;
	private String comment;
	/**
	 * rating is an Integer while userRating is a Double; both hold only what a caller set, and no
	 * range is declared for either.
	 */
	private Integer rating;
	private BookingCallType callType;
	/**
	 * Boolean wrappers here, like chatOnly, paidByInvoice and symptomCheck, can be null as well as
	 * true or false, so unboxing one in a condition throws NullPointerException when it is unset.
	 */
	private Boolean reminderSent;
	private BusinessClientWallet businessWallet;
	private UserGroup event;
	/**
	 * The six invoice references share one type and are told apart only by field; setting one
	 * never touches another or its date.
	 */
	private BusinessServiceInvoice creditInvoice;
	private BusinessServiceInvoice basicInvoice;
	private BusinessServiceInvoice companyCreditInvoice;
	private BusinessServiceInvoice companyInvoice;
	private BusinessServiceInvoice commissionFeeInvoice;
	private BusinessServiceInvoice commissionFeeCreditInvoice;
	private UserBookingConsent consents;
	private BookingCareTakenInfo careTakenInfo;
	private String declineReason;
	private Double userRating;
	private Boolean chatOnly;
	/**
	 * Amount held as a Double, so sums of bonus amounts are subject to binary floating-point
	 * rounding.
	 */
	private Double usedBonusAmount;
	private BookingNotes notes;
	/**
	 * Link to an instant request; setting it does not set that request's booking field, so a
	 * caller who needs both directions sets each side.
	 */
	private BookingInstantRequest bookingInstantRequest;
	private Boolean paidByInvoice;
	private BusinessUserWorker serviceProviderWorker;
	private BookingOrigin origin;
	private Interview interview;
	private Boolean symptomCheck;

	/**
	 * Every field starts null, and the booking is filled in through the setters.
	 */
	public Booking() {
		super();
	}

	/**
	 * Builds a booking that carries only its key, with every other field null, so it stands for
	 * the booking by key alone.
	 */
	public Booking(Long id) {
		this.id = id;
	}

	/**
	 * Overrides the BaseEntity accessors so the key lives in this class's own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BusinessService getService() {
		return service;
	}

	public void setService(BusinessService service) {
		this.service = service;
	}

	public BookingStatus getStatus() {
		return status;
	}

	public void setStatus(BookingStatus status) {
		this.status = status;
	}

	public TimeSlot getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(TimeSlot timeSlot) {
		this.timeSlot = timeSlot;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public BusinessPricing getPrice() {
		return price;
	}

	public void setPrice(BusinessPricing price) {
		this.price = price;
	}

	public Date getBookingStart() {
		return bookingStart;
	}

	public void setBookingStart(Date bookingStart) {
		this.bookingStart = bookingStart;
	}

	/**
	 * The 700-character limit sits on the getter, not the setter, so setComment stores longer text
	 * and only validation that reads this annotation rejects it.
	 */
	@MaxLength(size = 700)
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getScheduledStart() {
		return scheduledStart;
	}

	public void setScheduledStart(Date scheduledStart) {
		this.scheduledStart = scheduledStart;
	}

	public Date getScheduledEnd() {
		return scheduledEnd;
	}

	public void setScheduledEnd(Date scheduledEnd) {
		this.scheduledEnd = scheduledEnd;
	}

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public BookingCallType getCallType() {
		return callType;
	}

	public void setCallType(BookingCallType callType) {
		this.callType = callType;
	}

	public UserGroup getEvent() {
		return event;
	}

	public void setEvent(UserGroup event) {
		this.event = event;
	}

	public BusinessClientWallet getBusinessWallet() {
		return businessWallet;
	}

	public void setBusinessWallet(BusinessClientWallet businessWallet) {
		this.businessWallet = businessWallet;
	}

	public Boolean getReminderSent() {
		return reminderSent;
	}

	public void setReminderSent(Boolean reminderSent) {
		this.reminderSent = reminderSent;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Date getCreditInvoiceDate() {
		return creditInvoiceDate;
	}

	public void setCreditInvoiceDate(Date creditInvoiceDate) {
		this.creditInvoiceDate = creditInvoiceDate;
	}

	public Date getCommissionFeeInvoiceDate() {
		return commissionFeeInvoiceDate;
	}

	public void setCommissionFeeInvoiceDate(Date commissionFeeInvoiceDate) {
		this.commissionFeeInvoiceDate = commissionFeeInvoiceDate;
	}

	public Date getCompanyInvoiceDate() {
		return companyInvoiceDate;
	}

	public void setCompanyInvoiceDate(Date companyInvoiceDate) {
		this.companyInvoiceDate = companyInvoiceDate;
	}

	public BusinessServiceInvoice getCreditInvoice() {
		return creditInvoice;
	}

	public void setCreditInvoice(BusinessServiceInvoice creditInvoice) {
		this.creditInvoice = creditInvoice;
	}

	public BusinessServiceInvoice getBasicInvoice() {
		return basicInvoice;
	}

	public void setBasicInvoice(BusinessServiceInvoice basicInvoice) {
		this.basicInvoice = basicInvoice;
	}

	public Date getCommissionFeeCreditInvoiceDate() {
		return commissionFeeCreditInvoiceDate;
	}

	public void setCommissionFeeCreditInvoiceDate(Date commissionFeeCreditInvoiceDate) {
		this.commissionFeeCreditInvoiceDate = commissionFeeCreditInvoiceDate;
	}

	public Date getCompanyCreditInvoiceDate() {
		return companyCreditInvoiceDate;
	}

	public void setCompanyCreditInvoiceDate(Date companyCreditInvoiceDate) {
		this.companyCreditInvoiceDate = companyCreditInvoiceDate;
	}

	public BusinessServiceInvoice getCompanyInvoice() {
		return companyInvoice;
	}

	public void setCompanyInvoice(BusinessServiceInvoice companyInvoice) {
		this.companyInvoice = companyInvoice;
	}

	public BusinessServiceInvoice getCompanyCreditInvoice() {
		return companyCreditInvoice;
	}

	public void setCompanyCreditInvoice(BusinessServiceInvoice companyCreditInvoice) {
		this.companyCreditInvoice = companyCreditInvoice;
	}

	public BusinessServiceInvoice getCommissionFeeInvoice() {
		return commissionFeeInvoice;
	}

	public void setCommissionFeeInvoice(BusinessServiceInvoice commissionFeeInvoice) {
		this.commissionFeeInvoice = commissionFeeInvoice;
	}

	public BusinessServiceInvoice getCommissionFeeCreditInvoice() {
		return commissionFeeCreditInvoice;
	}

	public void setCommissionFeeCreditInvoice(BusinessServiceInvoice commissionFeeCreditInvoice) {
		this.commissionFeeCreditInvoice = commissionFeeCreditInvoice;
	}

	public UserBookingConsent getConsents() {
		return consents;
	}

	public void setConsents(UserBookingConsent consents) {
		this.consents = consents;
	}

	public BookingCareTakenInfo getCareTakenInfo() {
		return careTakenInfo;
	}

	public void setCareTakenInfo(BookingCareTakenInfo careTakenInfo) {
		this.careTakenInfo = careTakenInfo;
	}

	/**
	 * declineReason allows up to 1024 characters, more than comment; as with comment, the setter
	 * itself stores any length.
	 */
	@MaxLength(size = 1024)
	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	public Double getUserRating() {
		return userRating;
	}

	public void setUserRating(Double userRating) {
		this.userRating = userRating;
	}

	public Boolean getChatOnly() {
		return chatOnly;
	}

	public void setChatOnly(Boolean chatOnly) {
		this.chatOnly = chatOnly;
	}

	public Double getUsedBonusAmount() {
		return usedBonusAmount;
	}

	public void setUsedBonusAmount(Double usedBonusAmount) {
		this.usedBonusAmount = usedBonusAmount;
	}

	public BookingNotes getNotes() {
		return notes;
	}

	public void setNotes(BookingNotes notes) {
		this.notes = notes;
	}

	public BookingInstantRequest getBookingInstantRequest() {
		return bookingInstantRequest;
	}

	public void setBookingInstantRequest(BookingInstantRequest bookingInstantRequest) {
		this.bookingInstantRequest = bookingInstantRequest;
	}

	public Boolean getPaidByInvoice() {
		return paidByInvoice;
	}

	public void setPaidByInvoice(Boolean paidByInvoice) {
		this.paidByInvoice = paidByInvoice;
	}

	public BusinessUserWorker getServiceProviderWorker() {
		return serviceProviderWorker;
	}

	public void setServiceProviderWorker(BusinessUserWorker serviceProviderWorker) {
		this.serviceProviderWorker = serviceProviderWorker;
	}

	public BookingOrigin getOrigin() {
		return origin;
	}

	public void setOrigin(BookingOrigin origin) {
		this.origin = origin;
	}

	public Interview getInterview() {
		return interview;
	}

	public void setInterview(Interview interview) {
		this.interview = interview;
	}

	/**
	 * symptomCheck is held apart from interview; nothing here ties a non-null interview to a true
	 * flag.
	 */
	public Boolean getSymptomCheck() {
		return symptomCheck;
	}

	public void setSymptomCheck(Boolean symptomCheck) {
		this.symptomCheck = symptomCheck;
	}

}
