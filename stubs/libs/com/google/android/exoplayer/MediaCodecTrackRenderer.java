/*
 * Stand-in for ExoPlayer 1.x's MediaCodecTrackRenderer (ExoPlayer 1.x is served by no registry, and
 * MediaCodec can't decode on this host): the base of the audio and video renderers, which decode
 * nothing here.
 */
package com.google.android.exoplayer;

import android.media.MediaCodec;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);
    }

    public static class DecoderInitializationException extends Exception {
    }
}
