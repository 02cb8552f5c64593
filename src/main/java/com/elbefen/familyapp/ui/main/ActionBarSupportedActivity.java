package com.elbefen.familyapp.ui.main;

import android.os.Bundle;

import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.ActionBarHandler;

/**
 * Base activity that adds default action bar handling.
 */
public abstract class ActionBarSupportedActivity extends BaseActivity {
    private static final String TAG = ActionBarSupportedActivity.class.getSimpleName();

    //region: FIELDS

    protected ActionBarHandler actionBarHandler;

    //endregion


    //region: INITIALIZATION

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is created before super.onCreate so that it already exists if the base
        // class's creation path calls configureActionBar or another override that uses it. This
        // also means isBackDisabled and isDisplayDefaultIcon run before super.onCreate, so
        // overrides must not rely on state set up there.
        actionBarHandler = new ActionBarHandler(this, isBackDisabled(), isDisplayDefaultIcon());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void configureActionBar() {
        super.configureActionBar();
        actionBarHandler.configureActionBar();
    }

    @Override
    protected void onUserActionEvent(UserActionEvent userActionEvent) {
        super.onUserActionEvent(userActionEvent);

        if(UserActionEvent.isSuccessfulContactSelectionEvent(userActionEvent)){
            // The subtitle is read again after a successful contact selection, so an overridden
            // getSubtitle is shown with the new state.
            actionBarHandler.syncActionBar(false, getSubtitle(), true);
        }
    }

    //endregion


    //region: LIFECYCLE


    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first sync happens after the base post-create step has run.
        actionBarHandler.syncActionBar(false, getSubtitle(), true);
    }

    //endregion


    //region: PUBLIC METHODS

    /**
     * Sync action bar title and subtitle based on most recent state.
     */
    public void syncActionBar() {
        actionBarHandler.syncActionBar(false, getSubtitle(), true);
    }

    //endregion


    //region: PROTECTED METHODS


    /**
     * Optionally override to set subtitle.
     */
    public String getSubtitle() {
        // Public even though it sits in the protected region, because callers outside this class
        // may read it.
        return null;
    }

    /**
     * Optionally override to return true, i.e. if activity should not allow back button and not display back icon.
     */
    protected boolean isBackDisabled() {
        return false;
    }

    /**
     * Optionally override to return true to display action bar default icon.
     */
    protected boolean isDisplayDefaultIcon() {
        return false;
    }

    //endregion
}
