/*
 * Checked exception with a fixed default message when none is given.
 */
package ee.zalnoren.sqlitehelper.exceptions;

public class SQLBuildException extends Exception {

    public SQLBuildException() {
        super("fail @ building SQL");
    }

    public SQLBuildException(final String detailMessage) {
        super(detailMessage);
    }
}
