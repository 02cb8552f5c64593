package ee.zalnoren.sqlitehelper.annotations;

public final class R {

    private R() {
        //not in use
    }
}
