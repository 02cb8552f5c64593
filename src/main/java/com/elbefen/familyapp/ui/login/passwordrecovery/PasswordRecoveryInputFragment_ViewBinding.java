/*
 * Connects the input fragment to its layout. The constructor assigns the email EditText and
 * attaches click listeners to the recover and cancel buttons, keeping each button in a field.
 * unbind clears the EditText reference and both listeners, and it throws if called a second time.
 */
package com.elbefen.familyapp.ui.login.passwordrecovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class PasswordRecoveryInputFragment_ViewBinding implements Unbinder {
  private PasswordRecoveryInputFragment target;

  /**
   * Holds the recover button so that unbind can detach its listener.
   */
  private View view2131296764;

  /**
   * Holds the cancel button for the same purpose.
   */
  private View view2131296767;

  @UiThread
  public PasswordRecoveryInputFragment_ViewBinding(final PasswordRecoveryInputFragment target,
      View source) {
    this.target = target;

    View view;
    // If the view is missing from the inflated layout, binding fails with an exception that names
    // the field.
    target.emailInputView = Utils.findRequiredViewAsType(source, R.id.recovery_email_input, "field 'emailInputView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recover_password_action_button, "method 'onRecoverPasswordClick'");
    view2131296764 = view;
    // Rapid repeat taps are debounced, which keeps a double tap from sending two recovery
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecoverPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.recover_password_cancel_button, "method 'onCancelClick'");
    view2131296767 = view;
    // The cancel button gets the same debounced forwarding, to onCancelClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordRecoveryInputFragment target = this.target;
    // Nulling target first marks this binding as cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInputView = null;

    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
  }
}
