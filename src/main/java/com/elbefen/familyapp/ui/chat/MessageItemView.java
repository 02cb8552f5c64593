/*
 * Renders one chat row as a text bubble, a voice bubble or a loading placeholder, and turns taps
 * on its two buttons into bus events or a notice. bindTo stores the message, audio state, bus and
 * notifier that the click handlers later read, then picks one of the three layouts, so it must run
 * before any tap is handled. Text and voice rows share setMessageViewStyle, which sets the
 * picture, bubble background, error button and date/progress container for the incoming or
 * outgoing side. modifyMessagePlayStatus either copies a MessageAudio's state into the progress
 * bar, elapsed time and play button or resets them when the audio belongs to another message,
 * while modifyMessageSeekbarStatus touches only the matching row.
 */
package com.elbefen.familyapp.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.MessageActionEvent;
import com.elbefen.familyapp.data.model.MessageAudio;
import com.elbefen.familyapp.data.model.MessageItemData;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MessageItemView extends RelativeLayout {

    /**
     * Formats as day.month hour:minute, e.g. 5 March 14:07 becomes "05.03 14:07"; the fixed US
     * locale keeps the digits ASCII whatever the device language.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM HH:mm", Locale.US);
    /**
     * Read only by modifyMessageFromLook, so it decides the date visibility of incoming rows;
     * outgoing rows follow the error flag instead.
     */
    private static final boolean DATE_BY_DEFAULT_VISIBLE = true;

    @BindView(R.id.message_list_view_item) protected LinearLayout messageRootView;
    @BindView(R.id.message_voice_view_content) protected RelativeLayout messageVoiceContent;
    @BindView(R.id.message_date) protected TextView messageDateView;
    @BindView(R.id.message_moving_data) protected LinearLayout messageMovingDataContainer;
    @BindView(R.id.message_progress_bar) protected ProgressBar progressBar;
    @BindView(R.id.message_media_action_btn) protected ImageButton mediaActionBtn;
    @BindView(R.id.message_send_error) protected ImageView sendErrorBtn;
    @BindView(R.id.message_current_progress_time) protected TextView currentProgressTime;
    @BindView(R.id.message_text_view_content) protected TextView messageTextContent;
    @BindView(R.id.messages_loading) protected LinearLayout loadingLayout;
    @BindView(R.id.msg_profile_picture) protected ImageView profilePictureView;

    /**
     * Message last passed to bindTo; the click handlers and the audio checks compare against it,
     * so it is null until the first bind.
     */
    private MessageItemData data;

    private Bus eventBus;
    /**
     * May be null; onMediaActionBtnClick checks for that, but bindAudioData passes it to
     * modifyMessagePlayStatus, which does not.
     */
    private MessageAudio messageAudio;
    private Notifier notifier;

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, once the children exist, so the @BindView fields are null until
        // inflation finishes.
        ButterKnife.bind(this);
    }

    /**
     * Reachable only on outgoing rows with an error, since only modifyMessageToLook makes this
     * button visible; it posts a confirm request carrying the bound message.
     */
    @OnClick(R.id.message_send_error)
    protected void onSendErrorClick(){
        eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.RESEND_MESSAGE_CONFIRM, data));
    }

    /**
     * Picks one of three outcomes in order: a tap while this row's audio is still loading cancels
     * the load; otherwise a URL starting with "http" (so "https" too) requests playback; anything
     * else, such as a null, empty or local path, only shows the not-ready notice.
     */
    @OnClick(R.id.message_media_action_btn)
    protected void onMediaActionBtnClick(){
        if (messageAudio != null && messageAudio.isForMessage(data) && messageAudio.isLoading()){
            eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.CANCEL_AUDIO_LOADING, data));
        } else if(data.getFileUrl() != null && !(data.getFileUrl().isEmpty()) && data.getFileUrl().startsWith("http")){
            eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.AUDIO_PLAYBACK, data));
        }
        else{
            notifier.notify(R.string.message_not_ready);
        }
    }

    /**
     * Stores all collaborators before branching, so even a loading row keeps the latest bus and
     * notifier. Text is checked before loading, so an item reporting both is drawn as text;
     * everything else is treated as audio and then needs a non-null audio.
     */
    public final void bindTo(MessageItemData data, MessageAudio audio, Bus eventBus, Notifier notifier, Bitmap profilePicture){
        this.data = data;
        this.eventBus = eventBus;
        this.messageAudio = audio;
        this.notifier = notifier;

        if (data.isTextMessage()){
            bindTextData(data, profilePicture);
        } else if(data.isLoadingItem()){
            setLoadingLayoutDisplayed();
        } else{
            bindAudioData(data, audio, profilePicture);
        }
    }


    /**
     * Loads the placeholder drawable into the picture view, showing the gray circle until it
     * arrives; the PlaceholderUtil callback receives the view, id and email to act on when the
     * load ends.
     */
    public final void generateFriendProfilePicture(Context context, Picasso picasso, String friendEmail, Long id){
        picasso
                .load(R.drawable.v_ph_profile)
                .placeholder(R.drawable.circle_gray)
                .into(profilePictureView, PlaceholderUtil.getPlaceholderGenerator(context, profilePictureView, id, friendEmail));
    }


     private void bindTextData(MessageItemData data, Bitmap profilePicture) {
        setTextLayoutDisplayed();

        messageTextContent.setText(data.getContent());
        messageDateView.setText(DATE_FORMAT.format(data.getDate()));
        // Passing true for isTextMessage routes to the text-bubble styles, which also set the text
        // colour.
        setMessageViewStyle(data.getIncoming(), true, data.getError(), profilePicture, data.isDisplayUserPic());
    }

    private void bindAudioData(MessageItemData data, MessageAudio audio, Bitmap profilePicture) {
        setVoiceLayoutDisplayed();

        messageDateView.setText(DATE_FORMAT.format(data.getDate()));
        setMessageViewStyle(data.getIncoming(), false, data.getError(), profilePicture, data.isDisplayUserPic());
        // Called for every voice row, so controls left on a recycled row are either reset or
        // replaced with this message's playback state.
        modifyMessagePlayStatus(audio);
    }

    /**
     * Incoming rows show the picture only when displaySenderDetails is set, and a null bitmap
     * keeps whatever image the view already holds. INVISIBLE rather than GONE keeps the picture's
     * space reserved whether or not it is shown. hasError only affects outgoing rows.
     */
    private void setMessageViewStyle(boolean isIncoming, boolean isTextMessage, boolean hasError, Bitmap profilePicture, boolean displaySenderDetails) {
        RelativeLayout.LayoutParams messageRootViewParams = (RelativeLayout.LayoutParams) messageRootView.getLayoutParams();

        if (isIncoming) {
            if (displaySenderDetails) {
                if (profilePicture != null) {
                    profilePictureView.setImageBitmap(profilePicture);
                }
                profilePictureView.setVisibility(View.VISIBLE);
            } else {
                profilePictureView.setVisibility(View.INVISIBLE);
            }

            if (isTextMessage) {
                modifyTextMessageFromLook(messageRootViewParams);
            } else {
                modifyVoiceMessageFromLook(messageRootViewParams);
            }
        } else {
            profilePictureView.setVisibility(View.INVISIBLE);

            if (isTextMessage) {
                modifyTextMessageToLook(messageRootViewParams, hasError);
            } else {
                modifyVoiceMessageToLook(messageRootViewParams, hasError);
            }
        }
    }

    /**
     * Resets progress, button and time when the audio belongs to another message, clearing state a
     * recycled row may carry; otherwise copies progress, time and the play/pause icon from the
     * audio.
     */
    protected void modifyMessagePlayStatus(MessageAudio audio){
        if (!audio.isForMessage(data)){
            resetView(audio.isOutgoing());
        } else {
            modifyAccordingToAudioData(audio.isOutgoing(), audio);
        }
    }

    /**
     * Lighter update for seek ticks: changes only progress and time, and only on the row whose
     * message the audio belongs to.
     */
    protected void modifyMessageSeekbarStatus(MessageAudio audio){
        if (audio.isForMessage(data)){
            modifyPlaybackStatusLook(audio);
        }
    }

    private void modifyAccordingToAudioData(boolean isOutgoing, MessageAudio audio){
        modifyPlaybackStatusLook(audio);

        // A paused audio shows the play icon, a running one the pause icon.
        mediaActionBtn.setImageResource(audio.isPaused() ? R.drawable.v_ic_play : R.drawable.v_ic_pause);
    }

    private void resetView(boolean outgoingMessage) {
        resetProgressBar();
        resetMediaActionBtn(outgoingMessage);
        resetCurrentProgressTime();
    }

    /**
     * Skips setText when already empty, so rows that were never played see no text change.
     */
    private void resetCurrentProgressTime() {
        if (currentProgressTime.getText().length() > 0){
            currentProgressTime.setText("");
        }
    }

    private void resetMediaActionBtn(boolean outgoingMessage) {
        mediaActionBtn.setImageResource(R.drawable.v_ic_play);
    }

    /**
     * Each setter is guarded so a row already at rest is left untouched; at rest the bar is
     * determinate at progress 100.
     */
    private void resetProgressBar() {
        if (progressBar.getProgress() != 100) {
            progressBar.setProgress(100);
        }

        if(progressBar.isIndeterminate()){
            progressBar.setIndeterminate(false);
        }
    }

    private void modifyPlaybackStatusLook(MessageAudio audio) {
        boolean isLoading=audio.isLoading();
        // Indeterminate while loading; the seek position is written only when loading has ended,
        // since the indeterminate bar does not show it.
        progressBar.setIndeterminate(isLoading);
        if (!isLoading){
            progressBar.setProgress(audio.getSeekPos());
        }
        currentProgressTime.setText(audio.getSeekTime());
    }

    private void modifyTextMessageFromLook(RelativeLayout.LayoutParams messageRootViewParams) {
        messageTextContent.setBackgroundResource(R.drawable.msg_in_text);
        messageTextContent.setTextColor(ContextCompat.getColor(getContext(), R.color.message_in_color));
        modifyMessageFromLook(messageRootViewParams);
    }

    private void modifyVoiceMessageFromLook(RelativeLayout.LayoutParams messageRootViewParams) {
        messageVoiceContent.setBackgroundResource(R.drawable.msg_in_text);
        modifyMessageFromLook(messageRootViewParams);
    }

    /**
     * Incoming rows never show the error button and are always enabled. The three views are
     * selected here and unselected in modifyMessageToLook, so their selected state tells the two
     * sides apart.
     */
    private void modifyMessageFromLook(RelativeLayout.LayoutParams messageRootViewParams) {
        sendErrorBtn.setVisibility(GONE);
        messageDateView.setVisibility(DATE_BY_DEFAULT_VISIBLE ? VISIBLE : GONE);

        messageVoiceContent.setEnabled(true);
        messageTextContent.setEnabled(true);

        messageTextContent.setSelected(true);
        messageDateView.setSelected(true);
        currentProgressTime.setSelected(true);

        setMovingDataViewToCorrectSide(messageRootViewParams, false, false);
    }

    private void modifyTextMessageToLook(RelativeLayout.LayoutParams messageRootViewParams, boolean hasError) {
        messageTextContent.setBackgroundResource(R.drawable.msg_out_text);
        messageTextContent.setTextColor(ContextCompat.getColor(getContext(), R.color.message_out_color));

        modifyMessageToLook(messageRootViewParams, hasError);
    }

    private void modifyVoiceMessageToLook(RelativeLayout.LayoutParams messageRootViewParams, boolean hasError) {
        messageVoiceContent.setBackgroundResource(R.drawable.msg_out_voice_bubble);
        modifyMessageToLook(messageRootViewParams, hasError);
    }

    /**
     * On error the error button takes the date's place and both bubbles are disabled; without
     * error the date shows and the bubbles are enabled again, undoing what a recycled failed row
     * left.
     */
    private void modifyMessageToLook(RelativeLayout.LayoutParams messageRootViewParams, boolean hasError) {
        setMovingDataViewToCorrectSide(messageRootViewParams, true, hasError);

        sendErrorBtn.setVisibility(hasError ? VISIBLE : GONE);
        messageDateView.setVisibility(!hasError ? VISIBLE : GONE);

        messageVoiceContent.setEnabled(!hasError);
        messageTextContent.setEnabled(!hasError);

        messageTextContent.setSelected(false);
        messageDateView.setSelected(false);
        currentProgressTime.setSelected(false);
    }

    /**
     * Detaches the date/progress container and re-adds it at index 0 for outgoing rows, ahead of
     * the bubble, or at index 2 for incoming ones. Removing first is required because addView
     * refuses a child that already has a parent, and index 2 needs at least two other children in
     * the root. Right alignment is set for outgoing and cleared with 0 for incoming, so a recycled
     * row does not keep the other side.
     */
    private void setMovingDataViewToCorrectSide(RelativeLayout.LayoutParams messageRootViewParams, boolean outgoingMessage, boolean hasError) {
        messageRootView.removeView(messageMovingDataContainer);

        if (outgoingMessage) {
            messageRootViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            messageRootView.addView(messageMovingDataContainer, 0);
            messageMovingDataContainer.setVisibility(View.VISIBLE);
            messageMovingDataContainer.setGravity(Gravity.END);
        } else {
            messageRootViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            messageRootView.addView(messageMovingDataContainer, 2);
            messageMovingDataContainer.setVisibility(View.VISIBLE);
            messageMovingDataContainer.setGravity(Gravity.START);
        }
    }

    /**
     * Flips the date between VISIBLE and INVISIBLE; a GONE date becomes INVISIBLE, not visible.
     */
    private void toggleDateVisibility(View view) {
        if (messageDateView.getVisibility() == INVISIBLE) {
            messageDateView.setVisibility(View.VISIBLE);
        } else {
            messageDateView.setVisibility(View.INVISIBLE);
        }
    }

    private void setVoiceLayoutDisplayed() {
        // The root is shown again after a loading row hid it; the contents switch only when the
        // other layout was showing, avoiding needless visibility changes on recycled rows.
        messageRootView.setVisibility(VISIBLE);
        if (messageVoiceContent.getVisibility() == GONE) {
            messageVoiceContent.setVisibility(VISIBLE);
            messageTextContent.setVisibility(GONE);
        }

        loadingLayout.setVisibility(GONE);
    }

    private void setTextLayoutDisplayed() {
        messageRootView.setVisibility(VISIBLE);
        if (messageTextContent.getVisibility() == GONE) {
            messageTextContent.setVisibility(VISIBLE);
            messageVoiceContent.setVisibility(GONE);
        }

        loadingLayout.setVisibility(GONE);
    }

    /**
     * Hides the message content only on the switch into loading; the text and voice setters make
     * the root visible again.
     */
    private void setLoadingLayoutDisplayed() {
        if (loadingLayout.getVisibility() == GONE) {
            messageRootView.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
        }
    }
}
