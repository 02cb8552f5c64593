package com.elbefen.familyapp.data.model;

import com.elbefen.common.model.User;

/**
 * The chat to open and the friend it is with. The chat id may be null when only the friend is
 * known.
 */
public class ChatSelectedEvent {

    /**
     * Boxed, so null can mark a chat that is not known; then only user identifies it.
     */
    private Long chatId;
    private User user;

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
