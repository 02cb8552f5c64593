/*
 * Direction of a payment transaction: INCOMING or OUTGOING.
 */
package com.elbefen.common.enums.business.payment;

public enum TransactionDirectionType {
    INCOMING, OUTGOING
}
