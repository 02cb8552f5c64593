/*
 * Records a single money movement for a user: currency, amount, fee, direction, type and status,
 * with optional Booking and BusinessClientWallet references. Whether it was wired, and which User
 * did so, is kept in wired and wiredBy. Six invoice-number strings form three
 * invoice/credit-invoice pairs: one for the transaction, one for its commission fee and one for
 * the company side. Beyond @MaxLength on hash, @Secret on wiredBy and @JsonInclude on amount and
 * fee, the class is plain getters and setters with no derived values.
 */
package com.elbefen.common.model.business.payment;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Currency;
import com.elbefen.common.enums.business.payment.TransactionDirectionType;
import com.elbefen.common.enums.business.payment.TransactionStatus;
import com.elbefen.common.enums.business.payment.TransactionType;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.model.business.client.BusinessClientWallet;
import com.elbefen.common.model.business.schedule.Booking;
import com.elbefen.common.validation.annotation.MaxLength;

/**
 * Transaction entity
 */
public class BusinessTransaction extends BaseEntity {

    /**
     * Same serialization version literal as the other payment models; changing it breaks reading
     * instances serialized under the current value.
     */
    private static final long serialVersionUID = 2_0170629L;

    private Long id;
    private User user;
    private Currency currency;
    private Double amount;
    private TransactionDirectionType direction;
    private TransactionType type;
    private TransactionStatus status;
    /**
     * wired is a Boolean wrapper, so it can be null as well as true or false; using it directly in
     * a condition unboxes it and throws NullPointerException when null.
     */
    private Boolean wired;
    private String hash;
    private Booking booking; // booking that related to transaction

    private BusinessClientWallet businessWallet; // business wallet affected by transaction
    private Double fee; // fee taken for transaction

    private User wiredBy;

    private String additionalInfo; // additional info about transaction

    /**
     * The three invoice-number pairs are independent plain strings: this one with creditInvoiceNo,
     * the commission-fee pair and the company pair. None of them has a length constraint, and
     * nothing here cross-checks them.
     */
    private String invoiceNo; // invoice number
    private String creditInvoiceNo; // credit invoice number

    private String commissionFeeInvoiceNo; // commission fee invoice number
    private String commissionFeeCreditInvoiceNo; // commission fee credit invoice number

    private String companyInvoiceNo; // company invoice number
    private String companyCreditInvoiceNo; // company credit invoice number

    /**
     * Like wired, a nullable Boolean: null is distinct from false, and unboxing it in a condition
     * throws.
     */
    private Boolean paidByInvoice;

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

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Boolean getWired() {
        return wired;
    }

    public void setWired(Boolean wired) {
        this.wired = wired;
    }

    @MaxLength(size = 64)
    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    /**
     * Jackson's Include.ALWAYS writes this property even when it is null, overriding any NON_NULL
     * setting on the mapper or class. JSON consumers therefore always get an amount key, e.g.
     * "amount":null for a transaction whose amount was never set.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public TransactionDirectionType getDirection() {
        return direction;
    }

    public void setDirection(TransactionDirectionType direction) {
        this.direction = direction;
    }

    public TransactionType getType() {
        return type;
    }

    public void setType(TransactionType type) {
        this.type = type;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }

    @Secret
    public User getWiredBy() {
        return wiredBy;
    }

    public void setWiredBy(User wiredBy) {
        this.wiredBy = wiredBy;
    }

    /**
     * Same Include.ALWAYS rule as amount: an unset fee serializes as "fee":null rather than being
     * omitted.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public BusinessClientWallet getBusinessWallet() {
        return businessWallet;
    }

    public void setBusinessWallet(BusinessClientWallet businessWallet) {
        this.businessWallet = businessWallet;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getCreditInvoiceNo() {
        return creditInvoiceNo;
    }

    public void setCreditInvoiceNo(String creditInvoiceNo) {
        this.creditInvoiceNo = creditInvoiceNo;
    }

    public String getCommissionFeeInvoiceNo() {
        return commissionFeeInvoiceNo;
    }

    public void setCommissionFeeInvoiceNo(String commissionFeeInvoiceNo) {
        this.commissionFeeInvoiceNo = commissionFeeInvoiceNo;
    }

    public String getCommissionFeeCreditInvoiceNo() {
        return commissionFeeCreditInvoiceNo;
    }

    public void setCommissionFeeCreditInvoiceNo(String commissionFeeCreditInvoiceNo) {
        this.commissionFeeCreditInvoiceNo = commissionFeeCreditInvoiceNo;
    }

    public String getCompanyInvoiceNo() {
        return companyInvoiceNo;
    }

    public void setCompanyInvoiceNo(String companyInvoiceNo) {
        this.companyInvoiceNo = companyInvoiceNo;
    }

    public String getCompanyCreditInvoiceNo() {
        return companyCreditInvoiceNo;
    }

    public void setCompanyCreditInvoiceNo(String companyCreditInvoiceNo) {
        this.companyCreditInvoiceNo = companyCreditInvoiceNo;
    }

    public Boolean getPaidByInvoice() {
        return paidByInvoice;
    }

    public void setPaidByInvoice(Boolean paidByInvoice) {
        this.paidByInvoice = paidByInvoice;
    }
}
