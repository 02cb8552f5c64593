/*
 * Stand-in for ExoPlayer 1.x's MediaPresentationDescriptionParser (ExoPlayer 1.x is served by no
 * registry): DASH parsing is beyond a small stand-in, so every parse fails with a ParserException.
 */
package com.google.android.exoplayer.dash.mpd;

import android.net.Uri;

import com.google.android.exoplayer.ParserException;

import java.io.InputStream;

public class MediaPresentationDescriptionParser {

    public MediaPresentationDescription parseMediaPresentationDescription(InputStream inputStream,
            String contentId, String mimeType, Uri uri) throws ParserException {
        throw new ParserException("DASH manifests are not supported by this stand-in");
    }
}
