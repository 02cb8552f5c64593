/*
 * Runtime-retained injection qualifier marking which binding of a type to inject.
 */
package com.elbefen.familyapp.data.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageMaxLength {
}
