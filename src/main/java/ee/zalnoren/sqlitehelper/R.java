package ee.zalnoren.sqlitehelper;

/**
 * Empty resource class placeholder.
 */
public final class R {

    private R(){}
}
