package com.elbefen.common.model;

/**
 * Open Graph link preview, read from the JSON text of a post metadata entry.
 */
public class OpenGraphMetadata {

    private String url;
    private String image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * May be protocol-relative ("//host/...").
     */
    public String getImage() {
        return image;
    }

    /**
     * Stored as given. A protocol-relative value needs a scheme added before it can be used as an
     * absolute URL.
     */
    public void setImage(String image) {
        this.image = image;
    }
}
