/*
 * Enumerates email templates and pairs each with an optional EmailTemplateBaseType, read back
 * through getBaseType. Entries built with null have no base, so callers of getBaseType must handle
 * a null result.
 */
package com.elbefen.common.enums;

/**
 * Types of emails exchanged on Elbefen
 * 
 */
public enum EmailTemplateType {
	/**
	 * The entries down to FRIEND_REQUEST are all built with null, so each has no base type.
	 */
	PRODUCT_INVOICE(null),
	TROUBLED_SYSTEM_REPORT(null),
	WORKER_IMPORT_REPORT(null),
	ELBEFEN_BOOK_KEEPER_INVOICES(null),
	GENERIC_BASE(null),
	GENERIC_BASE_SMALL(null),
	GENERIC_BASE_BUSINESS(null),
	GENERIC_BASE_BUSINESS_SMALL(null),
	FRIEND_REQUEST(null),
	/**
	 * These account-related templates all use the GENERIC base.
	 */
	PASSWORD_RECOVERY(EmailTemplateBaseType.GENERIC),
	INVITATION(EmailTemplateBaseType.GENERIC),
	ACCOUNT_CONFIRMATION(EmailTemplateBaseType.GENERIC),
	ACCOUNT_CREATED(EmailTemplateBaseType.GENERIC),
	BUSINESS_ACCOUNT_CREATED(EmailTemplateBaseType.GENERIC),
	BUSINESS_ACCOUNT_INVITATION(EmailTemplateBaseType.GENERIC),
	/**
	 * Booking templates mostly use the BUSINESS base, but the SERVICE_OWNER variants and several
	 * alerts further down pass null.
	 */
	BOOKING_PENDING_CLIENT(EmailTemplateBaseType.BUSINESS),
	BOOKING_PENDING_SERVICE_PROVIDER(EmailTemplateBaseType.BUSINESS),
	BOOKING_DECLINED_CLIENT(EmailTemplateBaseType.BUSINESS),
	BOOKING_DECLINED_SERVICE_PROVIDER(EmailTemplateBaseType.BUSINESS),
	BOOKING_DECLINED_SERVICE_OWNER(null),
	BOOKING_CONFIRMED_CLIENT(EmailTemplateBaseType.BUSINESS),
	BOOKING_CONFIRMED_SERVICE_PROVIDER(EmailTemplateBaseType.BUSINESS),
	BOOKING_CONFIRMED_SERVICE_OWNER(null),
	BOOKING_REMINDER_CLIENT(EmailTemplateBaseType.BUSINESS),
	BOOKING_REMINDER_SERVICE_PROVIDER(EmailTemplateBaseType.BUSINESS),
	BOOKING_CONSENTS_REMOVED(EmailTemplateBaseType.BUSINESS),
	BOOKING_HCP_CONSENTS_REMOVED(EmailTemplateBaseType.BUSINESS),
	NEW_BUSINESS_JOIN_REQUEST(null),
	BUSINESS_WALLET_FUNDING(EmailTemplateBaseType.BUSINESS),
	COMPANY_INVOICE(EmailTemplateBaseType.BUSINESS),
	COMMISSION_FEE_INVOICE(EmailTemplateBaseType.BUSINESS),
	SHOP_ORDER_ALERT(null),
	BOOKING_REQUEST(EmailTemplateBaseType.BUSINESS),
	BOOKING_CONFIRMED_CLIENT_SHORT(EmailTemplateBaseType.BUSINESS),
	BOOKING_CONFIRMED_CLIENT_NURSE(EmailTemplateBaseType.BUSINESS),
	BOOKING_REFUND_ALERT(null),
	PRESCRIPTION_REQUEST_ACCEPTED(EmailTemplateBaseType.BUSINESS),
	BOOKING_WITH_PRESCRIPTION_DECLINED_CLIENT(EmailTemplateBaseType.BUSINESS),
	MONTHLY_SUBSCRIPTION_INVOICE(EmailTemplateBaseType.BUSINESS),
	BOOKING_INSTANT_REQUEST_TIMEOUT(EmailTemplateBaseType.BUSINESS),
	BOOKING_UNPAID_DECLINED(EmailTemplateBaseType.BUSINESS),
	ONDEMAND_NOTIFICATION_ALERT(null),
	BUSINESS_SERVICE_UPDATE_ALERT(null),
	;
	/**
	 * Final and set once per constant in the constructor, so the template-to-base mapping is fixed
	 * for the life of the program.
	 */
	private final EmailTemplateBaseType baseType;
	private EmailTemplateType(EmailTemplateBaseType baseType) {
		this.baseType = baseType;
	}

	/**
	 * @return the baseType
	 */
	public EmailTemplateBaseType getBaseType() {
		// Null for constants declared with null, for example FRIEND_REQUEST or SHOP_ORDER_ALERT.
		return baseType;
	}
}
