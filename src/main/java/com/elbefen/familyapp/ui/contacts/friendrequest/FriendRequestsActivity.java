/*
 * Opens the pending friend requests screen. startActivity needs no extras, and onCreate adds a
 * FriendRequestsFragment into the user selection layout. The action bar title and the analytics
 * screen name use the same string.
 */
package com.elbefen.familyapp.ui.contacts.friendrequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

/**
 * Hosts FriendRequestsFragment, the friend requests waiting for the signed-in user's answer.
 */
public class FriendRequestsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on restore, because the fragment manager brings back the fragment it already
        // held.
        if (savedInstanceState == null) {
            addFragment(R.id.user_selection_list, FriendRequestsFragment.newInstance(), FriendRequestsFragment.TAG);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_selection;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getString(R.string.friend_requests_title);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.friend_requests_title);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FriendRequestsActivity.class));
    }
}
