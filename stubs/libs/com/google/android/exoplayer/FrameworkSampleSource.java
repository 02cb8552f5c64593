/*
 * Stand-in for ExoPlayer 1.x's FrameworkSampleSource (ExoPlayer 1.x is served by no registry, and
 * media can't be extracted and decoded on this host): a sample source for a URI that yields nothing.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public final class FrameworkSampleSource implements SampleSource {

    public FrameworkSampleSource(Context context, Uri uri, Map<String, String> headers,
            int downstreamRendererCount) {
    }
}
