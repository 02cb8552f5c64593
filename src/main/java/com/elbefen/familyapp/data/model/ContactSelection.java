package com.elbefen.familyapp.data.model;

import com.elbefen.common.model.User;
import com.elbefen.common.model.post.Post;

/**
 * A contact picked on some screen: the user, the simple class name of the screen and, if any, the
 * post the pick was made on.
 */
public class ContactSelection {

    /**
     * Holds only a simple class name, so two screens whose classes share a simple name cannot be
     * told apart.
     */
    private String callerClassId;
    private User user;
    /**
     * Null when the pick was not made on a post.
     */
    private Post post;

    public String getCallerClassId() {
        return callerClassId;
    }

    public void setCallerClassId(String callerClassId) {
        this.callerClassId = callerClassId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}
