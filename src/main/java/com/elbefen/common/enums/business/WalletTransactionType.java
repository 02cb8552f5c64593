/*
 * Four wallet transaction kinds: ADMIN, two bonus kinds and DISCOUNT_CODE.
 */
package com.elbefen.common.enums.business;

public enum WalletTransactionType {
    ADMIN,
    REFERRER_BONUS,
    REFERENT_BONUS,
    DISCOUNT_CODE
}
