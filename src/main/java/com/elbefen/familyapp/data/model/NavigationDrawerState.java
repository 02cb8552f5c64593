/*
 * Saved state for a navigation drawer. It wraps the parent's super state and three flags: whether
 * the drawer had been shown the first time, and whether the logout or the logging-out dialog was
 * up. EMPTY_STATE stands for a missing super state. The Parcel constructor turns a null super
 * state into EMPTY_STATE, and the Parcelable constructor turns EMPTY_STATE back into null.
 * saveState must run before writeToParcel for the flags to be kept.
 */
package com.elbefen.familyapp.data.model;

import android.app.AlertDialog;
import android.os.Parcel;
import android.os.Parcelable;

public class NavigationDrawerState implements Parcelable {

    private final Parcelable superState;
    public static final NavigationDrawerState EMPTY_STATE = new NavigationDrawerState();

    private boolean isFirstDisplayed;
    private boolean isLogoutDialogDisplayed;
    private boolean isLoggingOutDialogDisplayed;

    public NavigationDrawerState() {
        superState = null;
    }

    public NavigationDrawerState(Parcelable superState) {
        // Null is rejected. Callers with no super state pass EMPTY_STATE, which is then stored as
        // null.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState != EMPTY_STATE ? superState : null;
    }
    public boolean isFirstDisplayed() {
        return isFirstDisplayed;
    }
    public boolean isLogoutDialogDisplayed() {
        return isLogoutDialogDisplayed;
    }
    public boolean isLoggingOutDialogDisplayed() {
        return isLoggingOutDialogDisplayed;
    }

    /**
     * Constructor called from {@link #CREATOR}
     */
    public NavigationDrawerState(Parcel in) {
        // This class's loader is passed so readParcelable can resolve the Creator of the nested
        // state.
        Parcelable superState = in.readParcelable(getClass().getClassLoader());
        this.superState = superState != null ? superState : EMPTY_STATE;
        this.isFirstDisplayed = in.readByte() != 0;
        this.isLogoutDialogDisplayed = in.readByte() != 0;
        this.isLoggingOutDialogDisplayed = in.readByte() != 0;
    }

    public Parcelable getSuperState() {
        return superState;
    }

    /**
     * A dialog counts as displayed whenever its reference is non-null; its isShowing state is not
     * checked.
     */
    public void saveState(boolean isFirstDisplayed, AlertDialog logoutDialog, AlertDialog loggingOutDialog) {
        this.isFirstDisplayed = isFirstDisplayed;
        isLogoutDialogDisplayed = logoutDialog != null;
        isLoggingOutDialogDisplayed = loggingOutDialog != null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the super state first and then the three flags as bytes, in the order the Parcel
        // constructor reads them back.
        dest.writeParcelable(superState, flags);
        dest.writeByte(isFirstDisplayed ? (byte) 1 : (byte) 0);
        dest.writeByte(isLogoutDialogDisplayed ? (byte) 1 : (byte) 0);
        dest.writeByte(isLoggingOutDialogDisplayed ? (byte) 1 : (byte) 0);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<NavigationDrawerState> CREATOR
            = new Parcelable.Creator<NavigationDrawerState>() {
        @Override
        public NavigationDrawerState createFromParcel(Parcel in) {
            return new NavigationDrawerState(in);
        }

        @Override
        public NavigationDrawerState[] newArray(int size) {
            return new NavigationDrawerState[size];
        }
    };
}
