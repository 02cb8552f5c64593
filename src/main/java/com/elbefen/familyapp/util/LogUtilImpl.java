/*
 * Implements the logging interface on android.util.Log. Each public method picks a topic prefix
 * and delegates to one of four private helpers, which format the message with String.format and
 * keep the caller's tag as the Log tag.
 */
package com.elbefen.familyapp.util;

import android.util.Log;

public class LogUtilImpl implements LogUtil {
  /**
   * Topic prefixes are prepended to the message text, not the tag, and each ends in ": " as a
   * separator.
   */
  static final String TAG_NETWORK = "NETWORK: ";
  static final String TAG_NOTIFICATION = "NOTIFICATION: ";
  static final String TAG_IMAGE = "IMAGE: ";
  static final String TAG_SYSTEM = "SYSTEM: ";
  static final String TAG_DATABASE = "DATABASE: ";
  static final String TAG_DEBUG = "DEBUG: ";

  public void logDebugTool(String tag, String msgFormat, Object... args) {
    logDebug(TAG_DEBUG, tag, msgFormat, args);
  }

  public void logNetworkDebug(String tag, String msgFormat, Object... args) {
    logDebug(TAG_NETWORK, tag, msgFormat, args);
  }

  public void logNetworkError(String tag, Throwable t, String msgFormat, Object... args) {
    logError(TAG_NETWORK, tag, t, msgFormat, args);
  }

  public void logNetworkError(String tag, String msgFormat, Object... args) {
    logError(TAG_NETWORK, tag, msgFormat, args);
  }

  public void logImageError(String tag, Throwable t, String msgFormat, Object... args) {
    logError(TAG_IMAGE, tag, t, msgFormat, args);
  }

  public void logImageDebug(String tag, String msgFormat, Object... args) {
    logDebug(TAG_IMAGE, tag, msgFormat, args);
  }

  public void logNotificationDebug(String tag, String msgFormat, Object... args) {
    logDebug(TAG_NOTIFICATION, tag, msgFormat, args);
  }

  public void logNotificationError(String tag, String msgFormat, Object... args) {
    logError(TAG_NOTIFICATION, tag, msgFormat, args);
  }

  public void logSystemDebug(String tag, String msgFormat, Object... args) {
    logDebug(TAG_SYSTEM, tag, msgFormat, args);
  }

  public void logSystemError(String tag, String msgFormat, Object... args) {
    logError(TAG_SYSTEM, tag, msgFormat, args);
  }

  public void logSystemError(String tag, Throwable t, String msgFormat, Object... args) {
    logError(TAG_SYSTEM, tag, t, msgFormat, args);
  }

  public void logSystemWarning(String tag, String msgFormat, Object... args) {
    logWarning(TAG_SYSTEM, tag, msgFormat, args);
  }

  public void logDatabaseDebug(String tag, String msgFormat, Object... args) {
    logDebug(TAG_DATABASE, tag, msgFormat, args);
  }

  public void logDatabaseError(String tag, Throwable t, String msgFormat, Object... args) {
    logError(TAG_DATABASE, tag, t, msgFormat, args);
  }

  private void logDebug(String topic, String tag, String msgFormat, Object... args) {
    // e.g. logSystemWarning("FileUtil", "Error deleting %s", "/c/x") reaches Log.w("FileUtil",
    // "SYSTEM: Error deleting /c/x"). A stray '%' in msgFormat makes String.format throw.
    Log.d(tag, topic + String.format(msgFormat, args));
  }

  private void logWarning(String topic, String tag, String msgFormat, Object... args) {
    Log.w(tag, topic + String.format(msgFormat, args));
  }

  private void logError(String topic, String tag, String msgFormat, Object... args) {
    Log.e(tag, topic + String.format(msgFormat, args));
  }

  private void logError(String topic, String tag, Throwable t, String msgFormat, Object... args) {
    // The throwable goes to Log.e separately, so its stack trace is logged after the formatted
    // message.
    Log.e(tag, topic + String.format(msgFormat, args), t);
  }
}
