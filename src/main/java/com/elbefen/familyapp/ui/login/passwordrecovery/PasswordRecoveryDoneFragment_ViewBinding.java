/*
 * Connects the done fragment to its layout. The constructor assigns the email TextView field and
 * attaches a click listener to the finish button. unbind reverses both steps and may run only
 * once.
 */
package com.elbefen.familyapp.ui.login.passwordrecovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class PasswordRecoveryDoneFragment_ViewBinding implements Unbinder {
  private PasswordRecoveryDoneFragment target;

  /**
   * Holds the finish button so that unbind can remove its listener.
   */
  private View view2131296765;

  @UiThread
  public PasswordRecoveryDoneFragment_ViewBinding(final PasswordRecoveryDoneFragment target,
      View source) {
    this.target = target;

    View view;
    target.emailView = Utils.findRequiredViewAsType(source, R.id.recover_password_email, "field 'emailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recover_password_action_finish, "method 'onFinishClick'");
    view2131296765 = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to
    // onFinishClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordRecoveryDoneFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailView = null;

    view2131296765.setOnClickListener(null);
    view2131296765 = null;
  }
}
