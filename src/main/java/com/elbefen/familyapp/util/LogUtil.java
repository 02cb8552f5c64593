/*
 * Declares the app's logging calls, grouped by area and severity. Each call takes a caller tag, a
 * message format and its arguments.
 */
package com.elbefen.familyapp.util;

public interface LogUtil {
  void logNetworkDebug(String tag, String msgFormat, Object... args);
  void logNotificationDebug(String tag, String msgFormat, Object... args);
  void logNetworkError(String tag, String msgFormat, Object... args);
  /**
   * Throwable overloads exist for network, system, image and database errors; notification errors
   * and warnings take a message only.
   */
  void logNetworkError(String tag, Throwable t, String msgFormat, Object... args);
  void logSystemDebug(String tag, String msgFormat, Object... args);
  void logSystemError(String tag, String msgFormat, Object... args);
  void logSystemError(String tag, Throwable throwable, String msgFormat, Object... args);
  void logSystemWarning(String tag, String msgFormat, Object... args);
  void logImageDebug(String tag, String msgFormat, Object... args);
  void logImageError(String tag, Throwable throwable, String msgFormat, Object... args);
  void logNotificationError(String tag, String msgFormat, Object... args);
  void logDatabaseDebug(String tag, String msgFormat, Object... args);
  void logDatabaseError(String tag, Throwable t, String msgFormat, Object... args);
  void logDebugTool(String tag, String msgFormat, Object... args);
}
