/*
 * Carries the already-prepared values an invoice document is filled from. These are text fields,
 * three party blocks, a bank account and the item rows. Dates are plain strings here, unlike the
 * Date fields on BusinessServiceInvoice, so whoever fills this object must supply them already
 * formatted. No field has an initializer, so each one, including rows, is null until its setter is
 * called.
 */
package com.elbefen.common.model.business.invoice.pdf;

import java.util.List;

public class BusinessServiceInvoiceData {

    private String logoUrl;

    private String moneyTransferInfo;

    private String disclaimer;

    private String invoiceNumber;

    /**
     * Free text: no date format is enforced or parsed here.
     */
    private String invoiceDate;

    private String paymentDueDate;

    /**
     * Shares its type with paymentReceiver, so the service provider and the payment receiver are
     * separate slots and may hold different companies.
     */
    private BusinessServiceInvoiceCompany serviceProvider;

    /**
     * Uses its own type, unlike the two company fields, so it cannot be swapped with them without
     * conversion.
     */
    private BusinessServiceInvoiceReceiver invoiceReceiver;

    private BusinessServiceInvoiceCompany paymentReceiver;

    private BusinessServiceInvoiceBankAccount paymentBankAccount;

    /**
     * Unlike BusinessServiceInvoice, there is no default list, and setRows stores the given
     * reference as-is.
     */
    private List<BusinessServiceInvoiceRow> rows;

    public BusinessServiceInvoiceCompany getPaymentReceiver() {
        return paymentReceiver;
    }

    public void setPaymentReceiver(BusinessServiceInvoiceCompany paymentReceiver) {
        this.paymentReceiver = paymentReceiver;
    }

    public BusinessServiceInvoiceCompany getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(BusinessServiceInvoiceCompany serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public BusinessServiceInvoiceReceiver getInvoiceReceiver() {
        return invoiceReceiver;
    }

    public void setInvoiceReceiver(BusinessServiceInvoiceReceiver invoiceReceiver) {
        this.invoiceReceiver = invoiceReceiver;
    }

    public BusinessServiceInvoiceBankAccount getPaymentBankAccount() {
        return paymentBankAccount;
    }

    public void setPaymentBankAccount(BusinessServiceInvoiceBankAccount paymentBankAccount) {
        this.paymentBankAccount = paymentBankAccount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMoneyTransferInfo() {
        return moneyTransferInfo;
    }

    public void setMoneyTransferInfo(String moneyTransferInfo) {
        this.moneyTransferInfo = moneyTransferInfo;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public List<BusinessServiceInvoiceRow> getRows() {
        return rows;
    }

    public void setRows(List<BusinessServiceInvoiceRow> rows) {
        this.rows = rows;
    }
}
