package com.elbefen.familyapp.ui.base.components;

import com.elbefen.familyapp.data.prefs.LoadingPreference;

/**
 * Provides contract for displaying the loading spinner.
 */


public interface LoadingProgressSupportedComponent {

    /**
     * Holds whether content is currently loading, which drives the spinner.
     */
    LoadingPreference getIsContentLoading();

    void notifyContentLoading();

    void setContentLoading(boolean isContentLoading);

}
