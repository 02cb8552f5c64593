package com.elbefen.common.model.business.invoice.pdf;

/**
 * Receiver printed on an invoice.
 */
public class BusinessServiceInvoiceReceiver {

}
