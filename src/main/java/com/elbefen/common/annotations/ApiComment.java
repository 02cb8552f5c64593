package com.elbefen.common.annotations;

import com.elbefen.common.enums.NoEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations for API calls to indicate method purpose or data types for enums
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface ApiComment {
    String comment() default "";
    // Defaults to NoEnum, an enum with no constants, so an unset value offers no list of choices.
    Class<? extends Enum<?>> enumValues() default NoEnum.class;
}
