package com.elbefen.familyapp.ui.base.activity;

import android.os.Bundle;

import com.elbefen.familyapp.util.SystemUiHider;

/**
 * Base of the immersive media viewers: the system UI and action bar are shown and hidden together
 * by a SystemUiHider, optionally hidden a moment after the screen first shows.
 */
public abstract class FullscreenActivity extends BaseActivity {

    protected SystemUiHider systemUiHider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onPostCreate schedules the first hide;
        // subclasses may use it only after super.onCreate.
        systemUiHider = new SystemUiHider(this, isUiAutoHidden());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isHiddenAfterFirstShow()) {
            // Runs in onPostCreate, after the subclass onCreate has set up its views.
            systemUiHider.delayedHide(getFirstHideDelay());
        }
    }

    /**
     * Whether the UI hides itself again a few seconds after each show.
     */
    protected abstract boolean isUiAutoHidden();

    /**
     * Whether the UI is hidden getFirstHideDelay() ms after the screen is created.
     */
    protected abstract boolean isHiddenAfterFirstShow();

    /**
     * Delay in ms before the first hide; read only when isHiddenAfterFirstShow() is true.
     */
    protected abstract int getFirstHideDelay();
}
