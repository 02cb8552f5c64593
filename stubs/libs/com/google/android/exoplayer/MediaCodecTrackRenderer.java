/*
 * Stand-in for ExoPlayer 1.x's MediaCodecTrackRenderer (ExoPlayer 1.x is served by no registry, and
 * MediaCodec can't decode on this host): the base of the audio and video renderers, which decode
 * nothing here; preparing prepares their sample source.
 */
package com.google.android.exoplayer;

import android.media.MediaCodec;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    private final SampleSource source;

    protected MediaCodecTrackRenderer(SampleSource source) {
        this.source = source;
    }

    @Override
    protected void prepare() throws ExoPlaybackException {
        try {
            source.prepare();
        } catch (java.io.IOException e) {
            throw new ExoPlaybackException(e);
        }
    }

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);
    }

    public static class DecoderInitializationException extends Exception {
    }
}
