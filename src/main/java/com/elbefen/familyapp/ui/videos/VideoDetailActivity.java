/*
 * Plays one video post full screen with ExoPlayer 1.x and offers edit and delete actions to the
 * post's owner. onCreate reads the video data from the intent, resolves the stream URI and cookie
 * headers, and creates a RendererBuilder. The player is created in each onResume and released in
 * each onPause, with its position carried across. Playback starts only after two asynchronous
 * events have both happened: the renderers for the current callback arrive, and the TextureView
 * surface becomes available. Whichever happens second triggers the start. Errors during setup,
 * while building renderers or from the player show a notice and finish the activity.
 */
package com.elbefen.familyapp.ui.videos;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.MediaController;

import butterknife.BindView;
import butterknife.OnTouch;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.util.PlayerControl;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.config.ConfigProvider;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.VideoItemData;
import com.elbefen.familyapp.ui.base.activity.FullscreenActivity;
import com.elbefen.familyapp.ui.components.VideoTextureView;
import com.elbefen.familyapp.ui.feed.dialog.FeedDeletePostDialogFragment;
import com.elbefen.familyapp.ui.post.PostEditActivity;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class VideoDetailActivity extends FullscreenActivity implements ExoPlayer.Listener,
        MediaCodecVideoTrackRenderer.EventListener, TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoDetailActivity";

    /**
     * In getVideoUri this path follows the REST base URL and is followed directly by the uuid, the
     * file extension and the cookie string.
     */
    private static final String VIDEO_STREAM = "/rest/post/video/vid/stream/";

    /**
     * Matches the two renderers, video and audio, that onRenderers passes to prepare.
     */
    public static final int RENDERER_COUNT = 2;

    private static final String EXTRA_VIDEO_DATA = "video_data";

    private static final boolean AUTO_HIDE = true;
    private static final boolean FIRST_HIDE = true;
    private static final int FIRST_HIDE_DELAY = 300;

    // UI elements binding
    @BindView(R.id.video_detail_content) protected View rootView;
    @BindView(R.id.video_shutter) protected View shutterView;
    @BindView(R.id.video_detail_view) protected VideoTextureView videoView;

    private Handler mainHandler;
    private ExoPlayer player;
    private MediaController mediaController;
    private VideoItemData videoData;
    private RendererBuilder builder;
    /**
     * Position in milliseconds, saved in onPause and passed to seekTo in the next onResume, so
     * returning to the screen continues from where it stopped.
     */
    private long playerPosition;
    /**
     * Mutable despite its constant-style name. It is cleared after the first automatic start, so
     * later resumes prepare the player and attach the surface but leave starting playback to the
     * user.
     */
    private boolean AUTO_PLAY = true;
    /**
     * Non-null only while the TextureView's surface exists: set in onSurfaceTextureAvailable and
     * cleared in onSurfaceTextureDestroyed.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Acts as a token for the renderer build in flight. onRenderers and onRenderersError ignore
     * any callback that is not this exact instance.
     */
    private RendererBuilderCallback callback;
    /**
     * Needed to send surface messages to the player; null until renderers arrive and again after
     * onPause.
     */
    private MediaCodecVideoTrackRenderer videoRenderer;

    @Inject protected ConfigProvider configProvider;
    @Inject protected Notifier notifier;
    @Inject protected Cookies cookies;
    @Inject protected PostController postController;

    public VideoDetailActivity() {
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initVideoPlayer, which reads videoData.
        loadStartingParams(getIntent());
        initVideoPlayer();
    }

    private void loadStartingParams(Intent intent) {
        // Missing extras go through handleError, which shows the failure notice and calls finish.
        if (intent == null || intent.getExtras() == null) {
            logUtil.logSystemError(TAG, "activity started without video uuid, finishing");
            handleError(new Exception("activity started without video uuid, finishing"));
        } else {
            videoData = intent.getParcelableExtra(EXTRA_VIDEO_DATA);
        }
    }

    private void initVideoPlayer() {
        // The URI and headers are resolved once; every player created in onResume reuses this same
        // builder.
        Uri uri = getVideoUri(configProvider, cookies, videoData);
        logUtil.logSystemDebug(TAG, "Playing video uuid=%s", videoData.getUuid());
        // Handler on the main looper, exposed through getMainHandler.
        mainHandler = new Handler(getMainLooper());
        Map<String, String> headers = getHeaders(cookies, videoData);
        // only header names are logged, the values carry session cookies
        logUtil.logSystemDebug(TAG, "Using headers: %s", headers != null ? headers.keySet() : null);
        builder = new RendererBuilder(this, uri, headers);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(rootView);
        // Surface callbacks from here on drive maybeStartPlayback independently of the player's
        // resume and pause cycle.
        videoView.setSurfaceTextureListener(this);
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources()
                .getString(R.string.google_analytics_alternative_video_detailed_view);
    }

    @Override
    protected String getActionBarSubtitle() {
        return videoData != null && videoData.getPostedBy() != null ? videoData.getPostedBy() : "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ExoPlayer 1.x factory: two renderers, 3000 ms buffered before playback starts and 6000
        // ms before it resumes after a rebuffer.
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT, 3000, 6000);
        player.addListener(this);
        // On first launch playerPosition is 0; after a pause the player seeks to the saved point
        // before it is prepared.
        player.seekTo(playerPosition);
        mediaController.setMediaPlayer(new PlayerControl(player));
        mediaController.setEnabled(true);
        // A new callback each resume ensures that a build started before the last pause, whose
        // player is now released, cannot prepare the new player.
        callback = new RendererBuilderCallback();
        builder.buildRenderers(callback);
    }

    @Override
    protected void onPause() {
        mediaController.hide();
        super.onPause();
        if (player != null) {
            // The position must be read before release, because player is set to null right after.
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
        // Clearing the token orphans any build still running, and clearing videoRenderer stops
        // handleSurfaceDestroyed from messaging the released player.
        callback = null;
        videoRenderer = null;
        // The shutter covers the texture again until onDrawnToSurface reports a frame after the
        // next start.
        shutterView.setVisibility(View.VISIBLE);
    }

    private void handleError(Exception e) {
        notifyErrorAndFinish(e);
    }

    private void notifyErrorAndFinish(Exception e) {
        logUtil.logSystemError(TAG, e, "Playback failed");
        notifier.notify(R.string.videos_play_fail);
        finish();
    }

    @Override
    protected boolean isMenuGroupDisplayed() {
        // The edit and delete group appears only when a Post is attached and its author's id
        // equals the signed-in user's id.
        if (videoData.getPost() != null) {
            return userSession.getUserId().equals(videoData.getPost().getUser().getId());
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_edit:
                // Passes the same event type that consumeBusEvents listens for, so the edited post
                // comes back over the bus.
                PostEditActivity
                        .startActivity(this, videoData.getPost(),
                                UserActionEvent.UserActionEventType.POST_EDIT_VIDEO_SUCCESS);
                return true;
            case R.id.action_delete:
                FeedDeletePostDialogFragment.show(postController, videoData.getPost(), notifier,
                        this, R.string.video_delete_confirmation_message,
                        R.string.video_delete_confirmation_title);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Subscribe
    public void consumeBusEvents(final UserActionEvent event) {
        switch (event.getActionEventType()) {
            case POST_EDIT_VIDEO_SUCCESS: {
                Post post = (Post) event.getData();
                // Replacing the post means later menu checks, edits and deletes use the edited
                // version.
                videoData.setPost(post);
            }
            break;
            default:
                return;
        }
    }

    @OnTouch(R.id.video_detail_content)
    protected boolean onContentViewClick() {
        // The controller is hidden or shown to match the system UI state before toggle flips it,
        // so both change together. Returning false leaves the touch unconsumed.
        if (systemUiHider.isVisible()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
        systemUiHider.toggle();
        return false;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    public void onRenderers(RendererBuilderCallback callback,
                            MediaCodecVideoTrackRenderer videoRenderer,
                            MediaCodecAudioTrackRenderer audioRenderer) {
        // A callback from a build that onPause or a newer onResume has replaced is ignored.
        if (this.callback != callback) {
            return;
        }
        this.callback = null;
        this.videoRenderer = videoRenderer;
        // The player is prepared before any surface is attached; maybeStartPlayback attaches one
        // if it already exists.
        player.prepare(videoRenderer, audioRenderer);
        maybeStartPlayback();
    }

    private void maybeStartPlayback() {
        // Example: if the surface arrives first, this call sees videoRenderer as null and does
        // nothing. When onRenderers later sets it, the second call finds both fields set and
        // starts playback.
        if (surfaceTexture != null && videoRenderer != null) {
            Surface surface = new Surface(surfaceTexture);
            // If the new Surface is invalid nothing is sent, and playback waits for the next call.
            if (surface.isValid()) {
                player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
                if (AUTO_PLAY) {
                    player.setPlayWhenReady(true);
                    AUTO_PLAY = false;
                }
            }
        }
    }

    public void onRenderersError(RendererBuilderCallback callback, Exception e) {
        // The same token check applies, so a failed build for a player that has already been
        // released does not finish the activity.
        if (this.callback != callback) {
            return;
        }
        this.callback = null;
        handleError(e);
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        handleError(e);
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // no-op
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        // Aspect ratio = width × pixel ratio / height. For example, 1920×1080 at ratio 1.0 gives
        // about 1.78. A height of 0 falls back to 1 to avoid division by zero.
        videoView.setVideoData(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height,
                videoData.getRotation(), this);
    }

    @Override
    public void onDrawnToSurface(Surface surface) {
        // The shutter hides the texture until the first frame is drawn.
        shutterView.setVisibility(View.GONE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        maybeStartPlayback();
    }

    // Do nothing.
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The surface is cleared from the decoder before the field is nulled. Returning true lets
        // the TextureView release the SurfaceTexture.
        handleSurfaceDestroyed();
        this.surfaceTexture = null;
        return true;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void handleSurfaceDestroyed() {
        if (videoRenderer != null) {
            // blockingSendMessage waits until the player thread has dropped the surface, so the
            // decoder stops using it before it goes away.
            player.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, null);
        }
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        //TODO handle video error
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
        logUtil.logSystemDebug(TAG, "Dropped frames: %s", count);
    }

    /**
     * A non-static inner class: each instance's identity serves as the token compared against the
     * callback field.
     */
    final class RendererBuilderCallback {
        public void onRenderers(MediaCodecVideoTrackRenderer videoRenderer,
                                MediaCodecAudioTrackRenderer audioRenderer) {
            VideoDetailActivity.this.onRenderers(this, videoRenderer, audioRenderer);
        }

        public void onRenderersError(Exception e) {
            VideoDetailActivity.this.onRenderersError(this, e);
        }

    }

    public static Uri getVideoUri(ConfigProvider configProvider, Cookies cookies, VideoItemData videoItemData) {
        // A direct file URL takes precedence. Otherwise the URI is the REST base URL,
        // VIDEO_STREAM, uuid, extension and cookie string joined with no separators.
        String videoUrl = videoItemData.getFileUrl();
        if (videoUrl == null) {
            videoUrl = String.format("%s%s%s%s%s", configProvider.getPublicServerInfo().getRestUrl(), VIDEO_STREAM,
                    videoItemData.getUuid(), videoItemData.getFileExtension(), cookies.getAllCookiesAsString());
        }
        return Uri.parse(videoUrl);
    }

    public static Map<String, String> getHeaders(Cookies cookies, VideoItemData videoItemData) {
        // A non-empty file URL gets no headers; server streams get a map filled by
        // cookies.addCookies.
        if (!TextUtils.isEmpty(videoItemData.getFileUrl())) return null;
        HashMap<String, String> customHeaders = new HashMap<>();
        cookies.addCookies(customHeaders);
        return customHeaders;

    }

    public static void startActivity(Context context, VideoItemData videoItemData) {
        Intent startVideo = new Intent(context, VideoDetailActivity.class);
        // Stored as a Parcelable extra, which loadStartingParams reads back with
        // getParcelableExtra.
        startVideo.putExtra(EXTRA_VIDEO_DATA, videoItemData);
        context.startActivity(startVideo);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected boolean isHiddenAfterFirstShow() {
        return FIRST_HIDE;
    }

    @Override
    protected int getFirstHideDelay() {
        return FIRST_HIDE_DELAY;
    }

    @Override
    protected int getMenuGroupId() {return R.id.action_group_main;}

    @Override
    protected boolean isUiAutoHidden() {
        return AUTO_HIDE;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.videos_detail_menu;
    }

}
