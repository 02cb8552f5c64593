/*
 * Copies the locked_view view from the given root into FriendLockedFragment.lockedView and clears
 * that field again in unbind.
 */
package com.elbefen.familyapp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.components.LockedView;

public class FriendLockedFragment_ViewBinding implements Unbinder {
  private FriendLockedFragment target;

  @UiThread
  public FriendLockedFragment_ViewBinding(FriendLockedFragment target, View source) {
    this.target = target;

    // This throws if source has no view with this id or if that view is not a LockedView.
    target.lockedView = Utils.findRequiredViewAsType(source, R.id.locked_view, "field 'lockedView'", LockedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendLockedFragment target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockedView = null;
  }
}
