package com.elbefen.familyapp.data.model.youtube;

import java.util.List;

/**
 * YouTube Data API videos.list response, as stored in a post's metadata. Only the fields the app
 * reads are mapped.
 */
public class VideoListResponse {

    /**
     * Null when the JSON has no items field, so check before iterating.
     */
    private List<Video> items;

    public List<Video> getItems() {
        return items;
    }

    public void setItems(List<Video> items) {
        this.items = items;
    }
}
