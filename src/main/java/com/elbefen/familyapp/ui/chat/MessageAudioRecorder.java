/*
 * Records a voice message for one friend and then offers the file for sending through a
 * confirmation dialog. toggleRecording starts or stops the recorder together with
 * RecordingWatcher. The watcher redraws the elapsed time every 200 ms and, once maxRecordingTime
 * is exceeded, dispatches synthetic up and cancel events to the action button. cancelRecording
 * stops recording and deletes the file. When the host stops, the same synthetic events are sent,
 * and a file that finishes while the host is inactive is kept until onParentResume shows the
 * dialog.
 */
package com.elbefen.familyapp.ui.chat;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.chat.dialog.MessageSendConfirmationDialog;
import com.elbefen.familyapp.util.AudioRecorder;
import com.elbefen.familyapp.util.DateUtil;
import com.elbefen.familyapp.util.UiUtil;

import java.io.File;

import rx.Observer;

public class MessageAudioRecorder {

    /**
     * The time label switches to the ending color this long before the limit; for example, at
     * 120000 ms of a 180000 ms limit.
     */
    private static final long RECORDING_TIME_NOTIFY_OFFSET = 60000;

    private MessageMediaParent parent;
    private TextView recordingTimeView;
    private View actionBtn;
    private Long friendUserId;
    private AudioRecorder recorder = null;
    private boolean isRecording = false;
    private long recordingStartTime;
    private RecordingWatcher recordingWatcher = new RecordingWatcher();
    /**
     * Defaults to Long.MAX_VALUE, so without setMaxRecordingTime the watcher never reaches the
     * limit; subtracting the 60000 ms offset stays in range.
     */
    private Long maxRecordingTime = Long.MAX_VALUE;
    /**
     * Holds a file that finished while the host was stopped, so the dialog is shown on resume
     * instead.
     */
    private File pendingRecordedFile;
    private boolean isParentActive = true;

    /**
     * Bound to the main looper, so watcher ticks run on the main thread and can update the label.
     */
    private Handler recordingTimeHandler = new Handler(Looper.getMainLooper());

    public MessageAudioRecorder(MessageMediaParent parent, Long friendUserId) {
        this.parent = parent;
        this.friendUserId = friendUserId;
    }

    public void registerViews(TextView recordingTimeView, View actionBtn) {
        this.recordingTimeView = recordingTimeView;
        this.actionBtn = actionBtn;
    }

    public void close() {
        if (null != recorder) {
            // A recording still running at close is stopped before the parent reference is
            // dropped.
            stopRecording(false);
        }
        parent = null;
    }

    public void onParentStop() {
        this.isParentActive = false;
        // Ends any press on the action button with synthetic up and cancel events.
        postRecordingCancelByMockingFingerLift();
    }

    public void onParentResume() {
        this.isParentActive = true;

        // If pending file exists
        handlePendingFileIfNeeded();
    }

    private void handlePendingFileIfNeeded() {
        if (null != pendingRecordedFile) {
            showMessageConfirmationDialog(pendingRecordedFile);
            pendingRecordedFile = null;
        }
    }

    public void toggleRecording() {
        isRecording = !isRecording;
        // The start time is reset on both branches; after a stop the label shows the start text
        // instead, so the value only matters while recording.
        recordingStartTime = System.currentTimeMillis();
        if (isRecording) {
            startRecording();
        } else {
            stopRecording(false);
        }
    }

    public void cancelRecording() {
        // Flips the flag like toggleRecording does, but acts only when that leaves it false, and
        // then discards the file.
        isRecording = !isRecording;
        if (!isRecording) {
            stopRecording(true);
        }
    }

    private void startRecording() {
        // The label is drawn before the recorder exists, taking its color and time from the
        // recordingStartTime just set by the toggle.
        modifyView(recordingTimeView, true);
        initAndConfRecorder();
        startMediaRecorder();
        recordingWatcher.start();
    }

    public void safeStopRecording() {
        if (isRecording) {
            toggleRecording();
        }
    }

    private void stopRecording(boolean withDiscard) {
        modifyView(recordingTimeView, false);
        recordingWatcher.stop();
        if (withDiscard) {
            // The discarding observer deletes the produced file if it exists and shows nothing.
            stopMediaRecorder(new EndlessObserver<File>() {
                @Override
                public void onNext(File file) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            });
        } else {
            stopMediaRecorder(new EndlessObserver<File>() {
                @Override
                public void onNext(File recordedFile) {
                    // Decided when the file arrives, not when stopping, so a host that stopped in
                    // the meantime gets the file on resume.
                    if (isParentActive) {
                        showMessageConfirmationDialog(recordedFile);
                    } else {
                        pendingRecordedFile = recordedFile;
                    }
                }
            });
        }
    }

    private void showMessageConfirmationDialog(File recordedFile) {
        MessageSendConfirmationDialog.newInstance(recordedFile.getAbsolutePath(), friendUserId)
                .show(parent.getParentFragmentManager(), "MESSAGE_SEND_CONFIRM_DIALOG_ID");
    }

    private void initAndConfRecorder() {
        recorder = new AudioRecorder(this.parent.getLogUtil());
    }

    private void startMediaRecorder() {
        recorder.startRecording(parent.getActivity());
    }

    private void stopMediaRecorder(Observer<File> stopCallback) {
        recorder.stopRecording(this.parent.getActivity(), stopCallback);
        // Clearing the recorder makes close skip a second stop once recording has ended.
        recorder = null;
    }

    public void setMaxRecordingTime(Long maxRecordingTime) {
        this.maxRecordingTime = maxRecordingTime;
    }

    private void modifyView(TextView recordingTimeView, boolean isRecording) {

        int textColorResId;
        if (isRecording) {
            long recordingDuration = System.currentTimeMillis() - recordingStartTime;
            // Example: with a 300000 ms limit, the ending color starts once 240000 ms have passed.
            textColorResId = recordingDuration >= (maxRecordingTime - RECORDING_TIME_NOTIFY_OFFSET)
                    ? R.color.message_recording_time_ending_notify_text_color : R.color.message_recording_text_color;
            updateRecordingTimeView();
        } else {
            textColorResId = R.color.message_not_recording_text_color;
            recordingTimeView.setText(parent.getActivity().getText(R.string.media_start_time));
        }
        recordingTimeView.setTextColor(ContextCompat.getColor(parent.getActivity(), textColorResId));
    }

    private void updateRecordingTimeView() {
        final long recordingTime = System.currentTimeMillis() - recordingStartTime;
        final String formattedTimeStr = DateUtil.getMinutesAndSeconds(recordingTime);
        recordingTimeView.setText(formattedTimeStr);
    }

    private void postRecordingCancelByMockingFingerLift() {
        UiUtil.dispatchTouchEvent(actionBtn, MotionEvent.ACTION_UP);
        UiUtil.dispatchTouchEvent(actionBtn, MotionEvent.ACTION_CANCEL);
    }

    private class RecordingWatcher implements Runnable {

        private static final int REFRESH_INTERVAL = 200;

        @Override
        public void run() {
            if (null != recordingTimeView) {
                modifyView(recordingTimeView, isRecording);
            }
            // Past the limit the watcher dispatches the synthetic touch events instead of
            // rescheduling itself.
            if ((System.currentTimeMillis() - recordingStartTime > maxRecordingTime)) {
                postRecordingCancelByMockingFingerLift();
            } else {
                // Reschedules itself every 200 ms until stopped or until the limit is exceeded.
                start();
            }
        }

        public void start() {
            recordingTimeHandler.postDelayed(this, REFRESH_INTERVAL);
        }

        public void stop() {
            // Removes any pending tick; stopRecording calls this so no tick redraws the label
            // after stopping.
            recordingTimeHandler.removeCallbacks(this);
        }
    }
}
