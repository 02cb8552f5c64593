/*
 * Links a user, a chat and one post in that chat. It is a separate entity from Chat's own
 * lastSeenPostId field. It has no validation annotations, so any of the three references may be
 * null.
 */
package com.elbefen.common.model.chat;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;

public class ChatLastPostSeen extends BaseEntity {

  private static final long serialVersionUID = 20151112L;
  private User user;
  private Chat chat;
  private ChatPost chatPost;

  public Chat getChat() {
    return chat;
  }

  public void setChat(Chat chat) {
    this.chat = chat;
  }

  public ChatPost getChatPost() {
    return chatPost;
  }

  public void setChatPost(ChatPost chatPost) {
    this.chatPost = chatPost;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

}
