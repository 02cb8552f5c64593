/*
 * Fragment that shows one user group as a recycler list: a group header row, a post carousel, an
 * optional upload bar, and then the group's paged feed posts. userGroup is the group handed in by
 * newInstance or restored from saved state. initDetailed points userGroupDetailed at that same
 * object, and fetchDetailedData later copies server details onto it, so the header and the options
 * menu show the latest status. Menu clicks open leave, edit, members, invite and notification
 * flows. Otto bus events update or reload the list after joins, leaves, post edits, post removals
 * and group edits. Both pending Rx requests are unsubscribed in onDestroy.
 */
package com.elbefen.familyapp.ui.groups.detailed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.common.model.UserNotificationSubscription;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.FeedItemType;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.PostCarousel;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.selection.UserSelectionActivity;
import com.elbefen.familyapp.ui.events.detailed.EventDetailedViewActivity;
import com.elbefen.familyapp.ui.events.edit.EventEditActivity;
import com.elbefen.familyapp.ui.feed.adapter.FeedAdapter;
import com.elbefen.familyapp.ui.feed.adapter.UserGroupFeedAdapter;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupLeaveDialogFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupNotificationsSubscribeDialogFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupNotificationsUnsubscribeDialogFragment;
import com.elbefen.familyapp.ui.groups.edit.UserGroupEditActivity;
import com.elbefen.familyapp.ui.groups.members.UserGroupMembersActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

/**
 * Fragment which displays detailed view of a user group.
 */
public class UserGroupDetailedViewFragment extends BaseRecyclerViewFragment<FeedItem> {

    /**
     * Tag passed to logUtil for this fragment's debug messages.
     */
    public static final String TAG = "UserGroupDetailedViewFragment";

    // fields
    protected UserGroup userGroup;
    /**
     * After initDetailed this is the same object as userGroup, so details copied onto it also show
     * up in userGroup and in the group that is saved to state.
     */
    protected UserGroup userGroupDetailed;

    /**
     * The running or last detail fetch; onResume checks it so returning to the screen does not
     * start a second fetch while one is still running.
     */
    protected Subscription groupNumbersSubscription;
    /**
     * The latest notification-status request started from the menu; it is replaced each time that
     * item is chosen and cancelled in onDestroy.
     */
    private Subscription notificationSubscriptionRequest;

    // saved state keys
    public static final String SELECTED_GROUP = "SELECTED_GROUP";

    // controllers
    @Inject
    protected Picasso picasso;
    @Inject
    protected PostController postController;
    @Inject
    protected FeedController feedController;
    @Inject
    protected UserGroupController userGroupController;
    @Inject
    protected Bus eventBus;
    @Inject
    protected UploadHistoryDao uploadHistoryDao;
    @Inject
    protected MediaFileDao mediaFileDao;
    @Inject
    protected UserController userController;

    /**
     * Used only for the online check before the notification-status request; the edit branch
     * checks the inherited app instead.
     */
    @Inject
    protected FamilyApp familyApp;

    /**
     * The group is set straight on the field rather than in arguments, so after the fragment is
     * recreated it comes back only from saved state in onActivityCreated.
     */
    public static UserGroupDetailedViewFragment newInstance(UserGroup userGroup) {
        UserGroupDetailedViewFragment fragment = new UserGroupDetailedViewFragment();
        fragment.userGroup = userGroup;
        return fragment;
    }

    /**
     * A fetch that ended or failed counts as unsubscribed, so each return to the screen after a
     * finished fetch loads fresh details.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (groupNumbersSubscription == null || groupNumbersSubscription.isUnsubscribed()) {
            groupNumbersSubscription = fetchDetailedData();
        }
        // Needs userGroup to be set already, since its id picks which group's notifications are
        // dismissed.
        notificationUtil.dismissGroupNotifications(userGroup.getId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved group includes any details copied onto it, because userGroupDetailed is the
        // same object.
        super.onSaveInstanceState(outState);
        // saving selected user group
        outState.putSerializable(SELECTED_GROUP, userGroup);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle is null on first creation; the group set by newInstance is then kept.
        if(savedInstanceState != null) {
            // recovering the selected user group, if it was saved
            userGroup = (UserGroup) savedInstanceState.getSerializable(SELECTED_GROUP);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests so their callbacks, which use getActivity() and the adapter, do
        // not run after the fragment is destroyed.
        if (groupNumbersSubscription != null && !groupNumbersSubscription.isUnsubscribed()) {
            groupNumbersSubscription.unsubscribe();
        }
        if (notificationSubscriptionRequest != null && !notificationSubscriptionRequest.isUnsubscribed()) {
            notificationSubscriptionRequest.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void reloadCustomDataLoaders() {
        // On a refresh, any fetch still in flight is dropped before a new one starts, so only the
        // newest response is applied.
        super.reloadCustomDataLoaders();

        if (groupNumbersSubscription != null && !groupNumbersSubscription.isUnsubscribed()) {
            groupNumbersSubscription.unsubscribe();
        }
        groupNumbersSubscription = fetchDetailedData();
    }

    /**
     * Fetches the detailed group data and stores it to the detailed user group.
     */
    public Subscription fetchDetailedData() {
        // The response is copied field by field onto userGroupDetailed instead of replacing it,
        // because the adapter and the header FeedItem keep a reference to that object.
        return userGroupController.getDetailed(userGroup.getId())
                .subscribe(new EndlessObserver<UserGroup>() {

                    @Override
                    public void onNext(UserGroup userGroup) {
                        logUtil.logSystemDebug(TAG, "Received user group detailed data");
                        // The response can arrive before initDataAdapter has run, so
                        // userGroupDetailed may still be null here.
                        initDetailed();
                        // Read before the copies below, which may change whether adding is
                        // allowed.
                        boolean wasAddingAllowed = userGroupDetailed.isAddingAllowed();
                        userGroupDetailed.setSettings(userGroup.getSettings());
                        userGroupDetailed.setPostCount(userGroup.getPostCount());
                        userGroupDetailed.setMemberCount(userGroup.getMemberCount());
                        userGroupDetailed.setAdminUser(userGroup.getAdminUser());
                        userGroupDetailed.setUserStatus(userGroup.getUserStatus());
                        userGroupDetailed.setName(userGroup.getName());
                        userGroupDetailed.setProfile(userGroup.getProfile());
                        userGroupDetailed.setCover(userGroup.getCover());
                        userGroupDetailed.setType(userGroup.getType());
                        userGroupDetailed.setBooking(userGroup.getBooking());

                        // Example: if adding was not allowed before and the new settings allow it,
                        // reloadData rebuilds the list with an upload bar; if nothing changed,
                        // only the rows are redrawn.
                        if (dataAdapter != null) {
                            // A list built before these details came has the upload bar as the
                            // group then allowed; it is built again when that has changed.
                            if (wasAddingAllowed != userGroupDetailed.isAddingAllowed()) {
                                reloadData();
                            } else {
                                dataAdapter.notifyDataSetChanged();
                            }
                        }

                        logUtil.logSystemDebug(TAG, "Invalidate options menu");
                        // Makes the activity call onPrepareOptionsMenu again, so menu items follow
                        // the newly fetched status and admin flag.
                        getActivity().invalidateOptionsMenu();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure nothing is shown to the user and userGroupDetailed keeps its
                        // earlier values.
                        super.onError(error);
                        error.printStackTrace();
                    }
                });
    }


    @Override
    protected boolean isCacheSupported() {
        return true;
    }

    @Override
    public BaseRecyclerViewAdapter<FeedItem> initDataAdapter(List<FeedItem> data) {
        // Row order is: index 0 for the group header, 1 for the carousel, 2 for the upload bar
        // when it is shown, and then the posts; a first post sits at index 2 without the upload
        // bar and at index 3 with it.
        List<FeedItem> dataToAdapter = new ArrayList<>();

        // making sure the detailed user group is set
        initDetailed();

        // user group item to be displayed
        dataToAdapter.add(new FeedItem(FeedItemType.FEED_ITEM_USER_GROUP, userGroupDetailed));
        // post carousel for this user group
        dataToAdapter.add(new FeedItem(FeedItemType.FEED_ITEM_POST_CAROUSEL, new PostCarousel(null, userGroupDetailed, System.currentTimeMillis())));

        // adding an upload bar if allowed
        if (userGroupDetailed != null && userGroupDetailed.isAddingAllowed()) {
            // The upload bar row carries no data object.
            dataToAdapter.add(new FeedItem(FeedItemType.FEED_ITEM_UPLOAD_BAR, null));
        }
        // Feed items are appended in the order the observable delivered them.
        dataToAdapter.addAll(data);
        // The adapter gets the same userGroupDetailed object, so later field copies appear after
        // notifyDataSetChanged.
        return new UserGroupFeedAdapter(null, userGroupDetailed, dataToAdapter, (BaseActivity) getActivity(), picasso, logUtil, notifier, feedController,
                postController, userSession, app, this, eventBus, uploadHistoryDao, mediaFileDao);
    }

    /**
     * Aliases userGroup rather than copying it, and does nothing once userGroupDetailed is set; it
     * stays null only while userGroup is null.
     */
    public void initDetailed() {
        if (userGroupDetailed == null) {
            userGroupDetailed = userGroup;
        }
    }

    @Override
    public Observable<List<FeedItem>> getDataObservable(boolean clearCache) {
        // Loads one page of the group's feed; the start position comes from the inherited paging
        // helper, which takes clearCache into account.
        return postController.getUserGroupFeedItemsByType(
                userGroup.getId(),
                paging.getStartPos(clearCache), paging.getPageSize());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // With no menu resource there are no items to adjust, so the method returns before any
        // findItem call.
        if (getMenuResId() == 0) return;

        // initially hiding all
        menu.findItem(getMenuActionEditId()).setVisible(false);
        menu.findItem(getMenuActionInviteId()).setVisible(false);
        menu.findItem(getMenuId()).setVisible(false);

        // leaving only available ones
        if (userGroupDetailed != null && userGroupDetailed.getUserStatus() != null
                && userGroupDetailed.getUserStatus() == UserGroupMemberStatus.ACTIVE) {

            // showing the menu
            menu.findItem(getMenuId()).setVisible(true);

            // getAdminUser is a Boolean, and null counts as not admin here and in the edit branch.
            if (userGroupDetailed.getAdminUser() != null && userGroupDetailed.getAdminUser()) {
                menu.findItem(getMenuActionEditId()).setVisible(true);
            }

            // Example: an active member who is not admin sees invite only when the invite
            // limitation is ANY_MEMBER.
            if (isInviteFriendsEnabled()) {
                menu.findItem(getMenuActionInviteId()).setVisible(true);
            }
        }
    }

    public boolean isInviteFriendsEnabled() {
        // Returns false when settings or the invite limitation is missing; otherwise it is true
        // for ANY_MEMBER, or for an admin under any other limitation. userGroupDetailed must be
        // non-null, which the menu check ensures before calling this.
        return userGroupDetailed.getSettings() != null && userGroupDetailed.getSettings().getInviteLimitation() != null
                && (userGroupDetailed.getSettings().getInviteLimitation().equals(UserGroupLimitation.ANY_MEMBER)
                || userGroupDetailed.getAdminUser() != null && userGroupDetailed.getAdminUser());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == getMenuActionLeaveId()) {
            // The leave dialog opens for any known member status, not only ACTIVE; a missing type
            // is passed as GENERIC by enum name. The click is consumed whether or not a dialog
            // opens.
            if (userGroupDetailed.getUserStatus() != null)
                UserGroupLeaveDialogFragment.newInstance(userGroupDetailed.getName(), userGroupDetailed.getId(), true, (userGroupDetailed.getType() != null ? userGroupDetailed.getType() : UserGroupType.GENERIC).name()).
                        show(getActivity().getFragmentManager(), UserGroupLeaveDialogFragment.DIALOG_ID);
            // propagating consumption
            return true;
        } else if (item.getItemId() == getMenuActionEditId()) {
            // Edit is offered only to active members. Admins who are online go to an editor,
            // admins who are offline get a no-connection message, non-admins get the admin-only
            // message, and inactive members get nothing.
            if (userGroupDetailed.getUserStatus() != null && userGroupDetailed.getUserStatus() == UserGroupMemberStatus.ACTIVE) {
                if (userGroupDetailed.getAdminUser() != null && userGroupDetailed.getAdminUser()) {
                    if (app.isOnline()) {
                        // EVENT groups use the event editor and all other types the group editor;
                        // both pass USER_GROUP_EDIT_SUCCESS, which consumeBusEvents handles.
                        if(userGroupDetailed.getType() != null && userGroupDetailed.getType() == UserGroupType.EVENT) {
                            EventEditActivity.startActivity(getContext(), userGroupDetailed, UserActionEvent.UserActionEventType.USER_GROUP_EDIT_SUCCESS);
                        } else {
                            UserGroupEditActivity.startActivity(getContext(), userGroupDetailed, UserActionEvent.UserActionEventType.USER_GROUP_EDIT_SUCCESS);
                        }
                    } else {
                        notifier.notify(R.string.no_internet_connection);
                    }
                } else {
                    notifier.notify(getOnlyAdminAllowedNotificationResId());
                }
            }
            // propagating consumption
            return true;
        } else if (item.getItemId() == getMenuActionMembersId()) {
            // The members, invite and notifications branches do not return here, so their result
            // comes from super.onOptionsItemSelected.
            UserGroupMembersActivity.startActivity(getActivity(), userGroupDetailed);
        } else if (item.getItemId() == getMenuActionInviteId()) {
            // Opens user selection with the invite title, for picking people to invite to this
            // group.
            UserSelectionActivity.startActivity(getContext(), userGroupDetailed, R.string.user_group_members_invite);
        } else if (item.getItemId() == getMenuActionNotificationsId()) {
            // this will ask for current user subscription status from server
            if(familyApp.isOnline()) {
                // The server's answer picks the dialog: subscribed leads to the unsubscribe
                // dialog, and not subscribed or no record leads to the subscribe dialog.
                // userGroup.getId() and userGroupDetailed.getId() are the same group here, since
                // both fields refer to one object.
                notificationSubscriptionRequest = userController.getUserGroupNotificationSubscription(userGroup.getId()).subscribe(new EndlessObserver<UserNotificationSubscription>() {
                    @Override
                    public void onNext(UserNotificationSubscription userNotificationSubscription) {
                        logUtil.logSystemDebug(TAG, "Received user notification subscription: " + userNotificationSubscription);
                        // if we received any from server, we know the status, therefore we can operate immediately
                        if(userNotificationSubscription != null) {
                            if(userNotificationSubscription.isSubscribed()) {
                                UserGroupNotificationsUnsubscribeDialogFragment.
                                        newInstance(userGroupDetailed.getName(), userGroupDetailed.getId(),
                                                (userGroupDetailed.getType() != null ? userGroupDetailed.getType() : UserGroupType.GENERIC).name()).
                                        show(getActivity().getFragmentManager(), UserGroupNotificationsUnsubscribeDialogFragment.DIALOG_ID);
                            } else {
                                UserGroupNotificationsSubscribeDialogFragment.
                                        newInstance(userGroupDetailed.getName(), userGroupDetailed.getId(),
                                                (userGroupDetailed.getType() != null ? userGroupDetailed.getType() : UserGroupType.GENERIC).name()).
                                        show(getActivity().getFragmentManager(), UserGroupNotificationsSubscribeDialogFragment.DIALOG_ID);
                            }
                        }
                        // no notification assumes no subscription
                        else {
                            UserGroupNotificationsSubscribeDialogFragment.
                                    newInstance(userGroupDetailed.getName(), userGroupDetailed.getId(),
                                            (userGroupDetailed.getType() != null ? userGroupDetailed.getType() : UserGroupType.GENERIC).name()).
                                    show(getActivity().getFragmentManager(), UserGroupNotificationsSubscribeDialogFragment.DIALOG_ID);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        error.printStackTrace();
                        // Unlike the detail fetch, a failure here is reported to the user.
                        notifier.notify(getFailedLoadingGroupNotificationResId());
                    }
                });
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Otto calls this for each UserActionEvent posted on the bus while the fragment is registered
     * with it.
     */
    @Subscribe
    public void consumeBusEvents(final UserActionEvent userActionEvent) {
        switch (userActionEvent.getActionEventType()) {
            // If the join came back as an ACTIVE membership, this activity is closed and the group
            // is reopened in a new event or group view; the break inside the if skips the reload
            // that other outcomes get.
            case USER_GROUP_JOIN_REQUEST_SENT:
                // if a data is a user group member and the status is ACTIVE, reloading the group in a new activity
                if (userActionEvent.getData() != null && userActionEvent.getData() instanceof UserGroupMember
                        && ((UserGroupMember) userActionEvent.getData()).getStatus() != null
                        && UserGroupMemberStatus.ACTIVE.equals(((UserGroupMember) userActionEvent.getData()).getStatus())) {
                    // closing current activity
                    getActivity().finish();
                    if (userGroup.getType() != null && userGroup.getType() == UserGroupType.EVENT) {
                        // staring up the detailed view of an event
                        EventDetailedViewActivity.startActivity(getContext(), userGroup);
                    } else {
                        // staring up the detailed view of a user group
                        UserGroupDetailedViewActivity.startActivity(getContext(), userGroup);
                    }
                    break;
                }
                // otherwise we only need to reload the current dataset
                reloadData();
                break;
            // After leaving, the list is reloaded so rows reflect the new membership.
            case USER_GROUP_LEAVE:
                reloadData();
                break;
            case USER_GROUP_MEMBER_INVITES_SENT:
                // Only reports the outcome; the list is not reloaded.
                if (userActionEvent.isSuccessful())
                    notifier.notify(R.string.user_group_invites_sent_successfully);
                else
                    notifier.notify(R.string.user_group_invites_sending_failed);
                break;
            // Five post-edit results share one path.
            case POST_EDIT_PICTURE_SUCCESS:
            case POST_EDIT_VIDEO_SUCCESS:
            case POST_EDIT_FROM_FEED_SUCCESS:
            case POST_EDIT_ALBUM_SUCCESS:
            case POST_EDIT_NEW_ALBUM_SUCCESS:
                // An in-place update happens only when this fragment's adapter made the call and
                // the event carries a position, which indexes the full dataset including the
                // header rows; otherwise the whole list is reloaded.
                if (dataAdapter != null && userActionEvent.getPosition() != null && ((FeedAdapter) dataAdapter).isValidCaller(userActionEvent)) {
                    // updating post to be edited
                    ((FeedItem) dataAdapter.getDataset().get(userActionEvent.getPosition())).setData(userActionEvent.getData());
                    // notifying only if this fragment is the caller (not bottom navigation fragment)
                    dataAdapter.notifyItemChanged(userActionEvent.getPosition());
                } else {
                    reloadData();
                }
                break;
            // The event data is the removed post's id as a Long.
            case POST_REMOVE_CONFIRMED:
                ((FeedAdapter)dataAdapter).removePost((Long)userActionEvent.getData());
                break;
            case USER_GROUP_EDIT_SUCCESS:
                // Only the name, description, start and end time, and location are copied from the
                // edited group; the reload then rebuilds the header and carousel, and the other
                // fields wait for the next detail fetch.
                UserGroup editedGroup = (UserGroup) userActionEvent.getData();

                userGroupDetailed.setName(editedGroup.getName());
                userGroupDetailed.setDescription(editedGroup.getDescription());
                userGroupDetailed.setStartTime(editedGroup.getStartTime());
                userGroupDetailed.setLocation(editedGroup.getLocation());
                userGroupDetailed.setEndTime(editedGroup.getEndTime());
                reloadData();
                break;
        }
    }

    @Override
    protected int getContentViewResId() {
        // Layout and view ids that the base class uses to build the list and its swipe-to-refresh.
        return R.layout.fragment_user_group_detailed_view;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.user_group_detailed_recycler_view;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.user_group_detailed_swipe_refresh_layout;
    }

    /**
     * Menu ids are read only through these protected getters, so a subclass can map the same
     * handling onto other menu items.
     */
    protected int getMenuActionMembersId() {
        return R.id.action_manage_group_members;
    }

    protected int getMenuActionInviteId() {
        return R.id.action_invite_friend;
    }

    protected int getMenuActionLeaveId() { return R.id.action_leave; }

    protected int getMenuActionEditId() {
        return R.id.action_edit_group;
    }

    protected int getMenuId() {
        return R.id.user_group_menu;
    }

    protected int getMenuActionNotificationsId() {
        return R.id.action_notifications;
    }

    /**
     * Message shown when the notification-status request fails.
     */
    protected int getFailedLoadingGroupNotificationResId() {
        return R.string.error_user_group_notification_edit;
    }

    @Override
    public int getMenuResId() {
        // A non-zero value, so onPrepareOptionsMenu goes on to set item visibility.
        return R.menu.user_group_detailed_menu;
    }

    /**
     * Message shown when a non-admin chooses edit.
     */
    protected int getOnlyAdminAllowedNotificationResId() {
        return R.string.user_group_only_admin_allowed;
    }
}
