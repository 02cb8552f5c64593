/*
 * Runtime-retained javax.inject qualifier marking the MessageLoadingInProgress binding among
 * same-typed injectables.
 */
package com.elbefen.familyapp.data.prefs.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageLoadingInProgress {
}
