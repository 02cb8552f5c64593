/*
 * Displays one user group passed in as a serializable intent extra, adding a detail fragment to
 * the content container when the activity resumes. The group is read before the base onCreate
 * runs, replaced when a new intent arrives, and carried across recreation in the saved state
 * bundle. A bus subscriber closes the screen when the user leaves the group or cancels a join
 * request.
 */
package com.elbefen.familyapp.ui.groups.detailed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.main.ActionBarSupportedActivity;
import com.squareup.otto.Subscribe;

/**
 * Shows the details of the requested user group.
 * This Activity API is as follows:
 * <ul>
 * <li>{@link #SELECTED_GROUP}: (UserGroup) The {@link UserGroup} to display</li>
 * </ul>
 */
public class UserGroupDetailedViewActivity extends ActionBarSupportedActivity {


    public static final String SELECTED_GROUP = "SELECTED_GROUP";
    protected UserGroup selectedGroup;
    //**** CONTENT ****//
    protected Fragment userGroupFragment;

    //**** LIFECYCLE CALLBACKS ****//

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the group is already set if the base setup asks for the
        // action bar title, which dereferences it.
        selectedGroup = ((UserGroup) getIntent().getSerializableExtra(SELECTED_GROUP));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectedGroup = ((UserGroup) intent.getSerializableExtra(SELECTED_GROUP));
        // Clearing the fragment makes the next onResume build a fresh fragment for the new group
        // instead of keeping the old one.
        userGroupFragment = null;
        configureActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        initContentFragment();
    }

    protected void initContentFragment() {
        // The null check adds the fragment only once per instance, so later resumes do not stack
        // duplicates in the container.
        if (userGroupFragment == null) {
            userGroupFragment = UserGroupDetailedViewFragment.newInstance(selectedGroup);
            addFragment(R.id.user_group_content, userGroupFragment, UserGroupDetailedViewFragment.TAG);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_group_detailed_view;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the same key as the intent extra, and read back in onRestoreInstanceState
        // after recreation.
        outState.putSerializable(SELECTED_GROUP, selectedGroup);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        selectedGroup = (UserGroup) savedInstanceState.getSerializable(SELECTED_GROUP);
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getResources().getString(R.string.google_analytics_groups_detailed_view_name);
    }

    @Override
    protected String getActionBarTitle() {
        // Throws if no group was supplied, since the extra is cast without a null check.
        return selectedGroup.getName();
    }

    @Override
    protected String getActionBarSubtitle() {
        return null; // never show subtitle
    }

    public static void startActivity(Context context, UserGroup userGroupToShow) {
        Intent startIntent = new Intent(context, UserGroupDetailedViewActivity.class);
        startIntent.putExtra(SELECTED_GROUP, userGroupToShow);
        context.startActivity(startIntent);
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent event) {
        switch (event.getActionEventType()) {
            case USER_GROUP_JOIN_REQUEST_CANCELLED:
            case USER_GROUP_LEAVE:
                // Back navigation runs only when isRunning() holds; all other event types fall to
                // the default case and are ignored.
                if (isRunning())
                    onBackPressed();
                break;
            default:
                break;
        }
    }
}
