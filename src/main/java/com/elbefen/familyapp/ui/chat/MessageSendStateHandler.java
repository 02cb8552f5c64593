/*
 * Drives the message composer bar: the action button is a voice button while the trimmed text is
 * empty and a send button once it is not. In text mode a click sends the trimmed text and clears
 * the field; in voice mode touch events drive a press-and-hold recording that slides in a
 * recording panel, starts after a short delay, locks the requested orientation and pulses a title
 * overlay until release or cancel. The attachment button opens the upload screen for the current
 * group chat or friend. Start and stop reach the host through MessageSendParent, and isRecording
 * records whether the host was told recording began.
 */
package com.elbefen.familyapp.ui.chat;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.elbefen.common.model.User;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.upload.UploadConfiguration;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewFragment;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.UiUtil;

public class MessageSendStateHandler {

    /**
     * A press released sooner than this never reaches the host: cleanup removes the pending
     * runnable and isRecording stays false, so neither onToggleRecording nor onCancelRecording is
     * called.
     */
    private static final long RECORDING_START_DELAY_IN_MILLIS = 200;

    @BindView(R.id.message_recording_cancel) protected View recordingCancelTextView;
    @BindView(R.id.message_recording_title_overlay) protected TextView recordingTitleOverlay;
    @BindView(R.id.message_recording_wrapper) protected ViewGroup recordingWrapper;
    @BindView(R.id.message_recording_time) protected View recordingTimeView;
    @BindView(R.id.message_text_content) protected EditText textContentView;
    @BindView(R.id.message_action_btn) protected ImageView actionButton ;
    @BindView(R.id.message_attachment_btn) protected ImageView attachmentButton;

    private final MessageSendParent parent;

    /**
     * Starts as VOICE to match an empty text field; only onTextChanged changes it.
     */
    private State state = State.VOICE;
    private MessageCancelViewAnimator messageCancelViewAnimator;
    private ViewGroup rootView;
    private ViewPropertyAnimator recordingGlowAnimator;
    /**
     * Set only by recordingRunnable, so it means the host was told recording started; stop, cancel
     * and the orientation restore all check it.
     */
    private boolean isRecording = false;
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private Runnable recordingRunnable;
    /**
     * Requested orientation saved when recording starts and put back in cleanup.
     */
    private int previousOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public MessageSendStateHandler(ViewGroup rootView, MessageSendParent parent) {
        this.parent = parent;
        this.rootView = rootView;

        // Binds the annotated views from rootView before the cancel animator is built, since three
        // of them are handed to it.
        ButterKnife.bind(this, rootView);

        recordingRunnable = initRecordingRunnable();
        createRecordingCanceler();
    }

    public State getState() {
        return state;
    }

    private void createRecordingCanceler() {
        messageCancelViewAnimator = new MessageCancelViewAnimator(recordingCancelTextView, recordingTitleOverlay, recordingTimeView);
    }

    private Runnable initRecordingRunnable() {
        // Marks recording first so a later release or cancel knows to notify the host, then locks
        // orientation and starts the glow loop, which also checks the flag.
        return () -> {
            isRecording = true;
            disableParentOrientationChange();
            animateRecordingGlowing();
            parent.onToggleRecording();
        };
    }

    @OnTextChanged(value = R.id.message_text_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onTextChanged(Editable editable){
        // Whitespace-only text counts as empty, e.g. "   " keeps voice mode. The state changes
        // only on a crossing, so the icon animates once per switch, not on every keystroke.
        int length = editable.toString().trim().length();
        if (length > 0 && state == State.VOICE){
            state = State.TEXT;
            animateImageSwitch(R.drawable.btn_text_msg_send);
        } else if(length <= 0 && state == State.TEXT){
            state = State.VOICE;
            animateImageSwitch(R.drawable.btn_voice_msg_send);
        }
    }

    @OnClick(R.id.message_attachment_btn)
    protected void onAddMediaClick(){
        // Requires the parent to be a ChatDetailedViewFragment and its activity a BaseActivity, or
        // the casts throw. A positive chat id uploads to that group; a null, zero or negative id
        // falls back to the friend's user id.
        ChatDetailedViewFragment parentFragment = (ChatDetailedViewFragment)this.parent;
        if (parentFragment.getChatId() != null && parentFragment.getChatId() > 0){
            Chat chat = new Chat();
            chat.setId(parentFragment.getChatId());

            UploadActivity.startActivity(parentFragment.getApp(), parentFragment.getNotifier(), (BaseActivity) parentFragment.getActivity(), UploadConfiguration.forChatGroup(chat));
        } else {
            User users = new User(parentFragment.getFriendUserId());
            UploadActivity.startActivity(parentFragment.getApp(), parentFragment.getNotifier(), (BaseActivity) parentFragment.getActivity(), UploadConfiguration.forChatUser(users));
        }
    }

    @OnClick(R.id.message_action_btn)
    protected void onActionButtonClick(){
        if (state == State.TEXT){
            handleTextSendClick();
        }
    }

    @OnTouch(R.id.message_action_btn)
    protected boolean onActionButtonTouch(View v, MotionEvent event){
        if (state == State.VOICE){
            handleRecordingBtnTouch(v, event);
        }
        // Returning false leaves the touch unconsumed, so the click still fires;
        // onActionButtonClick ignores it in voice mode.
        return false;
    }

    /**
     * Reads the text before clearing it; clearing fires onTextChanged, which switches the state
     * back to VOICE before the host receives the message.
     */
    private void handleTextSendClick() {
        String textContent = textContentView.getText().toString().trim();

        textContentView.setText("");

        parent.onTextSend(textContent);
    }

    /**
     * The cancel animator sees every event, even without mic permission; recording starts only
     * when the permission is already granted, and the parent's activity must implement
     * AppUtil.PermissionsRequester. Release stops and cancel aborts, each followed by cleanup
     * whether or not recording began.
     */
    private void handleRecordingBtnTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                messageCancelViewAnimator.onActionDown(event);
                if (AppUtil.checkOrRequestMicPermissions((AppUtil.PermissionsRequester) parent.getActivity())) {
                    startRecording();
                }
                break;
            case MotionEvent.ACTION_UP:
                messageCancelViewAnimator.onActionUp();
                stopRecording();
                cleanup();
                break;
            case MotionEvent.ACTION_CANCEL:
                messageCancelViewAnimator.onActionCancel();
                cancelRecording();
                cleanup();
                break;
            case MotionEvent.ACTION_MOVE:
                messageCancelViewAnimator.onActionMove(v, event);
        }
    }

    private void startRecording() {
        UiUtil.hideSoftKeyboard(parent.getActivity());
        animateToRecordingView();
        // Deferred so a brief tap does not start recording; cleanup removes this callback if
        // release comes first.
        mainThreadHandler.postDelayed(recordingRunnable, RECORDING_START_DELAY_IN_MILLIS);
    }

    private void stopRecording() {
        if (isRecording) {
            parent.onToggleRecording();
        }
    }


    private void cancelRecording() {
        if (isRecording) {
            parent.onCancelRecording();
        }
    }

    private void cleanup() {
        // Checked before isRecording is cleared, because the orientation was saved only if
        // recording actually started.
        if (isRecording) {
            enablePrentOrientationChange();
        }

        mainThreadHandler.removeCallbacks(recordingRunnable);

        isRecording = false;
        cancelRecordingGlowingAnimation();
        restoreFromRecordingViewWithAnimation();
    }

    /**
     * Slides the text field back and the panel off to the right edge, then hides the panel and
     * shows the attachment button again.
     */
    private void restoreFromRecordingViewWithAnimation() {
        textContentView.animate().translationY(0);
        recordingWrapper.animate()
                .x(rootView.getWidth())
                .withEndAction(() -> {
                    recordingWrapper.setVisibility(View.GONE);

                    attachmentButton.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Moves the text field down by the root's height; a zero-length step parks the panel at the
     * right edge, then it slides in to translation 0 over 100 ms.
     */
    private void animateToRecordingView() {
        textContentView.animate().translationY(rootView.getHeight());
        recordingWrapper.animate()
                .withStartAction(() -> {
                    attachmentButton.setVisibility(View.GONE);
                    recordingWrapper.setVisibility(View.VISIBLE);
                })
                .setDuration(0)
                .x(rootView.getWidth())
                .withEndAction(() -> recordingWrapper.animate()
                        .setDuration(100)
                        .translationX(0));
    }

    /**
     * Cancelling a ViewPropertyAnimator skips its end action, so the fade loop stops here; alpha 0
     * hides the overlay in whatever phase it was.
     */
    private void cancelRecordingGlowingAnimation() {
        if (recordingGlowAnimator != null) {
            recordingGlowAnimator.cancel();
        }

        recordingTitleOverlay.setAlpha(0f);
    }

    /**
     * Fades in over 1 s, out over 1 s, then calls itself; the loop ends at the first check after
     * isRecording becomes false. recordingGlowAnimator holds the current phase so cancellation
     * reaches it.
     */
    private void animateRecordingGlowing() {
        if (isRecording) {
            recordingGlowAnimator = recordingTitleOverlay.animate().setDuration(1000).alpha(1f).withEndAction(() ->
                    recordingGlowAnimator = recordingTitleOverlay.animate().setDuration(1000).alpha(0f).withEndAction(this::animateRecordingGlowing));
        }
    }

    /**
     * Shrinks to nothing over 75 ms, swaps the image while invisible, then grows back over 75 ms
     * (150/2).
     */
    private void animateImageSwitch(int buttonImageRes){
        actionButton.animate().setDuration(75).scaleY(0).scaleX(0).withEndAction(() -> {
            actionButton.setImageResource(buttonImageRes);
            actionButton.animate().setDuration(150/2).scaleY(1).scaleX(1);
        });
    }

    /**
     * Saves the current requested orientation before UiUtil changes it, so
     * enablePrentOrientationChange can restore it.
     */
    private void disableParentOrientationChange() {
        previousOrientation = parent.getActivity().getRequestedOrientation();
        UiUtil.setRequestedOrientation(parent.getActivity());
    }

    private void enablePrentOrientationChange() {
        parent.getActivity().setRequestedOrientation(previousOrientation);
    }

    /**
     * Host callbacks; onToggleRecording is called both to start and to stop a recording.
     */
    public interface MessageSendParent{
        Activity getActivity();
        void onTextSend(String message);
        void onToggleRecording();
        void onCancelRecording();
    }

    private enum State{
        TEXT,
        VOICE
    }
}
