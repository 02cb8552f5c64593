/*
 * Renders one chat list row in one of three modes, chosen in bindTo from the bound
 * MessageItemData: a text bubble, a voice bubble with play button and progress, or a loading
 * indicator. bindTo stores the data, event bus, notifier and audio state, and the two click
 * handlers read them, so bindTo must run before either button is pressed. Incoming and outgoing
 * rows differ in bubble drawable, text colour, side of the parent and the position of the
 * time/progress container, which is moved on every bind. Later audio updates arrive through
 * modifyMessagePlayStatus and modifyMessageSeekbarStatus, which act only when the audio refers to
 * this row's message.
 */
package com.elbefen.familyapp.ui.chat.detailed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.squareup.otto.Bus;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Single list item view showing a text message, a voice message or a loading indicator.
 */
public class MessageItemView extends RelativeLayout {

    /**
     * Formats hours and minutes on a 24-hour clock, so a time of 9:05 PM shows as "21:05". Text
     * and voice rows share this one instance.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);
    private static final boolean DATE_BY_DEFAULT_VISIBLE = true;
    /**
     * These view fields are filled by ButterKnife.bind in onFinishInflate, so they stay null until
     * the layout has been inflated.
     */
    @BindView(R.id.message_list_view_item)
    protected LinearLayout messageRootView;
    @BindView(R.id.message_voice_view_content)
    protected RelativeLayout messageVoiceContent;
    @BindView(R.id.message_date)
    protected TextView messageDateView;
    @BindView(R.id.message_moving_data)
    protected LinearLayout messageMovingDataContainer;
    @BindView(R.id.message_progress_bar)
    protected ProgressBar progressBar;
    @BindView(R.id.message_media_action_btn)
    protected ImageButton mediaActionBtn;
    @BindView(R.id.message_send_error)
    protected ImageView sendErrorBtn;
    @BindView(R.id.message_current_progress_time)
    protected TextView currentProgressTime;
    @BindView(R.id.message_voice_view_time)
    protected TextView messageVoiceTime;
    @BindView(R.id.message_text_view_container)
    protected RelativeLayout messageTextContainer;
    @BindView(R.id.message_text_view_content)
    protected TextView messageTextContent;
    @BindView(R.id.message_text_view_time)
    protected TextView messageTextTime;
    @BindView(R.id.messages_loading)
    protected LinearLayout loadingLayout;
    /**
     * Set by bindTo and replaced on each bind, so they describe the row's current message; the
     * click handlers and the audio-matching methods read them.
     */
    private MessageItemData data;
    private Bus eventBus;
    private Notifier notifier;
    /**
     * Holds the audio state passed at bind time; only the media button handler reads it, while
     * later updates pass their own MessageAudio.
     */
    private MessageAudio messageAudio;

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the inflated children, which exist only here and not in the constructor.
        ButterKnife.bind(this);
    }

    /**
     * The send-error view is visible only on failed outgoing messages (see modifyMessageToLook).
     * Tapping it posts a resend confirmation request with the bound message and leaves the
     * decision to the bus subscriber.
     */
    @OnClick(R.id.message_send_error)
    protected void onSendErrorClick() {
        eventBus.post(new MessageActionEvent(
                MessageActionEvent.MessageActionEventType.RESEND_MESSAGE_CONFIRM, data));
    }

    @OnClick(R.id.message_media_action_btn)
    protected void onMediaActionBtnClick() {
        // A tap while this row's own audio is still loading cancels the load instead of starting
        // playback. All three checks are needed so that loading for another message is never
        // cancelled from this row.
        if (messageAudio != null && messageAudio.isForMessage(data) && messageAudio.isLoading()) {
            eventBus.post(new MessageActionEvent(
                    MessageActionEvent.MessageActionEventType.CANCEL_AUDIO_LOADING, data));
            return;
        }
        if (data.getFileUrl() == null || data.getFileUrl().isEmpty() || !data.getFileUrl().startsWith("http")) {
            notifier.notify(R.string.message_not_ready);
            return;
        }
        // Otherwise the playback request for this message is handed to the bus subscriber.
        eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.AUDIO_PLAYBACK, data));
    }

    /**
     * Stores the collaborators before choosing a layout because later clicks and audio updates
     * depend on them. Text is checked before loading, and anything that is neither is bound as
     * voice. A loading item only toggles layouts, so it keeps the styling of whatever was bound
     * before.
     */
    public final void bindTo(MessageItemData data, MessageAudio audio, Bus eventBus, Notifier notifier) {
        this.data = data;
        this.eventBus = eventBus;
        this.messageAudio = audio;
        this.notifier = notifier;
        if (data.isTextMessage()) {
            bindTextData(data);
        } else if (data.isLoadingItem()) {
            setLoadingLayoutDisplayed();
        } else {
            bindAudioData(data, audio);
        }
    }

    /**
     * Switches to the text layout before styling it; the true passed to setMessageViewStyle
     * selects the text branch.
     */
    private void bindTextData(MessageItemData data) {
        setTextLayoutDisplayed();
        setFormattedText(data.getContent());
        messageTextTime.setText(TIME_FORMAT.format(data.getDate()));
        setMessageViewStyle(data.getIncoming(), true, data.getError());
    }

    /**
     * With LinkMovementMethod, taps on links in the text are handled as link clicks. With null
     * text, links are marked unclickable and the view shows nothing.
     */
    private void setFormattedText(String text) {
        if (text != null) {
            messageTextContent.setMovementMethod(LinkMovementMethod.getInstance());
            messageTextContent.setLinksClickable(true);
        } else {
            messageTextContent.setLinksClickable(false);
        }
        messageTextContent.setText(text);
    }

    /**
     * Styles the bubble first, then applies the play status given at bind time; false selects the
     * voice branch of the styling.
     */
    private void bindAudioData(MessageItemData data, MessageAudio audio) {
        setVoiceLayoutDisplayed();
        setMessageViewStyle(data.getIncoming(), false, data.getError());
        messageVoiceTime.setText(TIME_FORMAT.format(data.getDate()));
        modifyMessagePlayStatus(audio);
    }

    /**
     * Chooses one of four stylings from direction and type. The error flag only reaches the
     * outgoing branches, so incoming rows never show the resend button. The root's layout params
     * are passed on so the side rule can be changed in place.
     */
    private void setMessageViewStyle(boolean isIncoming, boolean isText, boolean isErrorMessage) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) messageRootView.getLayoutParams();
        if (isIncoming) {
            if (isText) {
                modifyTextMessageFromLook(layoutParams);
            } else {
                modifyVoiceMessageFromLook(layoutParams);
            }
        } else {
            if (isText) {
                modifyTextMessageToLook(layoutParams, isErrorMessage);
            } else {
                modifyVoiceMessageToLook(layoutParams, isErrorMessage);
            }
        }
    }

    /**
     * The row that owns the active audio shows its progress and a play or pause icon. Every other
     * row is reset to a play icon, a progress of 100 and an empty time text, which clears state
     * left by an earlier playback.
     */
    public void modifyMessagePlayStatus(MessageAudio messageAudio) {
        if (messageAudio.isForMessage(data)) {
            modifyAccordingToAudioData(messageAudio.isOutgoing(), messageAudio);
        } else {
            resetView(messageAudio.isOutgoing());
        }
    }

    /**
     * Lets a caller find the row that the given audio belongs to.
     */
    public boolean isMessageAudioItem(MessageAudio messageAudio) {
        return messageAudio.isForMessage(data);
    }

    /**
     * A lighter update for seek changes: only the matching row's bar and time text change, and the
     * button icon is left as it is.
     */
    public void modifyMessageSeekbarStatus(MessageAudio messageAudio) {
        if (messageAudio.isForMessage(data)) {
            modifyPlaybackStatusLook(messageAudio);
        }
    }

    private void modifyAccordingToAudioData(boolean isFromLook, MessageAudio messageAudio) {
        modifyPlaybackStatusLook(messageAudio);
        // The icon shows the action a tap would take: play while paused, pause otherwise.
        mediaActionBtn.setImageResource(messageAudio.isPaused() ? R.drawable.v_ic_play : R.drawable.v_ic_pause);
    }

    private void resetView(boolean isFromLook) {
        resetProgressBar();
        resetMediaActionBtn(isFromLook);
        resetCurrentProgressTime();
    }

    private void resetCurrentProgressTime() {
        // Guarded so rows that are already empty skip a redundant setText.
        if (currentProgressTime.getText().length() > 0) {
            currentProgressTime.setText("");
        }
    }

    private void resetMediaActionBtn(boolean isFromLook) {
        mediaActionBtn.setImageResource(R.drawable.v_ic_play);
    }

    private void resetProgressBar() {
        // An idle row shows a progress of 100 rather than an empty bar. Indeterminate mode is
        // switched off in case an earlier load on this row left it on.
        if (progressBar.getProgress() != 100) {
            progressBar.setProgress(100);
        }
        if (progressBar.isIndeterminate()) {
            progressBar.setIndeterminate(false);
        }
    }

    /**
     * While loading, the bar is indeterminate and the seek position is not applied; once loaded, a
     * getSeekPos of 40 sets progress to 40. The time text is updated in both cases.
     */
    private void modifyPlaybackStatusLook(MessageAudio messageAudio) {
        boolean isLoading = messageAudio.isLoading();
        progressBar.setIndeterminate(isLoading);
        if (!isLoading) {
            progressBar.setProgress(messageAudio.getSeekPos());
        }
        currentProgressTime.setText(messageAudio.getSeekTime());
    }

    /**
     * Body, link and time text all use the incoming colour, so links take the same colour as the
     * message.
     */
    private void modifyTextMessageFromLook(RelativeLayout.LayoutParams layoutParams) {
        messageTextContainer.setBackgroundResource(R.drawable.msg_in_text);
        int textColor = ContextCompat.getColor(getContext(), R.color.message_in_color);
        messageTextContent.setTextColor(textColor);
        messageTextContent.setLinkTextColor(textColor);
        messageTextTime.setTextColor(textColor);
        modifyMessageFromLook(layoutParams);
    }

    /**
     * A voice bubble has no body text, so only its time label is recoloured.
     */
    private void modifyVoiceMessageFromLook(RelativeLayout.LayoutParams layoutParams) {
        messageVoiceContent.setBackgroundResource(R.drawable.msg_in_text);
        int textColor = ContextCompat.getColor(getContext(), R.color.message_in_color);
        messageVoiceTime.setTextColor(textColor);
        modifyMessageFromLook(layoutParams);
    }

    /**
     * Incoming rows always hide the resend button and enable both bubbles. The selected flag is
     * true here and false in modifyMessageToLook, which marks the row's side in view state.
     */
    private void modifyMessageFromLook(RelativeLayout.LayoutParams layoutParams) {
        sendErrorBtn.setVisibility(GONE);
        messageVoiceContent.setEnabled(true);
        messageTextContainer.setEnabled(true);
        messageTextContainer.setSelected(true);
        currentProgressTime.setSelected(true);
        setMovingDataViewToCorrectSide(layoutParams, false, false);
    }

    /**
     * Mirrors the incoming text styling with the outgoing bubble and colour.
     */
    private void modifyTextMessageToLook(RelativeLayout.LayoutParams layoutParams, boolean isErrorMessage) {
        messageTextContainer.setBackgroundResource(R.drawable.msg_out_text);
        int textColor = ContextCompat.getColor(getContext(), R.color.message_out_color);
        messageTextContent.setTextColor(textColor);
        messageTextContent.setLinkTextColor(textColor);
        messageTextTime.setTextColor(textColor);
        modifyMessageToLook(layoutParams, isErrorMessage);
    }

    /**
     * Outgoing voice has its own bubble drawable, whereas incoming voice reuses the incoming text
     * bubble.
     */
    private void modifyVoiceMessageToLook(RelativeLayout.LayoutParams layoutParams, boolean isErrorMessage) {
        messageVoiceContent.setBackgroundResource(R.drawable.msg_out_voice_bubble);
        int textColor = ContextCompat.getColor(getContext(), R.color.message_out_color);
        messageVoiceTime.setTextColor(textColor);
        modifyMessageToLook(layoutParams, isErrorMessage);
    }

    /**
     * A failed outgoing message shows the resend button and disables both bubbles. Every value is
     * set in both branches, so a reused row never keeps the previous message's error state.
     */
    private void modifyMessageToLook(RelativeLayout.LayoutParams layoutParams, boolean isErrorMessage) {
        setMovingDataViewToCorrectSide(layoutParams, true, isErrorMessage);
        sendErrorBtn.setVisibility(isErrorMessage ? VISIBLE : GONE);
        messageVoiceContent.setEnabled(!isErrorMessage);
        messageTextContainer.setEnabled(!isErrorMessage);
        messageTextContainer.setSelected(false);
        currentProgressTime.setSelected(false);
    }

    /**
     * The container is removed and re-added so it can change position: index 0, ahead of the
     * bubble, for outgoing rows, and index 2 for incoming rows, which needs at least two other
     * children in the root. Removing it first avoids adding a view that already has a parent. An
     * ALIGN_PARENT_RIGHT value of -1 (RelativeLayout.TRUE) pins the row right, and 0 clears the
     * rule.
     */
    private void setMovingDataViewToCorrectSide(
            RelativeLayout.LayoutParams layoutParams, boolean isToLook, boolean isErrorMessage) {
        messageRootView.removeView(messageMovingDataContainer);
        if (isToLook) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            messageRootView.addView(messageMovingDataContainer, 0);
            messageMovingDataContainer.setVisibility(VISIBLE);
            messageMovingDataContainer.setGravity(Gravity.END);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            messageRootView.addView(messageMovingDataContainer, 2);
            messageMovingDataContainer.setVisibility(VISIBLE);
            messageMovingDataContainer.setGravity(Gravity.START);
        }
    }

    private void setVoiceLayoutDisplayed() {
        // The root is shown again after a loading row hid it; the contents switch only when the
        // other layout was showing, which saves work on rows recycled from the same type.
        messageRootView.setVisibility(VISIBLE);
        if (messageVoiceContent.getVisibility() == GONE) {
            messageVoiceContent.setVisibility(VISIBLE);
            messageTextContainer.setVisibility(GONE);
        }
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Same as the voice case with the two contents swapped.
     */
    private void setTextLayoutDisplayed() {
        messageRootView.setVisibility(VISIBLE);
        if (messageTextContainer.getVisibility() == GONE) {
            messageTextContainer.setVisibility(VISIBLE);
            messageVoiceContent.setVisibility(GONE);
        }
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Hides the whole message root rather than its contents, which is why the two other setters
     * make the root visible again. Nothing changes when the loading layout is already showing.
     */
    private void setLoadingLayoutDisplayed() {
        if (loadingLayout.getVisibility() == GONE) {
            messageRootView.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
        }
    }
}
