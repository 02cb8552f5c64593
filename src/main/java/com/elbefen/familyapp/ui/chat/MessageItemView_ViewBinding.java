/*
 * Connects MessageItemView's annotated fields and click handlers to the child views of a source
 * view, and undoes that in unbind. Each lookup is required, so a layout lacking any of the ids
 * fails at bind time with a message naming the field. The two clickable views are kept here so
 * unbind can still detach their listeners after the target's fields have been cleared.
 */
package com.elbefen.familyapp.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class MessageItemView_ViewBinding implements Unbinder {
  private MessageItemView target;

  private View mediaActionBtnView;

  private View sendErrorBtnView;

  @UiThread
  public MessageItemView_ViewBinding(MessageItemView target) {
    // Uses the view itself as the source, so the ids are looked up within its own hierarchy.
    this(target, target);
  }

  @UiThread
  public MessageItemView_ViewBinding(final MessageItemView target, View source) {
    this.target = target;

    target.messageRootView = Utils.findRequiredViewAsType(source, R.id.message_list_view_item, "field 'messageRootView'", LinearLayout.class);
    target.messageVoiceContent = Utils.findRequiredViewAsType(source, R.id.message_voice_view_content, "field 'messageVoiceContent'", RelativeLayout.class);
    target.messageDateView = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'messageDateView'", TextView.class);
    target.messageMovingDataContainer = Utils.findRequiredViewAsType(source, R.id.message_moving_data, "field 'messageMovingDataContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.message_progress_bar, "field 'progressBar'", ProgressBar.class);
    View view;
    // Found as a plain View first so the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.message_media_action_btn, "field 'mediaActionBtn' and method 'onMediaActionBtnClick'");
    target.mediaActionBtn = Utils.castView(view, R.id.message_media_action_btn, "field 'mediaActionBtn'", ImageButton.class);
    mediaActionBtnView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so one quick double tap posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMediaActionBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_send_error, "field 'sendErrorBtn' and method 'onSendErrorClick'");
    target.sendErrorBtn = Utils.castView(view, R.id.message_send_error, "field 'sendErrorBtn'", ImageView.class);
    sendErrorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendErrorClick();
      }
    });
    target.currentProgressTime = Utils.findRequiredViewAsType(source, R.id.message_current_progress_time, "field 'currentProgressTime'", TextView.class);
    target.messageTextContent = Utils.findRequiredViewAsType(source, R.id.message_text_view_content, "field 'messageTextContent'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.messages_loading, "field 'loadingLayout'", LinearLayout.class);
    target.profilePictureView = Utils.findRequiredViewAsType(source, R.id.msg_profile_picture, "field 'profilePictureView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageItemView target = this.target;
    // A second unbind throws; target is cleared before the fields so that check holds on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRootView = null;
    target.messageVoiceContent = null;
    target.messageDateView = null;
    target.messageMovingDataContainer = null;
    target.progressBar = null;
    target.mediaActionBtn = null;
    target.sendErrorBtn = null;
    target.currentProgressTime = null;
    target.messageTextContent = null;
    target.loadingLayout = null;
    target.profilePictureView = null;

    // Uses the saved references because the target's fields were just set to null.
    mediaActionBtnView.setOnClickListener(null);
    mediaActionBtnView = null;
    sendErrorBtnView.setOnClickListener(null);
    sendErrorBtnView = null;
  }
}
