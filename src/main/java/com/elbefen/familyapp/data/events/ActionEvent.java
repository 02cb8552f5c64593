/*
 * Base for events that report success; SUCCESS and FAIL are the boxed flags.
 */
package com.elbefen.familyapp.data.events;

public abstract class ActionEvent {
    public static final Boolean SUCCESS = true;
    public static final Boolean FAIL = false;

    public abstract boolean isSuccessful();
}
