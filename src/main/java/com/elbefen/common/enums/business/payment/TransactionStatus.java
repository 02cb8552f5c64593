/*
 * Four payment transaction statuses: PENDING, FULFILLED, CANCELLED and FAILED.
 */
package com.elbefen.common.enums.business.payment;

public enum TransactionStatus {
    PENDING, FULFILLED, CANCELLED, FAILED
}
