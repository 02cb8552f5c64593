package com.elbefen.common.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MaxSize can only be added to methods with one parameter and return a collection (List, Set), returns warning if more then
 * size elements in collection
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MaxSize {
	// Largest number of elements allowed in the returned collection before a warning is issued.
	public int size();
}
