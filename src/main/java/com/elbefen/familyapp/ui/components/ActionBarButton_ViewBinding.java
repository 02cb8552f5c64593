/*
 * Looks up ActionBarButton's textView by id in a view tree and assigns it, then clears the field
 * again on unbind. The one-argument constructor searches inside the button itself.
 */
package com.elbefen.familyapp.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class ActionBarButton_ViewBinding implements Unbinder {
  private ActionBarButton target;

  @UiThread
  public ActionBarButton_ViewBinding(ActionBarButton target) {
    this(target, target);
  }

  @UiThread
  public ActionBarButton_ViewBinding(ActionBarButton target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.actionbar_textview, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionBarButton target = this.target;
    // The target reference is dropped on the first unbind, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
