/*
 * Connects the logout button in UserLockedActivity's layout to onLogoutClick through a debounced
 * listener, and removes that listener on unbind. The superclass binding runs before the lookup and
 * again after the removal.
 */
package com.elbefen.familyapp.ui.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class UserLockedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserLockedActivity target;

  private View logoutView;

  @UiThread
  public UserLockedActivity_ViewBinding(UserLockedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLockedActivity_ViewBinding(final UserLockedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if locked_logout_action is missing under source, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.locked_logout_action, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserLockedActivity target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    logoutView.setOnClickListener(null);
    logoutView = null;

    super.unbind();
  }
}
