/*
 * Shows another user's profile by reusing the own-profile screen and swapping in a user passed
 * through the fragment arguments. The user travels as a Serializable under SELECTED_USER:
 * newInstance stores it, processArgs reads it, onSaveInstanceState writes it out and
 * onActivityCreated restores it. getUser hands that user to the inherited code in place of the
 * parent's own user. Friend-related bus events either reopen the profile screen or reload its data
 * in place.
 */
package com.elbefen.familyapp.ui.profile;

import android.os.Bundle;
import android.view.Menu;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.squareup.otto.Subscribe;

public class ProfileViewFragment extends MyProfileViewFragment {
    public static final String TAG = "ProfileViewFragment";
    public static final String SELECTED_USER = "SELECTED_USER";

    private User selectedUser;

    public static ProfileViewFragment newInstance(User selectedUser) {
        ProfileViewFragment mFragment = new ProfileViewFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(SELECTED_USER, selectedUser);
        mFragment.setArguments(arguments);
        return mFragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SELECTED_USER, selectedUser);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The profile action group shows only when the loaded numbers mark this user as a friend;
        // a null profileNumbers or a null flag both hide it instead of unboxing null.
        menu.setGroupVisible(R.id.action_group_profile, profileNumbers != null && profileNumbers.isFriend() != null && profileNumbers.isFriend());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedUser = (User) savedInstanceState.getSerializable(SELECTED_USER);
        }
        // The user is restored before super runs, so the field is already filled while the
        // parent's code executes.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void processArgs(Bundle arguments) {
        super.processArgs(arguments);
        selectedUser = (User) arguments.getSerializable(SELECTED_USER);
    }

    @Override
    protected User getUser() {
        return selectedUser;
    }

    @Subscribe
    @Override
    public void consumeBusEvents(UserActionEvent data) {
        // Removal clears the relation id on the held user, while acceptance leaves it as is; both
        // close this screen and reopen the profile for that user. Decline, send and cancel reload
        // in place, and only when the action succeeded. Any other event type is ignored.
        switch (data.getActionEventType()) {
            case FRIEND_REMOVED:
                selectedUser.setFriendRelationId(null);
                getActivity().finish();
                ProfileViewActivity.startActivity(getContext(), selectedUser);
                break;
            case FRIEND_REQUEST_ACCEPTED:
                getActivity().finish();
                ProfileViewActivity.startActivity(getContext(), selectedUser);
                break;
            case FRIEND_REQUEST_DECLINED:
            case FRIEND_REQUEST_SENT:
            case FRIEND_REQUEST_CANCELLED:
                if (data.isSuccessful()) {
                    reloadData();
                }
                break;
        }
    }

    @Override
    public int getMenuResId() {
        return (R.menu.profile_menu);
    }
}
