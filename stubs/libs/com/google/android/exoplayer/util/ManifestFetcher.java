/*
 * Stand-in for ExoPlayer 1.x's ManifestFetcher (ExoPlayer 1.x is served by no registry): only the
 * members that the in-tree manifest fetchers use; nothing in the app starts a fetch.
 */
package com.google.android.exoplayer.util;

import android.net.Uri;

import com.google.android.exoplayer.ParserException;

import java.io.IOException;
import java.io.InputStream;

public abstract class ManifestFetcher<T> {

    public interface ManifestCallback<T> {
    }

    public ManifestFetcher(ManifestCallback<T> callback) {
    }

    public ManifestFetcher(ManifestCallback<T> callback, int timeoutMillis) {
    }

    protected abstract T parse(InputStream inputStream, String contentId, String mimeType, Uri uri)
            throws IOException, ParserException;
}
