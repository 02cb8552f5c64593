/*
 * Hosts the member-selection screen for one user group. startActivity packs the group and a title
 * string resource into the intent, and loadIntentExtras copies both into fields. loadFragment then
 * passes them to a UserGroupMemberSelectionFragment placed in the member_selection_list container.
 * The title id serves as the action bar title and also as the mode that the fragment and adapter
 * switch on. onNewIntent repeats the same read-and-add path, and the same two keys keep the fields
 * across instance state saves.
 */
package com.elbefen.familyapp.ui.groups.members.selection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

public class UserGroupMemberSelectionActivity extends BaseActivity {

    public static final String USER_GROUP = "USER_GROUP";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    private static final String TAG = UserGroupMemberSelectionActivity.class.getSimpleName();

    /**
     * Stays null when the intent had no USER_GROUP extra; the screen-name lookup below checks for
     * that.
     */
    private UserGroup userGroup;
    /**
     * A string resource id; it stays 0 when no EXTRA_TITLE extra was sent.
     */
    private int titleResId;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_group_member_selection;
    }

    @Override
    protected int getMenuResId() {
        // Gives no menu resource of its own; the completion action is handled in the fragment's
        // onOptionsItemSelected.
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are already set before any base
        // setup runs and before loadFragment passes them on.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        loadFragment();
    }

    public void loadIntentExtras() {
        if (getIntent().hasExtra(USER_GROUP)) {
            this.userGroup = (UserGroup) getIntent().getSerializableExtra(USER_GROUP);
        }

        if (getIntent().hasExtra(EXTRA_TITLE)) {
            this.titleResId = getIntent().getIntExtra(EXTRA_TITLE, R.string.user_group_select_member);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so loadIntentExtras reads its extras
        // instead of those of the launching intent.
        setIntent(intent);
        loadIntentExtras();
        loadFragment();
    }

    private void loadFragment() {
        addFragment(R.id.member_selection_list,
                UserGroupMemberSelectionFragment.newInstance(titleResId, userGroup),
                UserGroupMemberSelectionFragment.TAG);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the same keys the intent uses, so restore can read them back the same way.
        savedInstanceState.putSerializable(USER_GROUP, userGroup);
        savedInstanceState.putInt(EXTRA_TITLE, titleResId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.userGroup = (UserGroup) savedInstanceState.getSerializable(USER_GROUP);
        this.titleResId = savedInstanceState.getInt(EXTRA_TITLE);
    }


    @Override
    protected String getScreenNameForGoogleAnalytics() {
        // Only a group whose type is EVENT gets the event screen name; a null group, a null type
        // or any other type falls through to the general one.
        if (userGroup != null && userGroup.getType() != null) {
            if(userGroup.getType() == UserGroupType.EVENT) {
                return this.getApplicationContext().getResources().
                        getString(R.string.google_analytics_user_group_event_member_selection_view);
            }
        }

        return this.getApplicationContext().getResources().
                getString(R.string.google_analytics_user_group_member_selection_view);
    }

    @Override
    protected String getActionBarTitle() {
        return this.getApplicationContext().getResources().
                getString(titleResId);
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    /**
     * Used to start a new activity from another activity
     *
     * @param context The context from the calling activity
     */
    public static void startActivity(Context context, UserGroup userGroup, int title) {
        // title must be a string resource id. It becomes the action bar title and the mode; for
        // example, user_group_members_remove makes the fragment remove the selected users.
        Intent intent = new Intent(context, UserGroupMemberSelectionActivity.class);
        intent.putExtra(UserGroupMemberSelectionActivity.USER_GROUP, userGroup);
        intent.putExtra(UserGroupMemberSelectionActivity.EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
