/*
 * Stand-in for ExoPlayer 1.x's ExoPlaybackException (ExoPlayer 1.x is served by no registry): the
 * error a player hands its listeners when a renderer fails.
 */
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException() {
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
