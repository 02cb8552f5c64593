/*
 * Keys for extra data carried by user app push notifications; value() gives the string form used
 * for each key.
 */
package com.elbefen.common.enums;

public enum UserAppPushNotificationExtraKeys
{
  TITLE,
  PATIENT_ID,
  AUTHOR,
  CREATED,
  CONTENT_ID,
  TYPE,
  IS_VOICE,
  IS_ACTIVE,
  IS_ATTENDING,
  IS_UPDATE,
  USER_ID,
  CHAT_ID,
  MESSAGE,
  GROUP_ID,
  GROUP_NAME,
  GROUP_TYPE,
  USER_NAME,
  POST_ID,
  POST_TYPE,
  TARGET_USER_ID,
  UPLOAD_COUNT,
  COMMENT_POST_ID,
  LIKE_ID,
  CALL_FIRSTNAME,
  CALL_LASTNAME,
  CALL_ENDPOINT,
  CHAT_POST_TYPE,
  BOOKING_STATUS;

  /**
   * Enum toString is not overridden here, so this returns the constant name, e.g. CHAT_ID gives
   * "CHAT_ID".
   */
  public String value() {return toString(); }
}
