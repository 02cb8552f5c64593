/*
 * Class-level annotation kept at runtime that lists the database table names an entity maps to.
 */
package ee.zalnoren.sqlitehelper.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Identify database table names.
 */
@Documented
@Target(value = { ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
public @interface SQLiteTable {

    // Has no default, so every use must supply the array, which may hold several names.
    String[] names();

}
