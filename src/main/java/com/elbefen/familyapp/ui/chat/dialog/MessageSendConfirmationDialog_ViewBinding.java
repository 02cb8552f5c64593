/*
 * Connects the send confirmation dialog's play button, progress bar and progress time text to the
 * fragment's fields, and sends button clicks to onMessagePlayClick. The constructor looks each
 * view up by id in the source view and fails when one is missing or of the wrong type. unbind
 * clears the fields and the click listener, and it may run only once.
 */
package com.elbefen.familyapp.ui.chat.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class MessageSendConfirmationDialog_ViewBinding implements Unbinder {
  private MessageSendConfirmationDialog target;

  /**
   * Kept so unbind can remove the click listener even after the fragment's button field has been
   * cleared.
   */
  private View actionButtonView;

  @UiThread
  public MessageSendConfirmationDialog_ViewBinding(final MessageSendConfirmationDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.message_media_action_btn, "field 'actionButton' and method 'onMessagePlayClick'");
    target.actionButton = Utils.castView(view, R.id.message_media_action_btn, "field 'actionButton'", ImageButton.class);
    actionButtonView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so one tap cannot toggle
    // playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessagePlayClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.message_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressTimeView = Utils.findRequiredViewAsType(source, R.id.message_current_progress_time, "field 'progressTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSendConfirmationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.progressBar = null;
    target.progressTimeView = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // fragment as target.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
