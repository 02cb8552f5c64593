/*
 * Field annotation kept at runtime that marks a relation to another table, read through
 * reflection.
 */
package ee.zalnoren.sqlitehelper.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used in entities to identify relations to another table
 */
@Documented
@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
public @interface SQLiteJoinColumn {

    // Has a default, so the referenced table may be left out.
    String referencesTable() default "";
    // Defaults to true, so a field must set it false to opt out.
    boolean saveRecursively() default true;

}
