/*
 * Wraps Android's Log so each message gets a fixed prefix and is written only while
 * DBConst.IS_DATABASE_LOGGED is true. The flag is read on every call, so changing it takes effect
 * at once.
 */
package ee.zalnoren.sqlitehelper.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Prepended to the message rather than the tag, so callers keep their own tag for filtering.
     */
    private static final String TAG_DATABASE = "DATABASE: ";

    /**
     * Passes the exception on to Log.e so its stack trace is written with the message.
     */
    public static void logError(final String tag, final String message, final Exception exception){
        if (DBConst.IS_DATABASE_LOGGED) {
            Log.e(tag, TAG_DATABASE + message, exception);
        }
    }

    public static void logError(final String tag, final String message){
        if (DBConst.IS_DATABASE_LOGGED) {
            Log.e(tag, TAG_DATABASE + message);
        }
    }

    public static void logDebug(final String tag, final String message){
        if (DBConst.IS_DATABASE_LOGGED) {
            Log.d(tag, TAG_DATABASE + message);
        }
    }

    public static void logWarning(final String tag, final String message){
        if (DBConst.IS_DATABASE_LOGGED) {
            Log.w(tag, TAG_DATABASE + message);
        }
    }

}
