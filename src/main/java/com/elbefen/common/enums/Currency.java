package com.elbefen.common.enums;

/**
 * Currency of prices and transactions.
 */
public enum Currency {
	/**
	 * EUR and USD are the ISO 4217 three-letter codes of these currencies.
	 */
	EUR,
	USD;
}
