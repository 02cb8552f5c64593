/*
 * Builds an ExoPlayer video renderer and audio renderer that share one framework sample source for
 * the given URI and request headers, then hands both to the caller's callback. The activity serves
 * as context, supplies the main handler and receives the video renderer's events.
 */
package com.elbefen.familyapp.ui.videos;

import android.media.MediaCodec;
import android.net.Uri;

import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

import java.util.Map;

public class RendererBuilder {

    private final VideoDetailActivity context;

    // The content URI to play.
    private final Uri uri;
    private final Map<String,String> uriHeaders;

    public RendererBuilder(VideoDetailActivity context, Uri uri, Map<String,String> uriHeaders) {
        this.context = context;
        this.uri = uri;
        this.uriHeaders = uriHeaders;
    }

    public void buildRenderers(VideoDetailActivity.RendererBuilderCallback callback) {

        // The final argument is how many renderers read from this source, matching the video and
        // audio renderers built below that share it.
        FrameworkSampleSource videoSampleSource = new FrameworkSampleSource(context, uri, uriHeaders, 2);

        // Scales video to fit, allows no joining time, and reports dropped frames to the activity
        // on its main handler after 50.
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(
                videoSampleSource,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 0L, context.getMainHandler(),
                context, 50);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(videoSampleSource);
        callback.onRenderers(videoRenderer, audioRenderer);

    }
}
