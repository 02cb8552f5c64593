/*
 * Binds the fragment's recording time label and action button from the given view and clears both
 * in unbind. Both lookups are required, so the layout must contain both ids. A second unbind
 * throws because the first one clears target.
 */
package com.elbefen.familyapp.ui.chat.detailed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class MessageRecordingSupportingFragment_ViewBinding implements Unbinder {
  private MessageRecordingSupportingFragment target;

  @UiThread
  public MessageRecordingSupportingFragment_ViewBinding(MessageRecordingSupportingFragment target,
      View source) {
    this.target = target;

    target.recordingTimeView = Utils.findRequiredViewAsType(source, R.id.message_recording_time, "field 'recordingTimeView'", TextView.class);
    // No cast is needed because the field is a plain View.
    target.actionBtn = Utils.findRequiredView(source, R.id.message_action_btn, "field 'actionBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRecordingSupportingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordingTimeView = null;
    target.actionBtn = null;
  }
}
