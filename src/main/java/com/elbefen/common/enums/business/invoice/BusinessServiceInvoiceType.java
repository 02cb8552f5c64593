/*
 * Six invoice types for business services, including BASIC_UNPAID and MONTHLY_SUBSCRIPTION.
 */
package com.elbefen.common.enums.business.invoice;

public enum BusinessServiceInvoiceType {
    BASIC,
    CREDIT,
    COMPANY,
    COMMISSION_FEES,
    MONTHLY_SUBSCRIPTION, BASIC_UNPAID
}
