/*
 * Plays one audio message inside a dialog and mirrors play state, progress and elapsed time onto
 * three views handed over through registerViews. The first call to toggleMediaPlayback starts
 * loading the file through the inherited async start, and later calls pause or resume the same
 * player. The base player's prepared, completion and seek-update callbacks redraw the views.
 * Position and duration survive recreation through the bundle methods: a restored position is
 * drawn at once and applied as a seek when the new player is prepared.
 */
package com.elbefen.familyapp.ui.chat;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.MessageAudio;
import com.elbefen.familyapp.ui.base.components.BaseMediaPlayer;
import com.elbefen.familyapp.util.DateUtil;

import java.io.File;

public class DialogMessageMediaPlayer extends BaseMediaPlayer {

    private static final String EXTRA_PLAYER_SEEK_POS = "player_seek_pos";
    private static final String EXTRA_PLAYER_MAX_POS = "player_max_pos";
    private static final String EXTRA_MESSAGE_STOPPER = "message_stopper";
    /**
     * Marker for nothing saved; both saved fields start at it, and savedSeekPos returns to it
     * after it has been applied as a seek.
     */
    private static final int NO_POS = -1;

    private static final String TAG = "DialogMessageMediaPlayer";

    private ProgressBar progressBar;
    private ImageButton actionButton;
    private TextView progressTimeView;

    /**
     * Set once playback has been requested, so later toggles pause or resume the existing player
     * instead of loading the file again.
     */
    private boolean isStarted = false;
    private boolean isPlaying = false;
    private int savedSeekPos = NO_POS;
    private int savedDuration = NO_POS;
    private int trackDuration = 0;
    /**
     * Set on completion and cleared on each toggle; while true, saving stores the full duration
     * instead of the player's current position.
     */
    private boolean isCompleted = false;

    public DialogMessageMediaPlayer(MessageMediaParent parent) {
        super(parent);
    }

    @Override
    protected void stopPlaying() {
        // Without this guard, repeated stop requests would pause and redraw even when nothing is
        // playing.
        if (isPlaying) {
            isPlaying = false;
            modifyView();
            pauseMediaPlayback();
        }
    }

    public void registerViews(ProgressBar progressBar, ImageButton actionButton, TextView progressTimeView) {
        this.progressBar = progressBar;
        this.actionButton = actionButton;
        this.progressTimeView = progressTimeView;
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (isStarted) {
            int pos = isCompleted ? trackDuration : mediaPlayer.getCurrentPosition();
            bundle.putInt(EXTRA_PLAYER_SEEK_POS, pos);
            bundle.putInt(EXTRA_PLAYER_MAX_POS, trackDuration);
        } else if (savedSeekPos != NO_POS && savedDuration != NO_POS) {
            bundle.putInt(EXTRA_PLAYER_SEEK_POS, savedSeekPos);
            bundle.putInt(EXTRA_PLAYER_MAX_POS, savedDuration);
        }
    }

    public void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null && bundle.containsKey(EXTRA_PLAYER_SEEK_POS)) {
            int pos = bundle.getInt(EXTRA_PLAYER_SEEK_POS);
            int duration = bundle.getInt(EXTRA_PLAYER_MAX_POS);
            this.savedSeekPos = pos;
            this.savedDuration = duration;
            // Draws the restored progress right away, so the views must already be registered;
            // otherwise only an error is logged.
            modifyView(this.savedSeekPos, this.savedDuration);
        }
    }

    public void toggleMediaPlayback(File audioFile) {
        isCompleted = false;
        // The flag flips before branching: on the first call it becomes true and the file load
        // starts, and later calls choose pause or resume from the new value.
        isPlaying = !isPlaying;
        if (isStarted) {
            handleResumeMediaPlayback();
        } else {
            isStarted = true;
            startNewMediaPlaybackAsync(mediaPlayer, audioFile);
        }
    }

    private void handleResumeMediaPlayback() {
        if (isPlaying) {
            resumeMediaPlayback();
        } else {
            modifyView();
            pauseMediaPlayback();
        }
    }

    @Override
    protected void handleMediaPlayerOnCompletion() {
        isCompleted = true;
        isPlaying = false;
        modifyView(trackDuration, trackDuration);
    }

    @Override
    protected void onSeekBarUpdate() {
        modifyView();
    }

    @Override
    protected void handleMediaPlayerOnPrepared(MediaPlayer mp) {
        isStarted = true;
        trackDuration = mediaPlayer.getDuration();
        // Applies a restored position only if it lies more than 100 ms before the end. For
        // example, with a 30000 ms track, 29850 seeks, but 29950 does not and stays saved.
        if (savedSeekPos != NO_POS && savedSeekPos < trackDuration - 100) {
            mediaPlayer.seekTo(savedSeekPos);
            savedSeekPos = NO_POS;
        }
        modifyView();
    }

    private void modifyView() {
        modifyView(mediaPlayer.getCurrentPosition(), trackDuration);
    }

    private void modifyView(int trackPosition, int trackDuration) {
        // Callbacks can arrive before registerViews has run or with null views; in that case this
        // logs an error and leaves the views alone.
        if (null == actionButton || null == progressBar || null == progressTimeView) {
            parent.getLogUtil().logSystemError(TAG, "Tried to modify dialog media player view but views were null");
        } else {
            actionButton.setImageResource(isPlaying ? R.drawable.v_ic_pause_dark : R.drawable.v_ic_play_dark);

            int progress = MessageAudio.getSeekPos(trackPosition, trackDuration);
            progressBar.setProgress(progress);

            progressTimeView.setText(DateUtil.getMinutesAndSeconds(trackPosition));
        }
    }
}
