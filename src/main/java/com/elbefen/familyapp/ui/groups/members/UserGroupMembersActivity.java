/*
 * Shows the members of one user group by hosting a members list fragment inside the base activity.
 * The group travels as a serializable extra under USER_GROUP: startActivity puts it there,
 * loadIntentExtras reads it back, and the saved instance state carries it across recreation. The
 * action bar title and the analytics screen name are both derived from the group, so it has to be
 * loaded before they are asked for.
 */
package com.elbefen.familyapp.ui.groups.members;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

/**
 * The user group members list activity class.
 */
public class UserGroupMembersActivity extends BaseActivity {
    public static final String USER_GROUP = "USER_GROUP";
    private UserGroup userGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the group before super.onCreate, so userGroup is already set while the base
        // class's creation code runs.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so that loadIntentExtras reads the new extras
        // instead of the ones the activity was first started with; the fragment is then added
        // again for the new group.
        setIntent(intent);
        loadIntentExtras();
        loadFragment();
    }

    /**
     * Loads and displays the user group members list fragment.
     */
    public void loadFragment() {
        // Passes true for actionBarHandledByParent, so the fragment returns no title of its own
        // and the activity's group-name title stays.
        addFragment(R.id.contacts_list,
                UserGroupMembersFragment.newInstance(true, userGroup),
                UserGroupMembersFragment.TAG);
    }

    /**
     * Loads extras to be used in the activity.
     */
    public void loadIntentExtras() {
        // Without the extra, the field keeps whatever value it had, so a new intent without a
        // group leaves the current group in place.
        if (getIntent().hasExtra(USER_GROUP)) {
            userGroup = (UserGroup) getIntent().getSerializableExtra(USER_GROUP);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the group under the same key as the intent extra so that onRestoreInstanceState
        // can read it back after the activity is recreated.
        savedInstanceState.putSerializable(USER_GROUP, userGroup);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        userGroup = (UserGroup) savedInstanceState.getSerializable(USER_GROUP);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_group_members;
    }

    @Override
    protected int getMenuResId() {
        // The activity has no menu resource of its own; the hosted fragment supplies its menu
        // through its own getMenuResId.
        return -1;
    }

    @Override
    protected String getActionBarTitle() {
        return userGroup.getName();
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        // Event-type groups get a separate analytics screen name; a null group or a null type
        // falls through to the general members screen name.
        if (userGroup != null && userGroup.getType() != null && userGroup.getType() == UserGroupType.EVENT) {
            return getApplicationContext().getResources().getString(R.string.google_analytics_user_group_event_members_list_view);
        } else {
            return getApplicationContext().getResources().getString(R.string.google_analytics_user_group_members_list_view);
        }
    }

    /**
     * Starts activity for the user group members list.
     *
     * @param context   the application context
     * @param userGroup the user group
     */
    public static void startActivity(Context context, UserGroup userGroup) {
        // The group is sent as a Serializable extra, matching the getSerializableExtra call in
        // loadIntentExtras.
        Intent intent = new Intent(context, UserGroupMembersActivity.class);
        intent.putExtra(USER_GROUP, userGroup);
        context.startActivity(intent);
    }
}
