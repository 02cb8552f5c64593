/*
 * Attaches the upload progress bar of ChatDetailedViewFragment to its view after the superclass
 * bindings are done, and clears it again on unbind. The constructor looks up the view by id and
 * fails if it is missing. unbind can succeed only once; a second call throws IllegalStateException
 * because the target is already null.
 */
package com.elbefen.familyapp.ui.chat.detailed;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class ChatDetailedViewFragment_ViewBinding extends MessageRecordingSupportingFragment_ViewBinding {
  private ChatDetailedViewFragment target;

  @UiThread
  public ChatDetailedViewFragment_ViewBinding(ChatDetailedViewFragment target, View source) {
    super(target, source);

    this.target = target;

    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.chat_upload_progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChatDetailedViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.uploadProgressBar = null;

    super.unbind();
  }
}
