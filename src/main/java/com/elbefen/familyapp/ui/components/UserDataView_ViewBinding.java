/*
 * Connects UserDataView's fields and remove-button click to views found by id in a source view,
 * and later detaches them. The constructor fails if any required view is missing or of the wrong
 * type; unbind clears the fields and the click listener, and a second call throws.
 */
package com.elbefen.familyapp.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class UserDataView_ViewBinding implements Unbinder {
  private UserDataView target;

  private View removeBtn;

  @UiThread
  public UserDataView_ViewBinding(UserDataView target) {
    this(target, target);
  }

  @UiThread
  public UserDataView_ViewBinding(final UserDataView target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.user_data_name, "field 'nameView'", EditText.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.user_data_email, "field 'emailView'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.invite_remove_btn, "field 'removeView' and method 'onRemoveClick'");
    target.removeView = Utils.castView(view, R.id.invite_remove_btn, "field 'removeView'", ImageButton.class);
    // The button is kept here so unbind can remove its listener after the target reference is
    // cleared.
    removeBtn = view;
    // The debouncing listener drops clicks that arrive right after another, so a quick double tap
    // does not start removal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    target.contentWrapper = Utils.findRequiredViewAsType(source, R.id.user_data_content_wrapper, "field 'contentWrapper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.emailView = null;
    target.removeView = null;
    target.contentWrapper = null;

    removeBtn.setOnClickListener(null);
    removeBtn = null;
  }
}
