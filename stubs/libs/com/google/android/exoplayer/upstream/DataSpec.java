/*
 * Stand-in for ExoPlayer 1.x's DataSpec (ExoPlayer 1.x is served by no registry): which data a
 * DataSource is to open.
 */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
