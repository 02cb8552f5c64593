/*
 * Screen that hosts a UserGroupsFragment for one user's groups, or for the signed-in user's groups
 * when no user is passed. The user travels as a serializable intent extra, is kept across state
 * saves, and decides the action bar title. A new intent delivered to a running instance rereads
 * the extra and adds a fresh fragment for it.
 */
package com.elbefen.familyapp.ui.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

public class UserGroupsActivity extends BaseActivity {
    public static final String USER = "USER";

    private UserGroupsFragment fragment;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so user is already set for any overridden hook
        // the base onCreate may call.
        loadIntentExtras();

        super.onCreate(savedInstanceState);

        if(fragment == null) {
            loadFragment();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent, and so loadIntentExtras, see the new
        // extras.
        setIntent(intent);

        loadIntentExtras();
        loadFragment();
    }

    private void loadFragment() {
        // Passing true tells the fragment that the activity owns the action bar, so the fragment
        // shows no menu and no title of its own; no search view is passed.
        fragment = UserGroupsFragment.newInstance(true, user, null);
        addFragment(R.id.user_group_list, fragment, UserGroupsFragment.TAG);
    }

    private void loadIntentExtras() {
        // Without the extra, user keeps its current value, so a new intent lacking USER leaves the
        // previous user in place.
        if(getIntent().hasExtra(USER)) {
            user = (User) getIntent().getSerializableExtra(USER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(USER, user);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Android calls this after onCreate, so the saved user replaces the value read from the
        // intent; it can be null when the list was for the signed-in user.
        user = (User) savedInstanceState.getSerializable(USER);
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_groups_list_view);
    }

    @Override
    protected String getActionBarTitle() {
        // Another user's list gets a title with that user's first name; a null user, or the
        // signed-in user's own id, falls through to the generic title.
        if(user != null && !userSession.getUser().getId().equals(user.getId())) {
            return getApplicationContext().getResources().getString(R.string.named_user_group_list_title, user.getFirstname());
        }

        return getApplicationContext().getResources().getString(R.string.user_group_list_title);
    }

    public static void startActivity(Context context, User user)  {

        Intent intent = new Intent(context, UserGroupsActivity.class);
        // Leaving out the extra for a null user makes the fragment fall back to the session user.
        if(user != null) {
            intent.putExtra(USER, user);
        }

        context.startActivity(intent);
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_groups;
    }
}
