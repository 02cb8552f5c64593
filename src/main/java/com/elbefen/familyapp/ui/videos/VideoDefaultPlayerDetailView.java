/*
 * Full-screen activity that plays a post's video with the platform VideoView and MediaController
 * and falls back to VideoDetailActivity on failure. onCreate reads the VideoItemData parcel from
 * the intent, then builds the controller, resolves the URI and optional headers through
 * VideoDetailActivity's static helpers, and starts playback once the player is prepared. Missing
 * extras, setup exceptions and player errors all go through handleError, which opens
 * VideoDetailActivity with the same data and finishes this one. The post's author gets edit and
 * delete menu actions, and a successful-edit bus event replaces the held post.
 */
package com.elbefen.familyapp.ui.videos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnTouch;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.config.ConfigProvider;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.VideoItemData;
import com.elbefen.familyapp.ui.base.activity.FullscreenActivity;
import com.elbefen.familyapp.ui.feed.dialog.FeedDeletePostDialogFragment;
import com.elbefen.familyapp.ui.post.PostEditActivity;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.inject.Inject;

public class VideoDefaultPlayerDetailView extends FullscreenActivity {

    private static final String TAG = VideoDefaultPlayerDetailView.class.getSimpleName();

    private static final String EXTRA_VIDEO_DATA = "video_data";

    private static final boolean AUTO_HIDE = true;
    private static final boolean FIRST_HIDE = true;
    private static final int FIRST_HIDE_DELAY = 300;

    private MediaController mediacontroller;

    @BindView(R.id.video_detail_view)
    protected VideoView videoView;
    @BindView(R.id.video_shutter)
    protected View shutterView;

    @Inject
    protected ConfigProvider configProvider;
    @Inject
    protected Cookies cookies;
    @Inject
    protected PostController postController;
    @Inject
    protected Notifier notifier;

    /**
     * Read from the intent extra in loadStartingParams; stays null when the intent carries no
     * extras.
     */
    private VideoItemData videoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadStartingParams(getIntent());

        // Must run after loadStartingParams because the URI, headers and logged uuid all come from
        // videoData.
        initVideoPlayer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle home item click
        int id = item.getItemId();
        if (id == android.R.id.home){
            this.finish();
            return true;
        // handle edit action
        } else if (id == R.id.action_edit){
            // Passes POST_EDIT_VIDEO_SUCCESS as the event type to report, the same type
            // consumeBusEvents handles to refresh the held post.
            PostEditActivity.startActivity(this, videoData.getPost(),
                    UserActionEvent.UserActionEventType.POST_EDIT_VIDEO_SUCCESS);
            return true;
        // handle delete action
        } else if (id == R.id.action_delete){
            FeedDeletePostDialogFragment.show(postController, videoData.getPost(), notifier, this,
                    R.string.video_delete_confirmation_message, R.string.video_delete_confirmation_title);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent ev){
        switch (ev.getActionEventType()){
            case POST_EDIT_VIDEO_SUCCESS:
                Post updatedPost = (Post) ev.getData();
                videoData.setPost(updatedPost);
                break;
        }
    }

    @Override
    protected int getMenuResId(){
        return R.menu.videos_detail_menu;
    }

    @Override
    protected int getMenuGroupId() {
        return R.id.action_group_main;
    }

    @Override
    protected boolean isMenuGroupDisplayed(){
        // The edit and delete group shows only when there is a post and its author's id equals the
        // session user's id; with no post it stays hidden.
        if (this.videoData.getPost() != null){
            return userSession.getUserId().equals(this.videoData.getPost().getUser().getId());
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback after the base teardown so the VideoView's media player is released when
        // the activity is destroyed.
        videoView.stopPlayback();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_video_default_player_detail;
    }

    // --------------------------------------------------------------------------------
    // Public static API
    // --------------------------------------------------------------------------------

    public static void startActivity(Context context, VideoItemData video) {
        Intent intent = new Intent(context, VideoDefaultPlayerDetailView.class);
        // Sent as a Parcelable extra under video_data and read back by loadStartingParams.
        intent.putExtra(EXTRA_VIDEO_DATA, video);
        context.startActivity(intent);
    }

    // --------------------------------------------------------------------------------
    // Private API
    // --------------------------------------------------------------------------------

    private void loadStartingParams(Intent intent) {
        // Only checks that some extras exist; if the video_data key itself is absent,
        // getParcelableExtra returns null.
        if (intent != null && intent.getExtras() != null) {
            videoData = intent.getParcelableExtra(EXTRA_VIDEO_DATA);
        } else {
            logUtil.logSystemError(TAG, "activity started without video uuid, finishing");
            handleError();
        }
    }

    private void initVideoPlayer() {
        // All setup shares one try, so any exception, including reflection failures from
        // setVideoUri, sends the user to the fallback activity.
        try {
            setupMediaController();

            Uri originalUri = VideoDetailActivity.getVideoUri(configProvider, cookies, videoData);
            logUtil.logSystemDebug(TAG, "Playing video uuid=%s", videoData.getUuid());

            setVideoUri(originalUri);
            videoView.requestFocus();
            setupVideoView();
        } catch (Exception ex) {
            logUtil.logSystemError(TAG, "Error initing video player", ex);
            handleError();
        }
    }

    private void setupMediaController() {
        mediacontroller = new MediaController(this);
        mediacontroller.setAnchorView(videoView);
        videoView.setMediaController(mediacontroller);
    }

    /**
     * With headers, calls VideoView's two-argument setVideoURI by reflection; with null headers it
     * uses the one-argument overload. Reflection exceptions propagate to initVideoPlayer's catch.
     */
    private void setVideoUri(Uri uri) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // the overload taking headers is looked up by reflection
        Map<String,String> headers = VideoDetailActivity.getHeaders(cookies, videoData);
        // Logs only the header names, never their values.
        logUtil.logSystemDebug(TAG, "Using headers: %s", headers != null ? headers.keySet() : null);
        if (headers != null) {
            videoView.getClass().getMethod("setVideoURI", Uri.class, Map.class)
                    .invoke(videoView, uri, headers);
        } else {
            videoView.setVideoURI(uri);
        }
    }

    private void setupVideoView() {
        // The shutter covers the view until the player is prepared; then it is hidden and playback
        // starts without user input.
        videoView.setOnPreparedListener(mp -> {
            shutterView.setVisibility(View.GONE);
            videoView.start();
        });

        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor calls a completion listener.
        videoView.setOnErrorListener((mp, what, extra) -> {
            handleError();
            return true;
        });
    }

    private void handleError() {
        logUtil.logSystemError(TAG, "Error playing with default media player, redirecting to Exoplayer activity");
        // Hands the same videoData to VideoDetailActivity and finishes this activity so it leaves
        // the back stack.
        VideoDetailActivity.startActivity(this, videoData);
        finish();
    }

    // --------------------------------------------------------------------------------
    // Receiver methods (bound by ButterKnife)
    // --------------------------------------------------------------------------------

    @OnTouch(R.id.video_detail_content)
    protected boolean onContentViewClick() {
        // Keeps the controller in step with the system UI before toggling it: if the UI was
        // visible both are hidden, otherwise both are shown.
        if (systemUiHider.isVisible()) {
            mediacontroller.hide();
        } else {
            mediacontroller.show();
        }

        systemUiHider.toggle();
        // Returning false leaves the touch unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }

    // --------------------------------------------------------------------------------
    // UI flags
    // --------------------------------------------------------------------------------

    @Override
    protected boolean isUiAutoHidden() {
        // Constant flags that FullscreenActivity reads to decide auto-hiding, hiding after first
        // show, and the first hide delay.
        return AUTO_HIDE;

    }

    @Override
    protected boolean isHiddenAfterFirstShow() {
        return FIRST_HIDE;

    }

    @Override
    protected int getFirstHideDelay() {
        return FIRST_HIDE_DELAY;
    }

    // --------------------------------------------------------------------------------
    // Analytics
    // --------------------------------------------------------------------------------
    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_video_detailed_view);
    }
}
