/*
 * Shows the user's chat list with search, paging, friend suggestions, a pending-friend-request
 * header and contact presence. Paging runs over one or two data sources, and getDataObservable
 * picks recent chats, a name search or suggestions from the current source and search text. Bus
 * events and a delayed call-end signal rebuild the list from the first page. When the fragment is
 * focused and resumed, it starts a header subscription and a presence poll that repeats every two
 * minutes. It stores the latest presence list in a field that each new adapter receives, and
 * onDestroy cancels both subscriptions and the poll.
 */
package com.elbefen.familyapp.ui.chat.history;

import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.SignalingController;
import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.events.CallEndEvent;
import com.elbefen.familyapp.data.events.MessageActionEvent;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.ContactPresence;
import com.elbefen.familyapp.data.model.DataSourcePaging;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.GenericBaseEntityAdapter;
import com.elbefen.familyapp.ui.contacts.friendrequest.FriendRequestsActivity;
import com.elbefen.familyapp.ui.contacts.search.ContactSearchActivity;
import com.elbefen.familyapp.ui.main.CallSupportedActivity;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class ChatHistoryFragment extends BaseSearchRecyclerViewFragment<Chat> {

    public static final String TAG = "ChatHistoryFragment";

    /**
     * Static and mutable, so it applies to every instance. It decides both the number of paging
     * sources and whether suggestions or name search are ever queried.
     */
    public static boolean IS_FRIEND_SUGGESTION_ENABLED = true;
    private Subscription headerSubscription;
    /**
     * Holds the result of the last pending-request query. changeFriendRequestHeaderVisibility acts
     * only while this is true.
     */
    private boolean hasPendingFriendRequests;

    /**
     * Stays null until the first presence result arrives. It is passed into every adapter built by
     * initDataAdapter.
     */
    private List<ContactPresence> presenceList;
    /**
     * Both poll fields are created lazily in runPresencePoll and are used again in onDestroy to
     * remove the pending callback.
     */
    Runnable presencePoll;
    Handler presencePollHandler;

    private Subscription presenceSubscription;

    @Inject
    protected ChatController chatController;

    @Inject
    protected Picasso picasso;

    @Inject
    protected UserSearchController userSearchController;

    @Inject
    protected SignalingController signalingController;

    private EditText searchView;

    /**
     * searchView is set only here, so an instance created any other way keeps it null when
     * onCreateOptionsMenu passes it on.
     */
    public static ChatHistoryFragment newInstance(EditText searchView) {
        ChatHistoryFragment fragment = new ChatHistoryFragment();
        fragment.searchView = searchView;
        return fragment;
    }

    @Override
    public int getMenuResId() {
        // Returns 0 instead of a menu resource while the fragment is not focused.
        return isFragmentFocused() ? R.menu.chat_history_menu : 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        configureSearchView(menu, R.id.action_filter_contacts, R.string.chat_search_hint, false, false, searchView);
    }

    @Override
    public int[] getMenuItemsHiddenDuringSearch() {
        return new int[] {R.id.action_add_contact};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_contact) {
            ContactSearchActivity.startActivity(getContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public BaseRecyclerViewAdapter<Chat> initDataAdapter(List<Chat> chats) {
        // The hosting activity must be a CallSupportedActivity or this cast throws. presenceList
        // may still be null if no presence result has arrived.
        return new ChatHistoryAdapter(chats, (CallSupportedActivity) getActivity(), logUtil, chatController, userSession, picasso, notifier, presenceList);
    }

    @Override
    protected void initPaging() {
        // With suggestions on there are two sources: source 0 loads recent chats and source 1
        // loads search or suggestion results. Pages hold 40 items, with a visible threshold of 20.
        paging = new DataSourcePaging(IS_FRIEND_SUGGESTION_ENABLED ? 2 : 1);
        paging.setPageSize(40L);
        paging.setVisibleThreshold(20);
    }

    @Override
    public Observable<List<Chat>> getDataObservable(boolean isUpdate) {
        // Worked example on a non-zero source: the text " a " trims to length 1, below 2, so it
        // counts as an empty filter and suggestions are loaded. The text "ann" calls findByName
        // instead. Source 0 always calls findRecentChats with the trimmed text.
        if (IS_FRIEND_SUGGESTION_ENABLED && paging.getCurrentDataSource() != 0) {
            boolean isEmptyFilter = currentSearchText == null || currentSearchText.trim().length() < 2;
            if (!isEmptyFilter) {
                return chatController.findByName(currentSearchText != null ? currentSearchText.trim() : null, createdFilter.getTime(), paging.getStartPos(isUpdate), paging.getPageSize());
            }
            // The cutoff date is set once, on the first suggestion query, and later calls reuse
            // it.
            if (createdFilter == null) {
                createdFilter = new Date();
            }
            return chatController.findSuggestions(currentSearchText != null ? currentSearchText.trim() : null, createdFilter.getTime(), paging.getStartPos(isUpdate), paging.getPageSize());
        }
        return chatController.findRecentChats(currentSearchText != null ? currentSearchText.trim() : null, paging.getStartPos(isUpdate), paging.getPageSize());
    }

    @Override
    public TextView getHeaderSeparator() {
        return (TextView) getActivity().findViewById(R.id.chat_list_separator_header);
    }

    @Override
    protected void onEmptyList() {
        super.onEmptyList();
        // Non-empty search text shows the no-results item, while null or empty text shows the
        // no-content item. Whitespace-only text such as " " is not empty here, so it takes the
        // no-results branch.
        if (currentSearchText != null && !currentSearchText.isEmpty()) {
            logUtil.logSystemDebug(TAG, "Trigger no results rendering.");
            addEmptyListItem(GenericBaseEntityAdapter.NO_RESULTS_ID);
        } else {
            logUtil.logSystemDebug(TAG, "Trigger no content rendering.");
            addEmptyListItem(GenericBaseEntityAdapter.NO_CONTENT_ID);
        }
    }

    /**
     * Replaces the current adapter with an empty one holding a single placeholder Chat. The
     * placeholder's id is the special marker that the adapter renders instead of a real chat.
     */
    private void addEmptyListItem(Long specialId) {
        dataAdapter = initDataAdapter(new ArrayList<>());
        recyclerView.setAdapter(dataAdapter);

        Chat chat = new Chat();
        chat.setId(specialId);
        dataAdapter.addLast(chat);
        dataAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent invitationEvent) {
        // A declined or accepted friend request reloads only when the action succeeded, and a
        // closed chat always reloads. All other event types are ignored.
        switch (invitationEvent.getActionEventType()) {
            case FRIEND_REQUEST_DECLINED:
            case FRIEND_REQUEST_ACCEPTED:
                if (invitationEvent.isSuccessful()) {
                    reloadData();
                }
                break;
            case CHAT_CLOSED:
                reloadData();
                break;
        }
    }

    @Subscribe
    public void consumeBusEvents(MessageActionEvent messageActionEvent) {
        switch (messageActionEvent.getActionEventType()) {
            case NEW_MESSAGE_PUSH:
                loadNewChatInformationIfFragmentVisible();
                break;
        }
    }

    /**
     * Push messages reload the list only while the fragment is visible.
     */
    public void loadNewChatInformationIfFragmentVisible() {
        logUtil.logNotificationDebug(TAG, "Received new push message for chat history!");
        boolean isFragmentVisible = isFragmentVisible();
        if (isFragmentVisible) {
            loadNewChatInformation();
        }
    }

    public void loadNewChatInformation() {
        logUtil.logNotificationDebug(TAG, "Chat history visible! Reload data!");
        // Drops the current adapter and resets paging, then loads with isUpdate false so the list
        // starts again from the first page.
        if (dataAdapter != null) {
            dataAdapter = null;
        }
        resetPaging();
        loadData(false);
    }

    @Subscribe
    public void consumeBusEvents(CallEndEvent callEndEvent) {
        logUtil.logSystemDebug(TAG, "received callEndEvent");
        // Waits 500 ms after the call ends, then reloads once the one-item delayed stream
        // finishes.
        Observable.just(callEndEvent).delay(500, TimeUnit.MILLISECONDS).subscribe(new EndObserver<CallEndEvent>() {
            @Override
            public void onEnd(boolean isBusy) {
                logUtil.logSystemDebug(TAG, "reload chats");
                loadNewChatInformation();
            }
        });
    }

    @Override
    protected void reloadCustomDataLoaders() {
        super.reloadCustomDataLoaders();
        if (isFragmentFocused()) {
            // Cancels any header query still running before starting a new one, so only one
            // subscription updates the header at a time.
            if (headerSubscription != null && !headerSubscription.isUnsubscribed()) {
                headerSubscription.unsubscribe();
            }
            headerSubscription = createPendingFriendRequestsHeader();
        }
    }

    public Subscription createPendingFriendRequestsHeader() {
        if (!hasPendingFriendRequests) {
            changeFriendRequestHeaderVisibility(View.GONE);
        }

        // For a non-empty result, the flag is set before rendering so the header can become
        // visible. For an empty result, the header is hidden before the flag is cleared, because
        // hiding works only while the flag is still true.
        return userSearchController.findPendingFriendRequests(null, null).subscribe(new EndlessObserver<List<FriendRequest>>() {
            @Override
            public void onNext(List<FriendRequest> friendRequests) {
                if (friendRequests.size() > 0) {
                    ChatHistoryFragment.this.hasPendingFriendRequests = true;
                    renderPendingRequestsHeader(friendRequests);
                } else {
                    changeFriendRequestHeaderVisibility(View.GONE);
                    ChatHistoryFragment.this.hasPendingFriendRequests = false;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Does nothing while no pending requests are recorded.
     */
    private void changeFriendRequestHeaderVisibility(int visibility) {
        if (ChatHistoryFragment.this.hasPendingFriendRequests) {
            ((RelativeLayout) getActivity().findViewById(R.id.pending_friend_requests)).setVisibility(visibility);
        }
    }

    private void renderPendingRequestsHeader(List<FriendRequest> friendRequests) {
        TextView topMessage = (TextView) getActivity().findViewById(R.id.friend_request_message);
        int listSize = friendRequests.size();
        // Worked example: 12 requests show "10+" and 3 show "3". Exactly 1 uses the singular
        // string with no count.
        String listSizeString = listSize > 10 ? "10+" : "" + listSize;

        if (listSize == 1) {
            topMessage.setText(getString(R.string.pending_friend_request_header));
        } else {
            topMessage.setText(getString(R.string.pending_friend_requests_header, listSizeString));
        }

        // The caller has already set hasPendingFriendRequests to true, so this call takes effect.
        changeFriendRequestHeaderVisibility(View.VISIBLE);
    }

    /**
     * check on presence of the contact list every couple minutes
     */
    public void runPresencePoll() {
        // On the first call this creates the handler on the calling thread's looper and the
        // runnable, then posts the runnable at once. The runnable reschedules itself every 1000 *
        // 60 * 2 = 120000 ms. Later calls add no second runnable and just load presence now if no
        // load is running.
        if (presencePollHandler == null) {
            presencePollHandler = new Handler();
        }
        if (presencePoll == null) {
            presencePoll = new Runnable() {
                @Override
                public void run() {
                    logUtil.logSystemDebug(TAG, "Presence poll run.");
                    // Skips the load while a previous one is still running or while the fragment
                    // is unfocused or paused. It reschedules itself either way.
                    if (presenceSubscription == null || presenceSubscription.isUnsubscribed()) {
                        if (isFragmentFocused() && isResumed()) {
                            presenceSubscription = loadPresence();
                        } else {
                            logUtil.logSystemDebug(TAG, "Presence poll not executed - fragment not visible.");
                        }
                    }

                    presencePollHandler.postDelayed(this, 1000 * 60 * 2);
                }
            };
            presencePollHandler.post(presencePoll);
        } else {
            if (presenceSubscription == null || presenceSubscription.isUnsubscribed()) {
                presenceSubscription = loadPresence();
            }
        }
    }

    public Subscription loadPresence() {
        // Requires a logged-in user with a phone number in the session.
        String myPhoneNumber = userSession.getUser().getPhoneNumber();

        return signalingController.getContactPresence(myPhoneNumber)
            .subscribe(new EndlessObserver<List<ContactPresence>>() {
                @Override
                public void onNext(List<ContactPresence> presenceList) {
                    logUtil.logSystemDebug(TAG, "Presence list found: " + presenceList.size());
                    ChatHistoryFragment.this.presenceList = presenceList;
                    // With no adapter set yet, the next adapter picks up presenceList from the
                    // field instead.
                    ChatHistoryAdapter chatHistoryAdapter = (ChatHistoryAdapter) dataAdapter;
                    // Assumes dataAdapter is a ChatHistoryAdapter, which is what initDataAdapter
                    // builds, including for the placeholder lists.
                    if (chatHistoryAdapter != null) {
                        chatHistoryAdapter.setPresenceList(presenceList);
                        chatHistoryAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    throwable.printStackTrace();
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a focused fragment dismisses contact notifications, starts the header query when
        // none is running, and starts or refreshes the presence poll.
        if (isFragmentFocused()) {
            notificationUtil.dismissNotifications(ContentSelection.CONTACTS);

            if (headerSubscription == null || headerSubscription.isUnsubscribed()) {
                headerSubscription = createPendingFriendRequestsHeader();
            }

            runPresencePoll();
        }
    }

    @Override
    public void onDestroy() {
        if (headerSubscription != null && !headerSubscription.isUnsubscribed()) {
            headerSubscription.unsubscribe();
        }
        if (presenceSubscription != null && !presenceSubscription.isUnsubscribed()) {
            presenceSubscription.unsubscribe();
        }
        // Removing the pending callback stops the poll, which would otherwise keep rescheduling
        // itself after the fragment is gone.
        if (presencePollHandler != null && presencePoll != null) {
            presencePollHandler.removeCallbacks(presencePoll);
        }
        super.onDestroy();
    }

    /**
     * The click is wired up by ChatHistoryFragment_ViewBinding.
     */
    @OnClick(R.id.pending_friend_requests)
    protected void viewPendingRequests() {
        FriendRequestsActivity.startActivity(getActivity());
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_chat_history;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.chat_history_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.chat_history_swipe_refresh_layout;
    }

    @Override
    protected boolean isCacheSupported() {
        return true;
    }

    @Override
    protected boolean isEmptySearchSupported() {
        return true;
    }
}
