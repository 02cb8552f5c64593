/*
 * Base for chat screens that record, play and send messages for one friend. It owns a list media
 * player and an audio recorder and drives them from the fragment lifecycle and the recording
 * controls. The recorder is built in onCreate with the friend id from the subclass, gets its
 * maximum length in onActivityCreated and its views in onViewCreated. Resume and stop are
 * forwarded to both helpers, and onDestroy closes them. Subclasses supply the friend id, notifier
 * and event bus, and the activity intent may carry a one-time action that is handled on resume.
 */
package com.elbefen.familyapp.ui.chat.detailed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.config.MessageMaxLength;
import com.elbefen.familyapp.data.controller.MessageController;
import com.elbefen.familyapp.data.model.MessageAudio;
import com.elbefen.familyapp.data.prefs.LoadingPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.MessageLoadingInProgress;
import com.elbefen.familyapp.ui.chat.ListMessageMediaParent;
import com.elbefen.familyapp.ui.chat.ListMessageMediaPlayer;
import com.elbefen.familyapp.ui.chat.MessageAudioRecorder;
import com.elbefen.familyapp.ui.chat.MessageSendStateHandler;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class MessageRecordingSupportingFragment
        extends BaseRecyclerViewFragment<ChatPost>
        implements ListMessageMediaParent, MessageSendStateHandler.MessageSendParent {

    public static final String TAG = "MessageRecordingSupportingFragment";

    protected MessageSendStateHandler messageSendStateHandler;

    @Inject
    protected MessageController messageController;

    @MessageMaxLength
    @Inject
    protected Long maxRecordingTime;

    @MessageLoadingInProgress
    @Inject
    protected LoadingPreference isContentLoading;

    @BindView(R.id.message_recording_time)
    protected TextView recordingTimeView;

    @BindView(R.id.message_action_btn)
    protected View actionBtn;
    protected MessageAudioRecorder messageAudioRecorder;
    protected ListMessageMediaPlayer messageMediaPlayer;

    /**
     * Called in onCreate to build the recorder and on every text send, so subclasses must return
     * it before their view exists.
     */
    public abstract Long getFriendUserId();

    public LoadingPreference getIsContentLoading() {
        return isContentLoading;
    }

    @Override
    public MessageController getMessageController() {
        return messageController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both helpers are created with the fragment, not its view, so they outlive view
        // recreation until onDestroy closes them.
        messageMediaPlayer = new ListMessageMediaPlayer(this);
        messageAudioRecorder = new MessageAudioRecorder(this, getFriendUserId());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        messageAudioRecorder.setMaxRecordingTime(maxRecordingTime);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Fields must be bound before the recorder registers them below. The cast requires the
        // fragment's root view to be a ViewGroup.
        ButterKnife.bind(this, view);

        messageSendStateHandler = new MessageSendStateHandler((ViewGroup) view, this);
        messageAudioRecorder.registerViews(recordingTimeView, actionBtn);
    }

    @Override
    public void onResume() {

        super.onResume();

        Intent intent = getActivity().getIntent();
        // The action extra is consumed and then removed from the activity's intent, so a later
        // resume does not repeat it.
        if (intent.hasExtra("action")) {
            handleResumeAction(intent);
        }

        if (messageSendStateHandler != null) {
            logUtil.logSystemDebug(TAG, "Send state handler set!");
        }

        messageMediaPlayer.onParentResume();
        messageAudioRecorder.onParentResume();
    }

    private void handleResumeAction(Intent intent) {

        String action = intent.getStringExtra("action");
        // Only "stop_message_recording" triggers work; any other value is removed without effect.
        if (action.equals("stop_message_recording")) {

            messageAudioRecorder.safeStopRecording();
        }

        AppUtil.removeExtraFromActivityIntent("action", intent, getActivity());
    }

    @Override
    public void onStop() {

        super.onStop();

        messageMediaPlayer.onParentStop();
        messageAudioRecorder.onParentStop();
    }

    @Override
    public void onDestroy() {

        // Both helpers are released before the superclass tears down.
        if (messageMediaPlayer != null) {
            messageMediaPlayer.close();
        }

        if (messageAudioRecorder != null) {
            messageAudioRecorder.close();
        }

        super.onDestroy();
    }

    @Override
    public void onToggleRecording() {
        // The recording and text callbacks delegate to the recorder or to the controller,
        // addressed to the current friend.
        messageAudioRecorder.toggleRecording();
    }

    @Override
    public void onCancelRecording() {
        messageAudioRecorder.cancelRecording();
    }

    @Override
    public void onTextSend(String message) {
        messageController.sendTextMessage(getFriendUserId(), message);
    }

    public MessageAudio getActiveAudioData() {
        return messageMediaPlayer.getActiveAudioData();
    }

    @Override
    public abstract Notifier getNotifier();
    @Override
    public abstract Bus getEventBus();
}
