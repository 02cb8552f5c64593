/*
 * Top-level content sections. getDefault returns index 1, which is FEED. from turns a stored
 * ordinal back into a constant and throws ArrayIndexOutOfBoundsException outside 0 to 7.
 */
package com.elbefen.familyapp.data.enums;

public enum ContentSelection {
    NONE, FEED, CHAT, CONTACTS, GROUPS, PROFILE, POST_DETAILS, EVENTS;

    public static ContentSelection getDefault() {
        return ContentSelection.values()[1];
    }

    public static int getDefaultOrdinal() {
        return getDefault().ordinal();
    }

    public static ContentSelection from(final int position) {
        return ContentSelection.values()[position];
    }
}
