package com.elbefen.familyapp.ui.base.fragment;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.LoadingEvent;
import com.elbefen.familyapp.data.model.DrawerStatus;
import com.elbefen.familyapp.data.prefs.LoadingPreference;
import com.elbefen.familyapp.ui.ActivityController;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Shared loading indicator logic for fragments; it switches the refresh action between an icon and
 * a progress bar.
 */
public class LoadingProgressHandler {
    private static final String TAG = LoadingProgressHandler.class.getSimpleName();

    private final LoadingProgressSupportedFragment parent;

    public LoadingProgressHandler(LoadingProgressSupportedFragment parent) {
        this.parent = parent;
    }

    /**
     * Reads the loading state of the content from {@link LoadingPreference}
     *
     * @return true if content is loading, false otherwise
     */
    public boolean isContentLoading() {
        LoadingPreference loadingPref = parent.getIsContentLoading();
        // safeGet handles a missing preference, so callers get a plain boolean.
        return LoadingPreference.safeGet(loadingPref);
    }

    /**
     * Set actionbar to be indeterminate progressbar if current data state is loading.
     */
    public void onResume() {
        parent.setContentLoading(isContentLoading());
    }

    /**
     * App bar menu preparation. Shows the menu group and manages the refresh button.
     *
     * @param menu
     */
    public void onPrepareOptionsMenu(Menu menu) {
        // The group is hidden when not displayed, and the refresh button is then left untouched.
        final boolean isMenuGroupDisplayed = parent.isMenuGroupDisplayed();
        menu.setGroupVisible(parent.getMenuGroupId(), isMenuGroupDisplayed);

        if (isMenuGroupDisplayed) {
            // Pull-to-refresh fragments show their own progress, so the action bar button is
            // managed only otherwise.
            if (!parent.isPullToRefreshSupported()) {
                // Manage refresh button in action bar
                MenuItem refreshItem = menu.findItem(R.id.action_refresh);
                if (refreshItem != null) {
                    loadActionViewForRefresh(refreshItem);
                }
            }
        }
    }

    /**
     * We want to show progress bar in the place of refresh button
     * if content is loaded. So we need to load our custom ActionView component.
     *
     * @param refreshItem
     */
    private void loadActionViewForRefresh(final MenuItem refreshItem) {
        final ActivityController activityController = parent.getActivityController();
        // Without an activity there is no context for creating the image view.
        if (activityController == null) {
            return;
        }

        // Disabled while loading so repeated taps cannot start another reload.
        refreshItem.setEnabled(!isContentLoading());

        ImageView imageView = (ImageView) refreshItem.getActionView();
        // The image view is reused across menu preparations; only a new one needs a click handler.
        if (imageView == null) {
            imageView = new ImageView(activityController.getActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // A custom action view swallows the normal menu click, so the click is routed back to
            // the fragment's item handler.
            imageView.setOnClickListener(v -> ((Fragment) parent).onOptionsItemSelected(refreshItem));
        }

        imageView.setImageResource(isContentLoading() ? R.drawable.indeterminate_progressbar : R.drawable.v_ic_refresh);
        refreshItem.setActionView(imageView);
    }

    /**
     * Register {@link LoadingProgressHandler#consumeBusEvents(LoadingEvent)}
     * in current bus
     *
     * @param bus in which you want to receive notifications
     */
    public void registerEvents(Bus bus) {
        bus.register(this);
    }

    /**
     * Unregister events associated with this class
     *
     * @param bus
     */
    public void unregisterEvents(Bus bus) {
        // Tolerates a null bus so teardown can run even if registration never happened.
        if (bus != null) {
            bus.unregister(this);
        }
    }

    public void reloadData() {
        notifyParentContentLoading();
    }

    public void onDataReloadEnd() {
        notifyParentContentLoading();
    }

    private void notifyParentContentLoading() {
        // Only fragments with the action bar refresh button react to the loading preference.
        if (!parent.isPullToRefreshSupported()) {
            LoadingPreference loadingPref = parent.getIsContentLoading();

            // A null preference means there is no loading state to report.
            if (loadingPref != null) {
                parent.getLogUtil().logSystemDebug(TAG, "notifyParentContentLoading isLoading=" + loadingPref.isLoading());
                parent.notifyContentLoading();
            }
        }
    }

    /**
     * Hide any loading content indicators when original view is destroyed
     */
    public void onDestroyView() {
        // Clears the shared action bar state so the progress does not remain after the view is
        // gone.
        parent.setContentLoading(false);
    }

    public void drawerStatusChange(DrawerStatus drawerStatus) {
        // Hide progress when a drawer appears
        if (isContentLoading()) {
            // While loading, progress is shown only if the drawer is closed.
            parent.setContentLoading(!drawerStatus.isDrawerOpen());
        } else {
            parent.setContentLoading(false);
        }
    }

    /**
     * Apply the current loading state to the parent
     */
    public void notifyContentLoading() {
        parent.setContentLoading(isContentLoading());
    }

    /**
     * This method apply loading state to views
     *
     * @param isLoading
     */
    public void setContentLoading(boolean isLoading) {
        final ActivityController activityController = parent.getActivityController();

        // Only invalidate options menu if we need too
        if (activityController.isActionBarLoading() != isLoading) {
            parent.getLogUtil().logSystemDebug(TAG, "Setting content loading to %s", isLoading);

            activityController.setActionBarLoading(isLoading);

            parent.getLogUtil().logSystemDebug(TAG, "Invalidate options menu");
            activityController.invalidateOptionsMenu();
        }
    }

    /**
     * Notify loading if appropriate bus event is posted
     *
     * @param event
     */
    @Subscribe
    public void consumeBusEvents(LoadingEvent event) {
        notifyContentLoading();
    }

    public static void notifyLoading(Bus eventBus) {
        eventBus.post(new LoadingEvent());
    }
}
