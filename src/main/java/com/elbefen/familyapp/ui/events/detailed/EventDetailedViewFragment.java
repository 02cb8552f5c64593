/*
 * Adapts the shared detailed group view to events. initDataAdapter puts event-specific rows in
 * front of the feed items it receives. The remaining overrides hand the base
 * UserGroupDetailedViewFragment the event layout, menu, menu item ids and message strings.
 * newInstance sets the group straight on the fragment's field.
 */
package com.elbefen.familyapp.ui.events.detailed;

import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.enums.FeedItemType;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.PostCarousel;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.feed.adapter.UserGroupFeedAdapter;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class EventDetailedViewFragment extends UserGroupDetailedViewFragment {

    public static final String TAG = "EventDetailedViewFragment";

    public static EventDetailedViewFragment newInstance(final UserGroup selectedGroup) {
        EventDetailedViewFragment fragment = new EventDetailedViewFragment();
        fragment.userGroup = selectedGroup;
        return fragment;
    }

    @Override
    public BaseRecyclerViewAdapter<FeedItem> initDataAdapter(final List<FeedItem> feedItems) {
        List<FeedItem> feedItemList = new ArrayList<>();

        // Runs before any read of userGroupDetailed below, which the header, carousel and
        // upload-bar rows all use.
        initDetailed();
        feedItemList.add(new FeedItem(FeedItemType.FEED_ITEM_USER_GROUP, userGroupDetailed));
        feedItemList.add(new FeedItem(FeedItemType.FEED_ITEM_POST_CAROUSEL,
                new PostCarousel(null, userGroupDetailed, System.currentTimeMillis())));

        // The upload bar needs a non-null detailed group that allows adding, but the header and
        // carousel rows are added even when userGroupDetailed is null.
        if(userGroupDetailed != null && userGroupDetailed.isAddingAllowed()) {
            feedItemList.add(new FeedItem(FeedItemType.FEED_ITEM_UPLOAD_BAR, null));
        }
        feedItemList.addAll(feedItems);
        // The adapter gets the combined list, not feedItems, so its positions count the header
        // rows.
        return new UserGroupFeedAdapter(null, userGroupDetailed, feedItemList,
                (BaseActivity) getActivity(), picasso, logUtil, notifier, feedController, postController, userSession,
                app, this, eventBus, uploadHistoryDao, mediaFileDao);
    }

    @Override
    public int getMenuResId() {
        // Returns 0 in place of a menu resource when the detailed group has a booking. With no
        // booking, or no detailed group at all, the event menu is used.
        if(userGroupDetailed != null && userGroupDetailed.getBooking() != null) {
            return 0;
        } else
            return R.menu.event_detailed_menu;
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent userActionEvent) {
        super.consumeBusEvents(userActionEvent);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_event_detailed_view;
    }

    @Override
    protected int getFailedLoadingGroupNotificationResId() {
        return R.string.error_user_group_event_notification_edit;
    }

    @Override
    protected int getMenuActionEditId() {
        return R.id.action_event_edit;
    }

    @Override
    protected int getMenuActionInviteId() {
        return R.id.action_event_invite_friend;
    }

    @Override
    protected int getMenuActionLeaveId() {
        return R.id.action_event_leave;
    }

    @Override
    protected int getMenuActionMembersId() {
        return R.id.action_event_manage_members;
    }

    @Override
    protected int getMenuActionNotificationsId() {
        return R.id.action_event_notifications;
    }

    @Override
    protected int getMenuId() {
        return R.id.user_group_event_menu;
    }

    @Override
    protected int getOnlyAdminAllowedNotificationResId() {
        return R.string.user_group_event_only_admin_allowed;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.event_detailed_recycler_view;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.event_detailed_swipe_refresh_layout;
    }
}
