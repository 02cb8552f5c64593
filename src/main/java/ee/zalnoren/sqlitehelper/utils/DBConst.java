/*
 * Holds the global switch that LogUtil checks before logging.
 */
package ee.zalnoren.sqlitehelper.utils;

public class DBConst {

    /**
     * Not final, so any code can change it at runtime.
     */
    public static boolean IS_DATABASE_LOGGED = true;

}
