/*
 * Stand-in for ExoPlayer 1.x's SmoothStreamingManifestParser (ExoPlayer 1.x is served by no
 * registry): SmoothStreaming parsing is beyond a small stand-in, so every parse fails with a
 * ParserException.
 */
package com.google.android.exoplayer.smoothstreaming;

import com.google.android.exoplayer.ParserException;

import java.io.InputStream;

public class SmoothStreamingManifestParser {

    public SmoothStreamingManifest parse(InputStream inputStream, String contentId)
            throws ParserException {
        throw new ParserException("SmoothStreaming manifests are not supported by this stand-in");
    }
}
