/*
 * Groups the posts for a profile into two separate lists, pictures and videos. Each list is set
 * and read as a whole.
 */
package com.elbefen.common.model;

import com.elbefen.common.model.post.Post;

import java.util.List;

public class ProfileView extends BaseEntity {

    private static final long serialVersionUID = 20160114L;

    private List<Post> pictures;
    private List<Post> videos;

    public List<Post> getPictures() {
        return pictures;
    }

    public void setPictures(List<Post> pictures) {
        this.pictures = pictures;
    }

    public List<Post> getVideos() {
        return videos;
    }

    public void setVideos(List<Post> videos) {
        this.videos = videos;
    }
}
