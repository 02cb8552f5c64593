/*
 * Stand-in for ExoPlayer 1.x's FrameworkSampleSource (ExoPlayer 1.x is served by no registry, and
 * media can't be extracted and decoded on this host): a sample source for a URI that yields nothing.
 * prepare() opens the URI with its headers, as the framework's MediaExtractor would, and fails
 * with an IOException when the media can't be read from there.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class FrameworkSampleSource implements SampleSource {

    private final Uri uri;
    private final Map<String, String> headers;
    private boolean prepared;

    public FrameworkSampleSource(Context context, Uri uri, Map<String, String> headers,
            int downstreamRendererCount) {
        this.uri = uri;
        this.headers = headers;
    }

    @Override
    public boolean prepare() throws IOException {
        if (!prepared) {
            // Only http(s) URIs open here. The library's extractor also reads files.
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.setRequestProperty("Range", "bytes=0-");
            int status = connection.getResponseCode();
            connection.disconnect();
            if (status >= 400) {
                throw new IOException("Can't open " + uri + ": HTTP " + status);
            }
            prepared = true;
        }
        return true;
    }
}
