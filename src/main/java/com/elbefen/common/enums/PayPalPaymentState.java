/*
 * Possible states of a PayPal payment, including failure, cancellation and expiry.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum PayPalPaymentState {
	CREATED,
	APPROVED,
	FAILED,
	CANCELED,
	EXPIRED
}
