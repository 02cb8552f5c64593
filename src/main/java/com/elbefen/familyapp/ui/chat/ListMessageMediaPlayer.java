/*
 * Plays audio messages in a chat list. At most one message is active at a time; it is kept in a
 * single shared MessageAudio, and every visible row showing it is redrawn. A tap routed to
 * handleAudioPlaybackFromListItem either toggles pause on the active message, or resets the
 * player, asks the message controller to load the file and starts it when the file arrives. Player
 * callbacks from BaseMediaPlayer copy state into activeAudioData and push it to matching rows.
 * stopPlayback and close cancel any pending load.
 */
package com.elbefen.familyapp.ui.chat;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.MessageActionEvent;
import com.elbefen.familyapp.data.model.MessageAudio;
import com.elbefen.familyapp.data.model.MessageItemData;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.components.BaseMediaPlayer;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewAdapter;
import com.elbefen.familyapp.ui.chat.detailed.MessageItemView;

import java.io.File;

import rx.Subscription;

public class ListMessageMediaPlayer extends BaseMediaPlayer<ListMessageMediaParent> {

    private static final String TAG = "ListMessageMediaPlayer";

    /**
     * Lets the same row-walking loop apply either a play-status update or a seek-bar update.
     */
    private static interface ModificationCallback<T> {
        void call(MessageItemView view, T data);
    }

    /**
     * One instance is reused across messages: registerNewPlayback and clear change it instead of
     * replacing it, so the reference from getActiveAudioData reflects later changes.
     */
    private final MessageAudio activeAudioData = new MessageAudio();
    /**
     * Load of the current message's audio file. It is unsubscribed before being replaced, in
     * stopPlayback and in close.
     */
    private Subscription messageAudioSubscription;

    public ListMessageMediaPlayer(ListMessageMediaParent parent) {
        super(parent);
    }

    public MessageAudio getActiveAudioData() {
        return activeAudioData;
    }

    @Override
    protected void stopPlaying() {
        handleLoadingCancelFromListItem();
    }

    @Override
    protected void handleMediaPlayerOnCompletion() {
        activeAudioData.registerOnPlayCompletion();
        modifyPlayStatusOnAllVisibleListItems(activeAudioData);
    }

    @Override
    protected void handleMediaPlayerOnPrepared(MediaPlayer mp) {
        activeAudioData.registerOnMediaPlayerPrepared(mp);
    }

    @Override
    protected void onSeekBarUpdate() {
        activeAudioData.registerMediaPlayerUpdate(mediaPlayer);
        modifySeekbarStatusOnAllVisibleListItems(activeAudioData);
    }

    @Override
    public void close() {
        // Cancels a pending load first, so its onNext cannot start playback after super.close()
        // has run.
        unsubscribeAudioLoadingSubscription();
        super.close();
    }

    private void unsubscribeAudioLoadingSubscription() {
        if (null != messageAudioSubscription) {
            messageAudioSubscription.unsubscribe();
        }
    }

    public void handleLoadingCancelFromListItem() {
        stopPlayback();
        modifyPlayStatusOnAllVisibleListItems(activeAudioData);
    }

    public void handleAudioPlaybackFromListItem(MessageActionEvent actionEvent) {
        final MessageItemData data = (MessageItemData) actionEvent.getData();
        // A tap on the row that is already active only toggles pause; a tap on any other row
        // replaces the active playback.
        if (activeAudioData.isForMessage(data)) {
            pauseOrRestartMessagePlayback();
        } else {
            startNewMessagePlayback(data);
        }
        // Runs after either branch, so rows show the new state at once, before the file has
        // finished loading.
        modifyPlayStatusOnAllVisibleListItems(activeAudioData);
    }

    private void startNewMessagePlayback(MessageItemData data) {
        // Resets the player before registering the new message, so audio from the previous message
        // stops.
        resetMediaPlayback(mediaPlayer);
        parent.getLogUtil().logSystemDebug(TAG, "Starting new message audio playback");
        activeAudioData.registerNewPlayback(data);

        unsubscribeAudioLoadingSubscription();
        messageAudioSubscription = parent.getMessageController().loadMessageAudio(data, new EndlessObserver<File>() {
            @Override
            public void onNext(File mp3File) {
                startNewMediaPlaybackAsync(mediaPlayer, mp3File);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the active message is cleared so no row keeps a loading or playing
                // state, and then the user is shown an error.
                super.onError(e);
                activeAudioData.clear();
                modifyPlayStatusOnAllVisibleListItems(activeAudioData);
                parent.getNotifier().notify(R.string.messages_playback_error);
            }
        });
    }

    private void pauseOrRestartMessagePlayback() {
        // Flips the stored paused flag and lets the new value choose between pause and resume.
        activeAudioData.setPaused(!activeAudioData.isPaused());
        if (activeAudioData.isPaused()) {
            pauseMediaPlayback();
        } else {
            resumeMediaPlayback();
        }
    }

    private void modifyPlayStatusOnAllVisibleListItems(MessageAudio audioData) {
        runModificationOnAllVisibleListItems((view, data) -> view.modifyMessagePlayStatus(audioData), audioData);
    }

    private void modifySeekbarStatusOnAllVisibleListItems(MessageAudio audioData) {
        runModificationOnAllVisibleListItems((view, data) -> view.modifyMessageSeekbarStatus(audioData), audioData);
    }

    private <T> void runModificationOnAllVisibleListItems(ModificationCallback<T> callback, T audioData) {
        try {
            int itemCount = parent.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                RecyclerView.ViewHolder viewHolder = parent.findViewHolderForPosition(i);

                // Rows off screen give no holder, and other holder types are skipped. Only rows
                // whose view reports this audio item get the update.
                if (null != viewHolder && viewHolder instanceof ChatDetailedViewAdapter.MessageViewHolder) {
                    ChatDetailedViewAdapter.MessageViewHolder holder = (ChatDetailedViewAdapter.MessageViewHolder) viewHolder;
                    MessageAudio messageAudio = (MessageAudio) audioData;
                    if (null != holder && null != holder.messageView && holder.messageView.isMessageAudioItem(messageAudio)) {
                        callback.call(holder.messageView, audioData);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void stopPlaybackWhenOfMessage(long messageId) {
        Long activeMessageId = activeAudioData.getMessageId();
        // Unboxes only after the null check, so with no active message nothing happens.
        if (null != activeMessageId && messageId == activeMessageId) {
            stopPlayback();
        }
    }

    public void stopPlayback() {
        // Order matters: cancelling the load first keeps a late file from restarting playback
        // after the reset.
        unsubscribeAudioLoadingSubscription();
        resetMediaPlayback(mediaPlayer);
        activeAudioData.clear();
    }
}
