/*
 * Shows received group invites and join requests on one screen by hosting a single list fragment
 * in the activity's layout. The base activity reads the overridden getters for the layout, action
 * bar titles, analytics screen name and menu. The static startActivity is the entry point and can
 * be called with any Context.
 */
package com.elbefen.familyapp.ui.groups.invites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

/**
 * Lists received group invites and group join requests
 */
public class GroupInvitesActivity extends BaseActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added under its TAG into the container expected in the layout returned
        // by getContentViewResId.
        addFragment(R.id.group_invites, GroupInvitesFragment.newInstance(), GroupInvitesFragment.TAG);
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_group_invites_view);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_group_invites_list;
    }

    @Override
    protected String getActionBarTitle() {
        return getApplicationContext().getResources().getString(R.string.group_invites_title);
    }

    @Override
    protected String getActionBarSubtitle() {
        // No subtitle is shown under the title.
        return null;
    }

    @Override
    protected int getMenuResId() {
        return -1; // return no menu
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GroupInvitesActivity.class));
    }
}
