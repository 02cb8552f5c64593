/*
 * Wraps ChatService calls for the chat screens. Searches and post lookups come back as Observables
 * that run the request on the IO scheduler and deliver results on the Android main thread, and the
 * caller subscribes. The other methods subscribe themselves. Selecting a chat resolves a chat id
 * when needed and then opens the detailed chat activity. Marking a post as seen is sent without
 * reporting back, and a new-message push is relayed to the event bus on the main thread.
 */
package com.elbefen.familyapp.data.controller;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CheckResult;

import com.elbefen.common.model.User;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.common.model.chat.ChatLastPostSeen;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.familyapp.data.api.services.ChatService;
import com.elbefen.familyapp.data.events.MessageActionEvent;
import com.elbefen.familyapp.data.model.ChatSelectedEvent;
import com.elbefen.familyapp.data.model.push.ChatPushMessage;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.data.rx.SimpleEndlessObserver;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewActivity;
import com.elbefen.familyapp.util.LogUtil;
import com.squareup.otto.Bus;

import java.util.List;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatController {

    private static final String TAG = "ChatController";

    private final ChatService chatService;
    private final LogUtil logUtil;
    private final Bus eventBus;


    public ChatController(ChatService chatService, Bus eventBus, LogUtil logUtil) {
        this.chatService = chatService;
        this.eventBus = eventBus;
        this.logUtil = logUtil;
    }


    @CheckResult
    public Observable<List<Chat>> findRecentChats(String q, Long created, Long start) {
        return chatService.findRecentChats(q, created, start)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @CheckResult
    public Observable<List<Chat>> findSuggestions(String q, Long created, Long start, Long pageSize) {
        return chatService.findChatSuggestions(q, created, start, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @CheckResult
    public Observable<List<Chat>> findByName(String q, Long created, Long start, Long pageSize) {
        return chatService.findByName(q, created, start, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @CheckResult
    public Observable<List<ChatPost>> findChatPostsByChatId(Long userId, Long created, Long start, Long chatId) {
        return chatService.findChatPosts(userId, created, start, chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ChatPost>> findNewChatPostByChatWithLastModified(Long friendUserId, Long chatId, Long lastPostId) {
        // Without a positive chatId, new posts are looked up by friendUserId alone and lastPostId
        // is ignored.
        if (chatId == null || chatId <= 0) {
            return chatService.findNewChatPostByFriendUser(friendUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // Exactly one of id and lastPostId is non-null: a null lastPostId sends (chatId, 0, null),
        // while a lastPostId of 42 sends (chatId, null, 42).
        Long id = null;
        if (lastPostId == null) {
            id = 0l;
        }
        return chatService.findNewChatPostByChatWithLastKnownId(chatId, id, lastPostId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void selectChatByUser(Context context, final User user, Long chatId) {
        // A known chatId opens the chat at once without a network call, even if user is null.
        if (chatId != null) {
            logUtil.logSystemDebug(TAG, "Select chat: " + (user != null ? user.getId() : null) + " by chat " + chatId);
            ChatSelectedEvent event = new ChatSelectedEvent();
            event.setChatId(chatId);
            event.setUser(user);
            startChatActivity(context, event);
            return;
        }

        logUtil.logSystemDebug(TAG, "Select chat: " + (user != null ? user.getId() : null) + " " + chatId);
        // On this path user must not be null, since its id drives the lookup and the log lines.
        chatService.findChatWithFriendUserId(user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndlessObserver<Chat>() {
                    @Override
                    public void onNext(Chat chat) {
                        logUtil.logSystemDebug(TAG, "Found chat for user ID=" + user.getId() + ", chat ID=" + chat.getId());
                        ChatSelectedEvent event = new ChatSelectedEvent();
                        event.setChatId(chat.getId());
                        // Prefers the private-chat friend from the server's Chat over the user
                        // passed in, falling back to that user when the chat has none.
                        if (chat.getPrivateChatFriend() != null) {
                            event.setUser(chat.getPrivateChatFriend());
                        } else {
                            event.setUser(user);
                        }
                        startChatActivity(context, event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to the base observer's error handling; no activity is
                        // opened when the lookup fails.
                        super.onError(e);
                    }
                });
    }

    public void startChatActivity(Context context, ChatSelectedEvent event) {
        Intent intent = new Intent(context, ChatDetailedViewActivity.class);
        if (event != null) {
            // CHAT_ID is added only for a positive id, while FRIEND_USER is added whenever an
            // event exists, even if its user is null.
            if (event.getChatId() != null && event.getChatId() > 0) {
                intent.putExtra("CHAT_ID", event.getChatId());
            }
            intent.putExtra("FRIEND_USER", event.getUser());
        }
        context.startActivity(intent);
    }

    public void updateLastPostSeen(Long chatId, Long chatPostId, Long userId) {
        final ChatLastPostSeen chatLastPostSeen = new ChatLastPostSeen();

        // Only ids are set on these stub User, Chat and ChatPost objects; the request carries
        // references, not full records.
        chatLastPostSeen.setUser(new User(userId));
        Chat chat = new Chat();
        chat.setId(chatId);
        chatLastPostSeen.setChat(chat);
        ChatPost chatPost = new ChatPost();
        chatPost.setId(chatPostId);
        chatLastPostSeen.setChatPost(chatPost);

        // Fire and forget: success is only logged, and nothing is returned for callers to wait on.
        chatService.updateLastPostSeen(chatLastPostSeen)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndlessObserver<Response>() {
                    @Override
                    public void onNext(Response chat) {
                        logUtil.logSystemDebug(TAG, "Chat last post seen updated");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void receivedNewMessagePush(ChatPushMessage pushMessage) {
        // observeOn(mainThread) makes the bus post happen on the main thread regardless of which
        // thread delivered the push.
        Observable
                .just(pushMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleEndlessObserver<>(pushMessage1 -> {
                    logUtil.logNotificationDebug(TAG, "Send new message push event over bus");
                    eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.NEW_MESSAGE_PUSH, pushMessage1));
                }));
    }
}
