/*
 * Field annotation kept at runtime, so reflection can read a column name and three further string
 * settings from each annotated field.
 */
package ee.zalnoren.sqlitehelper.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The database column name
 */
@Documented
@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
public @interface SQLiteColumn {
    String name() default "";
    String forTable() default "";
    String getWith() default "";
    String setWith() default "";
}
