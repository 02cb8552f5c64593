/*
 * Holds one invoice record with no logic of its own. It links the invoice to a parent invoice of
 * the same class, a template, a booking, and the businesses that provide and receive the service.
 * It also keeps the issue and due dates, raw content, display rows, an email flag and numbering
 * fields. Fields are set only through plain setters with no checks, so callers must keep them
 * consistent. The rows list starts empty and mutable, so getRows is non-null unless setRows was
 * given null.
 */
package com.elbefen.common.model.business.invoice;

import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.enums.business.invoice.BusinessServiceInvoiceType;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.model.business.invoice.pdf.BusinessServiceInvoiceRow;
import com.elbefen.common.model.business.schedule.Booking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessServiceInvoice extends BaseEntity {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value
     * unreadable.
     */
    private static final long serialVersionUID = 20180405L;

    private Long id;

    /**
     * Points to another invoice of the same class; nothing here prevents a chain that loops back
     * to this invoice.
     */
    private BusinessServiceInvoice parent;

    private BusinessServiceInvoiceTemplate template;

    private Booking booking;

    private BusinessServiceInvoiceType type;

    private Date issuedDate;

    private Date dueDate;

    /**
     * Stored as an opaque string; this class never parses it.
     */
    private String contentData;

    /**
     * Initialised eagerly so callers can add rows straight away without a null check.
     */
    private List<BusinessServiceInvoiceRow> rows = new ArrayList<>();

    private BusinessService serviceProvider;

    private BusinessService invoiceReceiver;

    /**
     * Boxed Boolean, so null (never recorded) is distinct from false.
     */
    private Boolean emailSent;

    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int invoiceDailyOrder;

    private String invoiceCode;

    private String invoiceNumber;

    public BusinessServiceInvoice() {
    }

    /**
     * Sets only the id and leaves every other field at its default.
     */
    public BusinessServiceInvoice(Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public BusinessServiceInvoice getParent() {
        return parent;
    }

    public void setParent(BusinessServiceInvoice parent) {
        this.parent = parent;
    }

    public BusinessServiceInvoiceType getType() {
        return type;
    }

    public void setType(BusinessServiceInvoiceType type) {
        this.type = type;
    }

    public BusinessServiceInvoiceTemplate getTemplate() {
        return template;
    }

    public void setTemplate(BusinessServiceInvoiceTemplate template) {
        this.template = template;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getIssuedDate() {
        return issuedDate;
    }

    public void setIssuedDate(Date issuedDate) {
        this.issuedDate = issuedDate;
    }

    public String getContentData() {
        return contentData;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }


    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }

    public BusinessService getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(BusinessService serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public BusinessService getInvoiceReceiver() {
        return invoiceReceiver;
    }

    public void setInvoiceReceiver(BusinessService invoiceReceiver) {
        this.invoiceReceiver = invoiceReceiver;
    }

    public Boolean getEmailSent() {
        return emailSent;
    }

    public void setEmailSent(Boolean emailSent) {
        this.emailSent = emailSent;
    }

    public int getInvoiceDailyOrder() {
        return invoiceDailyOrder;
    }

    public void setInvoiceDailyOrder(int invoiceDailyOrder) {
        this.invoiceDailyOrder = invoiceDailyOrder;
    }

    /**
     * Returns the live list, not a copy, so adding or removing rows changes this invoice.
     */
    public List<BusinessServiceInvoiceRow> getRows() {
        return rows;
    }

    /**
     * Replaces the list reference outright; passing null makes later getRows calls return null.
     */
    public void setRows(List<BusinessServiceInvoiceRow> rows) {
        this.rows = rows;
    }

    @ApiComment(comment = "Used for business invoices. Format yyyy-MM for commission fee invoices and " +
            "yyyy-MM-<business_service_id> for company invoices.")
    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
}
