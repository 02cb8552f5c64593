package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

/**
 * Each constant names one stored system setting; renaming a constant changes the key it is looked
 * up by.
 */
@Secret
public enum SystemSettingName {
  /**
   * Day counts and hour averages for the statistics overviews are read under these names.
   */
  STATISTICS_ACTIVITY_OVERVIEW_DAYS,
  STATISTICS_ACTIVITY_OVERVIEW_AVERAGE_HOURS,
  STATISTICS_MOOD_OVERVIEW_DAYS,
  STATISTICS_MEDICATION_OVERVIEW_DAYS,
  // Minimum supported versions - if below this value, device does not start up
  VERSION_MIN_SUPPORTED_ANDROID,
  VERSION_MIN_SUPPORTED_IOS,
  // Current version - this value should mean the latest version available in Google Play, Apple App Store, etc.
  VERSION_CURRENT_ANDROID,
  VERSION_CURRENT_IOS,
  /**
   * Settings that drive the troubled-systems report: recipients, trouble threshold, RID inclusion
   * and sending interval.
   */
  TROUBLED_SYSTEMS_REPORT_EMAILS,
  TROUBLED_SYSTEMS_REPORT_TROUBLE_TIME,
  TROUBLED_SYSTEMS_REPORT_INCLUDE_RID,
  TROUBLED_SYSTEMS_REPORT_SENDING_INTERVAL,
  TRANSCODING_ENABLED,
  WS_CONNECTION_LOGGING_ENABLED,
  TEST_CALL_USER_ID,
  /**
   * Invoice generation start dates, email switches and target addresses are kept as separate
   * settings per invoice kind.
   */
  GENERATE_COMPANY_INVOICE_START_DATE,
  GENERATE_COMMISSION_FEE_INVOICE_START_DATE,
  EMAIL_COMPANY_INVOICE_ENABLED,
  EMAIL_COMMISSION_FEE_INVOICE_ENABLED,
  COMPANY_INVOICE_TARGET_EMAIL,
  COMMISSION_FEE_INVOICE_TARGET_EMAIL,
  BOOKKEEPER_EMAIL,
  SMS_ALLOWED_NUMBERS, // Advanced setting; if this value is set, the numbers are numbers separated by commas.
  SHOP_ORDER_ALERT_EMAIL,
  SHOP_ORDER_ALERT_PHONE,
  INFUSIONSOFT_ENABLED,
  SIGNALING_SERVER_PUSH_ENABLED,
  SK_LDAP_NAME_SEARCH_ENABLED,
  /**
   * Credentials and switches for Apple push delivery; the MinuDoc group below repeats them under
   * its own names.
   */
  APN_AUTH_KEY,
  APN_TEAM_ID,
  APN_KEY_ID,
  APN_TOPIC,
  APN_API_2_ENABLED,
  APN_TEST_PUSH_ID,
  /**
   * Human-readable unique alias of this signalling server. Two signalling servers with the same alias are regarded by GDD as the same
   * instance.
   */
  SIGNAL_SERVER_ALIAS,
  IOS_INCOMING_CALL_RINGTONE_FILE,
  BOOKING_REFUND_ALERT_EMAIL,
  /**
   * Separate redirect targets for the regular and kiosk flows after a bank-link payment.
   */
  BANKLINK_SUCCESS_REDIRECT_URL,
  BANKLINK_FAILURE_REDIRECT_URL,
  BANKLINK_SUCCESS_REDIRECT_KIOSK_URL,
  BANKLINK_FAILURE_REDIRECT_KIOSK_URL,
  // MinuDoc settings
  MINUDOC_APN_AUTH_KEY,
  MINUDOC_APN_TEAM_ID,
  MINUDOC_APN_KEY_ID,
  MINUDOC_APN_TOPIC,
  MINUDOC_APN_TEST_PUSH_ID,
  MINUDOC_TEST_USER,
  GENERATE_MONTHLY_SUBSCRIPTION_INVOICE_START_DATE,
  EMAIL_MONTHLY_SUBSCRIPTION_INVOICE_ENABLED,
  MONTHLY_SUBSCRIPTION_INVOICE_TARGET_EMAIL,
  ONLINE_INSTANT_AVAILABILITY_SUBCATEGORIES, // comma separated subcategory IDs
  FEED_CACHE_ENABLED,
  MINUDOC_KIOSK_VERSION,
  MINUDOC_KIOSK_LAUNCHER_VERSION,
  SYMPTOM_CHECKER_BUSINESS_SERVICE_ID,
  SYMPTOM_CHECKER_USER_MONTHLY_LIMIT,
  SYMPTOM_CHECKER_SEARCH_SYMPTOMS_LOCAL, // advanced setting: whether to search symptoms based on local list.
  BUSINESS_CLIENT_API_CONFIG_TEST_USERS, // advanced setting: list of test users for BusinessClientApiConfig
  ONDEMAND_GP_NOTIFICATION_EMAILS, // comma separated email addresses to send GP app failed call notification to
  ONDEMAND_PHARMACIST_NOTIFICATION_EMAILS, // comma separated email addresses to send pharmacist app failed call notification to
  BUSINESS_SERVICE_UPDATE_ALERT_EMAIL, // whether to send email alert when system-generated business services are updated
  // minimum supported versions - if below this value, device does not start up
  MINUDOC_VERSION_MIN_SUPPORTED_ANDROID,
  MINUDOC_VERSION_MIN_SUPPORTED_IOS,
  // current version - this value should mean the latest version available in Google Play, Apple App Store, etc.
  MINUDOC_VERSION_CURRENT_ANDROID,
  MINUDOC_VERSION_CURRENT_IOS,
}
