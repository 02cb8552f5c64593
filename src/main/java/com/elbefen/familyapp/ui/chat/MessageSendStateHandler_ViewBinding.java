/*
 * Binds the views of a MessageSendStateHandler, found under a root view, to the handler's fields,
 * and wires click, touch and text listeners that forward to the handler's methods. The constructor
 * does every lookup and listener setup on the UI thread. unbind reverses it by nulling the
 * handler's fields and detaching the listeners. It uses this object's own references to the
 * listened-to views, because the handler's fields are cleared first. unbind works once; a second
 * call throws.
 */
package com.elbefen.familyapp.ui.chat;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class MessageSendStateHandler_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MessageSendStateHandler target;

  private View actionButtonView;

  private TextWatcher textContentWatcher;
  private View textContentView;

  private View attachmentButtonView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public MessageSendStateHandler_ViewBinding(MessageSendStateHandler target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming these members if the id is absent under source.
    // The view is then cast and also kept here so its listeners can be detached later.
    view = Utils.findRequiredView(source, R.id.message_action_btn, "field 'actionButton', method 'onActionButtonClick', and method 'onActionButtonTouch'");
    target.actionButton = Utils.castView(view, R.id.message_action_btn, "field 'actionButton'", ImageView.class);
    actionButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so onActionButtonClick
    // is not fired repeatedly by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClick();
      }
    });
    // The boolean from onActionButtonTouch decides whether the touch is consumed. Returning true
    // for the press can stop the click listener above from ever firing.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onActionButtonTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_text_content, "field 'textContentView' and method 'onTextChanged'");
    target.textContentView = Utils.castView(view, R.id.message_text_content, "field 'textContentView'", EditText.class);
    textContentView = view;
    // Only afterTextChanged forwards, so the handler sees the complete Editable once after each
    // edit, not the ranges given to the other two callbacks.
    textContentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(textContentWatcher);
    target.recordingWrapper = Utils.findRequiredViewAsType(source, R.id.message_recording_wrapper, "field 'recordingWrapper'", ViewGroup.class);
    target.recordingTitleOverlay = Utils.findRequiredViewAsType(source, R.id.message_recording_title_overlay, "field 'recordingTitleOverlay'", TextView.class);
    // The two recording views are looked up without a cast and held as plain View.
    target.recordingCancelTextView = Utils.findRequiredView(source, R.id.message_recording_cancel, "field 'recordingCancelTextView'");
    target.recordingTimeView = Utils.findRequiredView(source, R.id.message_recording_time, "field 'recordingTimeView'");
    view = Utils.findRequiredView(source, R.id.message_attachment_btn, "field 'attachmentButton' and method 'onAddMediaClick'");
    target.attachmentButton = Utils.castView(view, R.id.message_attachment_btn, "field 'attachmentButton'", ImageView.class);
    attachmentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMediaClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSendStateHandler target = this.target;
    // This guard makes a second unbind fail loudly instead of dereferencing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.textContentView = null;
    target.recordingWrapper = null;
    target.recordingTitleOverlay = null;
    target.recordingCancelTextView = null;
    target.recordingTimeView = null;
    target.attachmentButton = null;

    // The listeners are removed here because the views outlive this binding. Left in place, they
    // would keep calling the detached handler.
    actionButtonView.setOnClickListener(null);
    actionButtonView.setOnTouchListener(null);
    actionButtonView = null;
    ((TextView) textContentView).removeTextChangedListener(textContentWatcher);
    textContentWatcher = null;
    textContentView = null;
    attachmentButtonView.setOnClickListener(null);
    attachmentButtonView = null;
  }
}
