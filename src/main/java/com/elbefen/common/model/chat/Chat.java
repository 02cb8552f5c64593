/*
 * Models a named chat that belongs to a user group. It can also hold a separate user, a reference
 * to its latest post and the id of the last seen post. Only the name and the user group carry
 * @NotNull. The name is also limited to 255 characters by @MaxLength.
 */
package com.elbefen.common.model.chat;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

public class Chat extends BaseEntity {

  private static final long serialVersionUID = 20151112L;
  private String name;
  private UserGroup userGroup;
  private User privateChatFriend;
  private ChatPost lastPost;
  /**
   * Only the id of the last seen post is kept here, unlike lastPost, which holds the whole
   * ChatPost.
   */
  private Long lastSeenPostId;

  @MaxLength(size = 255)
  @NotNull
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @NotNull
  public UserGroup getUserGroup() {
    return userGroup;
  }

  public void setUserGroup(UserGroup userGroup) {
    this.userGroup = userGroup;
  }

  public User getPrivateChatFriend() {
    return privateChatFriend;
  }

  public void setPrivateChatFriend(User privateChatFriend) {
    this.privateChatFriend = privateChatFriend;
  }

  public ChatPost getLastPost() {
    return lastPost;
  }

  public void setLastPost(ChatPost lastPost) {
    this.lastPost = lastPost;
  }

  public Long getLastSeenPostId() {
    return lastSeenPostId;
  }

  public void setLastSeenPostId(Long lastSeenPostId) {
    this.lastSeenPostId = lastSeenPostId;
  }
}
