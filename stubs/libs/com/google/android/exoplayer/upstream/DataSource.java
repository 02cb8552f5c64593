/*
 * Stand-in for ExoPlayer 1.x's DataSource (ExoPlayer 1.x is served by no registry): a source of
 * bytes that is opened on a DataSpec, read and closed. read returns -1 at the end of the data.
 */
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface DataSource {

    /** Returns the length of the data, or -1 if unknown. */
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
