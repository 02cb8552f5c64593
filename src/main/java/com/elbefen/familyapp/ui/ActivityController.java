package com.elbefen.familyapp.ui;

import android.app.FragmentManager;
import android.support.v7.app.ActionBar;

import com.elbefen.familyapp.ui.base.activity.BaseActivity;

/**
 * Exposes a set of actions of the wrapped activity.
 */
public class ActivityController {

    /**
     * Volatile so a flag written on one thread is seen by reads on another.
     */
    private volatile boolean isActionBarLoading = false;

    private final BaseActivity activity;

    public ActivityController(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Set the title to display in the action bar.
     */
    public void setTitle(CharSequence title) {

        // When title setting is disabled on the activity, neither the window title nor the action
        // bar title changes.
        if (activity.isSetTitleEnabled()) {
            // Keep the window title in sync with the action bar title.
            activity.setTitle(title);

            final ActionBar actionBar = activity.getSupportActionBar();
            // The activity may have no support action bar, in which case only the window title is
            // updated.
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    public void setSubtitle(CharSequence subtitle) {

        final ActionBar actionBar = activity.getSupportActionBar();
        // Without a support action bar the subtitle is silently dropped.
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    public void setActionBarLoading(boolean loading) {

        // Recorded here so isActionBarLoading can report the state last requested.
        isActionBarLoading = loading;
        activity.setProgressBarIndeterminateVisibility(loading);
    }


    /**
     * Return the manager for interacting with fragments associated with
     * the activity.
     */
    public FragmentManager getFragmentManager() {

        return activity.getFragmentManager();
    }

    /**
     * Return the manager for support library fragments.
     */
    public android.support.v4.app.FragmentManager getSupportFragmentManager() {

        return activity.getSupportFragmentManager();
    }

    /**
     * Close the activity's drawer.
     */
    public void closeDrawer() {

        activity.closeDrawer();
    }

    /**
     * Invalidates the activity's options menu.
     */
    public void invalidateOptionsMenu() {

        activity.invalidateOptionsMenu();
    }

    public BaseActivity getActivity() {

        return activity;
    }

    public boolean isActionBarLoading() {

        return isActionBarLoading;
    }
}
