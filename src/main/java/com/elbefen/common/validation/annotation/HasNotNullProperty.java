package com.elbefen.common.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HasNotNullProperty issues warn if the property specified in propertyName is null for the given bean
 * 
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface HasNotNullProperty {
	// Holds one or more property names; each is checked for null on the bean the annotated getter
	// returns.
	public String[] propertyName();	
}
