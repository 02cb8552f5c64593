package com.elbefen.common.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Requires a method to return a value between <code>start</code> and <code>end</code>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Range {
	// Lower bound of the allowed range for the returned value.
	public int start();
	// Upper bound of the allowed range for the returned value.
	public int end();
}
