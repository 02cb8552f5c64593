/*
 * Connects the three button fields of DialogActionButtonBar to views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the bar itself, while the other
 * searches a given source view. Each lookup throws if the id is missing or the view is not a
 * Button. unbind nulls its target, so a second call on the same instance throws
 * IllegalStateException.
 */
package com.elbefen.familyapp.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class DialogActionButtonBar_ViewBinding implements Unbinder {
  private DialogActionButtonBar target;

  @UiThread
  public DialogActionButtonBar_ViewBinding(DialogActionButtonBar target) {
    this(target, target);
  }

  @UiThread
  public DialogActionButtonBar_ViewBinding(DialogActionButtonBar target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when this lookup fails.
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.dialog_action_btn, "field 'actionBtn'", Button.class);
    target.middleBtn = Utils.findRequiredViewAsType(source, R.id.dialog_middle_btn, "field 'middleBtn'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_btn, "field 'cancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActionButtonBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBtn = null;
    target.middleBtn = null;
    target.cancelButton = null;
  }
}
