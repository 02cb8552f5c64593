package com.elbefen.common.model.business.invoice.pdf;

/**
 * Company printed on an invoice, as service provider or payment receiver.
 */
public class BusinessServiceInvoiceCompany {

}
