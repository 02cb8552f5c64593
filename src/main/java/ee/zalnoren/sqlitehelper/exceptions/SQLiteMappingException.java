/*
 * Checked exception, so callers must catch or declare it; its four constructors mirror
 * Exception's, adding a fixed default message.
 */
package ee.zalnoren.sqlitehelper.exceptions;

public class SQLiteMappingException extends Exception {

    public SQLiteMappingException() {
        super("SQLite mapping exception");
    }

    public SQLiteMappingException(final String detailMessage) {
        super(detailMessage);
    }

    public SQLiteMappingException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SQLiteMappingException(final Throwable throwable) {
        super(throwable);
    }
}
