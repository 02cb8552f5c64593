package com.elbefen.familyapp.data.model.youtube;

/**
 * The snippet part of a video; only its thumbnails are read.
 */
public class VideoSnippet {

    /**
     * Null when the snippet has no thumbnails field.
     */
    private Thumbnails thumbnails;

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(Thumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }
}
