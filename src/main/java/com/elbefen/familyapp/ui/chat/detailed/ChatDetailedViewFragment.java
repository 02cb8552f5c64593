/*
 * Shows one chat conversation with a friend as a paged list of ChatPost, newest first, in a
 * reverse layout, built on MessageRecordingSupportingFragment. The chat identity (chat id, friend
 * id, picture URL, initials) comes from newInstance setters and survives recreation through
 * onSaveInstanceState and onActivityCreated. New posts arrive through loadNewMessages, which is
 * called by a 15-second poll, by matching push messages, after a call ends and after a successful
 * upload. loadNewMessages merges those posts into the adapter dataset at index 0 and advances the
 * shared cursor of chatId, startPostId and messagesLastUpdated. Otto bus events also drive
 * resends, upload progress and the local reload of failed messages, and onDestroy ends both
 * subscriptions.
 */
package com.elbefen.familyapp.ui.chat.detailed;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.elbefen.common.model.User;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.events.CallEndEvent;
import com.elbefen.familyapp.data.events.MessageActionEvent;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.MessageItemData;
import com.elbefen.familyapp.data.model.PendingFamilyMessage;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.push.ChatPushMessage;
import com.elbefen.familyapp.data.model.push.ContentPushMessage;
import com.elbefen.familyapp.data.model.upload.UploadData;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.chat.dialog.MessageResendDialogFragment;
import com.elbefen.familyapp.ui.contacts.search.ContactSearchActivity;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.ChatPostConverter;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class ChatDetailedViewFragment extends MessageRecordingSupportingFragment {

    public static final String TAG = "ChatDetailedViewFragment";

    /**
     * Null until known; a new conversation gets it from the first post that loadNewMessages
     * fetches.
     */
    private Long chatId;
    /**
     * Id of the newest post seen by loadNewMessages, used as the paging anchor in
     * getDataObservable; null before the first fetch.
     */
    private Long startPostId;

    /**
     * Must be set before any upload-progress or push event arrives, because those checks call
     * equals on it.
     */
    private Long friendUserId;

    private String friendPicUrl;

    private String friendInitials;

    /**
     * Set only by the two-argument newInstance; when it is null, getUser falls back to the
     * superclass.
     */
    protected User user;


    protected boolean actionBarHandledByParent;

    protected @Inject
    Picasso picasso;

    protected @Inject
    FamilyApp app;

    protected @Inject
    Bus eventBus;

    protected @Inject
    Notifier notifier;

    protected @Inject
    UserSession userSession;

    protected @Inject
    UserController userController;

    protected @Inject
    ChatController chatController;

    /**
     * Bound in the view binding; shown while an upload for this chat reports progress and hidden
     * once an upload finishes.
     */
    protected @BindView(R.id.chat_upload_progress_bar)
    ProgressBar uploadProgressBar;

    @Override
    public FamilyApp getApp() {
        return this.app;
    }

    @Override
    public Bus getEventBus() {
        return this.eventBus;
    }

    @Override
    public Notifier getNotifier() {
        return this.notifier;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public Long getChatId() {
        return chatId;
    }

    @Override
    public Long getFriendUserId() {
        return friendUserId;
    }

    public String getFriendPicUrl() {
        return friendPicUrl;
    }

    public String getFriendInitials() {
        return friendInitials;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public void setFriendUserId(Long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setFriendPicUrl(String friendPicUrl) {
        this.friendPicUrl = friendPicUrl;
    }

    public void setFriendInitials(String friendInitials) {
        this.friendInitials = friendInitials;
    }

    /**
     * The values are stored in fields rather than in a fragment arguments Bundle, so only
     * onSaveInstanceState carries them across recreation.
     */
    public static ChatDetailedViewFragment newInstance(Long chatId, Long friendUserId, String friendPicUrl, String friendInitials) {
        ChatDetailedViewFragment fragment = new ChatDetailedViewFragment();
        fragment.setChatId(chatId);
        fragment.setFriendUserId(friendUserId);
        fragment.setFriendPicUrl(friendPicUrl);
        fragment.setFriendInitials(friendInitials);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if ( friendUserId != null ) {
            outState.putLong("FRIEND_USER", friendUserId);
        }
        // Only positive ids are saved, so after a restore a missing key leaves chatId null.
        if ( chatId != null && chatId > 0 ) {
            outState.putLong("CHAT_ID", chatId);
        }
        if ( friendPicUrl != null ) {
            outState.putString("FRIEND_PIC_URL", friendPicUrl);
        }
        if ( friendInitials != null ) {
            outState.putString("FRIEND_INITIALS", friendInitials);
        }
    }

    @Override
    protected void initPaging() {
        // The superclass runs first, so the page size of 60 and the threshold of 30 replace
        // whatever it set.
        super.initPaging();
        paging.setPageSize(60L);
        paging.setVisibleThreshold(30);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Restored before super.onActivityCreated so that anything the superclass does there
        // already sees the chat identity.
        if ( savedInstanceState != null ) {

            if ( savedInstanceState.containsKey("FRIEND_USER") ) {
                friendUserId = savedInstanceState.getLong("FRIEND_USER");
            }
            if ( savedInstanceState.containsKey("CHAT_ID") ) {
                chatId = savedInstanceState.getLong("CHAT_ID");
                // getLong yields a primitive; a stored 0 goes back to null, matching the rule that
                // only positive ids are saved.
                if ( chatId == 0 ) {
                    chatId = null;
                }
            }
            if ( savedInstanceState.containsKey("FRIEND_PIC_URL") ) {
                friendPicUrl = savedInstanceState.getString("FRIEND_PIC_URL");
            }
            if ( savedInstanceState.containsKey("FRIEND_INITIALS") ) {
                friendInitials = savedInstanceState.getString("FRIEND_INITIALS");
            }

        }
        super.onActivityCreated(savedInstanceState);
        final ChatDetailedViewFragment fragment = this;
        // The first tick comes 15 s after creation. The flatMap returns empty, so the stream only
        // causes side effects. A tick is skipped while the previous fetch subscription is still
        // active, which prevents overlapping fetches.
        newMessagePollSubscription = Observable.interval(15000, TimeUnit.MILLISECONDS)
                .flatMap((tick) -> {
                    boolean shouldPoll = newMessageReceiverSubscription == null || newMessageReceiverSubscription.isUnsubscribed();
                    Log.d(TAG, "Polling new messages:" + shouldPoll);
                    if ( shouldPoll ) {
                        fragment.loadNewMessages(false);
                    }
                    return Observable.empty();
                }).subscribe();
    }

    @Override
    public BaseRecyclerViewAdapter<ChatPost> initDataAdapter(List<ChatPost> dataSet) {
        // The friend's picture URL, initials and id are passed so that the adapter can render the
        // friend's side of the conversation.
        return new ChatDetailedViewAdapter(this, dataSet, getActivity(), logUtil, userSession, picasso, eventBus, notifier, friendPicUrl, friendInitials, friendUserId );
    }

    @Override
    public Observable<List<ChatPost>> getDataObservable(boolean overwriteExistingPosts) {
        // Pages are counted from startPostId; overwriteExistingPosts decides whether the paging
        // helper restarts at the first position.
        return chatController.findChatPostsByChatId(chatId, startPostId, paging.getStartPos(overwriteExistingPosts), paging.getPageSize());
    }

    public static ChatDetailedViewFragment newInstance(boolean actionBarHandledByParent, User user) {
        ChatDetailedViewFragment fragment = new ChatDetailedViewFragment();
        fragment.actionBarHandledByParent = actionBarHandledByParent;
        fragment.user = user;
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_chat_detailed_view;
    }

    @Override
    public int getMenuResId() {
        return R.menu.chat;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.chat_details_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.chat_details_swipe_refresh_layout;
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isReverseLayout() {
        // Position 0 is the newest post, shown at the bottom; this is why every new post is
        // inserted at index 0.
        return true;
    }

    @Override
    protected boolean isCacheSupported() {
        return true;
    }

    @Override
    public User getUser() {
        return user != null ? user : super.getUser();
    }

    @Override
    public String getFragmentTitle() {
        return getContext().getResources().getString(R.string.messages_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ( item.getItemId() == R.id.action_add_contact ){
            ContactSearchActivity.startActivity(getContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The resend dialog is shown through the activity's fragment manager rather than through a
     * child manager.
     */
    @Override
    public FragmentManager getParentFragmentManager() {
        return getActivity().getFragmentManager();
    }

    @Override
    public int getItemCount() {
        return getLayoutManager().getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder findViewHolderForPosition(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Text messages are sent again as text; any other message is uploaded again from the local
     * file path stored in its fileUrl.
     */
    private void handleResendMessage(MessageItemData messageItemData) {
        logUtil.logSystemDebug(TAG, "Resending message w/data=%s", messageItemData);
        PendingFamilyMessage pendingFamilyMessage = new PendingFamilyMessage(getFriendUserId(), messageItemData);
        if ( messageItemData.isTextMessage() ) {
            messageController.sendTextMessage(pendingFamilyMessage);
        } else {
            File file = new File(messageItemData.getFileUrl());
            messageController.uploadMessage(file, pendingFamilyMessage);
        }
    }

    private void handleResendMessageConfirm(MessageItemData messageItemData) {
        MessageResendDialogFragment
                .newInstance(messageItemData)
                .show(getParentFragmentManager(), "MESSAGE_RESEND_DIALOG_ID");
    }

    /**
     * A successful upload fetches from the server and scrolls to the newest post; a failed one
     * only redisplays the failed messages stored locally.
     */
    private void handleAfterMessageUpload(boolean successful) {
        if ( successful ) {
            loadNewMessages(true);
        } else {
            handleLocalDataReload();
        }
    }

    private void handleLocalDataReload() {
        logUtil.logSystemDebug(TAG, "Reloading messages data locally");
        // Messages whose sending failed stay in SQLite until resent or deleted; they are shown
        // anew at the newest end, with the error button that offers the resend.
        for (Iterator<ChatPost> posts = dataAdapter.getDataset().iterator(); posts.hasNext(); ) {
            ChatPost post = posts.next();
            if (post != null && post.getChat() == null) {
                posts.remove();
            }
        }
        // Index 0 is the newest end in the reverse layout, so failed messages appear below the
        // newest server posts.
        dataAdapter.getDataset().addAll(0, messageController.findFailedMessages(friendUserId, userSession.getUser()));
        dataAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void consumeBusEvents(CallEndEvent event){
        logUtil.logSystemDebug(TAG, "received callEndEvent");

        // Waits 500 ms after the call ends, then makes a single fetch of new posts; the event
        // itself is used only to start the timer.
        Observable.just(event).delay(500, TimeUnit.MILLISECONDS).subscribe(new EndObserver<CallEndEvent>() {
            @Override
            public void onEnd(boolean success) {
                logUtil.logSystemDebug(TAG, "load new messages");
                loadNewMessages(false);
            }
        });
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent event){
        // Only failed resends matter here; a failed resend redisplays the local failed list so
        // that its error button is shown again.
        if ( UserActionEvent.UserActionEventType.MESSAGE_RESEND.equals(event.getActionEventType()) ) {
            if ( !event.isSuccessful() ) {
                handleLocalDataReload();
            }
        }
    }

    @Subscribe
    public void consumeBusEvents(MessageActionEvent event){
        // Event types without a case here are ignored.
        switch (event.getActionEventType()) {
            case AUDIO_PLAYBACK:
                messageMediaPlayer.handleAudioPlaybackFromListItem(event);
                break;
            case CANCEL_AUDIO_LOADING:
                messageMediaPlayer.handleLoadingCancelFromListItem();
                break;
            case LOCAL_DATA_SHOULD_BE_RELOADED:
                handleLocalDataReload();
                break;
            case UPLOADED_MESSAGE:
                handleAfterMessageUpload(event.isSuccessful());
                // The progress bar is hidden whether or not the upload succeeded.
                uploadProgressBar.setVisibility(View.GONE);
                break;
            case NEW_MESSAGE_PUSH:
                logUtil.logNotificationDebug(TAG, "Received new push message for chat detailed view!");
                handleNewPushMessage((ChatPushMessage)event.getData());
                break;
            case RESEND_MESSAGE_CONFIRM:
                handleResendMessageConfirm((MessageItemData) event.getData());
                break;
            case RESEND_MESSAGE:
                handleResendMessage((MessageItemData) event.getData());
                break;
            case MEDIA_UPLOAD_COMPLETE:
                handleMediaUploadComplete((ChatPost)event.getData());
                uploadProgressBar.setVisibility(View.GONE);
                break;
            case MEDIA_UPLOAD_PROGRESS:
                UploadData.Progress progress = (UploadData.Progress) event.getData();
                if ( isCurrentChatUploadProgressUpdate(progress) ) {
                    uploadProgressBar.setVisibility(View.VISIBLE);
                    uploadProgressBar.setProgress(progress.getProgress());
                }
                break;
        }
    }

    private boolean isCurrentChatUploadProgressUpdate(UploadData.Progress progress) {
        // Matches by chat id when both ids are known, and otherwise by the friend's user id, which
        // covers uploads into a conversation whose chat id is still null.
        return (chatId != null && progress.getChatId() != null && progress.getChatId().equals(chatId))
                || (progress.getChatUserId() != null && friendUserId.equals(progress.getChatUserId()));
    }

    private void handleMediaUploadComplete(ChatPost chatPost) {
        // Ignores completions for other chats; while chatId is null, no completion is added.
        if ( chatId == null || !chatId.equals(chatPost.getChat().getId()) ) {
            return;
        }
        // A non-empty dataset gets the post at the newest end directly; an empty or null one goes
        // through the adapter's own addAll.
        if ( dataAdapter.getDataset() != null && !dataAdapter.getDataset().isEmpty() ) {
            dataAdapter.getDataset().addAll(0, Collections.singletonList(chatPost));
        } else {
            dataAdapter.addAll(Collections.singletonList(chatPost));
        }
        dataAdapter.notifyDataSetChanged();
        scrollToFirstItem();
    }

    protected void handleNewPushMessage(ContentPushMessage pushMessage) {
        getLogUtil().logNotificationDebug(TAG, "Handling push message %s", pushMessage );
        ChatPushMessage chatPushMessage = (ChatPushMessage) pushMessage;

        // Acts only while the fragment is visible and the push belongs to this chat, by chat id or
        // by friend id; it then clears that friend's chat notifications and fetches.
        if ( isFragmentVisible() && ((chatId != null && chatId.equals(chatPushMessage.getChatId())) || friendUserId.equals(chatPushMessage.getFriendUserId())) ) {
            notificationUtil.dismissUserNotifications(chatPushMessage.getFriendUserId(), ContentSelection.CHAT);
            loadNewMessages(false);
        }
    }

    private Subscription newMessagePollSubscription;
    private Subscription newMessageReceiverSubscription;

    /**
     * Unsubscribes before super.onDestroy so the interval stops calling loadNewMessages on a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (newMessagePollSubscription != null && !newMessagePollSubscription.isUnsubscribed() ) {
            newMessagePollSubscription.unsubscribe();
            newMessagePollSubscription = null;
        }
        if (newMessageReceiverSubscription != null && !newMessageReceiverSubscription.isUnsubscribed() ) {
            newMessageReceiverSubscription.unsubscribe();
            newMessageReceiverSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Timestamp in milliseconds, starting at creation time. Each fetch asks for posts modified
     * after it and then moves it to the newest fetched post.
     */
    private Long messagesLastUpdated = new Date().getTime();

    /**
     * The fetched list is taken as oldest first, since its last element is treated as the latest.
     * Example: the dataset is [p5, p4, p3], newest first, and the fetch returns [p4, p6, p7]. p4
     * is found, so its fileUrl is refreshed; the new posts [p6, p7] are reversed to [p7, p6] and
     * inserted at 0, which gives [p7, p6, p5, p4, p3].
     */
    private void loadNewMessages(final boolean scrollToFirst) {
        newMessageReceiverSubscription = chatController.findNewChatPostByChatWithLastModified(friendUserId, chatId, messagesLastUpdated)
                .subscribe(new EndlessObserver<List<ChatPost>>() {
                    @Override
                    public void onNext(List<ChatPost> chatPosts) {
                        logUtil.logNetworkDebug(TAG, "Got #%d chat posts", chatPosts.size());
                        // An empty result changes nothing, including the cursor fields.
                        if ( dataAdapter != null && chatPosts.size() > 0 ) {
                            ChatPost latest = chatPosts.get(chatPosts.size() - 1);

                            if ( chatId == null ) {
                                chatId = latest.getChat().getId();
                            }
                            startPostId = latest.getId();
                            messagesLastUpdated = latest.getModified().getTime();

                            paging.setCurrentFirstPostId(latest.getId());

                            // Records startPostId as the last post the current user has seen in
                            // this chat.
                            chatController.updateLastPostSeen(chatId, startPostId, getUserSession().getUser().getId());
                            List<MessageItemData> messageItemDatas = new ArrayList<>();
                            messageItemDatas.addAll(ChatPostConverter.convertToMessageItemData(getFriendUserId(), chatPosts));
                            // Read before inserting, so the view follows new posts only if the
                            // user was already looking at the newest one.
                            boolean isFirstItemVisible = isItemVisible(0);
                            List<ChatPost> newNonExistingItems = new ArrayList<>();
                            for (ChatPost chatPost : chatPosts) {
                                boolean found = false;
                                for (ChatPost existingMessage : dataAdapter.getDataset()) {
                                    if ( existingMessage.getId().equals(chatPost.getId()) ) {
                                        found = true;
                                        // A post that is already listed keeps its place; only its
                                        // file URL is updated.
                                        existingMessage.setFileUrl(chatPost.getFileUrl());
                                    }
                                }
                                if ( !found ) {
                                    newNonExistingItems.add(chatPost);
                                }
                            }
                            // Reversed to newest first, to match the dataset order before
                            // insertion at index 0.
                            Collections.reverse(newNonExistingItems);
                            if ( dataAdapter.getDataset() != null && !dataAdapter.getDataset().isEmpty() ) {
                                dataAdapter.getDataset().addAll(0, newNonExistingItems);
                            } else {
                                dataAdapter.addAll(newNonExistingItems);
                            }
                            dataAdapter.notifyDataSetChanged();
                            if ( scrollToFirst || isFirstItemVisible ) {
                                scrollToFirstItem();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegates to EndlessObserver and then prints the stack trace; nothing in
                        // the list changes.
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Starts ChatDetailedViewActivity with the "action" extra set to stop_message_recording,
     * launched through AppUtil with no extra options.
     */
    public static void launchActivityWithRecordingStopAction(Context context, AppUtil appUtil) {
        Intent intent = new Intent(context, ChatDetailedViewActivity.class);
        intent.putExtra("action", "stop_message_recording");
        appUtil.launchActivityFromAnywhere(context, intent, null);
    }

}
