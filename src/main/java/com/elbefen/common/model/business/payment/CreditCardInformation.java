/*
 * Describes a payment card linked to a User and a BusinessService. It holds raw card data (number,
 * cvc, expiry, owner, issuer) together with the braintreeToken and braintreeNonce strings. Expiry
 * can be given two ways, as a Date in expires or as an MM/yy string in expiresShort, and the
 * ApiComment texts ask for one of the two. The getters for the token and cvc are marked @Secret,
 * and cardCompany and cardOwner are the only @NotNull members.
 */
package com.elbefen.common.model.business.payment;

import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.business.BusinessInfoStatus;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;

/**
 * Credit card information (stored for user and services).
 */
public class CreditCardInformation extends BaseEntity {

    private static final long serialVersionUID = 2_0170629L;

	private Long id;
    private User user;
    private BusinessService service;
    /**
     * The cvc is limited to 4 characters and marked Secret, like the Braintree token.
     */
    private String cvc;
    private Date expires;
    private String expiresShort;
    private String cardNumber;
    private String cardCompany;
    private BusinessInfoStatus status;
    private String braintreeToken;
    private String cardOwner;
    private String cardNumberEnding;
    /**
     * primary is a nullable Boolean; null is distinct from false, and unboxing it in a condition
     * throws NullPointerException.
     */
    private Boolean primary;

    private String braintreeNonce;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public BusinessInfoStatus getStatus() {
        return status;
    }

    public void setStatus(BusinessInfoStatus status) {
        this.status = status;
    }

    @Secret
    @MaxLength(size = 64)
    public String getBraintreeToken() {
        return braintreeToken;
    }

    public void setBraintreeToken(String braintreeToken) {
        this.braintreeToken = braintreeToken;
    }

    @MaxLength(size = 128)
    @NotNull
    public String getCardCompany() {
        return cardCompany;
    }

    public void setCardCompany(String cardCompany) {
        this.cardCompany = cardCompany;
    }

    @MaxLength(size = 32)
    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @ApiComment(comment = "Credit card expires date as ISO 8601 date (2019-12-31T12:00:00.000Z). Either this or expiresShort required")
    public Date getExpires() {
        return expires;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }

    @Secret
    @MaxLength(size = 4)
    public String getCvc() {
        return cvc;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public BusinessService getService() {
        return service;
    }

    public void setService(BusinessService service) {
        this.service = service;
    }

    @MaxLength(size = 1024)
    @NotNull
    public String getCardOwner() {
        return cardOwner;
    }

    public void setCardOwner(String cardOwner) {
        this.cardOwner = cardOwner;
    }

    @MaxLength(size = 4)
    public String getCardNumberEnding() {
        return cardNumberEnding;
    }

    public void setCardNumberEnding(String cardNumberEnding) {
        this.cardNumberEnding = cardNumberEnding;
    }

    @ApiComment(comment = "Credit card expires date in MM/yy format (12/19). Either this or expires (long version) required")
    public String getExpiresShort() {
        return expiresShort;
    }

    public void setExpiresShort(String expiresShort) {
        this.expiresShort = expiresShort;
    }

    public Boolean getPrimary() {
        return primary;
    }

    public void setPrimary(Boolean primary) {
        this.primary = primary;
    }

    @ApiComment(comment = "Used for registering credit card in BrainTree.")
    public String getBraintreeNonce() {
        return braintreeNonce;
    }

    public void setBraintreeNonce(String braintreeNonce) {
        this.braintreeNonce = braintreeNonce;
    }
}
