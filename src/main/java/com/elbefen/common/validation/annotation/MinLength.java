package com.elbefen.common.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MinLength can only be added to methods with one parameter and return a value that implements the method length() or have
 * the return value declared as String
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MinLength {
	// Smallest length allowed for the returned value, compared against its length().
	public int size();
}
