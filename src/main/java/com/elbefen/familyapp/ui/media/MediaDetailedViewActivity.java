/*
 * Full-screen media view for either a single user or a group, started through one of the two
 * startActivity overloads, each of which puts exactly one extra. The selection is read from the
 * intent in onCreate and saved and restored across recreation. In onResume it is turned into a
 * MediaDetailedViewFragment, with a group taking precedence over a user. The same precedence
 * decides the action bar title. Each creation resets the injected active-selection preference to
 * 0.
 */
package com.elbefen.familyapp.ui.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.ActiveMediaDetailsSelection;
import com.elbefen.familyapp.ui.main.ActionBarSupportedActivity;

import javax.inject.Inject;

public class MediaDetailedViewActivity extends ActionBarSupportedActivity {

    public static final String TAG = MediaDetailedViewActivity.class.getSimpleName();
    public static final String SELECTED_USER = "SELECTED_USER";
    public static final String SELECTED_GROUP = "SELECTED_GROUP";

    /**
     * Filled by the injection adapter before use. onCreate resets it, so a fresh screen always
     * starts at selection 0.
     */
    @ActiveMediaDetailsSelection @Inject protected IntegerPreference activeMediaDetailsSelection;

    private User selectedUser;
    private UserGroup selectedUserGroup;

    public static void startActivity(Context context, User theUser) {
        Intent starter = new Intent(context, MediaDetailedViewActivity.class);
        starter.putExtra(SELECTED_USER, theUser);
        context.startActivity(starter);
    }

    public static void startActivity(Context context, UserGroup theGroup) {
        Intent starter = new Intent(context, MediaDetailedViewActivity.class);
        starter.putExtra(SELECTED_GROUP, theGroup);
        context.startActivity(starter);
    }

    @Override protected String getActionBarTitle() {
        if (selectedUserGroup != null){
            return selectedUserGroup.getName();
        } else{
            // Needs selectedUser to be non-null when no group is set.
            return selectedUser.getName();
        }
    }

    @Override protected String getActionBarSubtitle() {
        return null;
    }

    @Override protected int getContentViewResId() {
        return R.layout.activity_media_detailed_view;
    }

    @Override protected int getMenuResId() {
        // -1 is this class's value for "no menu", while the media fragment returns 0 for the same
        // hook.
        return -1;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already set while the base
        // class sets itself up.
        if (getIntent().hasExtra(MediaDetailedViewActivity.SELECTED_USER)) {
            selectedUser = (User) getIntent().getSerializableExtra(MediaDetailedViewActivity.SELECTED_USER);
        }

        if (getIntent().hasExtra(MediaDetailedViewActivity.SELECTED_GROUP)) {
            selectedUserGroup =
                (UserGroup) getIntent().getSerializableExtra(MediaDetailedViewActivity.SELECTED_GROUP);
        }

        super.onCreate(savedInstanceState);
        logUtil.logSystemDebug(TAG, "Create media detail view activity");
        // Written after super.onCreate, which is where the injected field is expected to be in
        // place.
        this.activeMediaDetailsSelection.set(0);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (selectedUserGroup != null){
            outState.putSerializable(SELECTED_GROUP, selectedUserGroup);
        }

        if (selectedUser != null){
            outState.putSerializable(SELECTED_USER, selectedUser);
        }
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart and before onResume, so the restored user or group is
        // in place when onResume builds the fragment.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null){
            if (savedInstanceState.containsKey(SELECTED_GROUP)){
                selectedUserGroup =
                    (UserGroup) savedInstanceState.getSerializable(MediaDetailedViewActivity.SELECTED_GROUP);
            }
            if (savedInstanceState.containsKey(SELECTED_USER)){
                selectedUser =
                    (User) savedInstanceState.getSerializable(MediaDetailedViewActivity.SELECTED_USER);
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();

        // Runs on every resume, including returns from screens opened by the grid. The same tag is
        // passed each time.
        addFragment(R.id.media_details_content,
            selectedUserGroup != null ? MediaDetailedViewFragment.newInstance(selectedUserGroup)
                : MediaDetailedViewFragment.newInstance(selectedUser),
            MediaDetailedViewFragment.TAG);
    }

    @Override protected String getScreenNameForGoogleAnalytics() {
        return getResources().getString(R.string.google_analytics_all_media_view);
    }
}
