/*
 * Connects a ChangePasswordActivity to its layout: the constructor finds the three password fields
 * and the visibility checkbox by id, stores them on the activity, and routes clicks on a separate
 * toggle view to onTogglePasswordVisibility. unbind clears those fields and the listener, then
 * runs the BaseActivity binding's unbind. A second call throws, because target is cleared first.
 */
package com.elbefen.familyapp.ui.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePasswordActivity target;

  private View toggleVisibilityView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.change_password_old_password, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.change_password_new_password, "field 'newPassword'", EditText.class);
    target.confirmationPassword = Utils.findRequiredViewAsType(source, R.id.change_password_password_confirmation, "field 'confirmationPassword'", EditText.class);
    target.togglePasswordVisibilityCheckbox = Utils.findRequiredViewAsType(source, R.id.toggle_password_visibility_checkbox, "field 'togglePasswordVisibilityCheckbox'", CheckBox.class);
    // The clickable toggle is a separate view from the checkbox. The checkbox only shows the state
    // that onTogglePasswordVisibility sets.
    view = Utils.findRequiredView(source, R.id.toggle_password_visibility, "method 'onTogglePasswordVisibility'");
    toggleVisibilityView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTogglePasswordVisibility();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.confirmationPassword = null;
    target.togglePasswordVisibilityCheckbox = null;

    // The toggle view is held only so that its listener can be removed here.
    toggleVisibilityView.setOnClickListener(null);
    toggleVisibilityView = null;

    super.unbind();
  }
}
