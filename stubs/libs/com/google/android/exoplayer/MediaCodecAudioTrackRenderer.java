/*
 * Stand-in for ExoPlayer 1.x's MediaCodecAudioTrackRenderer (ExoPlayer 1.x is served by no registry,
 * and MediaCodec can't decode on this host): an audio renderer that plays nothing.
 */
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public MediaCodecAudioTrackRenderer(SampleSource source) {
        super(source);
    }
}
