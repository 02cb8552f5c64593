/*
 * Five payment transaction types, such as FUNDING, PAYMENT and REFUND.
 */
package com.elbefen.common.enums.business.payment;

public enum TransactionType {
    FUNDING, SUBSCRIPTION_FEE, PAYMENT, BONUS, REFUND
}
