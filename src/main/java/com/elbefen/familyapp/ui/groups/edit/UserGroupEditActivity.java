/*
 * Fills a form from the group passed in the intent, or from a blank UserGroup, and on the save
 * action writes the form back into that same object before sending it. The six radio groups map to
 * UserGroupLimitation values by position. showLimitation checks the button at the value's index in
 * its list, and readLimitation turns the checked button back into that list's entry, so the
 * buttons passed must follow each list's order. Saving runs only online and with a non-blank name.
 * On success the optional success event is posted and the screen closes; on failure it stays open.
 */
package com.elbefen.familyapp.ui.groups.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupSettings;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.events.UserActionEvent.UserActionEventType;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.UiUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Creates a group (no group given) or edits one: name, description and the six limitation
 * choices. Saving creates or updates it on the server, posts the success event with the saved
 * group and closes the screen.
 */
public class UserGroupEditActivity extends BaseActivity {

    private static final String TAG = "UserGroupEditActivity";

    /**
     * These keys serve both as intent extras and as saved instance state keys.
     */
    public static final String EXTRA_USER_GROUP = "EXTRA_USER_GROUP";
    public static final String EXTRA_SUCCESS_EVENT = "EXTRA_SUCCESS_EVENT";

    @Inject
    protected UserGroupController userGroupController;

    @Inject
    protected Notifier notifier;

    @BindView(R.id.user_group_edit_name)
    protected EditText groupName;
    @BindView(R.id.user_group_edit_description)
    protected EditText groupDescription;

    @BindView(R.id.user_group_edit_who_can_see_posts)
    protected RadioGroup groupCanSeePostsRadioGroup;
    @BindView(R.id.user_group_edit_who_can_see_posts_everyone)
    protected RadioButton groupCanSeePostsEveryone;
    @BindView(R.id.user_group_edit_who_can_see_posts_only_members)
    protected RadioButton groupCanSeePostsOnlyMembers;

    @BindView(R.id.user_group_edit_who_can_see_members)
    protected RadioGroup groupCanSeeMembersRadioGroup;
    @BindView(R.id.user_group_edit_who_can_see_members_everyone)
    protected RadioButton groupCanSeeMembersEveryone;
    @BindView(R.id.user_group_edit_who_can_see_members_only_members)
    protected RadioButton groupCanSeeMembersOnlyMembers;

    @BindView(R.id.user_group_edit_who_can_post_to_group)
    protected RadioGroup groupCanPostRadioGroup;
    @BindView(R.id.user_group_edit_who_can_post_to_group_all_members)
    protected RadioButton groupCanPostAllMembers;
    @BindView(R.id.user_group_edit_who_can_post_to_group_only_admin)
    protected RadioButton groupCanPostOnlyAdmin;

    @BindView(R.id.user_group_edit_who_has_to_accept_new_members)
    protected RadioGroup groupAcceptMembersRadioGroup;
    @BindView(R.id.user_group_edit_who_has_to_accept_new_members_no_one)
    protected RadioButton groupAcceptMembersNoOne;
    @BindView(R.id.user_group_edit_who_has_to_accept_new_members_any_member)
    protected RadioButton groupAcceptMembersAnyMember;
    @BindView(R.id.user_group_edit_who_has_to_accept_new_members_admin)
    protected RadioButton groupAcceptMembersAdmin;

    @BindView(R.id.user_group_discovery)
    protected RadioGroup groupDiscoveryRadioGroup;
    @BindView(R.id.user_group_discovery_public)
    protected RadioButton groupDiscoveryPublic;
    @BindView(R.id.user_group_discovery_only_members)
    protected RadioButton groupDiscoveryOnlyMembers;

    @BindView(R.id.user_group_invite)
    protected RadioGroup groupInviteRadioGroup;
    @BindView(R.id.user_group_invite_any_member)
    protected RadioButton groupInviteAnyMember;
    @BindView(R.id.user_group_invite_only_admin)
    protected RadioButton groupInviteOnlyAdmin;

    /**
     * Edited in place: updateData writes the form into this object, and onSaveInstanceState stores
     * it.
     */
    protected UserGroup group;

    /**
     * May be null, e.g. when the caller passes no event type; then nothing is posted after saving.
     */
    private UserActionEventType successEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both are read before super.onCreate. Without the extra the group is a new UserGroup with
        // no id, which later makes updateData create rather than update.
        group = getIntent().hasExtra(EXTRA_USER_GROUP) ? (UserGroup) getIntent().getSerializableExtra(EXTRA_USER_GROUP) : new UserGroup();
        successEvent = (UserActionEventType) getIntent().getSerializableExtra(EXTRA_SUCCESS_EVENT);

        super.onCreate(savedInstanceState);

        // The bound views are touched only after super.onCreate.
        groupName.setText(group.getName());
        groupDescription.setText(group.getDescription());

        // The buttons of each choice follow the order of UserGroupLimitation's option lists. A
        // new group, or a choice the group lacks, starts at the default index given here: posts
        // and members seen by members only, anyone may post and invite, an admin accepts new
        // members, everyone can find the group.
        UserGroupSettings settings = group.getSettings() != null ? group.getSettings() : new UserGroupSettings();
        showLimitation(settings.getContentVisibilityLimitation(), 1, UserGroupLimitation.getContentVisibilityLimitations(),
                groupCanSeePostsEveryone, groupCanSeePostsOnlyMembers);
        showLimitation(settings.getMemberInfoLimitation(), 1, UserGroupLimitation.getMemberInfoLimitations(),
                groupCanSeeMembersEveryone, groupCanSeeMembersOnlyMembers);
        showLimitation(settings.getPostingLimitation(), 0, UserGroupLimitation.getPostingLimitations(),
                groupCanPostAllMembers, groupCanPostOnlyAdmin);
        // Example: a new group has a null join limitation, so indexOf gives -1 and button 2, the
        // admin choice, is checked.
        showLimitation(settings.getJoinLimitation(), 2, UserGroupLimitation.getJoinLimitations(),
                groupAcceptMembersNoOne, groupAcceptMembersAnyMember, groupAcceptMembersAdmin);
        showLimitation(settings.getDiscoveryLimitation(), 0, UserGroupLimitation.getDiscoveryLimitations(),
                groupDiscoveryPublic, groupDiscoveryOnlyMembers);
        showLimitation(settings.getInviteLimitation(), 0, UserGroupLimitation.getInviteLimitations(),
                groupInviteAnyMember, groupInviteOnlyAdmin);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // group carries edits made outside the text fields, such as an event's dates.
        outState.putSerializable(EXTRA_USER_GROUP, group);
        outState.putSerializable(EXTRA_SUCCESS_EVENT, successEvent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has filled the form from the intent's group, so only the object
        // is swapped here; the widgets' own state comes back through super.onRestoreInstanceState.
        group = (UserGroup) savedInstanceState.getSerializable(EXTRA_USER_GROUP);
        successEvent = (UserActionEventType) savedInstanceState.getSerializable(EXTRA_SUCCESS_EVENT);
    }

    /**
     * Checks the button at the limitation's position in its list. A null value, or one missing
     * from the list, gives index -1 and falls back to defaultIndex. The buttons must follow the
     * list's order and cover each index it can return, or the array access throws.
     */
    private static void showLimitation(UserGroupLimitation limitation, int defaultIndex, List<UserGroupLimitation> limitations,
                                       RadioButton... buttons) {
        int index = limitations.indexOf(limitation);
        buttons[index >= 0 ? index : defaultIndex].setChecked(true);
    }

    /**
     * The inverse of showLimitation: the first checked button's position picks the list entry,
     * e.g. the second button checked gives limitations.get(1). With none checked the setting
     * becomes null, and a list shorter than the buttons makes get throw.
     */
    private static UserGroupLimitation readLimitation(List<UserGroupLimitation> limitations, RadioButton... buttons) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isChecked()) {
                return limitations.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save action is handled here. It is consumed even when blocked by being offline
        // or by an invalid form, and each of those cases shows its own message.
        if (item.getItemId() == R.id.action_save) {
            UiUtil.hideSoftKeyboard(this);
            if (!app.isOnline()) {
                notifier.notify(R.string.no_internet_connection);
            } else if (!isGroupInvalid()) {
                updateData();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when the form can't be saved; only the name is required.
     */
    public boolean isGroupInvalid() {
        // Whitespace-only names count as empty, e.g. "  " trims to ""; the error appears on the
        // name field itself.
        if (groupName.getText().toString().trim().isEmpty()) {
            groupName.setError(getString(R.string.error_field_required));
            return true;
        }
        return false;
    }

    /**
     * Copies the form into group and saves it: a group without an id is created, any other
     * updated.
     */
    public void updateData() {
        // The name is stored trimmed, the description as typed.
        group.setName(groupName.getText().toString().trim());
        group.setDescription(groupDescription.getText().toString());

        // An existing settings object is reused, so any of its values that this form does not show
        // are kept.
        UserGroupSettings settings = group.getSettings() != null ? group.getSettings() : new UserGroupSettings();
        settings.setContentVisibilityLimitation(readLimitation(UserGroupLimitation.getContentVisibilityLimitations(),
                groupCanSeePostsEveryone, groupCanSeePostsOnlyMembers));
        settings.setMemberInfoLimitation(readLimitation(UserGroupLimitation.getMemberInfoLimitations(),
                groupCanSeeMembersEveryone, groupCanSeeMembersOnlyMembers));
        settings.setPostingLimitation(readLimitation(UserGroupLimitation.getPostingLimitations(),
                groupCanPostAllMembers, groupCanPostOnlyAdmin));
        settings.setJoinLimitation(readLimitation(UserGroupLimitation.getJoinLimitations(),
                groupAcceptMembersNoOne, groupAcceptMembersAnyMember, groupAcceptMembersAdmin));
        settings.setDiscoveryLimitation(readLimitation(UserGroupLimitation.getDiscoveryLimitations(),
                groupDiscoveryPublic, groupDiscoveryOnlyMembers));
        settings.setInviteLimitation(readLimitation(UserGroupLimitation.getInviteLimitations(),
                groupInviteAnyMember, groupInviteOnlyAdmin));
        group.setSettings(settings);

        // The loading dialog is dismissed in both onNext and onError.
        final AlertDialog alertDialog = UiUtil.showLoadingDialog(this, R.string.sending);
        // A group without an id has not been saved yet, so it is created. The group returned by
        // the server in onNext is what the success event carries.
        Observable<UserGroup> saveObservable = group.getId() == null ? userGroupController.create(group) : userGroupController.update(group);
        saveObservable.subscribe(new EndlessObserver<UserGroup>() {
            @Override
            public void onNext(UserGroup savedGroup) {
                logUtil.logSystemDebug(TAG, "Group saved: " + savedGroup.getId());
                alertDialog.dismiss();
                if (successEvent != null) {
                    eventBus.post(new UserActionEvent(successEvent, savedGroup));
                }
                notifier.notify(R.string.saving_success);
                // Only a successful save closes the screen. After an error the form stays filled
                // for another try, and group already holds the form's values.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alertDialog.dismiss();
                notifier.notify(R.string.saving_failed);
            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        // Picks the title by whether the group has an id. The null check covers a call made before
        // onCreate assigns group.
        return group != null && group.getId() != null ? getString(R.string.user_group_edit_title) : getString(R.string.user_group_add_title);
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_group_edit;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.group_edit_menu;
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getString(R.string.google_analytics_user_group_edit);
    }

    /**
     * A null group opens the screen for a new group.
     */
    public static void startActivity(final Context context, final UserGroup group, final UserActionEventType successEventType) {
        // With a null group no extra is put, so onCreate starts a new group. The event type is put
        // in every case, so a null one arrives as a null successEvent.
        Intent intent = new Intent(context, UserGroupEditActivity.class);
        if (group != null) {
            intent.putExtra(EXTRA_USER_GROUP, group);
        }
        intent.putExtra(EXTRA_SUCCESS_EVENT, successEventType);
        context.startActivity(intent);
    }
}
