/*
 * Assigns LockedView's info text view and logout button from views found by id in a source view,
 * which is the LockedView itself by default. It throws if either id is missing or has the wrong
 * type. unbind clears both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.elbefen.familyapp.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class LockedView_ViewBinding implements Unbinder {
  private LockedView target;

  @UiThread
  public LockedView_ViewBinding(LockedView target) {
    this(target, target);
  }

  @UiThread
  public LockedView_ViewBinding(LockedView target, View source) {
    this.target = target;

    target.infoView = Utils.findRequiredViewAsType(source, R.id.locked_info, "field 'infoView'", TextView.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.locked_logout_action, "field 'logoutBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoView = null;
    target.logoutBtn = null;
  }
}
