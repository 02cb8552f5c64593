/*
 * Wraps one Android MediaPlayer that plays a message's media file, and leaves the prepare,
 * completion, seek-bar and stop reactions to subclasses. Playback starts asynchronously:
 * startNewMediaPlaybackAsync sets the source and prepares it, then the prepared listener starts
 * the player and a 200 ms seek-bar refresh loop. Pause, resume, reset and close keep the isPaused
 * flag, the refresh loop and the keep-screen-on flag in step. The parent's stop and resume hooks
 * schedule or cancel a delayed stopPlaying call, and every posted task runs on the main looper.
 */
package com.elbefen.familyapp.ui.base.components;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.chat.MessageMediaParent;
import com.elbefen.familyapp.util.UiUtil;

import java.io.File;
import java.io.IOException;

public abstract class BaseMediaPlayer<P extends MessageMediaParent> {

    private static final String TAG = BaseMediaPlayer.class.getSimpleName();

    protected final P parent;

    protected MediaPlayer mediaPlayer;

    private File file;

    /**
     * Started when playback is prepared or resumed, and stopped on pause and reset; stop removes
     * every pending post of it.
     */
    private SeekBarDataUpdater seekBarDataUpdater = new SeekBarDataUpdater();

    protected MessageStopperRunnable messageStopperRunnable = new MessageStopperRunnable();

    // checks if current playback was explicity paused
    private boolean isPaused = false;
    /**
     * Bound to the main looper, so seek-bar updates and the delayed stop run on the UI thread
     * whichever thread posts them.
     */
    private Handler mainLooperHandler;

    public BaseMediaPlayer(P parent) {
        this.parent = parent;
        initMediaPlayer();

        mainLooperHandler = new Handler(Looper.getMainLooper());
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // shared actions
        final BaseMediaPlayer self = this;
        // Runs once prepareAsync finishes: the subclass hook comes first, then playback and the
        // seek-bar loop start.
        mediaPlayer.setOnPreparedListener(mediaPlayer -> {
            self.handleMediaPlayerOnPrepared(mediaPlayer);
            mediaPlayer.start();
            self.seekBarDataUpdater.start();
        });
        // Resetting before the subclass hook clears isPaused, so a later resume prepares the
        // stored file again from its start.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            self.resetMediaPlayback(self.mediaPlayer);
            self.handleMediaPlayerOnCompletion();
        });
        // if audio playback fails
        mediaPlayer.setOnErrorListener((mediaPlayer, i, i1) -> {
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener; only the screen-on flag is cleared.
            UiUtil.removeKeepScreenOn(self.parent.getActivity());
            return true; // error is treated as handled
        });
    }

    public void onParentResume() {
        messageStopperRunnable.cancel();
    }

    /**
     * Schedules stopPlaying about 400 ms later; an onParentResume inside that window cancels it,
     * so a quick stop and resume keeps playback going.
     */
    public void onParentStop() {
        messageStopperRunnable.start();
    }

    public void close() {
        closeMediaPlayer();
    }

    protected void startNewMediaPlaybackAsync(MediaPlayer playerCompat, File file) {
        try {
            // Stored before anything can fail, so resumeMediaPlayback can restart this file when
            // there was no explicit pause.
            this.file = file;

            // resets playback of current media player instance if any
            resetMediaPlayback(playerCompat);
            // setDataSource needs the idle state, which the reset above provides; an IOException
            // here shows the playback error message and nothing is prepared.
            playerCompat.setDataSource(parent.getActivity(), Uri.fromFile(file));
            playerCompat.prepareAsync();
            // The screen stays on until a pause, reset or playback error clears the flag.
            UiUtil.keepScreenOn(parent.getActivity());
        } catch (IOException e) {
            parent.getNotifier().notify(R.string.messages_playback_error);
        }
    }

    protected void pauseMediaPlayback() {
        // Marks the pause as explicit, so resumeMediaPlayback continues from the current position
        // instead of preparing the file again.
        isPaused = true;
        seekBarDataUpdater.stop();
        mediaPlayer.pause();
        UiUtil.removeKeepScreenOn(parent.getActivity());
    }

    protected void resumeMediaPlayback() {
        // checks if current media being played was explicitly paused
        // if so, resume using mediaPlayer's current state
        if (isPaused) {
            mediaPlayer.start();
            seekBarDataUpdater.start();
            isPaused = false;
            UiUtil.keepScreenOn(parent.getActivity());
        } else { // resume stored file
            // Without an explicit pause, such as after completion or reset, the stored file is
            // prepared again and plays from the beginning.
            startNewMediaPlaybackAsync(mediaPlayer, file);
        }
    }

    // for media player cleanup
    private void closeMediaPlayer() {
        // The null check lets close run more than once; the cleared field also keeps a pending
        // MessageStopperRunnable from calling stopPlaying.
        if (mediaPlayer != null) {
            resetMediaPlayback(mediaPlayer);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    protected void resetMediaPlayback(MediaPlayer playerCompat) {
        UiUtil.removeKeepScreenOn(parent.getActivity());

        stopMediaPlayback(playerCompat);
        // reset puts the player back in the idle state, ready for a new data source.
        playerCompat.reset();
    }

    private void stopMediaPlayback(MediaPlayer mediaPlayerCompat) {
        isPaused = false;
        seekBarDataUpdater.stop();

        if (mediaPlayerCompat.isPlaying()) {
            mediaPlayerCompat.stop();
        }
    }

    protected abstract void handleMediaPlayerOnCompletion();

    protected abstract void handleMediaPlayerOnPrepared(MediaPlayer mediaPlayer);

    protected abstract void onSeekBarUpdate();

    protected abstract void stopPlaying();

    /**
     * Starts out canceled; each start lets run act at most once, because run sets isCanceled again
     * before it calls stopPlaying.
     */
    private class MessageStopperRunnable implements Runnable {
        private static final long POST_DELAY_IN_MS = 400;

        private volatile boolean isCanceled = true;

        @Override
        public void run() {
            if (!isCanceled) {
                isCanceled = true;

                if (mediaPlayer != null) {
                    stopPlaying();
                }
            }
        }

        public void start() {
            isCanceled = false;
            mainLooperHandler.postDelayed(this, POST_DELAY_IN_MS);
        }

        public void cancel() {
            isCanceled = true;
            mainLooperHandler.removeCallbacks(this);
        }
    }

    private class SeekBarDataUpdater implements Runnable {
        private static final int REFRESH_INTERVAL = 200;

        @Override
        public void run() {
            // The loop ends by itself when playback stops, since it reposts only while isPlaying
            // is true.
            if (mediaPlayer.isPlaying()) {
                onSeekBarUpdate();
                start();
            }
        }

        public void start() {
            mainLooperHandler.postDelayed(this, REFRESH_INTERVAL);
        }

        public void stop() {
            mainLooperHandler.removeCallbacks(this);
        }
    }

}
