package com.elbefen.common.model.business.invoice.pdf;

/**
 * Bank account printed on an invoice.
 */
public class BusinessServiceInvoiceBankAccount {

}
