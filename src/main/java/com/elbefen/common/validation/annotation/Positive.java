package com.elbefen.common.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A getter having this annotation will have to return a non negative number. This annotations can be used for any type
 * of number, and will use Number.longValue()
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Positive {

}
