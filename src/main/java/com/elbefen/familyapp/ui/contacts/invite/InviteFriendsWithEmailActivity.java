/*
 * Screen that collects one or more user-data rows, turns each row into a FamilyInvitation and
 * sends them all in one request through userSearchController. The menu action adds another
 * UserDataView row and scrolls to it. The invite button validates the rows, shows a loading dialog
 * and subscribes to the send. The subscription and the dialog are kept in fields so that the
 * result callback and onDestroy can close them.
 */
package com.elbefen.familyapp.ui.contacts.invite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbefen.common.model.FamilyInvitation;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.data.rx.SimpleEndObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.components.UserDataView;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Activity for inviting friends by their user data.
 */
public class InviteFriendsWithEmailActivity extends BaseActivity {

    @Inject
    protected UserSearchController userSearchController;
    @Inject
    protected Notifier notifier;

    @BindView(R.id.invite_user_datas)
    protected LinearLayout userDatasView;
    @BindView(R.id.invite_content_scroll_view)
    protected ScrollView contentScrollView;

    /**
     * Each send overwrites this field, so only the latest request can be cancelled from onDestroy.
     */
    private Subscription invitationSubscription;

    /**
     * Set on each send. Closed either by the send result callback or by onDestroy, whichever runs
     * first.
     */
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserDataView.modifyContainerAnimations(userDatasView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops the send result from reaching the callback, which would otherwise
        // dismiss a dialog and finish an activity that is already destroyed.
        unsubscribeInvitationRequest();
        dismissLoadingDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_invite_friend) {
            handleAddMoreFriendsToInvite();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void handleAddMoreFriendsToInvite() {
        //add another user data fields inside invitation list
        UserDataView.inflateTo(userDatasView);

        //scroll down
        contentScrollView.post(() -> contentScrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    @OnClick(R.id.invite_btn)
    protected void onInviteBtnClick() {

        UiUtil.hideSoftKeyboard(this);

        List<FamilyInvitation> invitations = collectInvitationsData();
        // null means at least one row failed validation. An empty list means the container holds
        // no UserDataView rows. In both cases nothing is sent and no dialog is shown.
        if (invitations == null || invitations.isEmpty()) {
            //no invitations, or some of them are filled incorrectly
            return;
        }

        loadingDialog = UiUtil.showLoadingDialog(this, R.string.invite_inviting_in_progress);

        //send invitations
        invitationSubscription = userSearchController.sendInvitations(
                invitations, new SimpleEndObserver<>(success -> {
                    dismissLoadingDialog();

                    if (success) {
                        notifier.notify(R.string.invite_successful);
                        finish();
                    } else {
                        notifier.notifyError(R.string.invite_failed);
                    }
                }));
    }

    private List<FamilyInvitation> collectInvitationsData() {
        List<FamilyInvitation> invitations = new ArrayList<>();
        // Children that are not a UserDataView are skipped. Example: for rows A (valid), B
        // (invalid) and C, A is added, B yields null and the method returns null at once, so the
        // partial list is discarded and C is never read.
        for (int i = 0; i < userDatasView.getChildCount(); i++) {
            View invitationDataView = userDatasView.getChildAt(i);

            //user data view
            if (invitationDataView instanceof UserDataView) {

                UserDataView userDataView = (UserDataView) invitationDataView;
                FamilyInvitation invitationData = userDataView.getData();
                invitations.add(invitationData);

                //empty data, some of the fields contains error message
                if (invitationData == null) {
                    return null;
                }
            }
        }

        return invitations;
    }

    /**
     * The null check covers a destroy that happens before any invite was sent.
     */
    private void unsubscribeInvitationRequest() {
        if (invitationSubscription != null) {
            invitationSubscription.unsubscribe();
        }
    }

    /**
     * The null check is needed because onDestroy may run before any send has created the dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.invite_friends;
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_invite_friends_view);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.invite_title);
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    /**
     * Starts the screen with an Intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InviteFriendsWithEmailActivity.class);
        context.startActivity(intent);
    }
}
