/*
 * Hosts UserSelectionFragment for one user group, with the group and a title string resource
 * passed as intent extras by startActivity. onCreate and onNewIntent both read the extras and then
 * add a new fragment built from them. The two values are also written to and read back from the
 * saved instance state, and the title resource supplies the action-bar title.
 */
package com.elbefen.familyapp.ui.contacts.selection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

public class UserSelectionActivity extends BaseActivity {

    private static final String TAG = "UserSelectionActivity";
    public static final String USER_GROUP = "USER_GROUP";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    private UserGroup userGroup;
    private int titleResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are filled before super.onCreate runs and before loadFragment builds the
        // fragment from them.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so loadIntentExtras reads its extras
        // instead of the ones from the first launch.
        setIntent(intent);
        loadIntentExtras();
        loadFragment();
    }

    @Override
    protected int getMenuResId() {
        return -1; // no menu
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_selection;
    }

    public void loadFragment() {
        addFragment(R.id.user_selection_list, UserSelectionFragment.newInstance(titleResId, userGroup), UserSelectionFragment.TAG);
    }

    public void loadIntentExtras() {
        // A missing extra leaves that field as it was: null or the last group, 0 or the last
        // title.
        if (getIntent().hasExtra(USER_GROUP)) {
            userGroup = (UserGroup) getIntent().getSerializableExtra(USER_GROUP);
        }
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            // Because hasExtra is checked first, the default applies only when the extra exists
            // but is not an int.
            titleResId = getIntent().getIntExtra(EXTRA_TITLE, R.string.user_group_members_invite);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved so onRestoreInstanceState can put them back; the platform calls
        // restore after onCreate, which has already built the fragment from the intent.
        outState.putSerializable(USER_GROUP, userGroup);
        outState.putInt(EXTRA_TITLE, titleResId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        userGroup = (UserGroup) savedInstanceState.getSerializable(USER_GROUP);
        titleResId = savedInstanceState.getInt(EXTRA_TITLE);
    }


    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_user_selection_view);
    }

    @Override
    protected String getActionBarTitle() {
        return getApplicationContext().getResources().getString(titleResId);
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    /**
     * Both extras are always put, so loadIntentExtras finds them on launch.
     */
    public static void startActivity(Context activity, UserGroup userGroup, int titleResId) {
        Intent intent = new Intent(activity, UserSelectionActivity.class);
        intent.putExtra(USER_GROUP, userGroup);
        intent.putExtra(EXTRA_TITLE, titleResId);
        activity.startActivity(intent);
    }
}
