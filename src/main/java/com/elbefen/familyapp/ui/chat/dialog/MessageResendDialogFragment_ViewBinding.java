/*
 * Binds the resend dialog's loading layout to the fragment field and clears it again. The
 * constructor looks the view up by id in the source view and fails if it is missing or of another
 * type.
 */
package com.elbefen.familyapp.ui.chat.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.components.LoadingContentLayout;

public class MessageResendDialogFragment_ViewBinding implements Unbinder {
  private MessageResendDialogFragment target;

  @UiThread
  public MessageResendDialogFragment_ViewBinding(MessageResendDialogFragment target,
      View source) {
    this.target = target;

    target.loadingContentLayout = Utils.findRequiredViewAsType(source, R.id.message_resend_loading_view, "field 'loadingContentLayout'", LoadingContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageResendDialogFragment target = this.target;
    // unbind may run only once; the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContentLayout = null;
  }
}
