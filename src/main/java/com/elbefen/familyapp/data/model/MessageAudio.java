/*
 * Holds the state of the one voice message being played: its id, whether it is loading or paused,
 * and the duration and position taken from a MediaPlayer. The calls follow the playback:
 * registerNewPlayback when it starts, registerOnMediaPlayerPrepared once the player is ready,
 * registerMediaPlayerUpdate while it plays, registerOnPlayCompletion at the end, and clear to
 * forget it. getSeekPos turns the position into a percentage for a progress bar.
 */
package com.elbefen.familyapp.data.model;

import android.media.MediaPlayer;

import com.elbefen.familyapp.util.DateUtil;

public class MessageAudio {
    private int duration, currentSeekPos;
    private Long messageId = null;
    private boolean outgoing, isPaused, isLoading;

    /**
     * True only while a playback is registered and its id equals the item's id. A null item, or a
     * cleared state, gives false.
     */
    public boolean isForMessage(final MessageItemData item) {
        return item != null && this.messageId != null && this.messageId.equals(item.getId());
    }

    public void registerNewPlayback(final MessageItemData messageItemData) {
        this.messageId = messageItemData.getId();
        this.isLoading = true;
        this.isPaused = false;
        this.duration = this.currentSeekPos = 0;
        // outgoing is the inverse of getIncoming(); a null value is not treated as outgoing.
        this.outgoing = Boolean.FALSE.equals(messageItemData.getIncoming());
    }

    public void clear() {
        this.messageId = null;
        this.isLoading = this.isPaused = false;
        this.duration = this.currentSeekPos = 0;
    }

    /**
     * Ends loading and unpauses, then takes the total duration from the player and records where
     * it is now.
     */
    public void registerOnMediaPlayerPrepared(final MediaPlayer mp) {
        this.isLoading = this.isPaused = false;
        this.duration = mp.getDuration();
        registerMediaPlayerUpdate(mp);
    }

    public void registerMediaPlayerUpdate(final MediaPlayer mp) {
        this.currentSeekPos = mp.getCurrentPosition();
    }

    /**
     * Pins the position to the duration so progress reads 100%, and marks playback paused.
     */
    public void registerOnPlayCompletion() {
        this.isPaused = true;
        this.currentSeekPos = this.duration;
    }

    public String getSeekTime() {
        return DateUtil.getMinutesAndSeconds(currentSeekPos);
    }

    public int getSeekPos() {
        return getSeekPos(this.currentSeekPos, this.duration);
    }

    /**
     * Percentage of the duration reached, rounded up: 1500 of 4000 gives ceil(37.5) = 38. A zero
     * duration, as before prepare, returns 0 and skips the division.
     */
    public static int getSeekPos(final int currentPos, final int duration) {
        int seekPos = 0;
        if (duration != 0) seekPos = (int) Math.ceil((double) currentPos / duration * 100.0);
        return seekPos;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurrentSeekPos() {
        return currentSeekPos;
    }

    public void setCurrentSeekPos(int currentSeekPos) {
        this.currentSeekPos = currentSeekPos;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
    }
}
