/*
 * Holds the data of one business service as a mutable bean. It records who owns it, how it is
 * classified, priced, contacted and paid, which languages and localized descriptions it offers,
 * and a set of Boolean switches that other code reads. Each accessor only reads or writes its own
 * field, so no method depends on another and calls can come in any order. Length and non-null
 * rules are declared as annotations on the getters, while every setter stores its argument without
 * checking, so those limits hold only where something later reads the annotations.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.enums.business.BusinessServiceStatus;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.model.business.payment.BankInformation;
import com.elbefen.common.model.business.payment.CreditCardInformation;
import com.elbefen.common.validation.annotation.LimitedUnicodeRangeOnly;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;
import java.util.List;

public class BusinessService extends BaseEntity {

    private static final long serialVersionUID = 20170629L;

    private String title;
    /**
     * Account that owns the service. It is stored separately from parentBusinessUser, and the two
     * setters never affect each other.
     */
    private User user;
    private String description;
    /**
     * Three-level classification. Category and subcategory are declared NotNull, and
     * furtherSubcategory may be null. All three are capped at 32 characters, the same cap
     * BusinessServiceInstantAvailability uses, so values copied between the two classes fit.
     */
    private String category;
    private String subcategory;
    private String furtherSubcategory;
    private BusinessPricing pricing;
    private BusinessContact contact;
    /**
     * Stored and returned by reference, so a list changed through the getter changes this service
     * directly. The list is null until it is set.
     */
    private List<BusinessServiceLanguage> languages;
    private BusinessSubscription subscription;
    private Date signupCompleted;
    private BusinessServiceStatus status;
    /**
     * This Boolean and the boxed Boolean flags below can be null as well as true or false.
     * Unboxing a null one into a primitive boolean throws NullPointerException, so readers must
     * handle null explicitly.
     */
    private Boolean verified;
    private CreditCardInformation creditCard;
    private BankInformation bankInformation;
    /**
     * A plain string kept apart from the languages list. Nothing here derives it from that list,
     * so the two agree only if the caller updates both.
     */
    private String languagesSummary;
    private List<BusinessField> fieldTranslations;
    private Date nextAvailableTime;
    /**
     * Backs the overridden BaseEntity id accessors.
     */
    private Long id;
    private String licenseNumber;
    private String registrationCode;
    private String vatNumber;
    /**
     * The parent fields (title, license number, id and parentBusinessUser) are stored
     * independently. Nothing here keeps them in agreement, so code that sets one must set the
     * others.
     */
    private String parentServiceTitle;
    private String parentLicenseNumber;
    private Long parentBusinessServiceId;
    private BusinessContract businessContract;
    /**
     * Localized entries, each of which holds its own reference back to a service. setDescriptions
     * does not fill that back-reference, so setService must be called on each element separately.
     */
    private List<BusinessServiceDescription> descriptions;
    private String billingEmail;
    /**
     * Double, so ratings and the monthly fee below are subject to binary floating-point rounding.
     */
    private Double userRating;
    private Boolean ondemandNotificationDisabled;
    private Boolean noInvoiceForNullPrice;
    private Double monthlySubscriptionFee;
    private String monthlySubscriptionDescription;
    private String apiKey;
    private Boolean hideInPublicList;
    private Boolean audioRecordingRequired;
    private Boolean sendEmployeeInvoices;
    private Boolean customerContactAddressRequired;
    private Boolean hideWithoutTimeslot;

    private User parentBusinessUser;

    /**
     * Overrides BaseEntity's accessor with this class's own id field. Every entity class in this
     * package does the same.
     */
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The constraint sits on the getter, not on setCategory. For example, a 33-character category
     * is stored without complaint and breaks the 32 limit only when the annotations are checked.
     */
    @MaxLength(size=32)
    @NotNull
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @MaxLength(size=32)
    @NotNull
    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * Only the size is limited here. Unlike the two levels above, null is allowed.
     */
    @MaxLength(size=32)
    public String getFurtherSubcategory() {
        return furtherSubcategory;
    }

    public void setFurtherSubcategory(String furtherSubcategory) {
        this.furtherSubcategory = furtherSubcategory;
    }

    public BusinessPricing getPricing() {
        return pricing;
    }

    public void setPricing(BusinessPricing pricing) {
        this.pricing = pricing;
    }

    public BusinessContact getContact() {
        return contact;
    }

    public void setContact(BusinessContact contact) {
        this.contact = contact;
    }

    public BusinessSubscription getSubscription() {
        return subscription;
    }

    public void setSubscription(BusinessSubscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<BusinessServiceLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<BusinessServiceLanguage> languages) {
        this.languages = languages;
    }

    /**
     * Date is mutable and the same instance is stored and returned, so changing it through either
     * reference changes this service's value.
     */
    public Date getSignupCompleted() {
        return signupCompleted;
    }

    public void setSignupCompleted(Date signupCompleted) {
        this.signupCompleted = signupCompleted;
    }

    public BusinessServiceStatus getStatus() {
        return status;
    }

    public void setStatus(BusinessServiceStatus status) {
        this.status = status;
    }

    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public CreditCardInformation getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardInformation creditCard) {
        this.creditCard = creditCard;
    }

    public BankInformation getBankInformation() {
        return bankInformation;
    }

    public void setBankInformation(BankInformation bankInformation) {
        this.bankInformation = bankInformation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanguagesSummary() {
        return languagesSummary;
    }

    public void setLanguagesSummary(String languagesSummary) {
        this.languagesSummary = languagesSummary;
    }

    public List<BusinessField> getFieldTranslations() {
        return fieldTranslations;
    }

    public void setFieldTranslations(List<BusinessField> fieldTranslations) {
        this.fieldTranslations = fieldTranslations;
    }

    public Date getNextAvailableTime() {
        return nextAvailableTime;
    }

    public void setNextAvailableTime(Date nextAvailableTime) {
        this.nextAvailableTime = nextAvailableTime;
    }

    /**
     * Capped at 50 characters. parentLicenseNumber, by contrast, has no declared limit.
     */
    @MaxLength(size = 50)
    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    /**
     * Registration code and VAT number share the 255-character cap and the LimitedUnicodeRangeOnly
     * constraint, both read from the getters.
     */
    @ApiComment(comment = "Business registration code/business licence number. Naming depends of country and laws.")
    @LimitedUnicodeRangeOnly
    @MaxLength(size = 255)
    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    @ApiComment(comment = "VAT number/code. Naming depends of country and laws.")
    @LimitedUnicodeRangeOnly
    @MaxLength(size = 255)
    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    @ApiComment(comment = "Provided for lists if this business service has a parent business user/service.")
    public String getParentServiceTitle() {
        return parentServiceTitle;
    }

    public void setParentServiceTitle(String parentServiceTitle) {
        this.parentServiceTitle = parentServiceTitle;
    }

    @ApiComment(comment = "Provided for lists if this business service has a parent business user/service.")
    public String getParentLicenseNumber() {
        return parentLicenseNumber;
    }

    public void setParentLicenseNumber(String parentLicenseNumber) {
        this.parentLicenseNumber = parentLicenseNumber;
    }

    public BusinessContract getBusinessContract() {
        return businessContract;
    }

    public void setBusinessContract(BusinessContract businessContract) {
        this.businessContract = businessContract;
    }

    /**
     * Separate from the single description string, which has no declared length. Nothing here
     * keeps the two consistent.
     */
    public List<BusinessServiceDescription> getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(List<BusinessServiceDescription> descriptions) {
        this.descriptions = descriptions;
    }

    public String getBillingEmail() {
        return billingEmail;
    }

    public void setBillingEmail(String billingEmail) {
        this.billingEmail = billingEmail;
    }

    /**
     * Stored as a bare id next to parentBusinessUser. Setting one does not set the other.
     */
    public Long getParentBusinessServiceId() {
        return parentBusinessServiceId;
    }

    public void setParentBusinessServiceId(Long parentBusinessServiceId) {
        this.parentBusinessServiceId = parentBusinessServiceId;
    }

    public Boolean getAudioRecordingRequired() {
        return audioRecordingRequired;
    }

    public void setAudioRecordingRequired(Boolean audioRecordingRequired) {
        this.audioRecordingRequired = audioRecordingRequired;
    }

    public Boolean getCustomerContactAddressRequired() {
        return customerContactAddressRequired;
    }

    public void setCustomerContactAddressRequired(Boolean customerContactAddressRequired) {
        this.customerContactAddressRequired = customerContactAddressRequired;
    }

    public Boolean getHideWithoutTimeslot() {
        return hideWithoutTimeslot;
    }

    public void setHideWithoutTimeslot(Boolean hideWithoutTimeslot) {
        this.hideWithoutTimeslot = hideWithoutTimeslot;
    }

    public Double getUserRating() {
        return userRating;
    }

    public void setUserRating(Double userRating) {
        this.userRating = userRating;
    }

    public Double getMonthlySubscriptionFee() {
        return monthlySubscriptionFee;
    }

    public void setMonthlySubscriptionFee(Double monthlySubscriptionFee) {
        this.monthlySubscriptionFee = monthlySubscriptionFee;
    }

    /**
     * Limited to 50 characters. The matching fee field has no constraint, so it may be null or any
     * Double.
     */
    @MaxLength(size = 50)
    public String getMonthlySubscriptionDescription() {
        return monthlySubscriptionDescription;
    }

    public void setMonthlySubscriptionDescription(String monthlySubscriptionDescription) {
        this.monthlySubscriptionDescription = monthlySubscriptionDescription;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public Boolean getHideInPublicList() {
        return hideInPublicList;
    }

    public void setHideInPublicList(Boolean hideInPublicList) {
        this.hideInPublicList = hideInPublicList;
    }

    public Boolean getOndemandNotificationDisabled() {
        return ondemandNotificationDisabled;
    }

    public void setOndemandNotificationDisabled(Boolean ondemandNotificationDisabled) {
        this.ondemandNotificationDisabled = ondemandNotificationDisabled;
    }

    public Boolean getNoInvoiceForNullPrice() {
        return noInvoiceForNullPrice;
    }

    public void setNoInvoiceForNullPrice(Boolean noInvoiceForNullPrice) {
        this.noInvoiceForNullPrice = noInvoiceForNullPrice;
    }

    /**
     * A second User reference, independent of user. It is null unless set.
     */
    public User getParentBusinessUser() {
        return parentBusinessUser;
    }

    public void setParentBusinessUser(User parentBusinessUser) {
        this.parentBusinessUser = parentBusinessUser;
    }

    public Boolean getSendEmployeeInvoices() {
        return sendEmployeeInvoices;
    }

    public void setSendEmployeeInvoices(Boolean sendEmployeeInvoices) {
        this.sendEmployeeInvoices = sendEmployeeInvoices;
    }
}
