/*
 * Binds a MessageItemView's view fields to the children of a source view, wires clicks on the
 * media action and send-error views to the row's handlers, and undoes all of it in unbind. Every
 * lookup is required, so a missing id or a wrong view type fails during construction, naming the
 * quoted field in the error. The two clickable views are kept in fields so unbind can detach their
 * listeners after the row's fields are nulled.
 */
package com.elbefen.familyapp.ui.chat.detailed;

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

  /**
   * The media action button, kept only so unbind can clear its listener.
   */
  private View view2131296647;

  /**
   * The send-error view, kept for the same reason.
   */
  private View view2131296657;

  /**
   * Used when the row is its own view root, as with ButterKnife.bind(this) in onFinishInflate.
   */
  @UiThread
  public MessageItemView_ViewBinding(MessageItemView target) {
    this(target, target);
  }

  @UiThread
  public MessageItemView_ViewBinding(final MessageItemView target, View source) {
    this.target = target;

    View view;
    target.messageRootView = Utils.findRequiredViewAsType(source, R.id.message_list_view_item, "field 'messageRootView'", LinearLayout.class);
    target.messageVoiceContent = Utils.findRequiredViewAsType(source, R.id.message_voice_view_content, "field 'messageVoiceContent'", RelativeLayout.class);
    target.messageDateView = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'messageDateView'", TextView.class);
    target.messageMovingDataContainer = Utils.findRequiredViewAsType(source, R.id.message_moving_data, "field 'messageMovingDataContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.message_progress_bar, "field 'progressBar'", ProgressBar.class);
    // Looked up first as a plain View so the same instance can be cast for the field and also
    // receive the listener; the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.message_media_action_btn, "field 'mediaActionBtn' and method 'onMediaActionBtnClick'");
    target.mediaActionBtn = Utils.castView(view, R.id.message_media_action_btn, "field 'mediaActionBtn'", ImageButton.class);
    view2131296647 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaActionBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_send_error, "field 'sendErrorBtn' and method 'onSendErrorClick'");
    target.sendErrorBtn = Utils.castView(view, R.id.message_send_error, "field 'sendErrorBtn'", ImageView.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendErrorClick();
      }
    });
    target.currentProgressTime = Utils.findRequiredViewAsType(source, R.id.message_current_progress_time, "field 'currentProgressTime'", TextView.class);
    target.messageVoiceTime = Utils.findRequiredViewAsType(source, R.id.message_voice_view_time, "field 'messageVoiceTime'", TextView.class);
    target.messageTextContainer = Utils.findRequiredViewAsType(source, R.id.message_text_view_container, "field 'messageTextContainer'", RelativeLayout.class);
    target.messageTextContent = Utils.findRequiredViewAsType(source, R.id.message_text_view_content, "field 'messageTextContent'", TextView.class);
    target.messageTextTime = Utils.findRequiredViewAsType(source, R.id.message_text_view_time, "field 'messageTextTime'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.messages_loading, "field 'loadingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageItemView target = this.target;
    // A second unbind throws, because the first call clears target.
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
    target.messageVoiceTime = null;
    target.messageTextContainer = null;
    target.messageTextContent = null;
    target.messageTextTime = null;
    target.loadingLayout = null;

    // Listeners are removed last, so the views no longer hold callbacks into the row.
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
