/*
 * Loads images through Picasso, prefixing the configured server base URL to relative picture
 * paths.
 */
package com.elbefen.familyapp.data.api;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class EndpointPicasso {

    /**
     * Pairs a path with a flag saying whether it already contains the server base, which decides
     * whether load prepends serverBaseUrl.
     */
    public static class PicturePath {

        private final String path;
        private final boolean hasServerBase;

        public PicturePath(String path, boolean hasServerBase) {
            this.path = path;
            this.hasServerBase = hasServerBase;
        }

        public String getPath() {
            return this.path;
        }
    }

    private final Picasso picasso;
    private final String serverBaseUrl;

    public Picasso getPicasso(){
        return picasso;
    }

    public EndpointPicasso(Picasso picasso, String serverBaseUrl) {
        this.picasso = picasso;
        this.serverBaseUrl = serverBaseUrl;
    }

    public RequestCreator load(PicturePath picturePath) {
        // A path "/img/a.png" with hasServerBase false is loaded from serverBaseUrl +
        // "/img/a.png"; with true it is loaded as given.
        if (picturePath.hasServerBase)
            return picasso.load(picturePath.path);
        else
            return picasso.load(serverBaseUrl + picturePath.path);
    }

    /**
     * Placeholder URLs are passed to Picasso unchanged, with no base URL added.
     */
    public RequestCreator loadPlaceholder(String placeholderUrl) {
        return picasso.load(placeholderUrl);
    }

}
