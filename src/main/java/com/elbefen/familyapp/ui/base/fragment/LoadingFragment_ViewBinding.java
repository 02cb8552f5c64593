/*
 * Binds and unbinds the loading fragment's message text view. The constructor looks up the
 * required view by id in the source and assigns it to the fragment field, and unbind clears that
 * field.
 */
package com.elbefen.familyapp.ui.base.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class LoadingFragment_ViewBinding implements Unbinder {
  private LoadingFragment target;

  @UiThread
  public LoadingFragment_ViewBinding(LoadingFragment target, View source) {
    this.target = target;

    target.loadingInfoTextView = Utils.findRequiredViewAsType(source, R.id.fragment_loading_info_text, "field 'loadingInfoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingFragment target = this.target;
    // A second unbind call fails here because the target field was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingInfoTextView = null;
  }
}
