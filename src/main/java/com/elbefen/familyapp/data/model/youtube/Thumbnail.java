package com.elbefen.familyapp.data.model.youtube;

/**
 * One thumbnail image of a video.
 */
public class Thumbnail {

    /**
     * The image address as given in the JSON; null when the response has none.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
