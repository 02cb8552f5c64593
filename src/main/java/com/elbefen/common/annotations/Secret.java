package com.elbefen.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicate in the source code that some information should not be available in open source
 * or distributed to users outside the company
 *
 */
@Retention(RetentionPolicy.RUNTIME) // This tells Java that this annotation is available at runtime (by default annotations are used only at compilation time)
@Target({ElementType.METHOD, ElementType.TYPE}) // Applies to methods and types (including enums)
public @interface Secret {
}
