package com.elbefen.common.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MinSize can only be added to methods with one parameter and return a collection (List, Set), returns warning if less then
 * size elements in collection
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MinSize {
	// Smallest number of elements the returned collection must hold before it stops issuing a
	// warning.
	public int size();
}
