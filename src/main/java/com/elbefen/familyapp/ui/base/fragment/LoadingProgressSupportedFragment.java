package com.elbefen.familyapp.ui.base.fragment;

import com.elbefen.familyapp.ui.ActivityController;
import com.elbefen.familyapp.ui.base.components.LoadingProgressSupportedComponent;
import com.elbefen.familyapp.util.LogUtil;

/**
 * A contract for fragments that support the loading progress action.
 */
public interface LoadingProgressSupportedFragment extends LoadingProgressSupportedComponent {
    /**
     * Get a menu item group id defining the menu for this fragment.
     *
     * @return a menu group
     */
    int getMenuGroupId();

    /**
     * When false, the menu group is hidden and the refresh button is not managed.
     */
    boolean isMenuGroupDisplayed();

    /**
     * May return null; the menu code then leaves the refresh button as it is.
     */
    ActivityController getActivityController();

    LogUtil getLogUtil();

    /**
     * Indicate whether this fragment supports pull-to-refresh actions.
     * If it doesn't it just shows {@link R.id.action_refresh} button and displays
     * indeterminate progressbar in place of this button if content is loading.
     *
     * @return true when pull-to-refresh mechanism is supported, false otherwise
     */
    boolean isPullToRefreshSupported();
}
