/*
 * Five kinds of invoice row, such as TEXT_ITEM, BILL_ITEM and TOTAL_COST_SUMMARY.
 */
package com.elbefen.common.enums.business.invoice;

public enum BusinessServiceInvoiceRowType {
    TEXT_ITEM, BILL_ITEM, COMMISSION_FEE, EMPTY_ITEM, TOTAL_COST_SUMMARY
}
