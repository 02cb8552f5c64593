/*
 * Implements LogUtil with methods that ignore all their arguments and do nothing, so code that
 * takes a LogUtil can run with logging switched off. No method here keeps state, throws or returns
 * a value.
 */
package com.elbefen.familyapp.util;

public class EmptyLogUtil implements LogUtil {

    public void logDatabaseDebug(String project, String msg, Object... args) {

    }

    public void logDatabaseError(String project, Throwable throwable, String msg, Object... args) {

    }

    public void logDebugTool(String project, String msg, Object... args) {

    }

    public void logImageDebug(String project, String msg, Object... args) {

    }

    public void logImageError(String project, Throwable throwable, String msg, Object... args) {

    }

    public void logNetworkDebug(String project, String msg, Object... args) {

    }

    public void logNetworkError(String project, Throwable throwable, String msg, Object... args) {

    }

    public void logNetworkError(String project, String msg, Object... args) {

    }

    public void logNotificationDebug(String project, String msg, Object... args) {

    }

    public void logNotificationError(String project, String msg, Object... args) {

    }

    public void logSystemDebug(String project, String msg, Object... args) {

    }

    /**
     * Both logSystemError overloads, like the two logNetworkError overloads, discard the throwable
     * along with the message and format arguments.
     */
    public void logSystemError(String project, Throwable throwable, String msg, Object... args) {

    }

    public void logSystemError(String project, String msg, Object... args) {

    }

    public void logSystemWarning(String project, String msg, Object... args) {

    }
}
