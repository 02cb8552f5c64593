/*
 * Stand-in for ExoPlayer 1.x's TransferListener (ExoPlayer 1.x is served by no registry): hears how
 * much a DataSource has read.
 */
package com.google.android.exoplayer.upstream;

public interface TransferListener {
    void onBytesTransferred(int bytesTransferred);
}
