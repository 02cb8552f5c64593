/*
 * Stand-in for ExoPlayer 1.x's ExoPlayer (ExoPlayer 1.x is served by no registry, and video can't be
 * decoded on this host): keeps play-when-ready, position and state, tells its listeners of state
 * changes, and hands messages straight to their target renderers. Preparing prepares the renderers
 * (their media is opened); a failure goes to the listeners' onPlayerError. The position is kept, not
 * advanced, as nothing is played.
 */
package com.google.android.exoplayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    /**
     * READY is 3 here. The library numbers it 4 and uses 3 for buffering.
     */
    public static final int STATE_READY = 3;

    public static final class Factory {

        private Factory() {
        }

        /** The buffer durations have no meaning without playback; they are ignored. */
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ExoPlayer();
        }
    }

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private boolean released;

    private ExoPlayer() {
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void prepare(TrackRenderer... renderers) {
        // This runs on the calling thread, and the listeners hear of it before it returns. The
        // library prepares on its playback thread.
        setState(STATE_PREPARING);
        try {
            for (TrackRenderer renderer : renderers) {
                renderer.prepare();
            }
        } catch (ExoPlaybackException e) {
            setState(STATE_IDLE);
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
            return;
        }
        setState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (Listener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
                listener.onPlayWhenReadyCommitted();
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public void sendMessage(TrackRenderer target, int messageType, Object message) {
        deliver(target, messageType, message);
    }

    /** Same as sendMessage: without a playback thread every message is delivered at once. */
    public void blockingSendMessage(TrackRenderer target, int messageType, Object message) {
        deliver(target, messageType, message);
    }

    public void release() {
        released = true;
        playWhenReady = false;
        state = STATE_IDLE;
        listeners.clear();
    }

    private void setState(int state) {
        this.state = state;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void deliver(TrackRenderer target, int messageType, Object message) {
        if (released) {
            return;
        }
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
        }
    }
}
