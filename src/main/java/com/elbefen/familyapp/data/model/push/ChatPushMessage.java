/*
 * Parses a chat push on top of the content fields read by ContentPushMessage, taking the chat id,
 * voice flag, message text and chat post type from the string map.
 */
package com.elbefen.familyapp.data.model.push;

import com.elbefen.common.enums.UserAppPushNotificationExtraKeys;

import java.util.Map;

/**
 * ChatPushMessage class contains the chat data found in push message content key
 * sent to android.
 */
public class ChatPushMessage extends ContentPushMessage {

    private Long chatId;
    private final boolean isVoice;
    private String message;
    private String postType;

    public ChatPushMessage(final Map<String, String> pushBundle) {
        super(pushBundle);

        // A missing or non-numeric chat id throws NumberFormatException, while a missing voice
        // flag reads as false because Boolean.valueOf treats null as false.
        this.chatId = Long.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.CHAT_ID.value()));
        this.isVoice = Boolean.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.IS_VOICE.value()));
        this.message = pushBundle.get(UserAppPushNotificationExtraKeys.MESSAGE.value());
        this.postType = pushBundle.get(UserAppPushNotificationExtraKeys.CHAT_POST_TYPE.value());
    }

    public boolean isVoice() {
        return isVoice;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public String getPostType() {
        return postType;
    }
}
