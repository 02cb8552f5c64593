package com.elbefen.familyapp.data.model.youtube;

/**
 * One item of a videos.list response: the video id and its snippet.
 */
public class Video {

    /**
     * The video id from the response; snippet is null when the response has no snippet field.
     */
    private String id;
    private VideoSnippet snippet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public VideoSnippet getSnippet() {
        return snippet;
    }

    public void setSnippet(VideoSnippet snippet) {
        this.snippet = snippet;
    }
}
