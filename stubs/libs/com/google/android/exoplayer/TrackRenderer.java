/*
 * Stand-in for ExoPlayer 1.x's TrackRenderer (ExoPlayer 1.x is served by no registry): what an
 * ExoPlayer is prepared with and sends messages to; prepare() readies it for playback.
 */
package com.google.android.exoplayer;

public abstract class TrackRenderer {

    protected void prepare() throws ExoPlaybackException {
    }

    protected void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
