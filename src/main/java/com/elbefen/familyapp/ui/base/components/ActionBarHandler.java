package com.elbefen.familyapp.ui.base.components;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets up the support action bar of an activity (up navigation, home icon) and brings it in line
 * with the activity's state.
 */
public class ActionBarHandler {

    private final AppCompatActivity activity;
    private final boolean isBackDisabled;
    private final boolean isDisplayDefaultIcon;

    public ActionBarHandler(AppCompatActivity activity, boolean isBackDisabled, boolean isDisplayDefaultIcon) {
        this.activity = activity;
        this.isBackDisabled = isBackDisabled;
        this.isDisplayDefaultIcon = isDisplayDefaultIcon;
    }

    /**
     * Shows the up arrow unless back is disabled, and the app icon when asked for.
     */
    public void configureActionBar() {
        // An activity without a support action bar gets null here, and then nothing is configured.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!isBackDisabled);
            // Home taps are handled only while the up arrow shows, so disabling back also ignores
            // them.
            actionBar.setHomeButtonEnabled(!isBackDisabled);
            actionBar.setDisplayShowHomeEnabled(isDisplayDefaultIcon);
        }
    }

    /**
     * @param isLoading       whether the action bar shows its progress indicator
     * @param subtitle        the subtitle to show
     * @param isSubtitleShown when false the subtitle is cleared
     */
    public void syncActionBar(boolean isLoading, String subtitle, boolean isSubtitleShown) {
        // Set even without an action bar; only the subtitle depends on one.
        activity.setProgressBarIndeterminateVisibility(isLoading);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // A null subtitle removes the subtitle line.
            actionBar.setSubtitle(isSubtitleShown ? subtitle : null);
        }
    }
}
